/*
 * Shows a paged list of the users followed by the user whose id comes in the COMMENT_USER_ID
 * intent extra, requesting 30 rows per page. initData builds the adapter, wires the click handlers
 * and starts the first load. Pull-to-refresh and retry reset the inherited page counter to 0,
 * while load-more keeps it, so showFollowList either replaces or appends rows and then advances
 * the counter. Tapping an avatar opens FriendsInfoActivity, the action button sends an unfollow
 * request, and tapping a row opens a chat only when the list belongs to the signed-in user.
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.user.FollowListResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.activity.ChatActivity;
import cn.telbero.cinema.user.adapter.FollowListAdapter;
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
 * 我的关注列表
 */
public class MyFollowActivity extends BaseTitleRecyclerViewActivity {

    /**
     * Created in initData; every click and network callback reads its data list to find the
     * ChatUser at a position or to decide between empty and retry states.
     */
    private FollowListAdapter followAdapter;
    private static final String TAG = MyFollowActivity.class.getSimpleName();

    @Override
    protected void retry() {
        // Going back to page 0 makes showFollowList replace the rows instead of appending. This is
        // also called when an unfollow removes the last row.
        page = 0;
        loadFollowList();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.follow));
        recyclerView.addItemDecoration(new RecyclerItemVerticalDecoration(this, 1, ContextCompat.getColor(this, R.color.color_1c1c1c)));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page value that the previous successful load already incremented, so
                // after the first page (page becomes 1) this requests page 1.
                loadFollowList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadFollowList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is told whether the list is the signed-in user's own by comparing ids. A
        // missing extra reads as 0.
        followAdapter = new FollowListAdapter(R.layout.item_my_follow).isMine((UserInfoGlobal.getInstance().getUserId()) == getIntent().getIntExtra("COMMENT_USER_ID", 0));

        recyclerView.setAdapter(followAdapter);
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatUser item = (ChatUser) followAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.img_user_header://头像
                        if (item != null) {
                            startActivity(new Intent(MyFollowActivity.this, FriendsInfoActivity.class).putExtra("COMMENT_USER_ID", item.getUser_id()));
                            VCLogGlobal.getInstance().setActionLog("ZG1|" + item.getUser_id());
                        }
                        break;
                    case R.id.tv_action://取消关注
                        if (item != null) {
                            // The position is passed along, but the result handler finds the row
                            // again by user id rather than by this position.
                            unfollowUser(position, ((ChatUser) followAdapter.getData().get(position)).getUser_id());
                            VCLogGlobal.getInstance().setActionLog("ZG3|" + item.getUser_id());
                        }
                        break;

                }
            }
        });

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //如果是自己，能进入聊天
                if (!UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
                    // Only someone viewing their own follow list may start a chat; for another
                    // user's list a row tap does nothing.
                    return;
                }

                ChatUser item = (ChatUser) followAdapter.getData().get(position);
                if (item != null) {
                    //跳转聊天
                    Bundle bundle = new Bundle();
                    // The ChatUser is serialized into a Bundle, and that bundle is the extra
                    // ChatActivity receives.
                    bundle.putSerializable("MESSAGE_CHAT_USER", item);
                    startActivity(new Intent(MyFollowActivity.this, ChatActivity.class).putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
                    VCLogGlobal.getInstance().setActionLog("ZG2|" + item.getUser_id());
                }
            }
        });

        loadFollowList();
    }

    private void loadFollowList() {
        if (page == 0) {
            // The blocking dialog appears only for a first-page load; later pages rely on the
            // refresh layout's own indicators.
            showProgressDialog(this);
        }

        RequestManager.get_user_follow_list(getIntent().getIntExtra("COMMENT_USER_ID", 0), page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Assumes the follow-list request always yields a FollowListResult; any other type
                // would throw ClassCastException here.
                FollowListResult followListResult = (FollowListResult) baseEntity;
                showFollowList(followListResult);
            }

            @Override
            public void onFailed(String msg) {
                // Both the refresh and load-more indicators are stopped because the handler
                // doesn't know which one started the request. page is left unchanged, so the next
                // attempt asks for the same page.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                // With no rows on screen, the full retry view replaces the list. If rows are
                // already shown, they stay and only a toast reports the lost connection.
                if (followAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 显示接口数据
     *
     * @param followListResult 获取关注列表
     */
    public void showFollowList(FollowListResult followListResult) {
        dismissProgressDialog();
        if (page == 0) {
            // A null result, null content or zero rows on the first page all lead to the empty
            // state.
            if (followListResult != null && followListResult.getContent() != null && followListResult.getContent().size() > 0) {
                stateView.showContent();
                followAdapter.setNewData(followListResult.getContent());

            } else {
                stateView.showEmpty();
            }
            // Clearing the no-more-data flag after a fresh first page lets load-more work again
            // once an earlier load hit the end.
            refresh_layout.setNoMoreData(false);
            refresh_layout.finishRefresh();
        } else {
            if (followListResult != null && followListResult.getContent() != null && followListResult.getContent().size() > 0) {
                followAdapter.addData(followListResult.getContent());
            } else {
                // An empty later page marks the end of the list, so the layout stops offering
                // load-more.
                refresh_layout.setNoMoreData(true);
            }
            refresh_layout.finishLoadMore();
        }
        // The counter advances after every successful response, even an empty one. For example, a
        // refresh sets 0, and success here makes it 1 for the next load-more.
        page++;
    }

    /**
     * 取消关注
     * @param position 列表中的位置
     * @param be_followed_user_id 被关注用户的id
     */
    private void unfollowUser(final int position, final int be_followed_user_id) {
        GetAttentionBody body = new GetAttentionBody();
        body .type=2;
        body.be_followed_user_id = be_followed_user_id;
        // The signed-in user is always the follower; the tapped row's user is the one being
        // unfollowed.
        body.follow_user_id = UserInfoGlobal.getInstance().getUserId();

        RequestManager.commit_or_cancel_follow(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                onUnfollowResult((AttentionResult) baseEntity);
            }

            @Override
            public void onFailed(String errorMsg) {
                // Shows the server message; 2000 is passed through to ToastUtil as the duration.
                ToastUtil.showToast(errorMsg, 2000);
            }

            /**
             * 取消关注后回调
             *
             * @param attentionResult 取消关注成功
             */
            public void onUnfollowResult(AttentionResult attentionResult) {

                // The row is looked up by user id when the response arrives, since the list may
                // have changed since the click.
                for (int i = 0; i < followAdapter.getData().size(); i++) {
                    ChatUser user = (ChatUser) followAdapter.getData().get(i);
                    if (user != null && user.getUser_id() == be_followed_user_id) {
                        followAdapter.remove(i);
                        break;
                    }
                }
                // When the last row is gone, the list reloads from page 0, which shows either new
                // data or the empty state.
                if (followAdapter.getData().size() == 0) {
                    retry();
                }

            }
        });

    }
    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_follow_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_follow_text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        // Returning true makes the base class offer the retry view, whose action calls retry()
        // above.
        return true;
    }
}
