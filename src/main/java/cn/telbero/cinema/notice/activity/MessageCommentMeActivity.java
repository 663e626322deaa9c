/*
 * Shows the "comments on me" notice list by giving MessageSecondaryActivity's paging flow a
 * comment-specific adapter, empty-state assets and the "COMMENT" request type. The parent's
 * initData calls instanceAdapter before its first refresh. It then hands each page's content to
 * setNewData or addData here, and reads getDataCount when reporting a network error. Tapping a
 * row's avatar opens that user's profile, and tapping the own-comment view follows the notice's
 * resource URI through the routing manager; each logs an action. After a page-one response,
 * comment-me messages are marked read for the current user.
 */
package cn.telbero.cinema.notice.activity;

import android.content.Intent;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.notice.adapter.MessageCommandMeAdapter;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Map;

/**
 * 评论消息列表
 */

public class MessageCommentMeActivity extends MessageSecondaryActivity {
    /**
     * Created in instanceAdapter, which the parent runs before any request, so the data callbacks
     * below can use it directly.
     */
    private MessageCommandMeAdapter commandMeAdapter;// 消息adapter

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.command_me));
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 实例化adapter
     */
    @Override
    protected void instanceAdapter() {
        // Each row is inflated from the comment-me item layout.
        commandMeAdapter = new MessageCommandMeAdapter(R.layout.item_message_comment_me);
        recyclerView.setAdapter(commandMeAdapter);

        // 设置监听
        commandMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_user_header:
                        // 用户头像 -》 个人信息
                        SystemNoticeListBean.ContentBean.NotifyEventBean bean = commandMeAdapter.getData().get(position).getNotifyEvent();
                        // The profile jump needs the acting user's id, so a row missing its notify
                        // event or action user is ignored rather than throwing.
                        if (bean == null || bean.getActionUser() == null) {
                            return;
                        }

                        // Re-reads the same chain as bean; the null checks above cover it.
                        int userId = commandMeAdapter.getData().get(position).getNotifyEvent().getActionUser().getUser_id();
                        // The profile screen reads the id under the key "COMMENT_USER_ID".
                        startActivity(new Intent(MessageCommentMeActivity.this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", userId));
                        // Logged as "PL1|" plus the id, e.g. user 42 gives "PL1|42".
                        VCLogGlobal.getInstance().setActionLog("PL1|" + userId);
                        break;
                    // The own-comment area only navigates while a network connection exists;
                    // otherwise a 2000 ms toast asks the user to check the network.
                    case R.id.tv_command_mine:
                        // 跳转协议处理
                        if (NetworkUtil.isConnectNetwork(MessageCommentMeActivity.this)) {
                            // 获取跳转URI
                            SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = commandMeAdapter.getData().get(position).getNotifyEvent();
                            // Without a notify event there is no URI, so nothing is opened or
                            // logged.
                            if (notifyEvent == null) {
                                return;
                            }
                            // The same URI drives the page jump and supplies the comment id for
                            // the log.
                            String uri = notifyEvent.getResourceUri();
                            // 跳转
                            new PumpkinHandleServiceManager().jumpPage(MessageCommentMeActivity.this, uri);

                            // 获取评论id
                            Map params = new PumpkinHandleServiceManager().getParser().getProtocolParams(uri);
                            // If the URI yields no protocol params, the jump still happened but no
                            // "PL2|" log is written; a missing "id" key logs "PL2|null".
                            if (params != null) {
                                String id = (String) params.get("id");
                                VCLogGlobal.getInstance().setActionLog("PL2|" + id);
                            }
                        } else {
                            // 无网络
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置新数据
     *
     * @param systemNoticeListBean
     */
    @Override
    protected void setNewData(SystemNoticeListBean systemNoticeListBean) {
        // Replaces the list with page one; the parent only calls this when content is non-empty.
        commandMeAdapter.setNewData(systemNoticeListBean.getContent());
    }

    /**
     * 添加数据
     *
     * @param systemNoticeListBean
     */
    @Override
    protected void addData(SystemNoticeListBean systemNoticeListBean) {
        // Appends a later page after existing rows; the parent only calls this for non-empty
        // content.
        commandMeAdapter.addData(systemNoticeListBean.getContent());
    }

    /**
     * 数据个数
     *
     * @return
     */
    @Override
    protected int getDataCount() {
        // Rows loaded so far; the parent shows the retry view when this is zero on a network
        // error.
        return commandMeAdapter.getData().size();
    }

    /**
     * 消息阅读完毕
     */
    @Override
    protected void messageIsReadied() {
        // 设置消息已读
        NoticeManager.getInstance().setCommentMeMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    /**
     * 空界面图片
     * @return
     */
    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_comment_me;
    }

    /**
     * 空界面提示
     * @return
     */
    @Override
    protected int getEmptyViewTip() {
        return R.string.no_comment_me_msg_text;
    }

    /**
     * 获取参数类型
     * @return
     */
    @Override
    protected String getParamsType() {
        // Sent as the notice type to get_notify_summary, selecting comment notices.
        return "COMMENT";
    }
}
