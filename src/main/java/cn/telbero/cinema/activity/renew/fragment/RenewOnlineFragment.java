/*
 * Fragment that fills the renew list with pages of 30 entries from RequestManager.get_short_video.
 * It uses the same page counter, pageDataIsLoading flag and rollback scheme as the other renew
 * fragment. Both action buttons in a row log an action code with the trailer id, set the global
 * movie type and open the payment web page through jumpPayWeb with the row's movie id and image
 * URL. This fragment registers no broadcast receiver.
 */
package cn.telbero.cinema.activity.renew.fragment;

import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.telbero.cinema.activity.renew.adapter.RenewOnlineAdapter;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RenewOnlineFragment extends AbsRenewFragment {

    private static final String TAG = RenewOnlineFragment.class.getSimpleName();


    @Override
    protected void initRenewAdapter() {
        // Called from AbsRenewFragment.initView before the adapter is bound to the list.
        renewAdapter = new RenewOnlineAdapter(R.layout.item_renew_base);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load starts before the click and load-more listeners are attached.
        loadData();
        renewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener
                () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row entry is cast to BaseRenewVideoEntity to read its trailer id, movie id
                // and image URL. The two buttons differ only in the logged action code.
                switch (view.getId()) {
                    case R.id.tv_right_action:
                        VCLogGlobal.getInstance().setActionLog("P25|" +
                                ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getTrailler_id());
                        // movie_type is set in the global singleton before jumpPayWeb, so it is
                        // already in place when the pay activity starts.
                        PumpkinAppGlobal.getInstance().movie_type = 2;
                        jumpPayWeb(String.valueOf(((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_id()), ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_image_url());
                        break;
                    case R.id.tv_action:
                        VCLogGlobal.getInstance().setActionLog("P23|" +
                                ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getTrailler_id());
                        PumpkinAppGlobal.getInstance().movie_type = 2;
                        jumpPayWeb(String.valueOf(((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_id()), ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_image_url());
                        break;
                }
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a load is in flight, the footer is closed at once and the page counter
                // stays unchanged.
                if (isPageDataIsLoading()) {
                    refreshLayout.finishLoadMore();
                } else {
                    recyclerView.stopScroll();
                    page++;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // The flag blocks new load-more requests until onFailed or onComplete clears it. The
        // progress dialog appears only for page 0.
        pageDataIsLoading = true;
        if (page == 0) {
            showProgressDialog(getContext());
        }
        RequestManager.get_short_video(page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                SplendidEntityResult result = (SplendidEntityResult) baseEntity;
                handleResult(result);
            }

            @Override
            public void onFailed(String message) {
                Log.d(TAG, "onFailed... " + message);
                refresh_layout.finishLoadMore();
                // On failure the page is rolled back so the next load-more retries the same page.
                // Page 0 is never decremented.
                if (page != 0) page--;
                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            public void handleResult(SplendidEntityResult result) {
                // The first page replaces the list only when the result and its content are
                // non-null. No total-page check is made, so the end of the data is found only when
                // a later page comes back empty.
                if (page == 0) {
                    if (result != null && result.content != null) {
                        renewAdapter.setNewData(result.content);
                    }
                } else {
                    // For example, after pages 0 and 1 have loaded, an empty page 2 marks no more
                    // data and sets the page back to 1. Non-empty pages are appended, and the
                    // footer is closed in both cases.
                    if (result != null && result.content != null && result.content.size() != 0) {
                        renewAdapter.addData(result.content);
                    } else {
                        refresh_layout.setNoMoreData(true);
                        page--;
                    }
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {
    }


}
