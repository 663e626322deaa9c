/*
 * Lists the movies the user has liked, 30 per page, where each row opens a swipe menu to write a
 * comment or go to the movie's detail page. Paging here counts from 0: refresh and retry set page
 * to 0, and handleMovieList replaces the rows when page is 0 and appends otherwise.
 * loadLikedMovies and handleMovieList share the page counter, so each successful response moves it
 * forward by one.
 */
package cn.telbero.cinema.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.adapter.MovieLikeAdapter;
import cn.telbero.cinema.user.bean.MyMovieLikeBean;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.SwipeMenuView;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 我喜欢的影片
 */

public class MovieLikeActivity extends BaseTitleRecyclerViewActivity {
    private MovieLikeAdapter movieLikeAdapter;
    //页面编码
    private String fromPageCode = "";

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.like_movie));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The first page is 0 here, and the first-page checks in loadLikedMovies and
                // handleMovieList also test for 0, so these values must change together.
                page = 0;
                loadLikedMovies();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadLikedMovies();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        movieLikeAdapter = new MovieLikeAdapter(R.layout.item_movie_like);
        recyclerView.setAdapter(movieLikeAdapter);
        // Binding the adapter to the RecyclerView is what lets getViewByPosition below find a
        // row's views.
        movieLikeAdapter.bindToRecyclerView(recyclerView);
        movieLikeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click first closes that row's swipe menu. The null check covers rows
                // for which no view is found.
                SwipeMenuView swipeMenuView = (SwipeMenuView) movieLikeAdapter.getViewByPosition(position, R.id.swipe_menu_view);
                if (swipeMenuView != null) {
                    swipeMenuView.quickClose();
                }
                switch (view.getId()) {
                    case R.id.txt_write_comment:
                        Intent intent = new Intent(MovieLikeActivity.this, IssueCommentActivity.class);
                        intent.putExtra("FROM_LOBBY_JUMP", true);
                        intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", movieLikeAdapter.getData().get(position).getMovie_id());
                        startActivity(intent);
                        //数据埋点
                        VCLogGlobal.getInstance().setActionLog(movieLikeAdapter.getData().get(position).getMovie_id() + "");
                        break;
                    case R.id.ll_content:
                        Intent intent1 = new Intent(MovieLikeActivity.this, MovieDetailAndCommentActivity.class);
                        intent1.putExtra("MOVIE_ID", movieLikeAdapter.getData().get(position).getMovie_id());
                        intent1.putExtra("MOVIE_TYPE", movieLikeAdapter.getData().get(position).getMovie_type());
                        //跳转页面上报
                        intent1.putExtra("CATEGORY_ID", "-29");
                        //传递fromPageCode
                        intent1.putExtra("FROM_PAGE_CODE", fromPageCode);
                        //传递movie_index
                        intent1.putExtra("MOVIE_POSITION", movieLikeAdapter.getData().get(position).getMovie_index());
                        startActivity(intent1);
                        break;
                }
            }
        });

        loadLikedMovies();
    }

    private void loadLikedMovies() {
        // Only the first page shows the blocking progress dialog.
        if (page == 0) {
            showProgressDialog(this);
        }
        // Unlike the blacklist request, no user id is sent; only page and a page size of 30 are
        // passed.
        RequestManager.get_like_movie_list(page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleMovieList((MyMovieLikeBean) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                // Only the progress indicators are stopped. page stays as it was, so load-more
                // asks for the same page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // When nothing is shown yet, the retry state fills the screen. Otherwise a toast
                // asks the user to check the network and the rows already loaded stay.
                if (movieLikeAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * If pages 0 and 1 return 30 movies each and page 2 returns none, 60 rows are shown,
     * no-more-data is set, and page ends at 3. A null or empty page 0 shows the empty state
     * instead.
     */
    public void handleMovieList(MyMovieLikeBean movieLikeBean) {
        dismissProgressDialog();
        if (page == 0) {
            if (movieLikeBean != null && movieLikeBean.getContent() != null && movieLikeBean.getContent().size() > 0) {
                stateView.showContent();
                movieLikeAdapter.setNewData(movieLikeBean.getContent());
            } else {
                stateView.showEmpty();
            }
            // Turns load-more back on after a refresh that follows a list which had run out.
            refresh_layout.setNoMoreData(false);
            refresh_layout.finishRefresh();
        } else {
            if (movieLikeBean != null && movieLikeBean.getContent() != null && movieLikeBean.getContent().size() > 0) {
                movieLikeAdapter.addData(movieLikeBean.getContent());
            } else {
                refresh_layout.setNoMoreData(true);
            }
            refresh_layout.finishLoadMore();
        }
        page++;
    }


    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_movie_like_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_movie_like_text;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }


    @Override
    protected void retry() {
        // Retry starts again at page 0 so the response replaces the rows rather than adding to
        // them.
        page = 0;
        loadLikedMovies();
    }
}
