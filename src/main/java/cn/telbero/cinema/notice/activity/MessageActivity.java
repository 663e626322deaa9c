package cn.telbero.cinema.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.setting.AboutActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.adapter.RecentlyChatListAdapter;
import cn.telbero.cinema.notice.bean.RecentlyChatListBean;
import cn.telbero.cinema.notice.bean.SystemUnreadNoticeBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.SwipeMenuView;
import cn.telbero.cinema.view.Tip48whView;
import cn.telbero.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.control.PumpkinRouterProtocolParser;
import com.belrafen.vcinemalibrary.notice.observed.CommandMeObserved;
import com.belrafen.vcinemalibrary.notice.observed.ConnectCustomServiceObserved;
import com.belrafen.vcinemalibrary.notice.observed.RecentlyChatObserved;
import com.belrafen.vcinemalibrary.notice.observed.SupportMeObserved;
import com.belrafen.vcinemalibrary.notice.observed.SystemMsgObserved;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 消息界面，由被赞、评论、系统消息、联系客服入口及最近聊天列表组成
 */

public class MessageActivity extends BaseMessageRecyclerViewTitleActivity implements CommandMeObserver, ConnectCustomServiceObserver, RecentlyChatObserver, SupportMeObserver, SystemMsgObserver {

    private LinearLayout supportMeLayout;           // 被赞
    private LinearLayout commandMeLayout;           // 评论
    private LinearLayout systemMsgLayout;           // 系统消息layout
    private LinearLayout connectCustomServiceLayout;// 联系客服layout
    private RecentlyChatListAdapter recentlyChatAdapter;// 最近聊天adapter

    private Tip48whView supportMeTip;               // 被赞图片、有红点未读消息显示控件
    private Tip48whView commandMeTip;               // 评论图片、有红点未读消息显示控件
    private Tip48whView systemMsgTip;               // 系统消息图片、有红点未读消息显示控件
    private Tip48whView connectCustomServiceTip;    // 联系客服图片、有红点未读消息显示控件

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        super.retry();
        loadUnreadCounts();
        refreshNoticeList();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.message));

        // 找出layout
        supportMeLayout = findViewById(R.id.layout_support_me);
        commandMeLayout = findViewById(R.id.layout_command_me);
        systemMsgLayout = findViewById(R.id.layout_system_msg);
        connectCustomServiceLayout = findViewById(R.id.layout_connect_custom_service);

        // 找出控件
        supportMeTip = supportMeLayout.findViewById(R.id.tip48wh_view);
        commandMeTip = commandMeLayout.findViewById(R.id.tip48wh_view);
        systemMsgTip = systemMsgLayout.findViewById(R.id.tip48wh_view);
        connectCustomServiceTip = connectCustomServiceLayout.findViewById(R.id.tip48wh_view);

        // 设置红点显示类型
        supportMeTip.setType(0);
        commandMeTip.setType(0);
        systemMsgTip.setType(0);
        connectCustomServiceTip.setType(0);

        // 设置图片
        supportMeTip.getCircleImageView().setImageResource(R.drawable.img_support_me);
        commandMeTip.getCircleImageView().setImageResource(R.drawable.img_command_me);
        systemMsgTip.getCircleImageView().setImageResource(R.drawable.img_system_msg);
        connectCustomServiceTip.getCircleImageView().setImageResource(R.drawable.img_connect_custom_service);

        // 设置文字
        ((TextView) supportMeLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.support_me));
        ((TextView) commandMeLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.command_me));
        ((TextView) systemMsgLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.system_msg));
        ((TextView) connectCustomServiceLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.connect_custom_service));

        // 设置点击监听
        supportMeLayout.setOnClickListener(onClickListener);
        commandMeLayout.setOnClickListener(onClickListener);
        systemMsgLayout.setOnClickListener(onClickListener);
        connectCustomServiceLayout.setOnClickListener(onClickListener);

        // 分割线
        RecyclerItemVerticalDecoration decoration = new RecyclerItemVerticalDecoration(
                this, 1,
                ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(decoration);

        // 刷新
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                loadRecentChats();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                page = 1;
                loadRecentChats();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // 注册
        SupportMeObserved.getInstance().add(this);
        CommandMeObserved.getInstance().add(this);
        SystemMsgObserved.getInstance().add(this);
        ConnectCustomServiceObserved.getInstance().add(this);
        RecentlyChatObserved.getInstance().add(this);

        // 最近聊天 adapter
        recentlyChatAdapter = new RecentlyChatListAdapter(R.layout.item_message_recently_chat);
        recyclerView.setAdapter(recentlyChatAdapter);
        recentlyChatAdapter.bindToRecyclerView(recyclerView);

        // 设置监听
        recentlyChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_parent:
                        // 关闭已经打开的
                        SwipeMenuView swipeMenuView = (SwipeMenuView) recentlyChatAdapter.getViewByPosition(position, R.id.swipe_menu_view);
                        if (swipeMenuView != null) {
                            swipeMenuView.quickClose();
                        }

                        // 聊天
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MESSAGE_CHAT_USER", recentlyChatAdapter.getData().get(position).getContactUser());
                        startActivity(new Intent(MessageActivity.this, ChatActivity.class).putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
                        VCLogGlobal.getInstance().setActionLog("TZ5");
                        break;
                    case R.id.tv_delete:
                        // 删除
                        deleteRecentlyChat(position);
                        VCLogGlobal.getInstance().setActionLog("TZ6");
                        break;
                }
            }
        });
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_support_me:
                    // 被赞
                    startActivity(new Intent(MessageActivity.this, MessageSupportMeActivity.class));
                    VCLogGlobal.getInstance().setActionLog("TZ1");
                    break;
                case R.id.layout_command_me:
                    // 评论
                    startActivity(new Intent(MessageActivity.this, MessageCommentMeActivity.class));
                    VCLogGlobal.getInstance().setActionLog("TZ2");
                    break;
                case R.id.layout_system_msg:
                    // 系统消息
                    startActivity(new Intent(MessageActivity.this, MessageSystemMsgActivity.class));
                    VCLogGlobal.getInstance().setActionLog("TZ3");
                    break;
                case R.id.layout_connect_custom_service:
                    // 联系客服
                    startActivity(new Intent(MessageActivity.this, AboutActivity.class));
                    VCLogGlobal.getInstance().setActionLog("TZ4");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onResume() {
        loadUnreadCounts();
        refreshNoticeList();
        super.onResume();
    }

    /**
     * 加载消息数据
     */
    private void loadRecentChats() {
        // 获取消息列表
        RequestManager.get_notice_list(UserInfoGlobal.getInstance().getUserId(), page, 30, new ObserverCallback(this) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleRecentlyChatList((RecentlyChatListBean) baseEntity);
            }

            /**
             * 处理消息数据
             * @param bean
             */
            public void handleRecentlyChatList(RecentlyChatListBean bean) {
                dismissProgressDialog();

                if (page == 1) {
                    if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                        stateView.showContent();
                        recentlyChatAdapter.setNewData(bean.getContent());
                    } else {
                        stateView.showEmpty();
                    }

                    // 刷新完毕
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    // 加载更多
                    if (bean != null && bean.getContent() != null && bean.getContent().size() > 0) {
                        recentlyChatAdapter.addData(bean.getContent());
                    } else {
                        // 刷新完毕，没有更多数据
                        refresh_layout.setNoMoreData(true);
                    }

                    refresh_layout.finishLoadMore();
                }
                page++;
            }

            @Override
            public void onFailed(String msg) {
                dismissProgressDialog();
                // 刷新完毕
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                if (recentlyChatAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 0);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 获取各类未读消息数量
     */
    private void loadUnreadCounts() {
        RequestManager.get_notify_summary(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleUnreadSummary((SystemUnreadNoticeBean) baseEntity);
            }

            /**
             * 求未读消息数量并显示到控件上
             * @param systemUnreadNoticeBean
             */
            public void handleUnreadSummary(SystemUnreadNoticeBean systemUnreadNoticeBean) {
                if (systemUnreadNoticeBean.getContent() == null) {
                    return;
                }

                int size = systemUnreadNoticeBean.getContent().size();
                for (int i = 0; i < size; i++) {
                    String type = systemUnreadNoticeBean.getContent().get(i).getNotifyType();
                    int num = systemUnreadNoticeBean.getContent().get(i).getUnreadNum();

                    switch (type) {
                        case "PRAISE":
                            // 点赞
                            supportMeTip.setTipNum(num);
                            break;
                        case "COMMENT":
                            // 评论
                            commandMeTip.setTipNum(num);
                            break;
                        case "SYSTEM":
                            // 系统
                            systemMsgTip.setTipNum(num);
                            break;
                        case "CUSTOM":
                            // 客服
                            connectCustomServiceTip.setTipNum(num);
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * 删除联系人
     *
     * @param position
     */
    private void deleteRecentlyChat(final int position) {
        // 获取id
        final int deleteId = recentlyChatAdapter.getData().get(position).getContactUser().getUser_id();

        RequestManager.delete_contact_user(UserInfoGlobal.getInstance().getUserId(), deleteId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleDeleteResult((DeleteRecentlyChatBean) baseEntity);
            }

            /**
             * 处理结果
             * @param deleteRecentlyChatBean
             */
            public void handleDeleteResult(DeleteRecentlyChatBean deleteRecentlyChatBean) {
                // 删除
                // The row is looked up by user id, since the list may have changed since the tap.
                for (int i = 0; i < recentlyChatAdapter.getData().size(); i++) {
                    if (recentlyChatAdapter.getData().get(i).getContactUser() != null
                            && recentlyChatAdapter.getData().get(i).getContactUser().getUser_id() == deleteId) {
                        recentlyChatAdapter.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                ToastUtil.showToast("删除失败", 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 解绑
        SupportMeObserved.getInstance().remove(this);
        CommandMeObserved.getInstance().remove(this);
        SystemMsgObserved.getInstance().remove(this);
        ConnectCustomServiceObserved.getInstance().remove(this);
        RecentlyChatObserved.getInstance().remove(this);
    }

    /**
     * 刷新最近聊天数据
     */
    private void refreshNoticeList() {
        page = 1;
        loadRecentChats();
    }

    /**
     * 评论接收通知
     *
     * @param noticeBean
     */
    @Override
    public void receiveCommandMe(NoticeBean noticeBean) {
        String protocolName = noticeBean.getMsg_code();
        String protocol = new PumpkinRouterProtocolParser().parseProtocolString(protocolName);

        if (protocol != null && protocol.equals("30002")) {
            // 未读消息
            loadUnreadCounts();
        }
    }

    /**
     * 联系客服请求接收通知
     *
     * @param noticeBean
     */
    @Override
    public void receiveConnectCustomService(NoticeBean noticeBean) {
        String protocolName = noticeBean.getMsg_code();
        String protocol = new PumpkinRouterProtocolParser().parseProtocolString(protocolName);

        if (protocol != null && protocol.equals("30005")) {
            // 未读消息
            loadUnreadCounts();
        }
    }

    /**
     * 接收某人点赞行为通知
     *
     * @param noticeBean
     */
    @Override
    public void receiveSupportMe(NoticeBean noticeBean) {
        String protocolName = noticeBean.getMsg_code();
        String protocol = new PumpkinRouterProtocolParser().parseProtocolString(protocolName);

        if (protocol != null && protocol.equals("30003")) {
            // 未读消息
            loadUnreadCounts();
        }
    }

    /**
     * 接收系统消息通知
     *
     * @param noticeBean
     */
    @Override
    public void receiveSystemMsg(NoticeBean noticeBean) {
        String protocolName = noticeBean.getMsg_code();
        String protocol = new PumpkinRouterProtocolParser().parseProtocolString(protocolName);

        if (protocol != null && protocol.equals("30001")) {
            // 未读消息
            loadUnreadCounts();
        }
    }

    /**
     * 接收开始私信消息
     *
     * @param noticeBean
     */
    @Override
    public void receiveRecentlyChat(NoticeBean noticeBean) {
        Log.d("Notice", "MessageActivity receiveRecentlyChat");

        String protocolName = noticeBean.getMsg_code();
        String protocol = new PumpkinRouterProtocolParser().parseProtocolString(protocolName);

        if (protocol != null && protocol.equals("30004")) {
            // 最近聊天列表
            refreshNoticeList();
        }
    }
}
