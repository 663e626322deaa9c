/*
 * Base fragment for a snap-paged vertical list of video rows, each with an inline small player.
 * Subclasses create the adapter in initRenewAdapter, and initView binds it to the list, the snap
 * helper and the scroll and detach listeners. Two pieces of state are shared: the adapter's
 * now-play position, where -1 means no row is playing, and the global current player held by
 * PumpkinVideoViewManager. The lifecycle methods (onPause, onResume, stopLoad) and the detach
 * listener all pause, resume or release that player, then reset the row UI and the play position
 * together.
 */
package cn.telbero.cinema.activity.renew.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseRecyclerViewFragment;
import cn.telbero.cinema.activity.renew.adapter.BaseRenewAdapter;
import cn.telbero.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.snaphelper.CustomSnapHelper;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.DispatchTouchLayoutManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.welrafen.view.ScrollViewPager;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public abstract class AbsRenewFragment extends BaseRecyclerViewFragment {

    private static final String TAG = "AbsRenewFragment";

    protected BaseRenewAdapter renewAdapter;

    protected CustomSnapHelper snapHelper;

    protected ScrollViewPager viewPager;

    /**
     * The pager reaches the adapter only inside initView, so this must be called before initView
     * runs or the adapter never receives it.
     */
    public void bindTouchControlViewPager(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause...");
        // Only pauses the player. The adapter's play position is left unchanged so that onResume
        // can continue the same row.
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            PumpkinVideoViewManager.getCurrentJzvd().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log type is set before the null-adapter return, so it is updated on every resume.
        PlayerActionLogger.getInstance().log_type = "5";
        Log.d(TAG, "onResume ");
        if (renewAdapter == null) return;
        // A current player that is still a PumpkinSmallVideoView is resumed and re-tagged with the
        // adapter's view source. With no player, or one of another type, every video is released
        // and the row UI is reset.
        if (PumpkinVideoViewManager.getCurrentJzvd() != null && PumpkinVideoViewManager.getCurrentJzvd() instanceof PumpkinSmallVideoView) {
            // 本地保存的播放器没有被释放
            PumpkinVideoViewManager.getCurrentJzvd().onResume();
            PumpkinVideoViewManager.getCurrentJzvd().fromSource = renewAdapter.getViewSource();
        } else {
            // 外部播放器释放掉了
            BaseVideoView.releaseAllVideos();
            renewAdapter.resetImageViewPlayBtn(-100);
            // resetPlayerUI reads the old play position here, so it must run before
            // setNowPlayPosition(-1). Swapping the two lines would pass -1 instead.
            renewAdapter.resetPlayerUI(renewAdapter.getNowPlayPosition(), false);
            renewAdapter.setNowPlayPosition(-1);
        }
        Log.d(TAG, "onResume bindViewSource " + renewAdapter.getViewSource());
        // This runs on both branches, so the logger always gets the adapter's current view source
        // after a resume.
        PlayerActionLogger.getInstance().bindViewSource(renewAdapter.getViewSource());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_renew;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new DispatchTouchLayoutManager(getActivity());
    }

    @Override
    protected int getItemDecorationHeightDp() {
        return 0;
    }

    /**
     * 初始化RenewAdapter
     */
    protected abstract void initRenewAdapter();

    /**
     * Returns null when there is no adapter or when no row is playing (position -1). Otherwise it
     * looks up the player view inside the playing row.
     */
    private PumpkinSmallVideoView getPlayingVideoView() {
        if (renewAdapter == null) return null;
        if (renewAdapter.getNowPlayPosition() != -1) {
            return (PumpkinSmallVideoView) renewAdapter.getViewByPosition(renewAdapter.getNowPlayPosition(), R.id.pumpkinSmallVideoView);
        } else {
            return null;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        snapHelper = new CustomSnapHelper();
        // Pull-to-refresh and over-scroll are turned off. Subclasses still use the same layout's
        // load-more.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableOverScrollDrag(false);
        // Subclasses must assign renewAdapter here, because the next line dereferences it.
        initRenewAdapter();
        // Binding gives the adapter its RecyclerView, which getViewByPosition lookups in this
        // class and its subclasses rely on.
        renewAdapter.bindToRecyclerView(recyclerView);
        if (viewPager != null) {
            renewAdapter.bindTouchControlViewPager(viewPager);
        }
        recyclerView.setAdapter(renewAdapter);
        snapHelper.attachToRecyclerView(recyclerView);
        // Each time a page settles, that row is recorded as the top position, its player UI is
        // reset with true, and the whole list is rebound.
        snapHelper.setOnPageSelectListener(new CustomSnapHelper.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected = " + position);
                ((BaseRenewServiceAdapter) renewAdapter).setTopPosition(position);
                renewAdapter.resetPlayerUI(position, true);
                renewAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused during any drag or fling and resumed only once
                // scrolling is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AbsRenewFragment.this).resumeRequests();
                } else {
                    Glide.with(AbsRenewFragment.this).pauseRequests();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int gsPlayerPosition = renewAdapter.getNowPlayPosition();
                int pos = recyclerView.getChildViewHolder(view).getAdapterPosition();
                // Only the playing row is released, and only when it is not the last item in the
                // data. For example, with 10 items and row 9 playing, detaching row 9 releases
                // nothing.
                if (pos == gsPlayerPosition && pos != (renewAdapter.getData().size() - 1)) {
                    // 当前滑动出屏幕的view在播放
                    Log.d(TAG, "释放播放器，子类对象 ");
                    PumpkinSmallVideoView pumpkinSmallVideoView = view.findViewById(R.id.pumpkinSmallVideoView);
                    Log.d(TAG, "resetPlayerUI current_state = " + pumpkinSmallVideoView.currentState);
                    // Progress and duration are read from the media interface and logged before
                    // release(), and only while the player is actually playing.
                    if (pumpkinSmallVideoView.isPlaying()) {
                        PlayerActionLogger.getInstance().onSmallVideoScrollClose(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                    }
                    // After the release, the row returns to its idle look: the play button is
                    // shown and the background, thumbnail, replay and right-action views are
                    // hidden.
                    pumpkinSmallVideoView.release();
                    ImageView play_button = view.findViewById(R.id.img_short_play);
                    play_button.setVisibility(View.VISIBLE);
                    ImageView imgGsBg = view.findViewById(R.id.img_gs_bg);
                    ImageView imgSmallThumb = view.findViewById(R.id.img_small_thumb);
                    TextView tvRePlay = view.findViewById(R.id.tv_re_play);
                    TextView tvRightAction = view.findViewById(R.id.tv_right_action);
                    imgGsBg.setVisibility(View.GONE);
                    imgSmallThumb.setVisibility(View.GONE);
                    tvRePlay.setVisibility(View.GONE);
                    tvRightAction.setVisibility(View.GONE);
                    // Clearing the position stops onResume and stopLoad from later targeting this
                    // detached row.
                    renewAdapter.setNowPlayPosition(-1);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // After the base lazy load, the adapter recomputes its view source on the next line.
        super.lazyLoad();
        ((BaseRenewServiceAdapter) renewAdapter).refreshViewSource();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        Log.d(TAG, "stopLoad:: " + renewAdapter.getNowPlayPosition());
        // Every video is released unconditionally. The reset then follows the same order as in
        // onResume, for the same reason.
        BaseVideoView.releaseAllVideos();
        renewAdapter.resetImageViewPlayBtn(-100);
        renewAdapter.resetPlayerUI(renewAdapter.getNowPlayPosition(), false);
        renewAdapter.setNowPlayPosition(-1);
    }

    /**
     * 跳转购买
     */
    protected void jumpPayWeb(String movieId, String imageUrl) {
        Log.d(TAG, "movieId = " + movieId + " &imageUrl = " + imageUrl);
        // The movie id and image URL go into the app-wide singleton, not the intent. Only the pay
        // URL read from shared preferences and a fixed page code travel as extras.
        PumpkinAppGlobal.getInstance().payWebMovieId = movieId;
        PumpkinAppGlobal.getInstance().payWebMovieImageUrl = imageUrl;

        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
        intent.putExtra("FROM_PAGE_CODE", "X20");
        startActivity(intent);
    }
}
