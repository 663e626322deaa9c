/*
 * Binds trailer rows that play inline and asks the server for each trailer's play URL. On bind,
 * convert attaches the logging and pcdn handlers to the row's small video view and wires the play
 * button and the thumbnail to one sequence: resetImageViewPlayBtn and resetPlayerUI stop the row
 * at playPosition, then loadTrailer requests the URL. A successful request makes that row
 * playPosition and starts playback. pendingTrailerId is shared across rows, so each new request
 * cancels the one before it. On completion the row shows replay and detail controls, and replay
 * restarts playback directly without a new request.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.pumpkinplayer.service.DataManager;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.telbero.cinema.pumpkinplayer.service.UserActionLog;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.BaseRenewItemMovieTypeView;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.PumpkinSmallVideoView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.request.RequestQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：和服务端交互的抽象类，把和服务端交互的播放代码放在当前类中进行复用
 */

abstract public class BaseRenewServiceAdapter extends BaseRenewAdapter<BaseRenewVideoEntity, BaseViewHolder> {
    /**
     * Created once in the constructor and attached to every video view on each bind, so all rows
     * log through the same instance.
     */
    protected IActionLog userAction;
    /**
     * Row whose mask stays hidden and whose play button is always forced visible; defaults to the
     * first row.
     */
    protected int topPosition = 0;
    /**
     * Trailer id of the most recent play URL request; a newer request cancels it.
     */
    private String pendingTrailerId;


    public BaseRenewServiceAdapter(int layoutResId) {
        super(layoutResId);
        // The int-layout constructor is the only one here, so userAction is set before any row
        // binds.
        initUserAction();
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }

    private void initUserAction() {
        userAction = new UserActionLog();
    }

    /**
     * Pushes the subclass's source to the logger, then rebinds every row so convert copies the
     * same source into each video view's fromSource.
     */
    public void refreshViewSource() {
        PlayerActionLogger.getInstance().bindViewSource(getViewSource());
        notifyDataSetChanged();
    }


    protected void handleMb(BaseViewHolder helper) {
        Log.d(TAG, "topPosition = " + topPosition + "POSITION = " + helper.getAdapterPosition());
        LinearLayout linearLayout = helper.getView(R.id.layout_mb);
        // Example: with 5 items and topPosition 0, rows 0 and 4 hide the mask and rows 1 to 3 show
        // it.
        if (topPosition == helper.getAdapterPosition() || helper.getAdapterPosition() == getData().size() - 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            // Setting a listener, even an empty one, makes the mask clickable, so it consumes taps
            // instead of passing them on.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Masked rows also hide the mobile-data warning and the bottom controls of their
            // player.
            PumpkinSmallVideoView videoView = helper.getView(R.id.pumpkinSmallVideoView);
            if (videoView.getDefaultMobileWarningView() != null) {
                videoView.getDefaultMobileWarningView().hide();
            }
            videoView.bottomContainer.hide();
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, BaseRenewVideoEntity item) {
        // The mask is set first so the player's controls are already hidden on masked rows before
        // the rest of the bind.
        handleMb(helper);
        ImageView bg = helper.getView(R.id.img_gs_bg);
        ImageView thumb = helper.getView(R.id.img_small_thumb);
        final PumpkinSmallVideoView videoView = helper.getView(R.id.pumpkinSmallVideoView);

        // Handlers are attached on every bind because holders are reused for other rows.
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        videoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        videoView.addActionLog(userAction);
        videoView.fromSource = getViewSource();

        // Clears any spinner left on an idle, reused view; a view that is playing keeps its state.
        if (!videoView.isPlaying()) {
            videoView.dismissProgressBar();
        }
        final ImageView imgPlay = helper.getView(R.id.img_short_play);
        // Order matters: the previous row's button is restored and its player released while
        // playPosition still names that row, and only the later successful load moves playPosition
        // here.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 请求数据之前把网络标志恢复
                videoView.openNetObserver(true);

                resetImageViewPlayBtn(helper.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                // Both images use the movie image resized to 1280x720, for the blurred background
                // and for the thumbnail behind the player.
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720), bg);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720), thumb, 0, 0);//加载小缩略图用于播放器背景
                BaseRenewServiceAdapter.this.loadTrailer(item.getTrailler_id(), item, helper);
            }
        });
        // Only the playing row hides its play button; other rows show it and hide the bottom
        // controls.
        if (playPosition == helper.getAdapterPosition()) {
            imgPlay.setVisibility(View.GONE);
        } else {
            imgPlay.setVisibility(View.VISIBLE);
            videoView.bottomContainer.hide();
        }

        // Runs after the check above, so the top row shows the button even while playing. Example:
        // playPosition 0 and topPosition 0 hide the button at first and then show it again.
        if (topPosition == helper.getAdapterPosition()) {
            imgPlay.setVisibility(View.VISIBLE);
        }


        // Tapping the thumbnail runs the same sequence as the play button.
        videoView.setOnClickThumbListener(new PumpkinSmallVideoView.OnClickThumbListener() {
            @Override
            public void clickThumb() {
                // 请求数据之前把网络标志恢复
                videoView.openNetObserver(true);

                resetImageViewPlayBtn(helper.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720), bg);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720), thumb, 0, 0);//加载小缩略图用于播放器背景
                BaseRenewServiceAdapter.this.loadTrailer(item.getTrailler_id(), item, helper);
            }
        });

        // 绑定触摸控制的RecyclerView
        RecyclerView recyclerView = getRecyclerView();
        // Only a DispatchTouchRecyclerView host is bound for touch control; other hosts are
        // skipped.
        if (recyclerView != null && recyclerView instanceof DispatchTouchRecyclerView) {
            Log.d(TAG, "onFirstStart... bindTouchingControlRecyclerView");
            videoView.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);
        }

        if (viewPager != null) {
            videoView.bindTouchingControlViewPager(viewPager);
        }

        TextView tvPlayDetail = helper.getView(R.id.tv_right_action);
        // Routes taps on this view to the adapter's child-click listener rather than handling them
        // here.
        helper.addOnClickListener(R.id.tv_right_action);

        TextView tvRePlay = helper.getView(R.id.tv_re_play);
        // Replay hides the cover and overlays, marks this row as playing and calls playVideo
        // directly, skipping loadTrailer and any new request.
        tvRePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("P34|" + item.getTrailler_id());
                bg.setVisibility(View.GONE);
                thumb.setVisibility(View.GONE);
                tvRePlay.setVisibility(View.GONE);
                tvPlayDetail.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                playPosition = helper.getAdapterPosition();
                videoView.playVideo();
            }
        });
        // The default drawable serves as both placeholder and error image for the player's own
        // thumbnail.
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720), videoView.thumbImageView, R.drawable.img_small_video_default, R.drawable.img_small_video_default);

        TextView tvMovieName = helper.getView(R.id.tv_movie_name);
        tvMovieName.setText(String.valueOf(item.getMovie_name()));

        TextView tvPlayDetailReal = helper.getView(R.id.tv_action);
        tvPlayDetailReal.setText(String.valueOf(item.getNeed_seed_desc_str()));//运营活动
        helper.addOnClickListener(R.id.tv_action);
        TextView tvMovieDescription = helper.getView(R.id.tv_movie_description);
        tvMovieDescription.setText(String.valueOf(item.getMovie_desc()));

        BaseRenewItemMovieTypeView movieTypeView = helper.getView(R.id.item_movie_type_view);
        String category = item.getMovie_category();
        // Tag order is degree, each comma-separated category, country, then year when present.
        // Example: category "Action,Drama" gives [degree, Action, Drama, country, year].
        List<String> dataList = new ArrayList<>();
        dataList.add(String.valueOf(item.getMovie_degree()));
        if (!TextUtils.isEmpty(category)) {
            if (category.contains(",")) {
                dataList.addAll(Arrays.asList(category.split(",")));
            } else {
                dataList.add(category);
            }
        }
        dataList.add(String.valueOf(item.getMovie_country()));

        if (!TextUtils.isEmpty(item.getMovie_year())) {
            dataList.add(item.getMovie_year());
        }
        movieTypeView.setData(dataList);

        // On completion the resume point is reset to 0 and the player released. Cover, replay and
        // detail views reappear while the play button stays hidden, so replay is the way to
        // restart.
        videoView.setOnCompleteListener(new BaseVideoView.OnCompleteListener() {
            @Override
            public void onComplete() {
                videoView.seekToInAdvance = 0l;
                videoView.release();

                //封面图片是否允许点击
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                bg.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.VISIBLE);//显示小缩略图
                tvRePlay.setVisibility(View.VISIBLE);
                tvPlayDetail.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);
                Log.d(TAG, "onComplete()...." + " position = " + helper.getAdapterPosition());
            }
        });
    }


    /**
     * Shows the spinner and hides the play button until the request answers. mContext must be an
     * Activity because of the cast below.
     */
    private void loadTrailer(final String trailerId, BaseRenewVideoEntity item,
                             final BaseViewHolder helper) {
        final PumpkinSmallVideoView videoView = helper.getView(R.id.pumpkinSmallVideoView);
        videoView.loadingProgressBar.show();
        final ImageView imgPlay = helper.getView(R.id.img_short_play);
        imgPlay.setVisibility(View.GONE);
        DataManager.VideoDataContent videoDataContent = new DataManager.VideoDataContent();
        videoDataContent.setCla(BaseRenewVideoEntity.class);
        videoDataContent.setObj(item);
        Log.d(TAG, "request flag = " + trailerId);
        // Cancels the earlier request through its trailer id so that only the latest tap can start
        // a player.
        if (pendingTrailerId != null) {
            RequestQueue.getInstance().cancelRequest(pendingTrailerId);
        }
        pendingTrailerId = trailerId;
        DataManager.getInstance().getTrailerPlayUrl(trailerId, (Activity) mContext, videoDataContent, new DataManager.AbstractGetPlaySourceCallback() {

            @Override
            public void onPlaySourceReady(PumpkinDataInterface p) {
                //设置请求返回播放的position  以便暂停弹出流量弹框
                playPosition = helper.getAdapterPosition();
                videoView.loadingProgressBar.hide();
                // The data source from the answer is loaded into the view before playVideo starts
                // it.
                videoView.setUp(p.getPumpkinDataSource(), 1);
                videoView.playVideo();
                Log.d(TAG, "playPosition = " + playPosition);
            }

            @Override
            public void onError(int i, String s, int i1) {
                // On error the play button is shown again so the user can retry; playPosition is
                // not changed.
                videoView.loadingProgressBar.hide();
                imgPlay.setVisibility(View.VISIBLE);
            }
        });

    }


    //重置其它视频播放的ui
    @Override
    public void resetImageViewPlayBtn(int ingnorePosition) {
        Log.d(TAG, "resetImageViewPlayBtn");
        // Example: with playPosition 2, a tap on row 5 shows row 2's play button again, while a
        // tap on row 2 or playPosition -1 leaves all buttons unchanged.
        if (ingnorePosition != playPosition && playPosition != -1) {
            ImageView imgPlay = (ImageView) getViewByPosition(playPosition, R.id.img_short_play);
            // getViewByPosition gives null when that row currently has no view, for example when
            // it is scrolled off screen.
            if (imgPlay != null) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void resetPlayerUI(int ignorePosition, boolean refreshAdapter) {
        Log.d(TAG, "resetPlayerUI");
        // A negative position such as the -1 for no playing row does nothing; otherwise the
        // position must be within getData().
        if (ignorePosition < 0) {
            return;
        }
        PumpkinSmallVideoView v = (PumpkinSmallVideoView) getViewByPosition(ignorePosition, R.id.pumpkinSmallVideoView);
        if (v != null) {
            // The net listener is removed before release, then any URL request still open for that
            // row's trailer is cancelled.
            v.removeNetListener();
            v.release();
        }
        RequestQueue.getInstance().cancelRequest(getData().get(ignorePosition).getTrailler_id());
        // Hides the cover, thumbnail, replay and detail views that onComplete showed. Any of these
        // views that are missing are skipped.
        ImageView bgView = (ImageView) getViewByPosition(ignorePosition, R.id.img_gs_bg);
        if (bgView != null) {
            bgView.setVisibility(View.GONE);
        }
        ImageView thumb = (ImageView) getViewByPosition(ignorePosition, R.id.img_small_thumb);
        if (thumb != null) {
            thumb.setVisibility(View.GONE);
        }
        TextView tvRePlay = (TextView) getViewByPosition(ignorePosition, R.id.tv_re_play);
        if (tvRePlay != null) {
            tvRePlay.setVisibility(View.GONE);
        }
        TextView tvPlayDetail = (TextView) getViewByPosition(ignorePosition, R.id.tv_right_action);
        if (tvPlayDetail != null) {
            tvPlayDetail.setVisibility(View.GONE);
        }
    }
}
