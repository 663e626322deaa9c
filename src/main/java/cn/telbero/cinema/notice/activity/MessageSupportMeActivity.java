/*
 * Shows the list of like notices inside the shared secondary-message screen. The overridden hooks
 * give the screen its adapter, the request type "PRAISE", the empty-state picture and tip, and the
 * call that marks these notices read. The activity registers with the support-me observable in
 * initView and removes itself in onDestroy, so those two calls must stay paired. A tap on a row's
 * content text opens the notice's resource URI and logs it, and a tap on the avatar opens the
 * acting user's profile.
 */
package cn.telbero.cinema.notice.activity;

import android.content.Intent;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.notice.adapter.MessageSupportMeAdapter;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.notice.observed.SupportMeObserved;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Map;

/**
 * FileName:  MessageSupportMeActivity
 * 点赞
 */
public class MessageSupportMeActivity extends MessageSecondaryActivity implements SupportMeObserver {

    /* ==================================================数据定义=========================================================*/
    private MessageSupportMeAdapter supportMeAdapter;

    /*===================================================系统回调函数======================================================*/

    /**
     * 初始化布局控件
     */
    @Override
    public void initView() {
        super.initView();
        // Paired with the remove in onDestroy so this activity is not left registered after it is
        // destroyed.
        SupportMeObserved.getInstance().add(this);
        setTitle(getResources().getString(R.string.support_me));
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the observable drops this instance before the
        // base teardown runs.
        SupportMeObserved.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * 实例化适配器
     */
    @Override
    protected void instanceAdapter() {
        // One row layout for every like notice; the listener below only hears the child views the
        // adapter marks clickable, tv_command and img_user_header.
        supportMeAdapter = new MessageSupportMeAdapter(R.layout.item_message_support_me);
        recyclerView.setAdapter(supportMeAdapter);
        supportMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_command:
                        // Without a connection nothing is opened or logged, and a toast shown for
                        // 2000 ms asks the user to check the network.
                        if (NetworkUtil.isConnectNetwork(MessageSupportMeActivity.this)) {
                            SystemNoticeListBean.ContentBean.NotifyEventBean event = supportMeAdapter.getData().get(position).getNotifyEvent();
                            // Rows without an event are drawn empty by the adapter, so a tap on
                            // them is ignored.
                            if (event == null) {
                                return;
                            }
                            String resourceUri = event.getResourceUri();
                            // jumpPage gets the raw URI; a second manager instance then parses the
                            // same URI only to read its "id" parameter for the log.
                            new PumpkinHandleServiceManager().jumpPage(MessageSupportMeActivity.this, resourceUri);
                            Map<String, String> protocolParams = new PumpkinHandleServiceManager().getParser().getProtocolParams(resourceUri);
                            if (protocolParams != null) {
                                String eventId = protocolParams.get("id");
                                // Logged as "DZ2|" plus the id, e.g. id 42 gives "DZ2|42"; if the
                                // URI has no "id" key, Map.get returns null and the entry reads
                                // "DZ2|null".
                                VCLogGlobal.getInstance().setActionLog("DZ2|"+eventId);
                            }
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        break;

                    case R.id.img_user_header:
                        SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = supportMeAdapter.getData().get(position).getNotifyEvent();
                        // The profile opens only when both the event and its action user exist;
                        // otherwise the tap does nothing.
                        if (notifyEvent != null  && notifyEvent.getActionUser() != null) {
                            int user_id = supportMeAdapter.getData().get(position).getNotifyEvent().getActionUser().getUser_id();
                            // The user id is handed to FriendsInfoActivity under the extra key
                            // "COMMENT_USER_ID".
                            startActivity(new Intent(MessageSupportMeActivity.this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", user_id));
                            // Logged as "DZ1|" plus the user id, e.g. user 7 gives "DZ1|7".
                            VCLogGlobal.getInstance().setActionLog("DZ1|"+user_id);
                        }

                        break;
                }

            }
        });
    }

    /**
     * 给recyclerView设置数据 ,列表刷新后
     * @param bean
     */
    @Override
    protected void setNewData(SystemNoticeListBean bean) {
        supportMeAdapter.setNewData(bean.getContent());
    }


    /**
     * 给recyclerView添加数据,列表加载更多时
     * @param bean
     */
    @Override
    protected void addData(SystemNoticeListBean bean) {
        supportMeAdapter.addData(bean.getContent());
    }

    /**
     * 获取当前RecyclerView列表条数
     * @return
     */
    @Override
    protected int getDataCount() {
        return supportMeAdapter.getData().size();
    }

    /**
     * 当前列表的消息设置为已读
     */
    @Override
    protected void messageIsReadied() {
        // The current user's numeric id is turned into a string so that only this user's like
        // notices are marked read.
        NoticeManager.getInstance().setSupportMeMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    /**
     * 请求服务端获取列表的所需要的参数（点赞、评论、通知、聊天）
     * @return
     */
    @Override
    protected String getParamsType() {
        // Type string sent with the list request; the system-message screen sends "SYSTEM" here
        // instead.
        return "PRAISE";
    }

    /**
     * 点赞列表为空时的图片资源
     * @return
     */
    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_support_me;
    }

    /**
     * 点赞列表为空时的提示文字
     * @return
     */
    @Override
    protected int getEmptyViewTip() {
        return R.string.no_support_me_msg_text;
    }

    /**
     * 收到点赞消息的回调
     * @param noticeBean
     */
    @Override
    public void receiveSupportMe(NoticeBean noticeBean) {

    }
}
