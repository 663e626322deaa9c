/*
 * Shows a paged list of a user's fans, whose id comes from the COMMENT_USER_ID intent extra.
 * loadFansList fetches 30 fans per request from RequestManager using the shared page counter. Page
 * 0 replaces the list and resets the no-more-data flag, later pages append, and each success
 * advances page. Pull-to-refresh and retry reset page to 0, while load-more continues from the
 * current value. Tapping a fan's avatar opens their profile; tapping the row opens a chat, but
 * only when UserInfoGlobal reports the listed user as self.
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.entity.user.FansListResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.activity.ChatActivity;
import cn.telbero.cinema.user.adapter.FansListAdapter;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 我的粉丝
 */

public class MyFansActivity extends BaseTitleRecyclerViewActivity {

    /**
     * Data source for both click listeners, and for the choice between retry view and toast in
     * onNetError.
     */
    private FansListAdapter fansAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }


    @Override
    public void initView() {
        super.initView();

        setTitle(getResources().getString(R.string.fans));

        // 1: vertical orientation
        RecyclerItemVerticalDecoration dividerItemDecoration = new RecyclerItemVerticalDecoration(this, 1, ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(dividerItemDecoration);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page value, which the previous success has
                // already advanced.
                loadFansList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0, so handleResult replaces the data instead of
                // appending it.
                page = 0;
                loadFansList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        fansAdapter = new FansListAdapter(R.layout.item_my_fans);
        recyclerView.setAdapter(fansAdapter);
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar child view reacts; it opens FriendsInfoActivity for that fan and
                // logs ZF1 with the fan's id.
                if (view.getId() == R.id.img_user_header) {
                    ChatUser chatUser = (ChatUser) fansAdapter.getData().get(position);
                    if (chatUser != null) {
                        startActivity(new Intent(MyFansActivity.this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", chatUser.getUser_id()));
                        VCLogGlobal.getInstance().setActionLog("ZF1|" + chatUser.getUser_id());
                    }
                }
            }
        });


        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The id defaults to 0 when the extra is missing; if isSelf rejects the listed
                // user's id, a row tap does nothing.
                boolean isSelf = UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0));

                if (!isSelf) {
                    return;
                }

                ChatUser chatUser = (ChatUser) fansAdapter.getData().get(position);
                if (chatUser != null) {
                    Bundle bundle = new Bundle();
                    // ChatUser is passed serialized inside a nested bundle under
                    // MESSAGE_CHAT_USER_BUNDLE.
                    bundle.putSerializable("MESSAGE_CHAT_USER", chatUser);
                    startActivity(new Intent(MyFansActivity.this, ChatActivity.class).putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
                    VCLogGlobal.getInstance().setActionLog("ZF2|" + chatUser.getUser_id());
                }

            }
        });
        // Starts the first fetch only after fansAdapter exists, since handleResult and onNetError
        // both use it.
        loadFansList();
    }

    private void loadFansList() {

        // Only a first-page load shows the blocking progress dialog; load-more uses
        // refresh_layout's own indicator.
        if (page == 0) {
            showProgressDialog(this);
        }

        // Requests 30 items at the current page for the user id from the intent, or 0 if the extra
        // is absent.
        RequestManager.get_user_fan_list(getIntent().getIntExtra("COMMENT_USER_ID", 0), page, 30, new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleResult((FansListResult) baseEntity);
            }

            public void handleResult(FansListResult fansListResult) {

                dismissProgressDialog();
                if (page == 0) {
                    // On the first page, a non-empty result replaces the adapter data; a null or
                    // empty result shows the empty state.
                    if (fansListResult != null && fansListResult.getContent() != null && fansListResult.getContent().size() > 0) {
                        stateView.showContent();
                        fansAdapter.setNewData(fansListResult.getContent());
                    } else {
                        stateView.showEmpty();
                    }
                    // Clearing no-more-data lets load-more work again after a refresh that follows
                    // the end of the list.
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    if (fansListResult != null && fansListResult.getContent() != null && fansListResult.getContent().size() > 0) {
                        fansAdapter.addData(fansListResult.getContent());
                    } else {
                        // An empty later page marks the end of the list, so load-more stops being
                        // offered.
                        refresh_layout.setNoMoreData(true);
                    }
                    refresh_layout.finishLoadMore();
                }
                // Advances after every successful reply, empty ones included; for example, after
                // page 0 succeeds, the next load-more asks for page 1.
                page++;
            }

            @Override
            public void onFailed(String errorMessage) {
                // Failure leaves page unchanged, so the next load-more asks for the same page
                // again; both indicators are stopped because either kind of load may have been
                // running.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String errorMessage) {
                super.onNetError(errorMessage);
                // With nothing shown yet, the state view offers retry; when rows are already shown
                // they stay and only a toast appears.
                if (fansAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        // Retry restarts from page 0, so a successful reload replaces the list.
        page = 0;
        loadFansList();
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_fans_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_fans_text;
    }

}
