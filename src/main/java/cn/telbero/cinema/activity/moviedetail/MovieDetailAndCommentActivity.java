/*
 * Detail page for one movie or series. Launch extras are read, a presenter is asked for the
 * detail, recommendations and the first comment page, and each MovieDetailView callback stores its
 * result and posts to MovieDetailHandler. The handler binds views on the main thread, publishes
 * like changes over MQTT and drives the download dialogs. Download markers are reconciled with the
 * shared download store on bind and resume, and caps on cached titles gate new downloads.
 * CommentTabsRunnable builds the tabs once comments load. Play, episode and comment actions pass
 * the launch extras on to other screens or a fresh copy of this page.
 */
package cn.telbero.cinema.activity.moviedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.classify.ClassifyErrorActivity;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.activity.moviedetail.adapter.FragmentAdapter;
import cn.telbero.cinema.activity.moviedetail.adapter.TeleplayEpisodeAdapter;
import cn.telbero.cinema.activity.moviedetail.adapter.TeleplaySeasonAdapter;
import cn.telbero.cinema.activity.moviedetail.fragment.DetailCommentFragment;
import cn.telbero.cinema.activity.moviedetail.fragment.DetailSimilarFragment;
import cn.telbero.cinema.activity.moviedetail.presenter.MovieDetailPresenter;
import cn.telbero.cinema.activity.moviedetail.presenter.MovieDetailPresenterImpl;
import cn.telbero.cinema.activity.moviedetail.view.MovieDetailView;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.appraise.UserAppraise;
import cn.telbero.cinema.entity.appraise.UserAppraiseEntity;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.Config;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.MovieDetailFastBlurUtil;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.NestingViewPager;
import cn.telbero.cinema.view.customdialog.MovieDetailCommentDialog;
import cn.telbero.cinema.view.customdialog.ReminderDialog;
import cn.telbero.cinema.view.customdialog.TeleplayEpisodeDialog;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 电影详情界面
 */
public class MovieDetailAndCommentActivity extends PumpkinBaseActivity
        implements NestedScrollView.OnScrollChangeListener, View.OnClickListener,
        TeleplayEpisodeAdapter.OnRecyclerItemListener, TeleplaySeasonAdapter.OnRecyclerItemListener,
        DetailCommentFragment.OnClickCommentContentListener, MovieDetailView, MovieDetailCommentDialog.OnSendCommentClickListener {
    private final static String LOG_TAG = "MovieDetailAndCommentActivity";
    /**
     * Page size sent as page_count with every comment request; onCreate and the refresh button
     * both pair it with commentPage.
     */
    private final static int PAGE_COUNT = 10;
    /**页面上所有控件放在头文件**/
    private RelativeLayout topBar;
    private RelativeLayout backdropLayout;
    private TextView titleText;
    private ImageView backButton;
    private ImageView backdropImage;
    private NestedScrollView scrollView;
    private LinearLayout playLayout;
    private ImageView playImage;
    private TextView playText;
    private LinearLayout posterBlurLayout;
    private LinearLayout topLayout;
    private TextView infoText;
    private TextView synopsisText;
    private TextView directorText;
    private TextView actorText;
    private TextView horrorTip;
    private LinearLayout collectLayout;
    private LinearLayout appraiseLayout;
    private LinearLayout downloadLayout;
    private LinearLayout shareLayout;
    private ImageView collectImage;
    private ImageView appraiseImage;
    private ImageView downloadImage;
    private TextView collectText;
    private TextView appraiseText;
    private LinearLayout seasonLayout;
    private RecyclerView seasonRecyclerView;
    private LinearLayout episodeLayout;
    private TextView episodeTitleText;
    private TextView episodeReminderText;
    private RecyclerView episodeRecyclerView;
    private LinearLayout recommendLayout;
    private TabLayout tabLayout;
    private NestingViewPager viewPager;
    /**
     * Shown instead of scrollView when the page starts offline or the detail comes back empty; the
     * refresh button inside it re-issues all three requests.
     */
    private View emptyView;
    private Button refreshButton;
    /**
     * Lives inside the ViewStub, so it stays null until one of the inflating paths (cover,
     * appraise popup, landscape) has run; callers test viewStubView before touching it.
     */
    private LinearLayout coverLayout;
    /**
     * Copy of the tab strip pinned in the top bar, shown once the page scrolls past the top
     * layout; its two underline views mirror the selected tab.
     */
    private LinearLayout topSubtitleLayout;
    private LinearLayout topSimilarLayout;
    private TextView topSimilarTabLine;
    private TextView similarText;
    private LinearLayout topCommentLayout;
    private TextView topCommentTabLine;
    private TextView commentText;
    private TextView vodFlagText;
    private LinearLayout issueCommentButton;//发布评价按钮
    /**
     * Result of inflating R.id.viewstub. A ViewStub can be inflated only once, so every path
     * checks this for null before inflating and reuses it afterwards.
     */
    private View viewStubView = null;
    //季集列表Adapter
    private TeleplaySeasonAdapter seasonAdapter = null;
    private TeleplayEpisodeAdapter episodeAdapter = null;
    /**RecyclerView管理器**/
    private LinearLayoutManager seasonLayoutManager;
    private LinearLayoutManager episodeLayoutManager;
    /**Tab页面**/
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds either the comment title alone or the recommend title then the comment title;
     * fragments is filled in the same order by matching these texts, and the size decides whether
     * the pinned tabs switch between two states.
     */
    private List<String> tabTitles = new ArrayList<>();
    private DetailSimilarFragment similarFragment = new DetailSimilarFragment();
    private DetailCommentFragment commentFragment = new DetailCommentFragment();
    /**
     * First comment page from the presenter; CommentTabsRunnable reads its criticism count for the
     * tab title and getCommentData exposes it.
     */
    private DetailCommentResult commentResult;
    /**
     * Self-reference used as the Context inside the anonymous listeners and dialogs below.
     */
    private MovieDetailAndCommentActivity activity;
    /**
     * Created in onCreate with this activity as its view; every network request of the page goes
     * through it and answers through the MovieDetailView callbacks.
     */
    private MovieDetailPresenter detailPresenter;
    /**Handler消息**/
    private static final int MSG_MOVIE_DETAIL = 90000;            // 获取电影详情信息
    private static final int MSG_COMMENT_DATA = 90001;            // 电影评论详情
    private static final int MSG_FAVORITE_UPDATE = 90002;         // 收藏信息
    private static final int MSG_APPRAISE_SUBMIT = 90003;
    private static final int MSG_APPRAISE_UPDATE = 90004;         // 界面更新
    private static final int MSG_MOVIE_DOWNLOAD = 90005;          // 电影缓存
    private static final int MSG_EPISODE_DOWNLOAD = 90006;        // 季缓存
    private static final int MSG_DOWNLOAD_SUCCESS = 90007;        // 下载完成
    private static final int MSG_SHOW_COVER = 90008;              // 显示Cover
    private static final int MSG_SHOW_APPRAISE_POPUP = 90009;     // 显示评价弹出框
    private static final int MSG_HIDE_COVER = 90011;              // 隐藏Cover
    /**
     * Built during field initialisation on the thread that creates the activity, so every case of
     * handleMessage runs on the main looper and can touch views.
     */
    private MovieDetailHandler handler = new MovieDetailHandler(this);
    /**
     * One instance, posted a second after MSG_COMMENT_DATA and reposted by itself each second
     * until comments have loaded.
     */
    private CommentTabsRunnable commentTabsRunnable = new CommentTabsRunnable();
    /**
     * Dispatches the page's UI and download work by message code. Each case first removes pending
     * copies of its own code, so a burst of identical posts collapses into one run; the cases then
     * work directly on the enclosing activity's fields.
     */
    private class MovieDetailHandler extends Handler {
        private WeakReference<MovieDetailAndCommentActivity> activityRef;

        public MovieDetailHandler(MovieDetailAndCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        /**
         * Drops the message when the activity has been collected or is finishing, so no view work
         * runs on a closing page.
         */
        @Override
        public void handleMessage(Message msg) {
            final MovieDetailAndCommentActivity activity = activityRef.get();
            if(activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Sent both by getMovieDetailSuccess and by onFailed with flag 0. A null
                // movieDetail here means there is nothing to show, so the page swaps to the empty
                // view, opens ClassifyErrorActivity and finishes.
                case MSG_MOVIE_DETAIL:
                    handler.removeMessages(MSG_MOVIE_DETAIL);
                    if(movieDetail != null) {
                        bindMovieDetail(movieDetail);
                    } else {
                        scrollView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(MovieDetailAndCommentActivity.this, ClassifyErrorActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                // Reveals the tab area and starts CommentTabsRunnable a second later; the runnable
                // itself checks commentLoaded and whether recommendations arrived.
                case MSG_COMMENT_DATA:
                    handler.removeMessages(MSG_COMMENT_DATA);
                    recommendLayout.setVisibility(View.VISIBLE);
                    handler.postDelayed(commentTabsRunnable, 1000);
                    break;
                case MSG_FAVORITE_UPDATE:
                    handler.removeMessages(MSG_FAVORITE_UPDATE);
                    // Redraws the collect icon from the field favoriteState, which the collect
                    // click or submitOrDeleteFavoriteSuccess set before posting.
                    updateFavoriteView(favoriteState);
                    break;
                // Publishes the current appraiseState for this movie and user as an OPERATE
                // message on the shared MQTT client, then posts MSG_APPRAISE_UPDATE without
                // waiting for any reply, so the icon changes at once. Needs movieDetail to be
                // bound; an exception is printed and skips the UI update.
                case MSG_APPRAISE_SUBMIT:
                    handler.removeMessages(MSG_APPRAISE_SUBMIT);
                    try{
                        //提交点赞/喜欢/无态度
                        UserAppraiseEntity userAppraiseEntity = new UserAppraiseEntity();
                        UserAppraise appraise = new UserAppraise();
                        appraise.movie_id = movieDetail.movie_id;
                        appraise.state = appraiseState;
                        appraise.user_id = UserInfoGlobal.getInstance().getUserId();

                        userAppraiseEntity.content = appraise;
                        userAppraiseEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userAppraiseEntity.msg_type = "like_movie";
                        // The MQTT payload is built by MqttMessageFormat.likeMovie from user id,
                        // device id, movie id and state; userAppraiseEntity only contributes the
                        // device id here.
                        String likeMovie = MqttMessageFormat.likeMovie(String.valueOf(appraise.user_id),
                                String.valueOf(userAppraiseEntity.device_id),String.valueOf(appraise.movie_id),String.valueOf(appraise.state));
                        PumpkinGlobal.getInstance();
                        PumpkinGlobal.mMQTT.sendMqttMessage(likeMovie
                                ,MQTT.message_type.OPERATE,mqttReceiveListener);
                        handler.sendEmptyMessage(MSG_APPRAISE_UPDATE);
                        Log.i(LOG_TAG,"appraiseMessage:" + likeMovie);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MSG_APPRAISE_UPDATE:
                    handler.removeMessages(MSG_APPRAISE_UPDATE);
                    updateAppraiseView(appraiseState);
                    break;
                // Reached only from the download button for a movie whose state allows downloading
                // and that is under the 30-movie cap. Opens the resolution dialog; a pick queues
                // one task and moves both the entity and cacheState to the started state.
                case MSG_MOVIE_DOWNLOAD:
                    handler.removeMessages(MSG_MOVIE_DOWNLOAD);
                    //最终统一的下载集
                    List<MovieDetailEntity.MovieDownloadEntity> movieDownloadEntitys = new ArrayList<>();
                    for (MovieDetailEntity.MovieDownloadEntity movieDownloadUrlEntity : movieDetail.movie_download_url_list) {
                        movieDownloadEntitys.add(0, movieDownloadUrlEntity);
                    }
                    ReminderDialog.showAdmissibilityDialog(activity, movieDownloadEntitys,
                            new ReminderDialog.DialogInterface() {
                                // Confirm goes to the cache list page with page code X25.
                                @Override
                                public void OnAffirmClick() {
                                    VCLogGlobal.getInstance().setActionLog("A11");
                                    Intent intent = new Intent(activity, CacheMoviesActivity.class);
                                    intent.putExtra("FROM_PAGE_CODE", "X25");
                                    startActivity(intent);
                                }

                                // The judge flag only picks which form of the A20 log is written;
                                // a download then needs a non-null link with a non-empty
                                // resolution and a network connection, each failure ending in a
                                // toast.
                                @Override
                                public void OnRateClick(MovieDetailEntity.MovieDownloadEntity movieDownloadUrlEntity, boolean judge) {
                                    if (movieDownloadUrlEntity == null) {
                                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                                        return;
                                    }
                                    if(judge)
                                        VCLogGlobal.getInstance().setActionLog("A20");
                                    else
                                        VCLogGlobal.getInstance().setActionLog("A20",movieDownloadUrlEntity.media_resolution);
                                    if (movieDownloadUrlEntity.media_resolution == null || "".equals(movieDownloadUrlEntity.media_resolution)) {
                                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                                        return;
                                    }
                                    if (!NetworkUtil.isConnectNetwork(activity)) {
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.text_no_network, 2000);
                                        return;
                                    }

                                    // The task is built from the movie alone, with no season or
                                    // episode; if addDownloadTask refuses it, no state, toast or
                                    // icon changes.
                                    VideoDownloadInfo videoDownloadInfo = DataUtils.getVideoDownloadInfo(movieDetail, null, null, movieDownloadUrlEntity,movieDetail.movie_url_dot);
                                    if (!DownloadManager.getInstance().addDownloadTask(videoDownloadInfo)) {
                                        return;
                                    }
                                    movieDetail.movie_download_state = Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                                    cacheState = Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                                    // The toast depends on connection type: one text on Wi-Fi,
                                    // another when only mobile data is up, none otherwise.
                                    if (AndroidUtil.isNetworkConnectedByWifi(activity)) {
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.video_add_cache, 2000);
                                    } else if (NetworkUtil.isOnlyMobileType(activity)) {
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
                                    }
                                    // MSG_DOWNLOAD_SUCCESS only swaps the download icon to the
                                    // success image; it marks the task as queued, not finished.
                                    handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                                }
                            },handler);
                    break;
                // Needs a selected season with episodes; otherwise a toast shows and handleMessage
                // returns, leaving the dialog unopened.
                case MSG_EPISODE_DOWNLOAD:
                    handler.removeMessages(MSG_EPISODE_DOWNLOAD);
                    if(selectedSeason == null || selectedSeason.movie_series_list == null || selectedSeason.movie_series_list.size() == 0 ) {
                        ToastUtil.showToast(R.string.text_no_data, 2000);
                        return;
                    }
                    // Resolution choices are reversed the same way as the movie links, by
                    // inserting each at the front.
                    final List<MovieDetailEntity.MovieDownloadRate> movieDownloadRates = new ArrayList<>();
                    for (MovieDetailEntity.MovieDownloadRate rate : selectedSeason.movie_download_resolution_list) {
                        movieDownloadRates.add(0,rate);
                    }
                    // The dialog is given the synopsis view's top position, or 0 when that view is
                    // null.
                    int synopsisTop = 0;
                    if (synopsisText != null) {
                        synopsisTop = synopsisText.getTop();
                    }
                    // Kept in a field; each run of this message creates a new dialog and replaces
                    // the earlier reference.
                    downloadEpisodeDialog = new TeleplayEpisodeDialog(activity,
                            R.string.video_detail_choice_teleplay_episode_download, synopsisTop,
                            selectedSeason.movie_series_list,true,movieDownloadRates);
                    downloadEpisodeDialog.show();

                    downloadEpisodeDialog.setClicklistener(new TeleplayEpisodeDialog.ClickListenerInterface() {
                        // Checks run in order: network, already finished, already downloading,
                        // then only the can-download state goes on; an episode in any other state
                        // falls through without a message.
                        @Override
                        public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity movieSeriesEntity, String selectedMediaResolution, TextView textView) {
                            VCLogGlobal.getInstance().setActionLog("A9");
                            if (NetworkUtil.isNetworkValidate(activity)) {
                                if (movieSeriesEntity.movie_download_state == Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE) {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
                                } else {
                                    if (movieSeriesEntity.movie_download_state == Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE) {
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
                                    } else {
                                        if (movieSeriesEntity.movie_download_state == Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE) {
                                            if (movieSeriesEntity.movie_download_url_list != null && movieSeriesEntity.movie_download_url_list.size() > 0) {
                                                // 提示移动网络下载消息
                                                if (NetworkUtil.isOnlyMobileType(activity)) {
                                                    ToastUtil.cancelToast();
                                                    ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
                                                }

                                                // The loop keeps the last link whose resolution
                                                // equals the chosen one, as it has no break, and
                                                // falls back to the first link when none matches.
                                                // Example: links with resolutions [hd, sd, hd] and
                                                // choice hd pick the third.
                                                MovieDetailEntity.MovieDownloadEntity selectedDownloadEntity = null;
                                                for (MovieDetailEntity.MovieDownloadEntity movieDownloadEntity : movieSeriesEntity.movie_download_url_list) {
                                                    if (movieDownloadEntity.media_resolution.equals(selectedMediaResolution)) {
                                                        selectedDownloadEntity = movieDownloadEntity;
                                                    }
                                                }
                                                MovieDetailEntity.MovieDownloadEntity finalMovieDownloadEntity = selectedDownloadEntity == null
                                                        ? movieSeriesEntity.movie_download_url_list.get(0) : selectedDownloadEntity;

                                                VideoDownloadInfo videoDownloadInfo = DataUtils.getVideoDownloadInfo(movieDetail, selectedSeason, movieSeriesEntity, finalMovieDownloadEntity, movieSeriesEntity.movie_url_dot);
                                                // Only an accepted task changes the episode state
                                                // and the badge; the badge shows the size of the
                                                // unfinished-task list in the shared download store,
                                                // not a local tally.
                                                if (DownloadManager.getInstance().addDownloadTask(videoDownloadInfo)) {
                                                    movieSeriesEntity.movie_download_state = Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                                                    // 未完成的下载任务数量
                                                    List<VideoDownloadInfo> noFinishedTaskList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                                                    if (noFinishedTaskList != null) {
                                                        noFinishedTaskCount = noFinishedTaskList.size();
                                                    }
                                                    textView.setText("" + noFinishedTaskCount);
                                                }
                                                // The badge is made visible even when the task was
                                                // refused.
                                                textView.setVisibility(View.VISIBLE);
                                            } else {
                                                ToastUtil.cancelToast();
                                                ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }

                        // Queues every episode in the can-download state that has links, using the
                        // same resolution rule as a single pick; episodes in other states are
                        // skipped silently, and each can-download episode without links shows the
                        // unable-to-download toast.
                        @Override
                        public void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> movieSeriesList, String mediaResolution, TextView downloadNumText) {
                            if (NetworkUtil.isNetworkValidate(activity)){
                                boolean isHintMobileNetwork = false;
                                for(MovieDetailEntity.MovieSeriesEntity episode : movieSeriesList) {
                                    if (episode.movie_download_state == Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE) {
                                        // 提示移动网络下载消息
                                        if (episode.movie_download_url_list != null && episode.movie_download_url_list.size() > 0) {
                                            if (NetworkUtil.isOnlyMobileType(activity) && !isHintMobileNetwork) {//只在第一次时提示
                                                ToastUtil.cancelToast();
                                                ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
                                                isHintMobileNetwork = true;
                                            }

                                            MovieDetailEntity.MovieDownloadEntity finalMovieDownloadEntity = null;
                                            for (MovieDetailEntity.MovieDownloadEntity movieDownloadEntity : episode.movie_download_url_list) {
                                                if (movieDownloadEntity.media_resolution.equals(mediaResolution)) {
                                                    finalMovieDownloadEntity = movieDownloadEntity;
                                                }
                                            }
                                            if (finalMovieDownloadEntity == null) {
                                                finalMovieDownloadEntity = episode.movie_download_url_list.get(0);
                                            }

                                            VideoDownloadInfo videoDownloadInfo = DataUtils.getVideoDownloadInfo(movieDetail, selectedSeason, episode, finalMovieDownloadEntity,episode.movie_url_dot);
                                            if(DownloadManager.getInstance().addDownloadTask(videoDownloadInfo)){
                                                episode.movie_download_state = Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                                                // 未完成的下载任务数量
                                                List<VideoDownloadInfo> noFinishedTaskList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                                                if(noFinishedTaskList != null) {
                                                    noFinishedTaskCount = noFinishedTaskList.size();
                                                }
                                                downloadNumText.setText("" + noFinishedTaskCount);
                                            }
                                            downloadNumText.setVisibility(View.VISIBLE);
                                        } else {
                                            ToastUtil.cancelToast();
                                            ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                                        }
                                    }
                                }
                            }else {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }

                        @Override
                        public void doConfirm() {
                            VCLogGlobal.getInstance().setActionLog("A11");
                            Intent intent = new Intent(activity, CacheMoviesActivity.class);
                            intent.putExtra("FROM_PAGE_CODE", "X25");
                            startActivity(intent);
                        }
                    });
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    handler.removeMessages(MSG_DOWNLOAD_SUCCESS);
                    // 更新布局下载状态
                    downloadImage.setImageResource(R.drawable.icon_video_detail_download_success);
                    break;
                // Inflates the stub on first use, then covers the page in black; posted just
                // before the player opens, and onResume hides the cover again when this page
                // returns.
                case MSG_SHOW_COVER:
                    handler.removeMessages(MSG_SHOW_COVER);
                    if (viewStubView == null) {
                        ViewStub vs = (ViewStub) findViewById(R.id.viewstub);
                        viewStubView = vs.inflate();
                        coverLayout = (LinearLayout) viewStubView.findViewById(R.id.ll_cover);
                    }
                    coverLayout.setVisibility(View.VISIBLE);
                    coverLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    break;
                case MSG_SHOW_APPRAISE_POPUP:
                    handler.removeMessages(MSG_SHOW_APPRAISE_POPUP);
                    // Inflation is needed here because showAppraisePopup shows coverLayout as a
                    // dimmed backdrop behind the popup.
                    if (viewStubView == null) {
                        ViewStub vs = (ViewStub) findViewById(R.id.viewstub);
                        viewStubView = vs.inflate();
                        coverLayout = (LinearLayout) viewStubView.findViewById(R.id.ll_cover);
                    }
                    //显示评价的弹出框
                    showAppraisePopup(appraiseImage);
                    break;
                // Posted two seconds after a switch to landscape; while the page is paused the
                // cover stays up and onResume hides it instead.
                case MSG_HIDE_COVER:
                    handler.removeMessages(MSG_HIDE_COVER);
                    if(!paused) {
                        coverLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    }
    /**NestedScrollView顶部偏移量**/
    private float scrollThreshold;//滑动至此处时，置顶条显示标题
    /**activity状态**/
    private boolean paused;
    private int cacheState = 0;//当前影片缓存的可用状态 0:原站无此资源 1:可以下载 2:已在下载队列（包括暂停的）3:已经下载完成
    /**
     * Compared with COLLECT_NO_STATE and COLLECT_ALREADY_STATE; starts from the detail's
     * is_user_favorite and is flipped locally on each collect tap.
     */
    private int favoriteState = 0;//收藏状态
    /**
     * Starts from user_movie_like on bind, then is changed by the popup or by a tap that resets it
     * to the default; MSG_APPRAISE_SUBMIT sends whatever value it holds when that message runs.
     */
    private int appraiseState = 0;//评价状态
    /**
     * Read once in readIntentExtras and used as the replier's id in comment replies; comment
     * loading reads the user id afresh into commentUserId.
     */
    private int currentUserId;
    /**影片信息部分**/
    private MovieDetailEntity movieDetail = null;
    private History history;//历史电影
    /**
     * Required launch extra; a value of 0 closes the page with a toast.
     */
    private int movieId;
    private int movieType; // 判断是否是电影
    /**
     * Episode id the play button hands to the player: set from the history-chosen episode on bind
     * and overwritten by the reload broadcast.
     */
    private int teleplayId;
    /**
     * 0 means unknown. For series it comes from the history store, else from the first listed
     * season once the detail is bound; a season tap replaces it before refetching.
     */
    private int seasonId = 0;
    private int episodeIndex = 0;//正在播放的第几集
    private String movieName;
    /**
     * Rebuilt both in bindMovieDetail and in updateAppraiseView, so the info line follows the
     * current appraisal.
     */
    private String infoString;
    /**
     * Duration text for movies, season text for series, or empty when the season row is hidden; it
     * is the last field of the info line.
     */
    private String seasonNumberText;
    private String categoryId;
    private String categoryPageType;
    private String categoryOutsideId;
    private String fromSplendidMovieId;//从哪个首页精选影片跳转过来的?
    /**
     * The default is overwritten in readIntentExtras, and getStringExtra yields null when the
     * extra is absent.
     */
    private String fromPageCode = "XX";
    private String moviePosition = "";
    private boolean fromSplash;
    private boolean fromHotSearch;//是否从热搜界面跳转过来的
    private boolean fromCountryAllSearch;//是否从全部地区筛选界面跳转过来的
    /**
     * Last finished task found by getMovieCacheState or getTeleplayCacheState; only assigned in
     * this class.
     */
    private VideoDownloadInfo cachedDownloadInfo = null;//下载完成的影片
    private MovieDetailEntity.MovieSeasonEntity selectedSeason = null;//正在观看的季
    /* 相似影片列表 */
    private MoviesResult similarMovies = null;
    /**PopupWindow**/
    private TeleplayEpisodeDialog episodeDialog = null;
    private TeleplayEpisodeDialog downloadEpisodeDialog = null;

    /**评论部分**/
    private DetailCommentSplendidAndNormalEntity selectedComment = null;
    private MovieDetailCommentDialog commentDialog;
    /**切换季的标识**/
    private boolean seasonSwitching;//切换季
    /**
     * Set by getDetailCommentDataSuccess; CommentTabsRunnable reposts itself until this is true.
     */
    private boolean commentLoaded;
    /**
     * Read from the global setting in onCreate and written back to it on every resume.
     */
    private boolean autoLighting;//自动亮度
    /**
     * True once any recommendation response arrives, even an empty one; a recommend tab also needs
     * similarMovies to be non-null.
     */
    private boolean recommendLoaded;
    /**
     * Page number sent with comment requests; it keeps its default 0 in this class.
     */
    private int commentPage;
    private int commentUserId;
    private int commentPosition;//所点评论的列表位置
    private int defaultTab;//0：推荐页，1：评论页

    private int noFinishedTaskCount = 0;//下载未完成任务
    /**
     * Overwritten by each cache-state helper call with the full task list of the shared download
     * store.
     */
    private List<VideoDownloadInfo> downloadInfoList = new ArrayList<>();
    /** 被订阅的mqtt返回方法*/
    private MQTTClient.MQTTReceiveListener mqttReceiveListener = new MQTTClient.MQTTReceiveListener() {
        // Handed to every MQTT send from this page; it only logs a successful send and ignores
        // incoming messages.
        @Override
        public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
            //提交消息
            Log.i(LOG_TAG, "sendMessageSuccess");
        }
        @Override
        public void receiveMessage(String topic, MqttMessage message) {
        }
    };


    /**
     * Swipe-back stays on unless the page was opened with a categoryId equal to Config's
     * RENEW_PAY_COMPLETE_TO_MOVIE_DETAIL_ID, in which case it returns false.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        {
            if (!TextUtils.isEmpty(this.categoryId)) {
                if (this.categoryId.equals(Config.INSTANCE.RENEW_PAY_COMPLETE_TO_MOVIE_DETAIL_ID)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Order matters: the reload receiver is registered first, extras are read before views so
     * movieId and seasonId are known for the requests, and listeners are bound after initView has
     * found the views. Online, the detail, the first comment page and, only when vipStatus equals
     * 2, recommendations are requested; offline, the empty view with its refresh button shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_movie_detail_with_comment);
        registerReloadReceiver();
        activity = this;

        // The progress dialog closes in getMovieDetailSuccess or onFailed, or right away when the
        // page starts offline.
        showProgressDialog(activity);
        autoLighting = PumpkinGlobal.getInstance().getIsAutoLightingSetting();
        detailPresenter = new MovieDetailPresenterImpl(this);

        // 初始化相关的view
        readIntentExtras();
        initView();
        bindListeners();
        if (NetworkUtil.isNetworkAvailable(activity)){
            detailPresenter.getMovieDetail(movieId,seasonId);
            if(PumpkinGlobal.getInstance().vipStatus == 2)
                detailPresenter.getRecommendMovies(movieId);
            commentUserId = UserInfoGlobal.getInstance().getUserId();
            // Requests comment page commentPage of size PAGE_COUNT for this movie; the refresh
            // button builds the same body again.
            GetDetailCommentBody body = new GetDetailCommentBody();
            body.user_id = commentUserId;
            body.movie_id = "" + movieId;
            body.page_count = PAGE_COUNT;
            body.page_number = commentPage;
            detailPresenter.getDetailCommentData(body);
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            dismissProgressDialog();
        }
        // scrollThreshold is a third of the poster height plus the poster's top margin: e.g. if
        // base_dimen_388 resolves to 388 px and base_dimen_70 to 70 px, 388 / 3 + 70 ≈ 199.3 px of
        // scroll pass before the top bar appears.
        scrollThreshold = getResources().getDimension(R.dimen.base_dimen_388)/3+getResources().getDimension(R.dimen.base_dimen_70);
    }

    /**
     * Re-syncs download markers with the download store so that markers set earlier do not outlive
     * their tasks. For a series, each episode of the selected season that has no stored task and
     * is marked finished or started goes back to can-download; a movie with no stored task gets
     * the same reset and its icon redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        // 重新赋值
        PumpkinGlobal.getInstance().setAutoLighting(autoLighting);//需要在Resume重新赋值
        // coverLayout exists only after the stub was inflated; hiding it here clears the black
        // cover shown before the player opened.
        if (viewStubView != null) {
            coverLayout.setVisibility(View.GONE);
        }

        if (movieDetail != null) {
            if (movieDetail.movie_type == Config.INSTANCE.IS_TELEPLAY) {
                // Needs both a selected season and a known seasonId; otherwise the episode markers
                // are left as they are.
                if (selectedSeason != null && seasonId != 0) {
                    List<VideoDownloadInfo> teleplayList = PumpkinGlobal.getInstance().mloadOperator.getTeleplayList(seasonId);

                    for (MovieDetailEntity.MovieSeriesEntity movieSeries : selectedSeason.movie_series_list) {
                        // An episode counts as having a task when any stored task's
                        // teleplay_episode_id equals the episode's movie_id.
                        boolean unable = true;
                        // 可下载的
                        if (teleplayList != null) {
                            for (VideoDownloadInfo videoDownloadInfo : teleplayList) {
                                if (movieSeries.movie_id == videoDownloadInfo.teleplay_episode_id) {
                                    unable = false;
                                }
                            }
                        }
                        if (unable) {
                            // Only finished or started markers are reset; the continue leaves
                            // every other state, including cannot-download, untouched.
                            if (movieSeries.movie_download_state != Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE) {
                                if (movieSeries.movie_download_state != Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE) {
                                    continue;
                                }
                            }
                            movieSeries.movie_download_state = Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
                        }
                    }

                }
            } else {
                // Nothing changes for a movie that still has a stored task, nor for one whose
                // state is neither finished nor started.
                if (movieDetail.movie_type == Config.INSTANCE.IS_MOVIE
                        && PumpkinGlobal.getInstance().mloadOperator.getVideoDownloadInfo(movieDetail.movie_id) == null) {
                    if (movieDetail.movie_download_state == Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE || movieDetail.movie_download_state == Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE) {
                        movieDetail.movie_download_state = Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
                        cacheState = Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
                        downloadImage.setImageResource(R.drawable.icon_video_detail_download);
                    }
                }
            }
        }
    }

    /**
     * Copies the launch extras into fields; string extras may be null afterwards when absent. A
     * series takes its season from the history store keyed by movieId, and a missing MOVIE_ID (0)
     * shows a toast and finishes the page.
     */
    private void readIntentExtras() {
        defaultTab = getIntent().getIntExtra("MOVIE_DETAIL_DEFAULT_TAB", 0);
        fromSplendidMovieId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");
        currentUserId = UserInfoGlobal.getInstance().getUserId();
        movieId = getIntent().getIntExtra("MOVIE_ID", 0);
        movieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        Log.d(LOG_TAG, "mCategoryId = " + categoryId);
        categoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
        categoryOutsideId =getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        moviePosition = getIntent().getStringExtra("MOVIE_POSITION");
        fromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH",false);
        fromHotSearch = getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH",false);
        fromCountryAllSearch = getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH",false);
        if(movieType == Config.INSTANCE.IS_TELEPLAY){
            seasonId = PumpkinGlobal.getInstance().mHistoryMovieOperator.getSeasonId(movieId);
        }
        if(movieId == 0){
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
        }
    }

    /**
     * Looks up every view and sets up both horizontal lists; it must run before bindListeners and
     * before any message that touches these fields.
     */
    private void initView() {
        backdropLayout = (RelativeLayout) findViewById(R.id.layout_backdrop);

        vodFlagText = (TextView) findViewById(R.id.tv_pumpkin_vod_flag);
        titleText = (TextView) findViewById(R.id.txt_title);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        // The bar fades in over the page as it scrolls: a colour of its own, whose alpha onScrollChange sets.
        topBar.setBackgroundColor(getResources().getColor(R.color.detail_background));
        backButton = (ImageView) findViewById(R.id.left_button);
        backdropImage = (ImageView) findViewById(R.id.image_backdrop);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        playLayout = (LinearLayout) findViewById(R.id.layout_play_video);
        playImage = (ImageView) findViewById(R.id.image_play_video);
        playText = (TextView) findViewById(R.id.txt_play_video);
        posterBlurLayout = (LinearLayout) findViewById(R.id.image_poster_blur);
        topLayout = (LinearLayout) findViewById(R.id.layout_movie_detail_top);
        infoText = (TextView) findViewById(R.id.txt_information);
        synopsisText = (TextView) findViewById(R.id.txt_synopsis);
        directorText = (TextView) findViewById(R.id.txt_director);
        actorText = (TextView) findViewById(R.id.txt_actor);
        horrorTip = (TextView) findViewById(R.id.txt_tip_horror);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        appraiseLayout = (LinearLayout) findViewById(R.id.ll_appraise);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_download);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        collectImage = (ImageView) findViewById(R.id.img_collect);
        appraiseImage = (ImageView) findViewById(R.id.img_appraise);
        downloadImage = (ImageView) findViewById(R.id.img_download);
        collectText = (TextView) findViewById(R.id.txt_collect);
        appraiseText = (TextView) findViewById(R.id.txt_appraise);
        seasonLayout = (LinearLayout) findViewById(R.id.ll_season);
        seasonRecyclerView = (RecyclerView) findViewById(R.id.teleplay_season_recyclerview);
        episodeLayout = (LinearLayout) findViewById(R.id.ll_teleplay_episode);
        episodeTitleText = (TextView) findViewById(R.id.txt_teleplay_episode_title);
        episodeReminderText = (TextView) findViewById(R.id.txt_episode_reminder);
        episodeRecyclerView = (RecyclerView) findViewById(R.id.teleplay_recyclerview);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
        // Kept hidden until comments arrive; MSG_COMMENT_DATA shows it, and onScrollChange only
        // drives the pinned tab strip while it is visible.
        recommendLayout.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.detail_tablayout);

        // Normal and selected colours are both white; the selected look comes from the custom tab
        // views set up in CommentTabsRunnable.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white_color), getResources().getColor(R.color.white_color));
        viewPager = (NestingViewPager) findViewById(R.id.detail_viewpager);
        emptyView = (View) findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        // Both lists scroll sideways with a fixed size and nested scrolling off, so vertical
        // scrolling stays with the outer NestedScrollView.
        seasonLayoutManager = new LinearLayoutManager(activity);
        seasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);
        seasonLayoutManager.setAutoMeasureEnabled(true);
        seasonRecyclerView.setHasFixedSize(true);
        seasonRecyclerView.setNestedScrollingEnabled(false);
        seasonAdapter = new TeleplaySeasonAdapter(activity);
        seasonRecyclerView.setAdapter(seasonAdapter);
        seasonAdapter.notifyDataSetChanged();
        episodeLayoutManager = new LinearLayoutManager(activity);
        episodeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);
        episodeLayoutManager.setAutoMeasureEnabled(true);
        episodeRecyclerView.setHasFixedSize(true);
        episodeRecyclerView.setNestedScrollingEnabled(false);
        episodeAdapter = new TeleplayEpisodeAdapter(activity);
        episodeRecyclerView.setAdapter(episodeAdapter);
        episodeAdapter.notifyDataSetChanged();

        // notice actionbar change
        topSubtitleLayout = (LinearLayout) findViewById(R.id.layout_top_subtitle);
        topSimilarLayout = (LinearLayout) findViewById(R.id.layout_top_similar);
        topSimilarTabLine = (TextView) findViewById(R.id.top_similar_tab_line);
        similarText = (TextView) findViewById(R.id.text_detail_similar);
        topCommentLayout = (LinearLayout) findViewById(R.id.layout_top_comment);
        topCommentTabLine = (TextView) findViewById(R.id.top_comment_tab_line);
        commentText = (TextView) findViewById(R.id.text_detail_comment);
        issueCommentButton = (LinearLayout) findViewById(R.id.issue_comment);

        // Gives the play area a pressed look: selected icon and dimmer text on down, normal again
        // on up or cancel. Returning false lets the click listener still receive the gesture.
        playLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playImage.setImageResource(R.drawable.icon_play_video_selected);
                    playText.setTextColor(getResources().getColor(R.color.color_9aefefef));
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    playImage.setImageResource(R.drawable.icon_play_movie);
                    playText.setTextColor(getResources().getColor(R.color.color_efefef));
                }
                return false;
            }
        });
    }

    /**
     * Routes every page click to onClick, season and episode taps to the two onItemView overloads,
     * and taps in the comment fragment to this activity.
     */
    private void bindListeners() {
        scrollView.setOnScrollChangeListener(this);
        playLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        episodeTitleText.setOnClickListener(this);
        episodeReminderText.setOnClickListener(this);
        seasonAdapter.setOnItemClickListener(this);
        episodeAdapter.setOnItemClickListener(this);
        topSimilarLayout.setOnClickListener(this);
        topCommentLayout.setOnClickListener(this);
        issueCommentButton.setOnClickListener(this);
        commentFragment.setOnClickCommentContentListener(this);
    }

    /** 电影数据绑定*/
    private void bindMovieDetail(MovieDetailEntity detail) {

        // Fills the page from one detail response. Movies take cacheState from the download store;
        // series refresh the season and episode lists, pick the episode to play from history and
        // mark each episode's download state. Then the info line, credits, favourite and appraisal
        // views, download icon, blurred poster backdrop and paid flag are written.
        if(detail != null){
            ScreenUtils.getScreenWidth(activity);
            String movie_image_url = "";
            // 加载电影图片
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.movie_detail_default_pic);
            options.error(R.drawable.movie_detail_default_pic);
            options.priority(Priority.HIGH);

            // The poster box is base_dimen_268 by base_dimen_388, centred, below a base_dimen_70
            // top margin; the same pixel sizes are requested from the image server.
            int imageWidth = getResources().getDimensionPixelSize(R.dimen.base_dimen_268);
            int imageHeight = getResources().getDimensionPixelSize(R.dimen.base_dimen_388);

            // 设置图片大小
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
            linearParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearParams.topMargin = getResources().getDimensionPixelSize(R.dimen.base_dimen_70);
            backdropLayout.setLayoutParams(linearParams);
            if(detail.movie_image_url != null && !"".equals(detail.movie_image_url)) {
                // The poster URL is a template: <width> and <height> are replaced with pixel
                // sizes, e.g. 268 and 388 when those dimensions resolve to that many pixels.
                movie_image_url = detail.movie_image_url.replace("<width>",String.valueOf(imageWidth)).replace("<height>",String.valueOf(imageHeight));
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(movie_image_url)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(backdropImage);
            } else {
                backdropImage.setImageResource(R.drawable.movie_detail_default_pic);
            }
            titleText.setText(detail.movie_name);
            movieName = detail.movie_name;
            history = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(movieId);

            if (detail.movie_type == Config.INSTANCE.IS_MOVIE) {
                seasonLayout.setVisibility(View.GONE);
                episodeLayout.setVisibility(View.GONE);
                // getMovieCacheState reads movieDetail, which was set before this message was
                // posted.
                cacheState = getMovieCacheState(movieId);
                // 电影时长
                seasonNumberText = TimeUtil.formatTimeToString(detail.movie_duration);
            } else {
                // movie_season_is_show equal to 1 shows the season row; equal to 0 it also drops
                // the season text from the info line further down.
                if(detail.movie_season_is_show == 1) {
                    seasonLayout.setVisibility(View.VISIBLE);
                }else{
                    seasonLayout.setVisibility(View.GONE);
                }
                seasonNumberText = detail.movie_season_number_str;
                if(detail.movie_season_list != null) {
                    // 初始化相关的数据信息
                    seasonRecyclerView.setLayoutManager(seasonLayoutManager);
                    // The adapter list is cleared before addAll, so a refetch after a season
                    // switch replaces rather than appends.
                    if (seasonAdapter.getDataList() != null) {
                        seasonAdapter.getDataList().clear();
                    }
                    seasonAdapter.addAll(detail.movie_season_list);
                    seasonAdapter.notifyDataSetChanged();

                    // The loop marks and scrolls to the season matching seasonId, and leaves
                    // selectedSeason at the last season in list order whose episode list is
                    // non-empty, since it has no break.
                    for (int i = 0; i < detail.movie_season_list.size(); i++) {
                        if (seasonId == detail.movie_season_list.get(i).movie_id) {
                            seasonAdapter.setChoiceSeason(i);
                            seasonLayoutManager.scrollToPosition(i);
                        }
                        if (detail.movie_season_list.get(i).movie_series_list != null && detail.movie_season_list.get(i).movie_series_list.size() > 0) {
                            selectedSeason = detail.movie_season_list.get(i);
                        }
                    }

                    // With no season known from history, the first listed season's id becomes
                    // seasonId.
                    if (seasonId == 0) {
                        seasonId = detail.movie_season_list.get(0).movie_id;
                    }

                    if (selectedSeason != null && selectedSeason.movie_series_list != null &&
                            selectedSeason.movie_series_list.size() > 0) {
                        // When fewer episodes are listed than movie_total_number, the update-count
                        // string gets both numbers, e.g. "8" and "12"; otherwise the server's
                        // total text is shown.
                        if(selectedSeason.movie_series_list.size() < selectedSeason.movie_total_number){//更新至
                            episodeReminderText.setText(getResources().getString(R.string.teleplay_episode_update_count,""+ selectedSeason.movie_series_list.size(), "" + selectedSeason.movie_total_number));
                        }else{//更新完
                            episodeReminderText.setText(selectedSeason.movie_total_number_str);
                        }
                        // 第几集的逻辑处理，定位历史记录中的集
                        episodeIndex = PumpkinGlobal.getInstance().mHistoryMovieOperator.getTeleplayIndex(seasonId) - 1;
                        // History stores a 1-based episode number, hence the minus 1 above: a
                        // stored 3 gives index 2. An out-of-range result, e.g. -1 with no history,
                        // falls back to index 0 and cacheState keeps whatever value it held.
                        if (episodeIndex < selectedSeason.movie_series_list.size() && episodeIndex >= 0) {
                            cacheState = getTeleplayCacheState(seasonId, selectedSeason.movie_series_list.get(episodeIndex).movie_id);
                        } else {
                            episodeIndex = 0;
                        }
                        teleplayId = selectedSeason.movie_series_list.get(episodeIndex).movie_id;

                        // For a series with episodes, a cannot-download state is turned into
                        // can-download.
                        if (cacheState == Config.INSTANCE.CANCHE_CANNOT_DOWNLOAD_STATE) {
                            cacheState = Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
                        }
                        episodeLayout.setVisibility(View.VISIBLE);

                        // 初始化集列表数据信息
                        episodeRecyclerView.setLayoutManager(episodeLayoutManager);
                        if (episodeAdapter.getDataList() != null) {
                            episodeAdapter.getDataList().clear();
                        }
                        episodeAdapter.addAll(selectedSeason.movie_series_list);
                        episodeAdapter.notifyDataSetChanged();

                        // 为每一集设置下载状态
                        List<VideoDownloadInfo> noFinishedTaskList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                        // Refreshes the unfinished-task count shown as the badge in the download
                        // dialog.
                        if(noFinishedTaskList != null) {
                            noFinishedTaskCount = noFinishedTaskList.size();
                        }
                        // Each episode's marker comes from the store by season id and 1-based
                        // position (i + 1): a task in state 4 marks it finished, a task in any
                        // other state marks it started, and no task leaves the server value.
                        for (int i = 0; i < selectedSeason.movie_series_list.size(); i++) {
                            VideoDownloadInfo teleplayDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.
                                    getTeleplayDownloadInfo("" + selectedSeason.movie_id, "" + (i + 1));
                            if(teleplayDownloadInfo == null){
                                selectedSeason.movie_series_list.get(i).movie_download_state = selectedSeason.movie_series_list.get(i).movie_download_state;
                            }else{
                                if(teleplayDownloadInfo.getState() != 4){
                                    selectedSeason.movie_series_list.get(i).movie_download_state = Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                                }else if(teleplayDownloadInfo.getState() == 4){
                                    selectedSeason.movie_series_list.get(i).movie_download_state = Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE;
                                }
                            }
                        }
                    }
                }
                // Season text is dropped from the info line when the season row is hidden.
                if (detail.movie_season_is_show == 0) {
                    seasonNumberText = "";
                }
            }

            // 电影详情介绍相关信息，区域
            String degree = detail.movie_degree;
            // Fields are joined by three spaces, and a null field prints as "null". When degree is
            // present only its characters get the green colour: for "8.1" the span covers indices
            // 0 to 3.
            infoString = degree + "   " + detail.movie_year + "   " + detail.movie_country +
                    "   " + seasonNumberText;
            if (!TextUtils.isEmpty(degree)) {
                int textColor = 0xff48e670;
                ColorStateList color = ColorStateList.valueOf(textColor);
                SpannableString spanString = new SpannableString(infoString);
                TextAppearanceSpan textSpan1Color = new TextAppearanceSpan(null, 0, 0, color, null);

                spanString.setSpan(textSpan1Color,
                        0, degree.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.setText(spanString);
            } else {
                infoText.setText(infoString);
            }

            // 恐怖内容提示
            if (!TextUtils.isEmpty(detail.movie_category) &&
                    detail.movie_category.contains(getResources().getString(R.string.movie_horror))) {
                // Shown when the category text contains the localized horror string.
                horrorTip.setVisibility(View.VISIBLE);
            } else {
                horrorTip.setVisibility(View.GONE);
            }
            // 简介
            synopsisText.setText(detail.movie_desc);
            directorText.setText(getResources().getString(R.string.video_detail_director, detail.movie_director));
            actorText.setText(getResources().getString(R.string.video_detail_actor, detail.movie_actor));

            // 收藏
            favoriteState = detail.is_user_favorite;
            // Favourite and appraisal both start from the server's values; the update methods also
            // write them back into movieDetail.
            updateFavoriteView(favoriteState);
            // 点赞
            appraiseState = detail.user_movie_like;
            updateAppraiseView(appraiseState);
            // 下载 失败   其它
            if (cacheState == Config.INSTANCE.CANCHE_CANNOT_DOWNLOAD_STATE) {
                // Icon follows cacheState: cannot-download, can-download, or the success icon for
                // every other state, started and finished alike.
                downloadImage.setImageResource(R.drawable.icon_video_detail_download_cannot);
            } else {
                if (cacheState == Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE) {
                    downloadImage.setImageResource(R.drawable.icon_video_detail_download);
                } else {
                    downloadImage.setImageResource(R.drawable.icon_video_detail_download_success);
                }
            }

            // Requesting focus on the info line puts the initial focus at the top of the content.
            infoText.setFocusable(true);
            infoText.setFocusableInTouchMode(true);
            infoText.requestFocus();

            // A second load of the same URL goes to a SimpleTarget so the bitmap can be blurred
            // with radius 50 and set as the background behind the poster; the resource is cast to
            // BitmapDrawable for this.
            if (!TextUtils.isEmpty(movie_image_url)) {
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(movie_image_url)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBlurredPoster((Drawable)resource,transition);
                            }
                            public void applyBlurredPoster(Drawable resource, Transition<? super Drawable> transition){

                                Bitmap image = ((BitmapDrawable) resource).getBitmap();
                                if (image != null) {
                                    Bitmap doBlurImage = MovieDetailFastBlurUtil.doBlur(image, 50, true);
                                    BitmapDrawable blurBitmapDrawable = new BitmapDrawable(doBlurImage);
                                    posterBlurLayout.setBackground(blurBitmapDrawable);
                                }
                            }
                        });
            }
        }

        //设置付费时候的标示
        try {
            // The paid flag shows when need_seed_number_str parses to a number above 0; an empty
            // or non-numeric value hides it, the latter through the catch. This also runs when
            // detail is null, which hides the flag.
            if (detail != null && !TextUtils.isEmpty(detail.need_seed_number_str) && Integer.parseInt(detail.need_seed_number_str) > 0) {
                vodFlagText.setVisibility(View.VISIBLE);
                vodFlagText.setText(String.valueOf(detail.need_seed_desc_str));
            } else
                vodFlagText.setVisibility(View.GONE);
        } catch (Exception e) {
            vodFlagText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the content and leaves binding to MSG_MOVIE_DETAIL; a null content still posts the
     * message, which then opens the error page.
     */
    @Override
    public void getMovieDetailSuccess(MovieDetailResult movieDetailResult) {
        dismissProgressDialog();
        movieDetail = movieDetailResult.content;
        handler.sendEmptyMessage(MSG_MOVIE_DETAIL);
        if (movieDetail !=null) {
            showContentView();
        }
    }

    /**
     * Marks recommendations as answered even when empty; an empty list leaves similarMovies null,
     * so no recommend tab is built.
     */
    @Override
    public void getRecommendMoviesSuccess(MoviesResult moviesResult) {
        recommendLoaded = true;
        if(moviesResult != null && moviesResult.content != null && moviesResult.content.size() > 0) {
            similarMovies = moviesResult;
        }
    }

    /**
     * Adopts the state from the server and redraws through the handler.
     */
    @Override
    public void submitAppraiseSuccess(String msg, int appraiseState) {
        ToastUtil.showToast(msg, 2000);
        this.appraiseState = appraiseState;
        handler.sendEmptyMessage(MSG_APPRAISE_UPDATE);
    }

    @Override
    public void submitOrDeleteFavoriteSuccess(String msg, int favoriteState) {
        ToastUtil.showToast(msg, 2000);
        this.favoriteState = favoriteState;
        handler.sendEmptyMessage(MSG_FAVORITE_UPDATE);
    }

    /**
     * Only flags and stores the page; the tabs are built later by CommentTabsRunnable after
     * MSG_COMMENT_DATA.
     */
    @Override
    public void getDetailCommentDataSuccess(DetailCommentResult result) {
        commentLoaded = true;
        commentResult = result;
        handler.sendEmptyMessage(MSG_COMMENT_DATA);
    }

    /**
     * A result code of 3000 is the only one handled as success: the page reopens itself with the
     * same launch extras, so the new instance fetches comments again, and this one finishes.
     * Otherwise the server's message, or a generic failure text, is shown.
     */
    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult result) {
        if(result != null && result.content != null &&
                result.content.code == 3000) {
            ToastUtil.showToast(R.string.comment_success, 2000);
            Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
            intent.putExtra("FROM_PAGE_CODE", fromPageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_SPLASH", fromSplash);
            intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);
            startActivity(intent);
            finish();
        } else if(result != null && result.content != null && !TextUtils.isEmpty(result.content.message)) {
            ToastUtil.showToast(result.content.message, 2000);
        } else {
            ToastUtil.showToast(R.string.comment_fail, 2000);
        }
    }

    /**
     * Offline, only the no-network toast shows, whatever failed. Online, flag 0 posts
     * MSG_MOVIE_DETAIL, which rebinds an existing detail or, with none, leaves for the error page;
     * flag 4 only logs, flag 6 shows the comment-failure text, and any other flag shows msg.
     */
    @Override
    public void onFailed(String msg, int flag) {
        dismissProgressDialog();
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.text_no_network, 2000);
        } else {
            if (flag == 0) {
                handler.sendEmptyMessage(MSG_MOVIE_DETAIL);
            } else if (flag == 4){
                Log.i(LOG_TAG,"How TO DO!!!");
            } else if(flag == 6){
                ToastUtil.showToast(R.string.fail_issue_comment, 2000);
            } else {
                ToastUtil.showToast(msg, 2000);
            }
        }
    }

    /**
     * Three steps run on every scroll: the top bar's visibility and opacity, the pinned tab strip
     * once the top layout has scrolled out, and a load-more request at the very bottom.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollThreshold becomes positive at the end of onCreate; until then the bar stays
        // hidden.
        if (scrollThreshold > 0) {
            if (scrollY > scrollThreshold) {
                topBar.setVisibility(View.VISIBLE);
                float alpha = 0.7f;
                // The bar starts at 0.7 opacity once past scrollThreshold and shifts by 0.3 times
                // the distance beyond it, divided by (top layout height minus threshold). For
                // example, with threshold 200, top height 600 and scrollY 300: 0.7 + 0.3 * 100 /
                // 400 = 0.775, which is 197 of 255.
                alpha += (0.3 * ((scrollY - scrollThreshold) /
                        (topLayout.getHeight() - scrollThreshold)));
                // Alpha is capped at 1 before it is scaled to the 0 to 255 range.
                int intAlpha = (int)(Math.min(alpha, 1f) * 255);
                topBar.getBackground().setAlpha(intAlpha);
            } else {
                topBar.setVisibility(View.GONE);
            }
        } else {
            topBar.setVisibility(View.GONE);
        }

        // A topLayout height of 0 means it is not laid out yet; skipping then avoids treating
        // every scroll as past it.
        if (recommendLayout.getVisibility() == View.VISIBLE && topLayout.getHeight() != 0) {
            int currentItem = tabLayout.getSelectedTabPosition();
            // Past the whole top layout the bar turns fully opaque and shows the pinned tabs; with
            // a single tab only the comment underline shows, otherwise the underline follows the
            // selected tab.
            if (scrollY >= topLayout.getHeight()) {
                topBar.getBackground().setAlpha(255);
                topSubtitleLayout.setVisibility(View.VISIBLE);
                if (tabTitles != null && tabTitles.size() > 0) {
                    if (tabTitles.size() == 1) {
                        topSimilarLayout.setVisibility(View.GONE);
                        topCommentTabLine.setVisibility(View.VISIBLE);
                    } else {
                        if (currentItem == 0) {
                            topSimilarTabLine.setVisibility(View.VISIBLE);
                            topCommentTabLine.setVisibility(View.INVISIBLE);
                        } else {
                            topSimilarTabLine.setVisibility(View.INVISIBLE);
                            topCommentTabLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                topSubtitleLayout.setVisibility(View.INVISIBLE);
            }
        }

        //加载影评
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            // Bottom is reached when scrollY equals content height minus viewport height, e.g.
            // 3000 px of content in an 1800 px view gives 1200; it must match exactly, so a scroll
            // that stops short loads nothing.
            if (commentFragment != null) {
                commentFragment.loadMoreComment();
            }
        }

    }

    /**
     * One switch for every click bound in bindListeners; most actions first need a bound
     * movieDetail and a network, showing a toast and returning otherwise.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.layout_top_comment://评论标签
                viewPager.setCurrentItem(1); // the tabs follow the pager; a pager of one page stays on it
                topSimilarTabLine.setVisibility(View.INVISIBLE);
                topCommentTabLine.setVisibility(View.VISIBLE);
                break;
            case R.id.left_button://回退键
                exitPage();
                break;
            case R.id.layout_top_similar://相关影片标签
                viewPager.setCurrentItem(0);
                topSimilarTabLine.setVisibility(View.VISIBLE);
                topCommentTabLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_refresh://刷新
                // NoFastClickUtils rejects taps that come too close together, so repeated taps do
                // not fire duplicate requests.
                if (!NoFastClickUtils.noFastClick()){
                    return;
                }
                // Refresh requests all three again, recommendations included whatever the
                // vipStatus, with the same comment page as onCreate.
                if (NetworkUtil.isNetworkAvailable(activity)){
                    detailPresenter.getMovieDetail(movieId,seasonId);
                    detailPresenter.getRecommendMovies(movieId);
                    commentUserId = UserInfoGlobal.getInstance().getUserId();
                    GetDetailCommentBody body = new GetDetailCommentBody();
                    body.user_id = commentUserId;
                    body.movie_id = "" + movieId;
                    body.page_count = PAGE_COUNT;
                    body.page_number = commentPage;
                    detailPresenter.getDetailCommentData(body);
                }else{
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            // Optimistic toggle: the toast, the local favourite store and the icon change first,
            // then the new state is published over MQTT with no reply awaited; an exception is
            // printed.
            case R.id.ll_collect:// 收藏的逻辑处理
                if(movieDetail == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                    PumpkinGlobal.getInstance().isClickCollect = true;
                    try {
                        // Not-collected becomes collected and is saved locally; any other state
                        // becomes not-collected and is deleted by movie id.
                        if (favoriteState == Config.INSTANCE.COLLECT_NO_STATE) {
                            // 先显示 然后在client端进行逻辑判断
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                            favoriteState = Config.INSTANCE.COLLECT_ALREADY_STATE;
                            Favorite favorite = DataUtils.getFavorite(movieDetail);
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
                            VCLogGlobal.getInstance().setActionLog("A3", "" + movieId);
                        } else {
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                            favoriteState = Config.INSTANCE.COLLECT_NO_STATE;
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(movieDetail.movie_id);
                            VCLogGlobal.getInstance().setActionLog("A4", "" + movieId);
                        }
                        handler.sendEmptyMessage(MSG_FAVORITE_UPDATE);
                        //提交收藏
                        UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
                        UserFavorite favorite = new UserFavorite();
                        favorite.movie_id = movieDetail.movie_id;
                        favorite.state = favoriteState;
                        favorite.user_id = UserInfoGlobal.getInstance().getUserId();

                        userFavoriteEntity.content = favorite;
                        userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userFavoriteEntity.msg_type = "collection_movie";
                        String favoriteMessage = MqttMessageFormat.collectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                                UserInfoGlobal.getInstance().getmDeviceId(),String.valueOf(favorite.movie_id),String.valueOf(favorite.state));
                        PumpkinGlobal.getInstance();
                        PumpkinGlobal.mMQTT.sendMqttMessage(favoriteMessage,
                                MQTT.message_type.OPERATE, mqttReceiveListener);
                        Log.i(LOG_TAG,"favoriteMessage:" + favoriteMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case R.id.ll_appraise:
                if(movieDetail == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                // 网络判断处理
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // In the default state the tap opens the like or tread popup; in any other state
                // it clears the appraisal back to default and publishes that.
                if (appraiseState == Config.INSTANCE.APPRAISE_DEFAULT_STATE) {
                    handler.sendEmptyMessage(MSG_SHOW_APPRAISE_POPUP);
                    VCLogGlobal.getInstance().setActionLog("A13", "" + movieId);
                } else {
                    appraiseState = Config.INSTANCE.APPRAISE_DEFAULT_STATE;
                    handler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);
                    VCLogGlobal.getInstance().setActionLog("A14", "" + movieId);
                }
                break;
            // The A12 log is written before the checks, so it is recorded even when sharing stops
            // at a toast.
            case R.id.ll_share://分享操作埋点
                VCLogGlobal.getInstance().setActionLog("A12", "" + movieId);
                if(movieDetail == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }

                // 网络判断处理
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // The share link is a stored template whose <id> is replaced by the movie id;
                // without a stored template nothing is shown.
                String detailMovieUrl = SPUtils.getInstance().getString("DETAIL_MOVIE_URL_KEY");
                if (detailMovieUrl != null && !"".equals(detailMovieUrl)) {
                    detailMovieUrl = detailMovieUrl.replace("<id>", "" + movieDetail.movie_id);
                    // The share image is a third of the screen wide at 16:9: a 1080 px screen
                    // gives 360 by 202, as 3240 / 16 truncates. The horizontal picture is used
                    // when present, else the cover.
                    int bgWidth = ScreenUtils.getScreenWidth(activity)/3;
                    int bgHeight = bgWidth * 9 / 16;
                    String imageUrl;
                    if (movieDetail.movie_horizontal_pic_str != null) {//分享的图片
                        imageUrl = movieDetail.movie_horizontal_pic_str.replace("<width>", String.valueOf(bgWidth)).replace("<height>", String.valueOf(bgHeight));
                    } else {
                        imageUrl = movieDetail.movie_cover_image_url.replace("<width>", String.valueOf(bgWidth)).replace("<height>", String.valueOf(bgHeight));
                    }
                    UMShareUtils.showShareDiaolog(activity, detailMovieUrl, imageUrl,
                            movieDetail.movie_name, movieDetail.movie_desc, String.valueOf(0), movieId);
                    // After a completed share the presenter is told the movie id and Config's
                    // share type; commitCommentShareSuccess ignores the answer.
                    UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                        @Override
                        public void onUMResult() {
                            CommitCommentShareBody body = new CommitCommentShareBody();
                            body.comment_id = "" + movieDetail.movie_id;
                            body.user_id = UserInfoGlobal.getInstance().getUserId();
                            body.type = Config.INSTANCE.MOVIE_SHARE_TYPE;
                            detailPresenter.commitCommentShare(body);
                        }
                    });
                }
                break;
            // Counts cached titles before deciding: movies and series are tallied separately from
            // the finished list and the unfinished list, and a series that is downloading and also
            // has a finished entry is not counted twice.
            case R.id.ll_download:// 缓存电影逻辑处理
                if(movieDetail == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }

                // 埋点到缓存界面
                VCLogGlobal.getInstance().setActionLog("A8");
                // 网络判断处理
                if (!NetworkUtil.isConnectNetwork(activity)) {
                    ToastUtil.showToast(R.string.text_no_network, 2000);
                    return;
                }
                // 网络环境下，进行下载的相关逻辑，同一集判断，下载个数判断
                int downloadMovieNum = 0;
                int downloadTeleplayNum = 0;
                int downloadingMovieNum = 0;
                int downloadingTeleplayNum = 0;
                int noFinishDownloadCacheMovieNum = 0;
                int noFinishDownloadCacheTeleplayNum = 0;
                List<VideoDownloadInfo> downloadedCacheList = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
                List<VideoDownloadInfo> downloadingCacheList = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();

                if (downloadedCacheList != null ) {
                    for (int i = 0; i < downloadedCacheList.size(); i++) {
                        if (downloadedCacheList.get(i).is_type == Config.INSTANCE.IS_MOVIE) {
                            downloadMovieNum += 1;
                        }
                    }
                    downloadTeleplayNum = downloadedCacheList.size() - downloadMovieNum;
                }

                if (downloadingCacheList != null ) {//表示正在下载
                    for (int i = 0; i < downloadingCacheList.size(); i++) {
                        if (downloadingCacheList.get(i).is_type == Config.INSTANCE.IS_MOVIE) {
                            downloadingMovieNum += 1;
                        }
                    }
                    noFinishDownloadCacheMovieNum = downloadingMovieNum;
                    downloadingTeleplayNum = downloadingCacheList.size() - downloadingMovieNum;
                    noFinishDownloadCacheTeleplayNum = downloadingTeleplayNum;
                    // Each unfinished series whose video_id also appears in the finished list
                    // takes one off the unfinished series count. Example: finished 2 movies and 3
                    // series, unfinished 1 movie and 2 series, one of them also finished: movie
                    // total 2 + 1 = 3, series total 3 + (2 - 1) = 4.
                    for (int i = 0; i < downloadingCacheList.size(); i++) {
                        if (downloadingCacheList.get(i).is_type == Config.INSTANCE.IS_TELEPLAY) {
                            for (int j = 0; downloadedCacheList != null && j < downloadedCacheList.size(); j++) {
                                //表示已存在下载队列中已下载的
                                if (downloadingCacheList.get(i).video_id == downloadedCacheList.get(j).video_id) {
                                    noFinishDownloadCacheTeleplayNum--;
                                }
                            }
                        }
                    }
                    Log.e(LOG_TAG, "noFinishDownloadCacheMovieNum:" + noFinishDownloadCacheMovieNum + ";noFinishDownloadCacheTeleplayNum：" +noFinishDownloadCacheTeleplayNum);
                }
                int totalDownloadMovieNum = downloadMovieNum + noFinishDownloadCacheMovieNum;
                int totalDownloadTeleplayNum = downloadTeleplayNum + noFinishDownloadCacheTeleplayNum;
                Log.e(LOG_TAG, "totalDownloadMovieNum:" + totalDownloadMovieNum + ";totalDownloadTeleplayNum:" +totalDownloadTeleplayNum);
                // 业务逻辑处理，电影与电视区分处理
                if (movieDetail.movie_type == Config.INSTANCE.IS_MOVIE) {
                    cacheState = getMovieCacheState(movieId);
                    Log.e(LOG_TAG, "mCacheState:" + cacheState);
                    if(cacheState == Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE) {//缓存完成
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
                    }else {
                        if (cacheState == Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE){//下载中
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
                        }else {
                            /***************电影的逻辑处理**********************/
                            if(cacheState == Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE) {
                                if (movieDetail.movie_download_url_list == null || movieDetail.movie_download_url_list.size() == 0) {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                                    return;
                                }
                                // 判断下载数量
                                if(totalDownloadMovieNum >= 30)  {
                                    // 弹出提示界面
                                    final CacheConfirmDialog confirmDialog = new CacheConfirmDialog(activity,
                                            R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cacel);
                                    // At 30 or more cached movies the dialog offers the cache page
                                    // instead of downloading.
                                    confirmDialog.show();

                                    confirmDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                                        @Override
                                        public void onBack() {
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void doConfirm() {
                                            VCLogGlobal.getInstance().setActionLog("M24");
                                            Intent intent = new Intent(MovieDetailAndCommentActivity.this, CacheMoviesActivity.class);
                                            intent.putExtra("FROM_PAGE_CODE", "X25");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void doCancel() {
                                            VCLogGlobal.getInstance().setActionLog("M23");
                                            confirmDialog.dismiss();
                                        }
                                    });
                                } else {
                                    // 拼接下载链接和相关数据
                                    handler.sendEmptyMessage(MSG_MOVIE_DOWNLOAD);
                                }
                            }else {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                            }
                        }
                    }
                } else {
                    /***************电视剧的批量下载逻辑处理**********************/
                    // 缓存的剧集数达到4部时，只有当前剧已在缓存列表中才继续提供缓存
                    if(totalDownloadTeleplayNum >= 4) {//超过3集
                        boolean sameToVideoId = false;
                        if(totalDownloadTeleplayNum == 4) {
                            //判断当前集下载列表中是否已存在
                            if(downloadedCacheList != null && downloadedCacheList.size() > 0) {
                                for (int i = 0; i < downloadedCacheList.size(); i++) {
                                    // 判断视频id是否相同
                                    if (movieDetail.movie_id == downloadedCacheList.get(i).video_id) {
                                        sameToVideoId = true;
                                        break;
                                    }
                                }
                            }
                            if(downloadingCacheList != null && downloadingCacheList.size() > 0) {
                                for (int i = 0; i < downloadingCacheList.size(); i++) {
                                    // 判断视频id是否相同
                                    if (movieDetail.movie_id == downloadingCacheList.get(i).video_id) {
                                        sameToVideoId = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // The limit dialog appears when this series is not already cached or the
                        // count exceeds 4; the episode dialog below opens only when sameToVideoId
                        // is true.
                        if(!sameToVideoId || totalDownloadTeleplayNum > 4) {//不同id
                            // 弹出提示界面

                            final CacheConfirmDialog confirmDialog = new CacheConfirmDialog(activity,
                                    R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cacel);
                            confirmDialog.show();

                            confirmDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void onBack() {
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void doConfirm() {
                                    VCLogGlobal.getInstance().setActionLog("M24");
                                    Intent intent = new Intent(MovieDetailAndCommentActivity.this, CacheMoviesActivity.class);
                                    intent.putExtra("FROM_PAGE_CODE", "X25");
                                    startActivity(intent);
                                }

                                @Override
                                public void doCancel() {
                                    VCLogGlobal.getInstance().setActionLog("M23");
                                    confirmDialog.dismiss();
                                }
                            });
                        }

                        if(sameToVideoId) {
                            handler.sendEmptyMessage(MSG_EPISODE_DOWNLOAD);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_EPISODE_DOWNLOAD);
                    }
                }
                break;
            // Opens the comment editor with the detail and every launch extra, then finishes this
            // page.
            case R.id.issue_comment:
                VCLogGlobal.getInstance().setActionLog("A29", "" + movieId);
                Intent intent = new Intent(this, IssueCommentActivity.class);
                intent.putExtra("JUMP_ISSUE_DETAIL_DATA", movieDetail);
                intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
                intent.putExtra("MOVIE_ID", movieId);
                intent.putExtra("MOVIE_TYPE",movieType);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
                intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                intent.putExtra("MOVIE_POSITION", moviePosition);
                intent.putExtra("IS_FROM_SPLASH", fromSplash);
                intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
                intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);

                startActivity(intent);
                finish();
                break;
            // Either episode header opens the full episode list without download options; a pick
            // starts the player like a tap in the episode row.
            case R.id.txt_teleplay_episode_title:
            case R.id.txt_episode_reminder:
                VCLogGlobal.getInstance().setActionLog("A22");
                if(movieDetail == null || selectedSeason == null || selectedSeason.movie_series_list == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                int synopsisTop = 0;
                if (synopsisText != null) {
                    synopsisTop = synopsisText.getTop();
                }
                episodeDialog = new TeleplayEpisodeDialog(activity, R.string.video_detail_choice_teleplay_episode,
                        synopsisTop, selectedSeason.movie_series_list,false,null);
                episodeDialog.show();
                episodeDialog.setClicklistener(new TeleplayEpisodeDialog.ClickListenerInterface() {
                    @Override
                    public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity movieSeriesEntity, String selectedMediaResolution, TextView textView) {
                        // 初始化相关值
                        String mCategoryId = "" + categoryId;
                        // The log id joins outside id and category id with "|" when an outside id
                        // exists, then appends the episode id: outside "5", category "12", episode
                        // 301 gives "5|12|301".
                        if (categoryOutsideId != null && !categoryOutsideId.equals("")) {
                            mCategoryId = categoryOutsideId + "|" + categoryId;
                        }

                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            handler.sendEmptyMessage(MSG_SHOW_COVER);
                            InitParams initParams = new InitParams(movieDetail.trailler_id, movieDetail.need_seed_number_str,
                                    movieDetail.seed_movie_status_int, movieId, seasonId, movieSeriesEntity.movie_id,
                                    movieDetail.movie_type, movieSeriesEntity.movie_number, movieSeriesEntity.movie_download_state);
                            // 传入相关视频参数，跳转到视频播放页
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", categoryId);
                            bundle.putString("FROM_PAGE_CODE", "X25");
                            bundle.putString("MOVIE_POSITION", moviePosition);
                            if(fromSplash){
                                bundle.putBoolean("IS_FROM_SPLASH",true);
                            }
                            if(fromHotSearch){
                                bundle.putBoolean("IS_FROM_HOT_SEARCH",true);
                            }
                            if(fromCountryAllSearch){
                                bundle.putBoolean("IS_FROM_COUNTRY_ALL_SEARCH",true);
                            }
                            bundle.putSerializable("PLAYER_PARAMS", initParams);
                            startActivity(new Intent(MovieDetailAndCommentActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        String mCategoryID = mCategoryId + "|" + movieSeriesEntity.movie_id;
                        VCLogGlobal.getInstance().setActionLog("A21", mCategoryID);
                    }

                    @Override
                    public void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> movieSeriesList, String mediaResolution, TextView downloadNumText) {
                    }

                    @Override
                    public void doConfirm() {
                    }
                });
                break;
            // Plays the movie or the current episode (teleplayId, episodeIndex), then builds the
            // A1 log id from the category path, the movie id and, for a series, the episode id.
            case R.id.layout_play_video:
                if(movieDetail == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                // 初始化相关值
                String mCategoryId = "" + categoryId;
                // An outside id of "true" is treated like no outside id on this path only.
                if (categoryOutsideId != null && !categoryOutsideId.equals("") && !categoryOutsideId.equals("true")) {
                    mCategoryId = categoryOutsideId + "|" + categoryId;
                }

                Log.d(LOG_TAG, "CATEGORY_OUTSIDE_ID = " + categoryOutsideId);
                Log.d(LOG_TAG, "mCategoryPageType = " + categoryPageType);

                // Unlike the episode paths, the player gets the combined category id here, before
                // the movie and episode ids are appended below.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    InitParams initParams = new InitParams(movieDetail.trailler_id, movieDetail.need_seed_number_str,
                            movieDetail.seed_movie_status_int, movieId, seasonId, teleplayId,
                            movieDetail.movie_type, episodeIndex, movieDetail.movie_download_state);
                    // 传入相关视频参数，跳转到视频播放页
                    Bundle bundle = new Bundle();
                    bundle.putString("CATEGORY_ID", mCategoryId);
                    bundle.putString("FROM_PAGE_CODE", "X25");
                    bundle.putString("MOVIE_POSITION", moviePosition);
                    if(fromSplash){
                        bundle.putBoolean("IS_FROM_SPLASH",true);
                    }
                    if(fromHotSearch){
                        bundle.putBoolean("IS_FROM_HOT_SEARCH",true);
                    }
                    if(fromCountryAllSearch){
                        bundle.putBoolean("IS_FROM_COUNTRY_ALL_SEARCH",true);
                    }
                    bundle.putSerializable("PLAYER_PARAMS", initParams);
                    startActivity(new Intent(this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                // Example: outside "5", category "12" and series 300 with current episode 301 give
                // "5|12|300|301"; a movie gives "5|12|300". An out-of-range episodeIndex uses the
                // first episode.
                if(movieType == Config.INSTANCE.IS_MOVIE) {
                    mCategoryId += ("|" + movieId);
                } else {
                    if(selectedSeason != null) {
                        mCategoryId += ("|" + movieId);
                        if(episodeIndex < selectedSeason.movie_series_list.size()) {
                            mCategoryId += ("|" + selectedSeason.movie_series_list.get(episodeIndex).movie_id);
                        } else if(selectedSeason.movie_series_list.size() > 0){
                            mCategoryId += ("|" + selectedSeason.movie_series_list.get(0).movie_id);
                        }
                    } else {
                        // 防止季没找到的时候
                        Log.d(LOG_TAG, "空--->");
                    }
                }

                // Splash launches log the splash id with the movie id (page code X3) or the full
                // path; country-search launches with a page type log page type, 0 and movie id;
                // all others log the path.
                if(categoryPageType != null && !categoryPageType.equals("")) {
                    if (fromSplash) {
                        if (fromPageCode.equals("X3")){
                            VCLogGlobal.getInstance().setActionLog("A1", Config.INSTANCE.SPLASH_ID + "|" + movieId);
                        }else{
                            VCLogGlobal.getInstance().setActionLog("A1", Config.INSTANCE.SPLASH_ID + "|" + mCategoryId);
                        }
                    }
                    else if (fromCountryAllSearch){
                        VCLogGlobal.getInstance().setActionLog("A1", categoryPageType + "|0|" + movieId);
                    }
                    else{
                        VCLogGlobal.getInstance().setActionLog("A1", mCategoryId);
                    }
                }
                else{
                    if (fromSplash) {
                        if (fromPageCode.equals("X3")){
                            VCLogGlobal.getInstance().setActionLog("A1", Config.INSTANCE.SPLASH_ID + "|" + movieId);
                        }else{
                            VCLogGlobal.getInstance().setActionLog("A1", Config.INSTANCE.SPLASH_ID + "|" + mCategoryId);
                        }
                    } else {
                        VCLogGlobal.getInstance().setActionLog("A1", mCategoryId);
                    }
                }

                Log.d(LOG_TAG, "最终 mCategoryId = " + mCategoryId);

                break;
            default:
                break;
        }
    }

    /**
     * Episode tap in the row: covers the page, starts the player for that episode with its number
     * and download state, and logs A21 even when offline.
     */
    @Override
    public void onItemView(MovieDetailEntity.MovieSeriesEntity movieSeriesEntity, int i) {
        // 初始化相关值
        String mCategoryId = "" + categoryId;
        if (categoryOutsideId != null && !categoryOutsideId.equals("")) {
            mCategoryId = categoryOutsideId + "|" + categoryId;
        }

        if (NetworkUtil.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(MSG_SHOW_COVER);
            InitParams initParams = new InitParams(movieDetail.trailler_id, movieDetail.need_seed_number_str,
                    movieDetail.seed_movie_status_int, movieId, seasonId, movieSeriesEntity.movie_id,
                    movieDetail.movie_type, movieSeriesEntity.movie_number, movieSeriesEntity.movie_download_state);
            // 传入相关视频参数，跳转到视频播放页
            Bundle bundle = new Bundle();
            bundle.putString("CATEGORY_ID", categoryId);
            bundle.putString("FROM_PAGE_CODE", "X25");
            bundle.putString("MOVIE_POSITION", moviePosition);
            if(fromSplash){
                bundle.putBoolean("IS_FROM_SPLASH",true);
            }
            if(fromHotSearch){
                bundle.putBoolean("IS_FROM_HOT_SEARCH",true);
            }
            if(fromCountryAllSearch){
                bundle.putBoolean("IS_FROM_COUNTRY_ALL_SEARCH",true);
            }
            bundle.putSerializable("PLAYER_PARAMS", initParams);
            startActivity(new Intent(this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        String mCategoryID = mCategoryId + "|" + movieSeriesEntity.movie_id;
        VCLogGlobal.getInstance().setActionLog("A21", mCategoryID);
    }

    /**
     * A tap on the season already selected does nothing, not even the log; another season resets
     * the episode index, records the new seasonId and refetches the detail, which rebinds both
     * lists.
     */
    @Override
    public void onItemView(MovieDetailEntity.MovieSeasonEntity movieSeason, int position) {
        //加载剧集并重新计算集数
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (selectedSeason != null && selectedSeason.movie_id == movieSeason.movie_id) return;
            seasonSwitching=true;
            episodeIndex=0;
            seasonId = movieSeason.movie_id;
            detailPresenter.getMovieDetail(movieId,seasonId);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        VCLogGlobal.getInstance().setActionLog("A15",""+movieSeason.movie_id);
    }

    /**
     * Opens the reply dialog addressed to the tapped comment and hides the issue button while it
     * shows; dismissal, or back, brings the button back. A null comment is ignored.
     */
    @Override
    public void onClickCommentContent(int position, DetailCommentSplendidAndNormalEntity comment) {
        if(comment != null) {
            commentPosition = position;
            selectedComment = comment;
            commentDialog = new MovieDetailCommentDialog(activity);
            commentDialog.setOnSendCommentClickListener(this);
            commentDialog.setHintText(comment.userNameStr);
            commentDialog.show();
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (issueCommentButton != null) {
                        issueCommentButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            issueCommentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves to the comment detail page with every launch extra plus IS_FROM_MOVIE_DETAIL,
     * finishing this page.
     */
    @Override
    public void onClickMessage(DetailCommentSplendidAndNormalEntity
                                       detailResponseSplendidAndNormalEntity) {
        if(detailResponseSplendidAndNormalEntity != null) {
            Intent intent = new Intent(this, CommentDetailActivity.class);
            intent.putExtra("JUMP_COMMENT_DETAIL_PAGE",detailResponseSplendidAndNormalEntity);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE",movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
            intent.putExtra("FROM_PAGE_CODE", fromPageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_SPLASH", fromSplash);
            intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);
            intent.putExtra("IS_FROM_MOVIE_DETAIL", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * A reply must be non-blank after trimming and 5 to 2000 characters long counted on the
     * untrimmed text, so "  abc" passes with only three visible letters while "  ab" fails. It is
     * sent only when a comment is selected; the outcome arrives in getAddOrDelReviewSuccess.
     */
    @Override
    public void onSendCommentClick(String msg) {
        if (NetworkUtil.isConnectNetwork(this)) {
            if(!TextUtils.isEmpty(msg.trim())) {
                if(msg.length() < 5) {
                    ToastUtil.showToast(R.string.comment_response_no_content, 2000);
                } else if(msg.length() > 2000) {
                    ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
                } else {
                    if(selectedComment != null) {
                        CommitAddOrDelReviewBody body = new CommitAddOrDelReviewBody();
                        body._id = selectedComment._id;
                        body.comment_user_id = selectedComment.userId;
                        body.comment_id = selectedComment._id;
                        body.response_content = msg;
                        body.type = Config.INSTANCE.ADD_COMMENT_RESPONSE;
                        body.user_id = currentUserId;
                        detailPresenter.commitAddOrDelReview(body);
                    }
                }
            } else {
                ToastUtil.showToast(R.string.comment_response_no_content, 2000);
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult result) {

    }

    @Override
    public void onBackClick() {

    }

    /**
     * Forwards results to UMShareAPI so share dialogs opened from this page receive their
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the state back into movieDetail, then picks the icon; the label text is the same in
     * both cases.
     */
    private void updateFavoriteView(int state) {
        movieDetail.is_user_favorite = state;
        if (state == Config.INSTANCE.COLLECT_ALREADY_STATE) {
            collectImage.setImageResource(R.drawable.icon_movie_detail_already_collect);
            collectText.setText(getResources().getString(R.string.video_detail_collect));
        } else {
            collectImage.setImageResource(R.drawable.icon_movie_detail_collect);
            collectText.setText(getResources().getString(R.string.video_detail_collect));
        }
    }

    /***设置是否目前是喜欢，不喜欢或者无态度 */
    private void updateAppraiseView(int appraiseState) {
        // The info line depends on the field this.appraiseState and the icons on the parameter;
        // callers pass the field, so both agree. In the default state the info line shows the
        // coloured degree and no icon; otherwise the degree is dropped and a 12 dp like or tread
        // icon precedes the text.
        movieDetail.user_movie_like = appraiseState;
        Log.i(LOG_TAG,"mAppraiseState:" + this.appraiseState);
        if (this.appraiseState == Config.INSTANCE.APPRAISE_DEFAULT_STATE){
            infoString = movieDetail.movie_degree + "   " + movieDetail.movie_year + "   " + movieDetail.movie_country +
                    "   " + seasonNumberText;
            if (!TextUtils.isEmpty(movieDetail.movie_degree)) {
                int textColor = 0xff48e670;
                ColorStateList color = ColorStateList.valueOf(textColor);
                SpannableString spanString = new SpannableString(infoString);
                TextAppearanceSpan textSpan1Color = new TextAppearanceSpan(null, 0, 0, color, null);

                spanString.setSpan(textSpan1Color,
                        0, movieDetail.movie_degree.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.setText(spanString);
            } else {
                infoText.setText(infoString);
            }
        } else{
            infoString = "   " + movieDetail.movie_year + "   " + movieDetail.movie_country +
                    "   " + seasonNumberText;
            infoText.setText(infoString);
        }
        if (appraiseState == Config.INSTANCE.APPRAISE_LIKE_STATE) {
            appraiseImage.setImageResource(R.drawable.icon_video_detail_like);
            appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise_like));
            Drawable drawable= getResources().getDrawable(R.drawable.icon_video_detail_like);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 12 dp
            // square first.
            drawable.setBounds(0, 0, DipUtil.dip2px(activity, 12), DipUtil.dip2px(activity, 12));
            infoText.setCompoundDrawables(drawable,null,null,null);
        } else {
            if (appraiseState == Config.INSTANCE.APPRAISE_TREAD_STATE) {
                appraiseImage.setImageResource(R.drawable.icon_video_detail_tread);
                appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise_tread));
                Drawable drawable= getResources().getDrawable(R.drawable.icon_video_detail_tread);
                drawable.setBounds(0, 0, DipUtil.dip2px(activity, 12), DipUtil.dip2px(activity, 12));
                infoText.setCompoundDrawables(drawable,null,null,null);
            } else {
                if (appraiseState == Config.INSTANCE.APPRAISE_DEFAULT_STATE) {
                    appraiseImage.setImageResource(R.drawable.icon_video_detail_appraise);
                    appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise));
                    infoText.setCompoundDrawables(null,null,null,null);
                }
            }
        }
    }

    private void showContentView() {
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null rather than an empty list when there are no recommendations.
     */
    public List<Favorite> getSimilarData() {
        if(similarMovies != null && similarMovies.content != null && similarMovies.content.size() > 0) {
            return similarMovies.content;
        } else {
            return null;
        }
    }

    public DetailCommentResult getCommentData() {
        if(commentResult != null){
            return commentResult;
        } else {
            return null;
        }
    }

    public String getMoviePosterUrl() {
        if(movieDetail != null) {
            return movieDetail.movie_image_url;
        } else {
            return null;
        }
    }

    public String getmFromSplendidMovieId() {
        return fromSplendidMovieId;
    }

    public int getmMovieId() {
        return movieId;
    }

    public int getmMovieType() {
        return movieType;
    }

    public String getmCategoryId() {
        return categoryId;
    }

    public String getmCategoryPageType() {
        return categoryPageType;
    }

    public String getmCategoryOutsideId() {
        return categoryOutsideId;
    }

    public String getmFromPageCode() {
        return fromPageCode;
    }

    public String getmMoviePosition() {
        return moviePosition;
    }

    public boolean getisFromSplash() {
        return fromSplash;
    }

    public boolean getisFromHotSearch() {
        return fromHotSearch;
    }

    public boolean getisFromCountryAllSearch() {
        return fromCountryAllSearch;
    }

    public String getMovieName() {
        return movieName;
    }

    /**
     * Measures the popup unbounded to learn its natural size, dims the page with the cover, and
     * places it from the icon's screen position: x = left - width / 2 + 14, y = top - height +
     * icon height + 20. An icon at (500, 1200), 60 px high, with a 300 by 150 popup gives (364,
     * 1130). Dismissal hides the cover.
     */
    private void showAppraisePopup(View clickView) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.video_detail_appraise_pop_item, null);
        final ImageView likeImageView = (ImageView) popView.findViewById(R.id.image_like);
        final ImageView treadImageView = (ImageView) popView.findViewById(R.id.image_tread);
        final ImageView closeImageView = (ImageView) popView.findViewById(R.id.image_close);

        // 自定义大小的窗口
        popView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = popView.getMeasuredHeight();
        int popupWidth = popView.getMeasuredWidth();
        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 可以响应事件
        popupWindow.setOutsideTouchable(true);
        // With a background, focus and outside touch enabled, the popup closes on outside taps and
        // on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        coverLayout.setVisibility(View.VISIBLE);
        coverLayout.setBackgroundColor(getResources().getColor(R.color.result_view));

        // popuWindow显示出来之后的相关更改
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, (location[0] - popupWidth / 2) + 14,
                location[1] - popupHeight + clickView.getHeight() + 20);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverLayout.setVisibility(View.GONE);
            }
        });

        likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Like is submitted only when appraiseState is not already 1; the A5 log is
                // written either way.
                if (appraiseState != 1) {
                    appraiseState = Config.INSTANCE.APPRAISE_LIKE_STATE;
                    handler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);
                }
                VCLogGlobal.getInstance().setActionLog("A5", ""+movieId);
            }
        });
        treadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Tread is submitted only when appraiseState is not already 2; the A6 log is
                // written either way.
                if (appraiseState != 2) {
                    appraiseState = Config.INSTANCE.APPRAISE_TREAD_STATE;
                    handler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);
                }
                VCLogGlobal.getInstance().setActionLog("A6", ""+movieId);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                VCLogGlobal.getInstance().setActionLog("A7", ""+movieId);
            }
        });

    }

    /**
     * The first stored task with this video id decides: state 4 with an existing file means
     * finished and is kept in cachedDownloadInfo, anything else means started, including state 4
     * with a missing file. No matching task returns the server's movie_download_state.
     */
    private int getMovieCacheState(int movieId) {
        downloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        // 条件判断，movie_download_state 状态
        if (downloadInfoList != null && downloadInfoList.size() != 0) {
            for (VideoDownloadInfo info : downloadInfoList) {
                if (info.video_id == movieId) {
                    if (info.state == 4 && info.saveFile != null && info.saveFile.exists()) {
                        cachedDownloadInfo = info;
                        return Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE;
                    } else {
                        return Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                    }
                }
            }
            return movieDetail.movie_download_state;
        } else {
            return movieDetail.movie_download_state;
        }
    }

    /**
     * Matches on season and episode id. A match in state 4 returns finished only when its file
     * exists, otherwise the scan goes on; a match in any other state returns started. Without a
     * deciding match the result is can-download.
     */
    private int getTeleplayCacheState(int seasonId, int teleplayId) {
        downloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        // 条件判断，movie_download_state 状态
        if (downloadInfoList != null && downloadInfoList.size() != 0) {
            for (VideoDownloadInfo info : downloadInfoList) {
                if (info.season_id == seasonId && info.teleplay_episode_id == teleplayId) {
                    if (info.state == 4) {
                        if (info.saveFile != null && info.saveFile.exists()) {
                            cachedDownloadInfo = info;
                            return Config.INSTANCE.CANCHE_DOWNLOAD_FINISH_STATE;
                        }
                    } else {
                        return Config.INSTANCE.CANCHE_DOWNLOAD_START_STATE;
                    }
                }
            }
            return Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
        } else {
            return Config.INSTANCE.CANCHE_CAN_DOWNLOAD_STATE;
        }
    }

    /**
     * Marks the page paused for MSG_HIDE_COVER, sends SHOW_BOTTOM_BAR on one device brand, and
     * closes any open share dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if(VDUtility.getBrand().toString().equalsIgnoreCase("Meizu")){
            sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        UMShareUtils.closeDialog();
    }

    /**
     * Landscape covers the page in black and hides the cover two seconds later unless paused;
     * portrait scrolls the season list to movie_season_now_number minus 1, its 0-based position,
     * e.g. season 3 at position 2.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewStubView == null) {
                ViewStub vs = (ViewStub) findViewById(R.id.viewstub);
                viewStubView = vs.inflate();
                coverLayout = (LinearLayout) viewStubView.findViewById(R.id.ll_cover);
            }
            coverLayout.setVisibility(View.VISIBLE);
            coverLayout.setBackgroundColor(getResources().getColor(R.color.black));

            handler.sendEmptyMessageDelayed(MSG_HIDE_COVER, 2000);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (seasonAdapter != null && seasonAdapter.getDataList() != null && seasonAdapter.getDataList().size() > 0 && selectedSeason!=null) {
                seasonLayoutManager.scrollToPosition(selectedSeason.movie_season_now_number - 1);
            }
        }
    }

    /**
     * Back first closes an open reply dialog and restores the issue button; otherwise exitPage
     * runs and then the default back handling.
     */
    @Override
    public void onBackPressed() {
        if(commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
            issueCommentButton.setVisibility(View.VISIBLE);
            return;
        }
        exitPage();
        super.onBackPressed();
    }

    /**
     * A tmpVipStatus equal to 3 opens MainActivity instead of finishing; any other value just
     * finishes.
     */
    private void exitPage() {
        if (PumpkinGlobal.getInstance().tmpVipStatus == 3){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            finish();
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, reopens the preview page when launched from
     * it, logs the exit with the origin page code, and clears Glide's memory cache after the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(reloadReceiver);
        if(!TextUtils.isEmpty(fromSplendidMovieId)) {
            Intent intent = new Intent(this, SplendidPreviewActivity.class);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
            intent.putExtra("CATEGORY_ID", categoryId);
            startActivity(intent);
        }
        VCLogGlobal.getInstance().setActionLog("A0", fromPageCode);
        super.onDestroy();

        Glide.get(this).clearMemory();
    }

    /**
     * A new intent for this page is started as a fresh instance and this one finishes, so the page
     * is rebuilt from the new extras rather than reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startActivity(intent);
        finish();
    }

    /**
     * Listens for reload_movie_detail_data; a non-zero castSeriesId becomes teleplayId, so the
     * next play tap starts that episode. No views change.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "reload_movie_detail_data":
                    // 重新计算对应季下的集
                    int castSeriesId = intent.getIntExtra("castSeriesId", 0);
                    if (castSeriesId != 0) {
                        teleplayId = castSeriesId;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pairs with the unregisterReceiver call in onDestroy.
     */
    private void registerReloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 重新计算切集相关
        intentFilter.addAction("reload_movie_detail_data");
        registerReceiver(reloadReceiver, intentFilter);
    }

    /**
     * Builds the tab strip and pager once comments are in, reposting itself every second until
     * then. The recommend tab comes first when recommendations arrived non-empty; otherwise only
     * the comment tab is made and the issue button shows straight away.
     */
    class CommentTabsRunnable implements Runnable {

        @Override
        public void run() {
            String commentTitle = getResources().getString(R.string.video_detail_search_comment_reminder);
            if(commentLoaded) {
                if(recommendLoaded && similarMovies != null) {
                    tabTitles.add(getResources().getString(R.string.video_detail_search_recommend_reminder));
                } else {
                    issueCommentButton.setVisibility(View.VISIBLE);
                }
                if (commentResult != null && commentResult.content != null &&
                        !TextUtils.isEmpty(commentResult.content.criticism_number_str)) {
                    // The criticism count is appended after two spaces, e.g. "<title>  25", and
                    // the same text goes to the pinned comment tab.
                    commentTitle += ("  " + commentResult.content.criticism_number_str);
                }
                tabTitles.add(commentTitle);
                commentText.setText(commentTitle);
                if(fragments != null) {
                    fragments.clear();
                }
                // Fragments are matched to titles by text, so each title must equal exactly one of
                // the two strings to get its fragment.
                for(int i = 0; i < tabTitles.size(); i++) {
                    // 添加Tab
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
                    // 添加ViewPager
                    if(tabTitles.get(i).equals(getResources().getString(R.string.video_detail_search_recommend_reminder))) {
                        fragments.add(similarFragment);
                    }
                    if (tabTitles.get(i).equals(commentTitle)) {
                        fragments.add(commentFragment);
                    }
                }

                // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing
                // the tabs added above; the custom views are then set on those.
                FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                        fragments, tabTitles);
                viewPager.setAdapter(fragmentAdapter);

                tabLayout.setupWithViewPager(viewPager);

                // 自定义Tab显示
                for(int i = 0; i < fragmentAdapter.getCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    tab.setCustomView(R.layout.layout_detail_tab_item);
                    // 默认选中第一个Tab
                    if (i == 0) {
                        // The first tab gets the selected look by hand, with the pinned underlines
                        // set for position 0.
                        tab.getCustomView().findViewById(R.id.detail_tab_text).setSelected(true);
                        TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.detail_tab_text);
                        tabText.setTextColor(getResources().getColor(R.color.white_color));
                        tabText.getPaint().setFakeBoldText(true);
                        tab.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.VISIBLE);
                        topSimilarTabLine.setVisibility(View.VISIBLE);
                        topCommentTabLine.setVisibility(View.INVISIBLE);
                    }
                    // 设置Tab文字
                    ((TextView) tab.getCustomView().findViewById(R.id.detail_tab_text)).setText(tabTitles.get(i));
                }



                // 选择监听
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    // Selection restyles the tab and, with two tabs, re-measures the pager page
                    // and mirrors the choice in the pinned top-bar tabs; choosing the comment tab
                    // also logs A30 and shows the issue button.
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        tab.getCustomView().findViewById(R.id.detail_tab_text).setSelected(true);
                        TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.detail_tab_text);
                        tabText.setTextColor(getResources().getColor(R.color.white_color));
                        tabText.getPaint().setFakeBoldText(true);
                        tab.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.VISIBLE);
                        if(tabTitles.size() > 1) {
                            int currentPos = tab.getPosition();
                            viewPager.reMeasureCurrentPage(currentPos);
                            if (currentPos == 0) {
                                similarText.setTextColor(getResources().getColor(R.color.white_color));
                                topSimilarTabLine.setVisibility(View.VISIBLE);
                                commentText.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                                topCommentTabLine.setVisibility(View.INVISIBLE);
                            }
                            if (currentPos == 1) {
                                VCLogGlobal.getInstance().setActionLog("A30");
                                issueCommentButton.setVisibility(View.VISIBLE);
                                similarText.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                                topSimilarTabLine.setVisibility(View.INVISIBLE);
                                commentText.setTextColor(getResources().getColor(R.color.white_color));
                                topCommentTabLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // 未选择监听
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Leaving any tab hides the issue button; selecting the comment tab shows
                        // it again.
                        tab.getCustomView().findViewById(R.id.detail_tab_text).setSelected(false);
                        TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.detail_tab_text);
                        tabText.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                        tabText.getPaint().setFakeBoldText(false);
                        tab.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.INVISIBLE);

                        issueCommentButton.setVisibility(View.GONE);
                    }

                    // 二次选择监听
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                // 切换到默认Tab
                if(tabTitles.size() > 1) {
                    // defaultTab applies only when both tabs exist: 0 for recommend, 1 for
                    // comments.
                    viewPager.setCurrentItem(defaultTab);
                }

            } else {
                // Comments not loaded yet, so the runnable tries again in a second.
                handler.postDelayed(this,1000);
            }
        }
    }
}
