/*
 * Shows the upcoming-movie list one page at a time. A load pulls 30 items for the current `page`.
 * Page 0 replaces the adapter's data. Each later page, started by load-more, appends to it.
 * `pageDataIsLoading` is set before every request and cleared when the request finishes or fails,
 * so a second load-more cannot start while one is running. `page` is advanced before a request and
 * moved back when that page fails or comes back empty. Tapping either action button on a row logs
 * the tap, stores the movie's details in the app-wide singleton and opens the pay page for that
 * trailer.
 */
package cn.telbero.cinema.activity.renew.fragment;

import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.renew.Renew461Activity;
import cn.telbero.cinema.activity.renew.adapter.RenewPreOnlineAdapter;
import cn.telbero.cinema.entity.home.HomeEntity;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 即将上线模块
 */

public class RenewPreOnlineFragment extends AbsRenewFragment {

    /**
     * Joins the activity and fragment simple names, so this fragment's log lines can be told apart
     * from the activity's own.
     */
    private static final String TAG = Renew461Activity.class.getSimpleName() + RenewPreOnlineFragment.class.getSimpleName();

    @Override
    protected void initRenewAdapter() {
        renewAdapter = new RenewPreOnlineAdapter(R.layout.item_renew_pre_online);
    }

    @Override
    public void initData() {
        super.initData();
        Log.d(TAG, "initData");

        // 即将上线 页面的数据
        loadUpcomingMovies();

        // Both buttons do the same thing apart from the logged code (P27 or P29). The item at
        // `position` is cast both to `BaseRenewVideoEntity` and to `HomeEntity.HomeDetailEntity`,
        // so an item that is not both throws `ClassCastException`.
        renewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_action: // P27
                        VCLogGlobal.getInstance().setActionLog("P27|" +
                                ((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getTrailler_id());
                        // The movie type (5) and the item's reservation status go into the
                        // singleton before `jumpPayWeb` is called, so they are already set when
                        // the jump happens.
                        PumpkinAppGlobal.getInstance().movie_type = 5;
                        PumpkinAppGlobal.getInstance().movie_reservation_status = ((HomeEntity.HomeDetailEntity) renewAdapter.getData().get(position)).movie_reservation_status;
                        jumpPayWeb(((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getTrailler_id(),
                                ((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getMovie_image_url());
                        break;

                    case R.id.tv_right_action: // P29
                        VCLogGlobal.getInstance().setActionLog("P29|" +
                                ((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getTrailler_id());
                        PumpkinAppGlobal.getInstance().movie_type = 5;
                        PumpkinAppGlobal.getInstance().movie_reservation_status = ((HomeEntity.HomeDetailEntity) renewAdapter.getData().get(position)).movie_reservation_status;
                        jumpPayWeb(((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getTrailler_id(),
                                ((BaseRenewVideoEntity) renewAdapter.getData().get(position)).getMovie_image_url());
                        break;
                }
            }
        });

        // 上下拉刷新的监听事件
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a request is running, the footer is closed at once and no second request
                // is sent, so `page` is not advanced twice.
                if (isPageDataIsLoading()) {
                    refreshLayout.finishLoadMore();
                } else {
                    // `page` is moved forward before the request. The failure or empty-result path
                    // moves it back, so the next load-more asks for the same page again.
                    recyclerView.stopScroll();
                    page = page + 1;
                    loadUpcomingMovies();
                }
            }

            // Pull-to-refresh is left empty, so the list only grows through load-more.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }

    // 请求即将上线影片的数据
    private void loadUpcomingMovies() {
        // Cleared again in `onFailed` and `onComplete`. If neither is called, every later
        // load-more stops at the guard above.
        pageDataIsLoading = true;
        // Only the first page shows the blocking progress dialog. Later pages rely on the
        // load-more footer.
        if (page == 0) {
            showProgressDialog(getContext());
        }
        RequestManager.getUpcomingMovies(page, 30, "renew_page", new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleResult((HomeResult) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                Log.d(TAG, "onFailed... " + message);

                // Closes the footer and moves the page back, e.g. a failed page 3 leaves `page` at
                // 2 so the next load-more asks for 3 again. Page 0 is never lowered below zero.
                refresh_layout.finishLoadMore();
                if (page != 0) {
                    page = page - 1;
                }

                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();

                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            public void handleResult(HomeResult resultModel) {
                // On page 0, data is used only when the first content group has items. An empty
                // first page keeps whatever the adapter held and sets no "no more data" flag.
                if (page == 0) {
                    if (null != resultModel && null != resultModel.content && resultModel.content.size() != 0 &&
                            null != resultModel.content.get(0).contents && resultModel.content.get(0).contents.size() != 0) {
                        renewAdapter.setNewData(resultModel.content.get(0).contents);
                    }
                } else {
                    if (null != resultModel && null != resultModel.content && resultModel.content.size() != 0 &&
                            null != resultModel.content.get(0).contents && resultModel.content.get(0).contents.size() != 0) {
                        renewAdapter.addData(resultModel.content.get(0).contents);
                    } else {
                        // An empty later page ends pagination. For example, page 4 returning no
                        // items sets no-more-data and puts `page` back to 3.
                        refresh_layout.setNoMoreData(true);
                        page = page - 1;
                    }

                    // Runs for every page after 0, whether items were added or not, so the
                    // load-more footer always closes.
                    refresh_layout.finishLoadMore();
                }
            }
        });

    }

    @Override
    protected void retry() {

    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }
}
