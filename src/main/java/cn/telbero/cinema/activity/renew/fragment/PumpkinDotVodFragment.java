/*
 * Fragment that fills the renew list with pages of 30 entries from
 * RequestManager.get_all_t_paid_movies and loads further pages on load-more. Both action buttons
 * in a row log an action code with the trailer id, remember the row and open the movie detail
 * screen. A broadcast receiver, registered in initView and unregistered in onDestroy, asks the
 * host activity to refresh and relabels the remembered row's action button. The page counter and
 * the pageDataIsLoading flag keep load-more requests from overlapping and roll the page back when
 * a request fails.
 */
package cn.telbero.cinema.activity.renew.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.renew.Renew461Activity;
import cn.telbero.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.telbero.cinema.activity.renew.adapter.RenewPumpkinDotVodAdapter;
import cn.telbero.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PumpkinDotVodFragment extends AbsRenewFragment {

    /**
     * The tag joins the host activity's simple name with this class's simple name.
     */
    private static final String TAG = Renew461Activity.class.getSimpleName() + PumpkinDotVodFragment.class
            .getSimpleName();

    @Override
    protected void initRenewAdapter() {
        renewAdapter = new RenewPumpkinDotVodAdapter(R.layout.item_renew_base);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The receiver is registered on the host activity here, and onDestroy unregisters it.
        registerRefreshReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        Log.d(TAG, "initData");
        loadData();
        // The two buttons differ only in the logged action code. Each stores the row position so
        // that refreshTextReceiver can later relabel that row's button.
        renewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener
                () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_right_action:
                        VCLogGlobal.getInstance().setActionLog("P35|" + ((BaseRenewServiceAdapter) renewAdapter).getData().get(position).getTrailler_id());
                        ((RenewPumpkinDotVodAdapter) renewAdapter).setActionPosition(position);
                        openMovieDetail(position);
                        break;
                    case R.id.tv_action:
                        VCLogGlobal.getInstance().setActionLog("P32|" + ((BaseRenewServiceAdapter) renewAdapter).getData().get(position).getTrailler_id());
                        ((RenewPumpkinDotVodAdapter) renewAdapter).setActionPosition(position);
                        openMovieDetail(position);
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
                // While a load is in flight, the load-more footer is closed at once and the page
                // is not advanced, so requests never overlap.
                if (isPageDataIsLoading()) {
                    refreshLayout.finishLoadMore();
                } else {
                    // Scrolling is stopped before the page is incremented and the next page is
                    // requested.
                    recyclerView.stopScroll();
                    page++;
                    loadData();
                }
            }
        });
    }

    private void openMovieDetail(int position) {
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        // The detail screen gets the row's movie id and a fixed category id.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOVIE_ID", ((BaseRenewServiceAdapter) renewAdapter).getData().get(position).getMovie_id());
        intent.putExtra("CATEGORY_ID", "-37");
        startActivity(intent);
    }

    private void loadData() {
        // The flag is set before the request so that onLoadMore rejects any new request until
        // onFailed or onComplete clears it.
        pageDataIsLoading = true;
        // The blocking progress dialog appears only for the first page. Later pages rely on the
        // load-more footer.
        if (page == 0) {
            showProgressDialog(getContext());
        }
        RequestManager.get_all_t_paid_movies(page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                RenewPumpkinSeedVodEntity result = (RenewPumpkinSeedVodEntity) baseEntity;
                handleSeedResult(result);
            }

            @Override
            public void onFailed(String message) {
                Log.d(TAG, "onFailed... " + message);
                refresh_layout.finishLoadMore();
                // A failed load rolls the page back so the next load-more retries the same page.
                // For example, if page 3 fails, page becomes 2 and the next load-more asks for 3
                // again. Page 0 is never decremented.
                if (page != 0) page--;
                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            @Override
            public void onComplete() {
                // onComplete also dismisses the dialog and clears the flag.
                super.onComplete();
                dismissProgressDialog();
                pageDataIsLoading = false;
            }

            public void handleSeedResult(RenewPumpkinSeedVodEntity result) {
                if (page == 0) {
                    // On the first page, no-more-data is set when total_page equals 1 (page + 1
                    // with page 0). With total_page 5, load-more stays enabled. A null content
                    // list leaves the current data in place.
                    if (result.getExtended_content() != null && result.getExtended_content().getTotal_page() == (page + 1)) {
                        refresh_layout.setNoMoreData(true);
                    }
                    if (result.getContent() != null) {
                        renewAdapter.setNewData(result.getContent());
                    }
                } else {
                    // Later pages are appended. An empty or null result marks the end and
                    // decrements the page, so the counter stays on the last page that returned
                    // data. The load-more footer is closed in both cases.
                    if (result != null && result.getContent() != null && result.getContent().size() != 0) {
                        renewAdapter.addData(result.getContent());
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null)
            getActivity().unregisterReceiver(refreshTextReceiver);
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_TEXT);
        if (getActivity() != null)
            getActivity().registerReceiver(refreshTextReceiver, intentFilter);
    }

    /**
     * Public constant so that senders can broadcast the action this receiver listens for.
     */
    public static final String ACTION_REFRESH_TEXT = "ACTION_REFRESH_TEXT";

    private BroadcastReceiver refreshTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case ACTION_REFRESH_TEXT:
                    Log.d(TAG, "ACTION_REFRESH_TEXT ");
                    // The host refresh runs only when the host is a Renew461Activity. Any other
                    // host skips it.
                    if (getActivity() != null && getActivity() instanceof Renew461Activity) {
                        ((Renew461Activity)getActivity()).refreshPumpkinSeed();
                    }
                    int position = ((RenewPumpkinDotVodAdapter) renewAdapter).getActionPosition();
                    // -1 means no row was acted on. The size check keeps the stored position
                    // inside the current data. The label changes only when the lookup finds the
                    // row's tv_action view.
                    if (position != -1 && position < renewAdapter.getData().size()) {
                        TextView tv_action = (TextView) renewAdapter.getViewByPosition(position, R.id.tv_action);
                        if (tv_action != null)
                            tv_action.setText(getResources().getString(R.string.play_movie));
                    }
                    break;
            }
        }
    };
}
