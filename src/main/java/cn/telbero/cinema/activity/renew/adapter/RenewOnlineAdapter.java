/*
 * Binds one row of the online-movie list. Each row gets a small video player whose one-entry URL
 * map is built from the entity, so tapping the play button or the thumbnail starts playback at
 * once. All rows share the inherited playPosition: each start first resets the row that was
 * playing, through the base class, and then records the new row's position. Binding reads
 * playPosition and topPosition to decide whether a recycled row shows its play button. On
 * completion the player is replaced by an overlay whose replay button plays the same source again.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.Config;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.BaseRenewItemMovieTypeView;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.PumpkinSmallVideoView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class RenewOnlineAdapter extends BaseRenewServiceAdapter {
    public RenewOnlineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BaseRenewVideoEntity entity) {
        handleMb(holder);

        final ImageView gsBgView = holder.getView(R.id.img_gs_bg);
        final ImageView smallThumbView = holder.getView(R.id.img_small_thumb);
        final PumpkinSmallVideoView videoView = holder.getView(R.id.pumpkinSmallVideoView);
        // A new data source is built on every bind because the view may be recycled from another
        // row, and setUp then points the player at this entity's short-video URL.
        PumpkinDataSource pumpkinDataSource = new PumpkinDataSource();
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        // The map key is "KEY_" plus the entity's media-size string, so a size string "720" gives
        // "KEY_720" and a null one gives "KEY_null". The map holds exactly one URL.
        String mediaSize = String.valueOf("KEY_" + entity.getMediaSizeStr());
        urlMap.put(mediaSize, entity.getShort_video_play_url());
        pumpkinDataSource.setUrlMap(urlMap);
        pumpkinDataSource.idFlag = -99;
        pumpkinDataSource.trailerId = entity.getTrailler_id();
        pumpkinDataSource.title = entity.getMovie_name();
        videoView.setUp(pumpkinDataSource, 1);
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        videoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        videoView.addActionLog(userAction);
        videoView.fromSource = getViewSource();
        // Only an idle player has its progress bar dismissed, so rebinding the row that is playing
        // leaves its indicator as it was.
        if (!videoView.isPlaying()) {
            videoView.dismissProgressBar();
        }
        final ImageView shortPlayView = holder.getView(R.id.img_short_play);

        // 播放
        shortPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetPlayerUI receives the previous playPosition, so it must run before
                // playPosition is overwritten below. With the order reversed, it would reset the
                // row that is just starting.
                videoView.openNetObserver(true);
                VCLogGlobal.getInstance().setActionLog("P22" + "|" + entity.getTrailler_id());
                resetImageViewPlayBtn(holder.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), gsBgView);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), smallThumbView, 0, 0);
                videoView.playVideo();
                playPosition = holder.getAdapterPosition();
                shortPlayView.setVisibility(View.GONE);
                Log.d(TAG, "playPosition = " + playPosition);
            }
        });

        // Views are recycled, so visibility is set again on every bind. Only the row at
        // playPosition hides its play button, and every other row also hides the player's bottom
        // controls.
        if (playPosition == holder.getAdapterPosition()) {
            shortPlayView.setVisibility(View.GONE);
        } else {
            shortPlayView.setVisibility(View.VISIBLE);
            videoView.bottomContainer.hide();
        }

        // topPosition overrides playPosition: if both equal this row's position, the play button
        // is still shown.
        if (topPosition == holder.getAdapterPosition()) {
            shortPlayView.setVisibility(View.VISIBLE);
        }

        videoView.setOnClickThumbListener(new PumpkinSmallVideoView.OnClickThumbListener() {
            @Override
            public void clickThumb() {
                // This is the same start sequence as the play button, except that no action log
                // entry is written.
                videoView.openNetObserver(true);
                resetImageViewPlayBtn(holder.getAdapterPosition());
                resetPlayerUI(playPosition, false);
                GlideUtils.loadBlurImage(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), gsBgView);
                GlideUtils.loadImageViewLoadingFitCenter(videoView.getContext(), GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), smallThumbView, 0, 0);
                videoView.playVideo();
                playPosition = holder.getAdapterPosition();
                shortPlayView.setVisibility(View.GONE);
                Log.d(TAG, "playPosition = " + playPosition);

            }
        });

        RecyclerView recyclerView = getRecyclerView();
        // Touch coordination is bound only when the list is a DispatchTouchRecyclerView. The
        // ViewPager is bound separately whenever one is set.
        if (null != recyclerView && recyclerView instanceof DispatchTouchRecyclerView) {
            videoView.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);
        }
        if (null != viewPager) {
            videoView.bindTouchingControlViewPager(viewPager);
        }
        final TextView rightActionView = holder.getView(R.id.tv_right_action);
        // The click is registered with the adapter's child-click mechanism, so a tap on the right
        // action reaches the adapter's item-child click listener instead of being handled in this
        // method.
        holder.addOnClickListener(R.id.tv_right_action);
        final TextView rePlayView = holder.getView(R.id.tv_re_play);
        rePlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay reuses the source set at bind time. It hides the completion overlay,
                // claims playPosition for this row and restarts without calling resetPlayerUI.
                VCLogGlobal.getInstance().setActionLog("P24" + "|" + entity.getTrailler_id());
                gsBgView.setVisibility(View.GONE);
                smallThumbView.setVisibility(View.GONE);
                rePlayView.setVisibility(View.GONE);
                rightActionView.setVisibility(View.GONE);
                shortPlayView.setVisibility(View.GONE);
                playPosition = holder.getAdapterPosition();
                videoView.playVideo();
            }
        });
        // The default drawable is shown while the image loads and also if loading fails.
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(entity.getMovie_image_url(), 1280, 720), videoView.thumbImageView, R.drawable.img_small_video_default, R.drawable.img_small_video_default);

        TextView titleView = holder.getView(R.id.tv_movie_name);

        titleView.setText(String.valueOf(entity.getMovie_name()));


        // 按钮action
        final TextView actionView = holder.getView(R.id.tv_action);
        actionView.setText(String.valueOf(entity.getNeed_seed_desc_str()));
        holder.addOnClickListener(R.id.tv_action);


        ((TextView) holder.getView(R.id.tv_movie_description)).setText(String.valueOf(entity.getMovie_desc()));

        BaseRenewItemMovieTypeView movieTypeView = holder.getView(R.id.item_movie_type_view);
        String category = entity.getMovie_category();
        // Tags are added in this order: degree, each comma-separated category, country, then the
        // year if it is non-empty. For the category "Action,Drama" the list is degree, "Action",
        // "Drama", country, year. An empty category adds nothing, and split drops trailing empty
        // pieces, so "Action," yields only "Action".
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
                Log.d(TAG, "onComplete()....");
                // The player is released first, then the overlay returns: blurred background,
                // thumbnail, replay and right action are shown, and the play button is hidden.
                videoView.release();
                // An empty listener still makes the background view clickable, so taps on the
                // overlay are handled there and do not pass to views behind it.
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
            }
        });

        // The right action shows the same need-seed text as the main action button.
        rightActionView.setText(String.valueOf(entity.getNeed_seed_desc_str()));

        actionView.setText(String.valueOf(entity.getNeed_seed_desc_str()));
    }

    @Override
    public String getViewSource() {
        // During binding this value is copied into each player's fromSource.
        return Config.INSTANCE.RENEW_ONLINE_HOT_ID;
    }
}
