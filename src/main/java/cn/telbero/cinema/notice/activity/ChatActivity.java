/*
 * Runs a one-to-one chat screen with the user passed in the launch intent. Each resume first
 * fetches the relationship status, stores it in canChatBean and then reloads page 1 of the
 * history. Pulling down fetches the next older page and puts it at the top of the list. Sending
 * adds a local row at once and marks it sent or failed when the request returns. A blocklist
 * notice row may be added after each page-1 load or send result. The activity stays registered for
 * notices between initData and onDestroy, and a matching notice reloads page 1.
 */
package cn.telbero.cinema.notice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.adapter.ChatMessageListAdapter;
import cn.telbero.cinema.notice.bean.Constants;
import cn.telbero.cinema.notice.control.ChatMessageController;
import cn.telbero.cinema.notice.widget.ChatInputBox;
import cn.telbero.cinema.notice.widget.CheckSoftInputLayout;
import cn.telbero.cinema.user.bean.AddBlackListBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.AddBlackListPopupWindow;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageSendBody;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.notice.observed.NoticeObserved;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseMessageRecyclerViewTitleActivity implements NoticeObserver
{
    private static final String TAG = "ChatActivity";
    /**
     * Created in initData, so callbacks that read it must not run before initData.
     */
    private ChatMessageListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; later page-1 loads replace the
     * adapter data through setNewData.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Chat partner read from the intent bundle in initView; null when the bundle or its entry is
     * missing.
     */
    private ChatUser chatUser;
    /**
     * Last relationship status from the server; null until the first status request succeeds, and
     * then the menu and the send checks do nothing about the blocklist.
     */
    private CanChatBean canChatBean;
    private ChatInputBox inputBox;
    private CheckSoftInputLayout softInputLayout;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_chat;
    }

    @Override
    protected void onRightClick()
    {
        super.onRightClick();

        // Checks the network before anything else, so an offline tap only shows a toast.
        if (!NetworkUtil.isConnectNetwork(this))
        {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        // Without a status there is no way to tell which action applies, so the tap is ignored.
        if (canChatBean == null)
        {
            return;
        }

        final String code = canChatBean.getContent().getCode();

        if (code == null)
        {
            return;
        }
        VCLogGlobal.getInstance().setActionLog("LT2");


        final int action;

        // The choice is made only on BLACKLIST; any other non-null code, BLACKLISTED included,
        // offers the add action.
        if (code.equals(Constants.BLACKLIST))
        {
            action = R.string.remove_black_list;
        } else
        {
            action = R.string.add_black_list;
        }

        AddBlackListPopupWindow.choiceItem(this, 0,
                action, R.string.cancel, new AddBlackListPopupWindow.OnItemClickListener()
                {
                    @Override
                    public void onConfirmClick()
                    {
                        // The string resource id doubles as the action key: add sends type "1" and
                        // remove sends type "2".
                        switch (action)
                        {
                            case R.string.add_black_list:
                                updateBlackList("1");
                                VCLogGlobal.getInstance().setActionLog("LT3");
                                break;
                            case R.string.remove_black_list:
                                updateBlackList("2");
                                VCLogGlobal.getInstance().setActionLog("LT5");
                                break;
                        }
                    }

                    @Override
                    public void onCancleClick()
                    {
                        VCLogGlobal.getInstance().setActionLog("LT4");

                    }
                });


    }

    /**
     * The touch listener below does not call performClick, hence the lint suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView()
    {
        super.initView();

        Bundle bundle = getIntent().getBundleExtra("MESSAGE_CHAT_USER_BUNDLE");

        if (bundle == null)
        {
            return;
        }

        chatUser = (ChatUser) bundle.get("MESSAGE_CHAT_USER");

        if (chatUser == null)
        {
            return;
        }

        setTitle(String.valueOf(chatUser.getUser_nickname()));
        setRightRes(R.drawable.img_white_more_chat);

        softInputLayout = (CheckSoftInputLayout) findViewById(R.id.layout_out);
        softInputLayout.setOnResizeListener(new CheckSoftInputLayout.OnResizeListener()
        {
            @Override
            public void onResize(int w, int h, int oldw, int oldh)
            {

            }

            @Override
            public void softInputStatusChanged(boolean isSoftShown)
            {
                // With more than 2 rows, the list is moved to the last row whenever the keyboard
                // opens or closes, so the newest message stays in view.
                if (adapter.getData().size() > 2)
                {
                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                }
            }
        });

        // Only pull-down is used, and each pull loads the next older page through loadMessages.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                loadMessages();
            }
        });
        //设置列表分割线
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(AppUtil.dp2px(this, 12), ContextCompat.getColor(this, R.color.transparent_background)));
        // Hides the keyboard on a press outside the focused input. Returning false lets the list
        // still scroll and handle the touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                if (softInputLayout.isShowingSoft() && event.getAction() == MotionEvent.ACTION_DOWN && SoftInputUtil.isShouldHideInput(getCurrentFocus(), event))
                {
                    SoftInputUtil.hideSoftInput(ChatActivity.this, v.getWindowToken());
                }

                return false;
            }
        });

        inputBox = (ChatInputBox) findViewById(R.id.chat_input_box);
        inputBox.setOnSendBtnClickListener(new ChatInputBox.OnSendBtnClickListener()
        {
            @Override
            public void onSendBtnClick(String content)
            {
                // Send checks run in this order: network, then blocklist status, then blank text.
                // A failed check shows a toast and sends nothing.
                if (!NetworkUtil.isConnectNetwork(ChatActivity.this))
                {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // A missing status gives a null code, so sending is allowed until the status is
                // known.
                String code = canChatBean == null ? null : canChatBean.getContent().getCode();
                if (code != null)
                {
                    if (code.equals(Constants.BLACKLISTED))
                    {
                        ToastUtil.showToast(R.string.you_can_not_send_message_because_black_listed, 2000);
                        return;
                    } else if (code.equals(Constants.BLACKLIST))
                    {
                        ToastUtil.showToast(R.string.you_can_not_send_message_because_black_list, 2000);
                        return;
                    }
                }

                // Only space characters are removed before the length test, so "   " is refused
                // but "a b" is sent as written.
                if (content.replaceAll(" ", "").length() == 0)
                {
                    ToastUtil.showToast(R.string.message_content_can_not_null, 2000);
                    return;
                }

                // The message is sent as a JSON body with type "TEXT", and the same type is also
                // passed to the request.
                ChatMessageSendBody messageSendBody = new ChatMessageSendBody();
                messageSendBody.setResource_type("TEXT");
                messageSendBody.setResource_content(content);

                // Item type 1 is set on the local copy so the adapter can show it as a message
                // from this user.
                ChatMessage message = ChatMessageController.getInstance().createSender().createLocalMessage(content, chatUser).setItemType(1);
                // The message is shown at once at the end of the list. Its index is still passed with
                // the request, but the result finds the row by the message itself.
                adapter.addData(adapter.getData().size(), message);
                final int position = adapter.getData().size() - 1;
                final ChatMessage sentMessage = message;

                recyclerView.scrollToPosition(position);

                // Both user ids and the end-of-list position go with the request; the callbacks
                // below find the row again through sentMessage.
                ChatMessageController.getInstance().createSender().sendMessage(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), "TEXT", new Gson().toJson(messageSendBody), position, new ChatMessageController.Sender.OnSendMessageResultListener()
                {
                    @Override
                    public void success(SendMessageResult result)
                    {
                        // Starts as an empty string, so a result without content matches no case
                        // and only the final scroll runs.
                        String code = "";
                        if (result.getContent() != null)
                        {
                            code = result.getContent().getCode();
                        }
                        Log.d(TAG, "code = " + code);
                        if (code != null)
                        {
                            switch (code)
                            {
                                case Constants.BLACKLISTED:
                                    // The row is marked failed only when the result carries inner
                                    // content; the notice row below is added either way.
                                    if (result.getContent().getContent() != null)
                                    {
                                        // The row is found by the sent message, as the list may
                                        // have changed since sending. If it is no longer in the
                                        // list, no row is marked.
                                        int position = adapter.getData().indexOf(sentMessage);

                                        try
                                        {
                                            // indexOf gives -1 when the message is gone, and
                                            // List.get then throws IndexOutOfBoundsException,
                                            // which is caught so nothing is marked.
                                            adapter.getData().get(position).setIs_fail(true);
                                            adapter.notifyItemChanged(position);
                                        } catch (IndexOutOfBoundsException e)
                                        {
                                        }
                                    }

                                    // A null user makes this a notice row with no sender, added at
                                    // the end of the list.
                                    ChatMessage message = ChatMessageController.getInstance().createSender().createLocalMessage(getResources().getString(R.string.you_can_not_send_message_because_black_listed), null);

                                    adapter.addData(message);
                                    break;
                                case Constants.BLACKLIST:

                                    if (result.getContent().getContent() != null)
                                    {
                                        int position = adapter.getData().indexOf(sentMessage);

                                        try
                                        {
                                            adapter.getData().get(position).setIs_fail(true);
                                            adapter.notifyItemChanged(position);
                                        } catch (IndexOutOfBoundsException e)
                                        {
                                        }
                                    }

                                    // Same handling as BLACKLISTED, but the notice text says this
                                    // user has blocked the partner.
                                    ChatMessage messageToOther = ChatMessageController.getInstance().createSender().createLocalMessage(getResources().getString(R.string.you_can_not_send_message_because_black_list), null);

                                    adapter.addData(messageToOther);

                                    break;
                                case Constants.SEND_MESSAGE_SUCCESS:
                                    if (result.getContent().getContent() != null)
                                    {
                                        int position = adapter.getData().indexOf(sentMessage);

                                        try
                                        {
                                            // On success the row is flagged as sent instead of
                                            // failed, and no notice row is added.
                                            adapter.getData().get(position).setSend(true);
                                            adapter.notifyItemChanged(position);
                                        } catch (IndexOutOfBoundsException e)
                                        {
                                        }
                                    }
                                    break;
                            }
                            // Runs for any non-null code, including codes no case matches, so the
                            // list ends on the latest row.
                            recyclerView.scrollToPosition(adapter.getData().size() - 1);
                        }

                    }

                    @Override
                    public void fail(String message)
                    {
                        // String.valueOf turns a null message into the text "null", so a toast is
                        // always shown.
                        ToastUtil.showToast(String.valueOf(message), 2000);

                        // No index comes back on failure, so the row is found by the sent message.
                        int index = adapter.getData().indexOf(sentMessage);
                        try
                        {
                            adapter.getData().get(index).setIs_fail(true);
                            adapter.notifyItemChanged(index);
                        } catch (IndexOutOfBoundsException e)
                        {
                        }
                    }
                });

            }
        });

    }

    @Override
    public void initData()
    {
        NoticeObserved.getInstance().add(this);

        adapter = new ChatMessageListAdapter(messages);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Only the avatar view of a row is handled: it opens that row's sender profile.
                switch (view.getId())
                {
                    case R.id.img_user_header:

                        // Notice rows have no sender, so getSendUser() returns null there and the
                        // exception is caught, which makes the tap do nothing.
                        try
                        {
                            final int user_id = ChatActivity.this.adapter.getData().get(position).getSendUser().getUser_id();

                            startActivity(new Intent(ChatActivity.this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", user_id));
                            VCLogGlobal.getInstance().setActionLog("LT1|" + user_id);

                        } catch (Exception e)
                        {
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        loadSendStatus();
    }

    /**
     * Resets paging so that the next load replaces the whole list.
     */
    private void reloadMessages()
    {

        page = 1;

        loadMessages();
    }

    //加载消息记录
    private void loadMessages()
    {
        // A missing partner means the screen cannot work, so it shows a toast and closes.
        if (chatUser == null)
        {
            ToastUtil.showToast(R.string.text_wrong_data, 0);
            finish();
            return;
        }

        // Requests the page given by the shared page field, 30 messages per page. The result is
        // applied by handleMessageList.
        RequestManager.get_user_message_list(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), page, 30, new ObserverCallback()
        {
            @Override
            public void onSuccess(BaseEntity baseEntity)
            {
                handleMessageList((ChatMessageListBean) baseEntity);
            }

            @Override
            public void onFailed(String errorMessage)
            {
                // On failure the spinners stop but page is not advanced, so the next pull asks for
                // the same page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String errorMessage)
            {
                super.onNetError(errorMessage);
                ToastUtil.showToast(R.string.text_no_network, 0);
            }
        });
    }

    //加载用户关系，是否被拉黑或拉黑别人
    private void loadSendStatus()
    {
        // With no partner this goes straight to loadMessages, which closes the screen.
        if (chatUser == null)
        {
            loadMessages();
            return;
        }
        RequestManager.get_send_status(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), new ObserverCallback()
        {
            @Override
            public void onSuccess(BaseEntity baseEntity)
            {
                handleSendStatus((CanChatBean) baseEntity);
            }

            // A failed status request leaves canChatBean and the list as they were; nothing is
            // reloaded.
            @Override
            public void onFailed(String errorMessage)
            {

            }
        });
    }

    //更新黑名单状态
    private void updateBlackList(String type)
    {
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), type, new ObserverCallback()
        {
            @Override
            public void onSuccess(BaseEntity baseEntity)
            {
                handleBlackListResult((AddBlackListBean) baseEntity);
            }

            @Override
            public void onFailed(String errorMessage)
            {
                ToastUtil.showToast(errorMessage, 2000);
            }
        });
    }


    /**
     * Page 1 replaces the whole list; later pages put older messages at the top. In both cases
     * page goes up by one, so after a first load page is 2 and the next pull fetches page 2.
     */
    private void handleMessageList(ChatMessageListBean chatMessageListBean)
    {
        dismissProgressDialog();

        if (page == 1)
        {
            // A null body on page 1 leaves the old rows in place, yet the notice below is still
            // added and page still goes up.
            if (chatMessageListBean != null && chatMessageListBean.getContent() != null)
            {
                stateView.showContent();
                adapter.setNewData(chatMessageListBean.getContent());
            }

            // Added after setNewData, so each page-1 load shows exactly one notice at the end,
            // based on the stored status.
            if (canChatBean != null)
            {
                String code = canChatBean.getContent().getCode();
                if (code != null)
                {
                    switch (code)
                    {
                        case Constants.BLACKLIST:
                            ChatMessage message = ChatMessageController.getInstance().createSender().createLocalMessage(getResources().getString(R.string.you_can_not_send_message_because_black_list), null);
                            adapter.addData(message);
                            break;
                        case Constants.BLACKLISTED:
                            ChatMessage messageToOther = ChatMessageController.getInstance().createSender().createLocalMessage(getResources().getString(R.string.you_can_not_send_message_because_black_listed), null);
                            adapter.addData(messageToOther);
                            break;
                    }
                }
            }


            // Shows the newest message after a full reload.
            if (adapter.getData().size() > 0)
            {
                int position = adapter.getData().size() - 1;
                recyclerView.scrollToPosition(position);
            }

        } else
        {
            if (chatMessageListBean != null && chatMessageListBean.getContent() != null && chatMessageListBean.getContent().size() > 0)
            {
                // Inserted at index 0 to keep time order, since these are older messages; the view
                // is not scrolled.
                adapter.addData(0, chatMessageListBean.getContent());
            }
        }

        // The conversation is marked read after every successful load, first page or older.
        NoticeManager.getInstance().setP2PMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId())
                , String.valueOf(chatUser.getUser_id()));

        refresh_layout.finishRefresh();
        // Runs even when the page came back empty, so further pulls keep asking for higher pages.
        page++;

    }

    private void handleSendStatus(CanChatBean canChatBean)
    {
        // The status is stored before the reload, so the page-1 handler can already add the
        // matching notice.
        this.canChatBean = canChatBean;

        reloadMessages();
    }

    private void handleBlackListResult(AddBlackListBean addBlackListBean)
    {
        // The result body is not read. The status is fetched again, and that fetch reloads page 1
        // with the new notice.
        loadSendStatus();
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the add in initData so that a destroyed activity gets no more notices.
        NoticeObserved.getInstance().remove(this);
    }

    @Override
    public void receive(NoticeBean noticeBean)
    {
        Log.d("Notice", "ChatActivity receive");

        String code = noticeBean.getMsg_code();

        if (code != null)
        {
            if (code.equals("30004"))
            {
                String sendUserId = noticeBean.getContent().getSend_message_user_id();

                Log.d("Notice", "alex p2p" + sendUserId + " " + chatUser.getUser_id());
                if (sendUserId != null)
                {
                    // The partner's numeric id is turned into a string to compare it with the id
                    // from the notice.
                    if (sendUserId.equals(String.valueOf(chatUser.getUser_id())))
                    {
                        reloadMessages();
                    }
                }
            }
        }

        if (code != null)
        {
            if (code.equals("30006"))
            {
                // The receiving user id is stored in a variable named sendUserId, but it holds the
                // receiver id.
                String sendUserId = noticeBean.getContent().getReceive_message_user_id();

                Log.d("Notice", "alex read" + sendUserId + " " + chatUser.getUser_id());
                if (sendUserId != null)
                {
                    if (sendUserId.equals(String.valueOf(chatUser.getUser_id())))
                    {
                        reloadMessages();
                    }
                }
            }
        }
    }
}
