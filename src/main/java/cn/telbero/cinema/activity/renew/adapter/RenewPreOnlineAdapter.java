/*
 * Binds one row of the list of movies not yet released. Unlike the online list, the player gets no
 * source at bind time. Tapping the play button or the thumbnail resets the row that was playing,
 * loads the cover images and calls loadTrailer. loadTrailer asks DataManager for the play URL and
 * sets up and starts the player only when the answer arrives. The trailerHolder field and the
 * position stored with each request let a late answer be dropped if its row was rebound or a newer
 * request followed.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.home.HomeEntity;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.pumpkinplayer.service.DataManager;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.Config;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.BaseRenewItemMovieTypeView;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.PumpkinSmallVideoView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RenewPreOnlineAdapter extends BaseRenewServiceAdapter {
    /**
     * Row of the latest play URL request; an earlier request's answer does not play.
     */
    private BaseViewHolder trailerHolder;

    public RenewPreOnlineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BaseRenewVideoEntity entity) {
        handleMb(holder);
        final TextView rightActionView = holder.getView(R.id.tv_right_action);
        final TextView actionView = holder.getView(R.id.tv_action);
        final ImageView gsBgView = holder.getView(R.id.img_gs_bg);
        final ImageView smallThumbView = holder.getView(R.id.img_small_thumb);
        final PumpkinSmallVideoView videoView = holder.getView(R.id.pumpkinSmallVideoView);
        // Handlers are attached on every bind, but this bind gives the player no data source of
        // its own; the row's URL is set only when loadTrailer succeeds.
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        videoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        videoView.addActionLog(userAction);
        videoView.fromSource = getViewSource();
        if (!videoView.isPlaying()) {
            videoView.dismissProgressBar();
        }
        final ImageView shortPlayView = holder.getView(R.id.img_short_play);
        shortPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path requests the blurred background at 640 by 360, while the thumbnail
                // path asks for 1280 by 720. playPosition is not changed here; it changes only
                // after the URL has loaded.
                videoView.openNetObserver(true);
                VCLogGlobal.getInstance().setActionLog("P26" + "|" + entity.getTrailler_id());
                resetImageViewPlayBtn(holder.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 640, 360), gsBgView);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), smallThumbView, 0, 0);
                loadTrailer(entity.getTrailler_id(), entity, holder);
            }
        });
        // Recycled rows reset the play button on every bind. It is hidden only for the row at
        // playPosition, and other rows also hide the bottom controls.
        if (playPosition == holder.getAdapterPosition()) {
            shortPlayView.setVisibility(View.GONE);
        } else {
            shortPlayView.setVisibility(View.VISIBLE);
            videoView.bottomContainer.hide();
        }

        // topPosition forces the play button visible even on the row at playPosition.
        if (topPosition == holder.getAdapterPosition()) {
            shortPlayView.setVisibility(View.VISIBLE);
        }

        videoView.setOnClickThumbListener(new PumpkinSmallVideoView.OnClickThumbListener() {
            @Override
            public void clickThumb() {
                // This matches the play button path, except that no action log is written and the
                // blur is loaded at 1280 by 720.
                videoView.openNetObserver(true);
                resetImageViewPlayBtn(holder.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), gsBgView);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), smallThumbView, 0, 0);
                loadTrailer(entity.getTrailler_id(), entity, holder);
            }
        });
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView && recyclerView instanceof DispatchTouchRecyclerView) {
            videoView.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);
        }
        if (null != viewPager) {
            videoView.bindTouchingControlViewPager(viewPager);
        }

        // The tap on the right action goes to the adapter's item-child click listener, not to a
        // handler in this method.
        holder.addOnClickListener(R.id.tv_right_action);
        final TextView rePlayView = holder.getView(R.id.tv_re_play);
        rePlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay plays the source that loadTrailer last set on this player; no new URL is
                // requested.
                VCLogGlobal.getInstance().setActionLog("P28" + "|" + entity.getTrailler_id());
                gsBgView.setVisibility(View.GONE);
                smallThumbView.setVisibility(View.GONE);
                rePlayView.setVisibility(View.GONE);
                rightActionView.setVisibility(View.GONE);
                shortPlayView.setVisibility(View.GONE);
                playPosition = holder.getAdapterPosition();
                videoView.playVideo();
            }
        });
        // The player's thumbnail uses the smaller 640 by 360 variant, with the default drawable
        // shown while loading and if loading fails.
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 640, 360), videoView.thumbImageView, R.drawable.img_small_video_default, R.drawable.img_small_video_default);

        TextView titleView = holder.getView(R.id.tv_movie_name);

        titleView.setText(String.valueOf(entity.getMovie_name()));

        rightActionView.setText(String.valueOf(entity.getNeed_seed_desc_str()));
        TextView onlineTimeView = holder.getView(R.id.tv_movie_online_time);

        // Only HomeDetailEntity carries the reservation-date text. For other entity types this
        // bind leaves the view's text unchanged.
        if (entity instanceof HomeEntity.HomeDetailEntity) {
            onlineTimeView.setText(String.valueOf("即将在" + ((HomeEntity.HomeDetailEntity) entity).movie_reservation_date_desc + "上映"));
        }

        actionView.setText(String.valueOf(entity.getNeed_seed_desc_str()));
        holder.addOnClickListener(R.id.tv_action);
        ((TextView) holder.getView(R.id.tv_movie_description)).setText(String.valueOf(entity.getMovie_desc()));

        BaseRenewItemMovieTypeView movieTypeView = holder.getView(R.id.item_movie_type_view);
        String category = entity.getMovie_category();
        // The tag list is built the same way as in the online adapter: degree, the comma-separated
        // categories, country, then the year when non-empty.
        List<String> categories = new ArrayList<>();
        categories.add(String.valueOf(entity.getMovie_degree()));
        if (!TextUtils.isEmpty(category)) {
            if (category.contains(",")) {
                categories.addAll(Arrays.asList(category.split(",")));
            } else {
                categories.add(category);
            }
        }
        categories.add(String.valueOf(entity.getMovie_country()));
        if (!TextUtils.isEmpty(entity.getMovie_year())) {
            categories.add(entity.getMovie_year());
        }
        movieTypeView.setData(categories);

        videoView.setOnCompleteListener(new BaseVideoView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // Completion releases the player and shows the overlay with the replay button. The
                // position is logged after the views are switched.
                videoView.release();
                gsBgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                gsBgView.setVisibility(View.VISIBLE);
                smallThumbView.setVisibility(View.VISIBLE);
                rePlayView.setVisibility(View.VISIBLE);
                rightActionView.setVisibility(View.VISIBLE);
                shortPlayView.setVisibility(View.GONE);
                Log.d(TAG, "onComplete().... position = " + holder.getAdapterPosition());
            }
        });


    }

    /**
     * Starts an asynchronous play-URL request for one row. The loading indicator appears and the
     * play button hides at once. requestPosition and trailerHolder record which row asked, so the
     * callback can tell whether its answer is still wanted. mContext must be an Activity, because
     * it is cast for the request.
     */
    private void loadTrailer(String playId, BaseRenewVideoEntity entity, final BaseViewHolder holder) {
        final PumpkinSmallVideoView videoView = holder.getView(R.id.pumpkinSmallVideoView);
        videoView.loadingProgressBar.show();
        final ImageView shortPlayView = holder.getView(R.id.img_short_play);
        shortPlayView.setVisibility(View.GONE);
        final int requestPosition = holder.getAdapterPosition();
        trailerHolder = holder;
        // The entity travels with the request as its object, together with its class.
        DataManager.VideoDataContent dataContent = new DataManager.VideoDataContent();
        dataContent.setCla(BaseRenewVideoEntity.class);
        dataContent.setObj(entity);
        DataManager.getInstance().getPreviewPlayUrl(playId, (Activity) mContext, dataContent, new DataManager.AbstractGetPlaySourceCallback() {
            @Override
            public void onPlaySourceReady(PumpkinDataInterface pumpkinDataInterface) {
                videoView.loadingProgressBar.hide();
                // If the holder was recycled in the meantime, it no longer shows the requested
                // row, so the source is not played here.
                int currentPosition = holder.getAdapterPosition();
                // For example, a request made at position 4 whose holder has since been rebound to
                // position 9 returns here without touching the player.
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition != requestPosition) {
                    return;
                }
                // The holder still shows the requested row, but a later tap started a newer
                // request on a different holder. This answer is dropped and the play button is
                // restored.
                if (holder != trailerHolder) {
                    shortPlayView.setVisibility(View.VISIBLE);
                    return;
                }
                // Only the latest request for the row it asked about reaches this point: the
                // player gets the fetched source and starts, and playPosition becomes this row.
                videoView.setUp(pumpkinDataInterface.getPumpkinDataSource(), 1);
                videoView.playVideo();
                playPosition = currentPosition;
                Log.d(TAG, "playPosition = " + playPosition);
            }

            @Override
            public void onError(int i, String s, int i1) {
                // On failure the error code and message are not used. The loading indicator hides,
                // the play button returns, and playPosition keeps its previous value.
                videoView.loadingProgressBar.hide();
                shortPlayView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public String getViewSource() {
        // During binding this value is copied into each player's fromSource.
        return Config.INSTANCE.RENEW_ONLINE_PRE_ID;
    }
}
