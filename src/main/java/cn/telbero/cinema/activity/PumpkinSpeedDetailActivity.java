/*
 * Shows a paged list of the user's pumpkin-seed records, 30 per request, under a header with the
 * current seed count from the cached user. The page counter from the base class is set to 0 on
 * refresh and retry and advances after every successful response, so load-more asks for the next
 * page. A tap on a row's comment text opens the comment screen for result and remembers the row. A
 * result code of 5 from that screen blanks that row's comment content.
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.adapter.PumpkinSeedDetailAdapter;
import cn.telbero.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 南瓜籽明细界面
 */

public class PumpkinSpeedDetailActivity extends BaseTitleRecyclerViewActivity {

    /**
     * Request code for the comment screen, matched in onActivityResult.
     */
    private static final int commentRequestCode = 0;
    private TextView seedNumberText;
    private PumpkinSeedDetailAdapter adapter;
    /**
     * Row whose child view was last tapped; -1 means no row has been tapped yet.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pumpkin_speed_detail;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        // Retry starts again from the first page, which shows the progress dialog and replaces the
        // list data.
        page = 0;
        loadSeedDetails();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.pumpkin_seed_detail));
        seedNumberText = (TextView) findViewById(R.id.tv_pumpkin_number);
        // Draws a 1 dp divider in color_222222 between rows.
        RecyclerViewItemDecoration mRecyclerViewItemDecoration = new RecyclerViewItemDecoration(AppUtil.dp2px(
                PumpkinSpeedDetailActivity.this, 1), ContextCompat.getColor(PumpkinSpeedDetailActivity.this, R.color.color_222222));
        recyclerView.addItemDecoration(mRecyclerViewItemDecoration);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more uses the current page without resetting it.
                loadSeedDetails();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets to the first page so the response replaces the list
                // instead of appending to it.
                page = 0;
                loadSeedDetails();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The header count comes from the cached user info and is not updated by the list
            // responses.
            seedNumberText.setText(String.valueOf(getResources().getString(R.string.now_pumpkin_seed) + userInfo.getUser_seed_int()));
        }
        adapter = new PumpkinSeedDetailAdapter(R.layout.item_pumpkin_seed_detail);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded on every child click, including the tv_mb toast case, for use in
                // onActivityResult.
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.tv_comment_description://说点什么
                        Intent intent = new Intent(PumpkinSpeedDetailActivity.this, CommentDetailActivity.class);
                        // The movie id, user id and comment id all come from the tapped row's
                        // business detail.
                        intent.putExtra("MOVIE_ID",
                                PumpkinSpeedDetailActivity.this.adapter.getData().get(position).getBusinessDetail().getMovieId());
                        intent.putExtra("FROM_LOBBY_JUMP", true);
                        intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true);
                        intent.putExtra("FROM_PUMPKIN_SPEED_USER_ID", PumpkinSpeedDetailActivity.this.adapter.getData().get(position).getBusinessDetail().getUserId());
                        intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", PumpkinSpeedDetailActivity.this.adapter.getData().get(position).getBusinessDetail().get_id());
                        startActivityForResult(intent, commentRequestCode);
                        break;
                    case R.id.tv_mb:
                        // Shows the deleted-comment message for 2000.
                        ToastUtil.showToast(getResources().getString(R.string.the_movie_comment_is_delete), 2000);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        loadSeedDetails();
    }

    private void loadSeedDetails() {
        // The dialog is shown only for the first page; load-more relies on the refresh layout's
        // own indicator.
        if (page == 0) {
            showProgressDialog(this);
        }
        RequestManager.get_user_seed_list(UserInfoGlobal.getInstance().getUserId(), page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                showSeedDetails((MyPumpkinSeedDetailBean) result);
            }

            public void showSeedDetails(MyPumpkinSeedDetailBean entity) {
                dismissProgressDialog();
                // An empty or null first page leaves the existing rows and the state view
                // unchanged, but still resets no-more-data and ends the refresh.
                if (page == 0) {
                    if (entity != null && entity.getContent() != null && entity.getContent().size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(entity.getContent());
                    }
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    if (entity != null && entity.getContent() != null && entity.getContent().size() > 0) {
                        adapter.addData(entity.getContent());
                    } else {
                        // An empty later page marks the end so load-more stops.
                        refresh_layout.setNoMoreData(true);
                    }
                    refresh_layout.finishLoadMore();
                }
                // The page advances after any successful response, even an empty one. Page 0
                // returning rows gives 1, a load-more of 30 rows gives 2, and an empty load-more
                // gives 3 with no-more-data set.
                page += 1;
            }

            @Override
            public void onFailed(String message) {
                // Failure stops both the refresh and load-more indicators and leaves the page
                // unchanged, so the next load asks for the same page.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // The retry view is shown only when the list is empty; otherwise a toast appears
                // and the current rows stay.
                if (adapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 from the comment screen, with a remembered row, clears that row's comment.
        if (requestCode == commentRequestCode && resultCode == 5 && selectedPosition != -1) {//删除评论
            if (adapter.getData().get(selectedPosition).getBusinessDetail() != null) {
                // Only the comment text is blanked and only that row is redrawn. Rows without a
                // business detail are skipped.
                adapter.getData().get(selectedPosition).getBusinessDetail().setCommentContent("");
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

}
