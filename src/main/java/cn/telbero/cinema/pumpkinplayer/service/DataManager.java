/*
 * Works out what should play for a movie or episode id and hands the result to an
 * AbstractGetPlaySourceCallback. asyncInit starts the chain: requestMovieDetail fetches the detail
 * and picks the season and episode from the arguments, the play history or the first entry, then
 * calls getMoviePlayUrl, which stores the address list. checkCacheFilm then decides on a worker
 * thread whether a finished local download exists. That decision comes back through a main-looper
 * Handler, which either builds a data source from the download file or calls playCachedMovie to
 * build one from the stored online addresses. Shared state lives in DataTransferStation and, in
 * project-screen mode, in ProjectScreenManager; trailer and preview requests, the episode list and
 * the end-credits recommendation follow separate, shorter paths.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrl;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlBean;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrl;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlInfo;
import cn.telbero.cinema.entity.user.UserSeedIntEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.PreviewCallBack;
import cn.telbero.cinema.utils.thumbnail.PreviewImageController;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.ChipRateManager;
import cn.welrafen.vd.PumpkinDataSource;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A weakly referenced singleton. Its methods read and write the shared DataTransferStation as well
 * as the fields below, so each call made for one title affects the next until release() runs.
 */
public class DataManager {  //数据管理者
    /**
     * Joins the activity name and this class name, giving "HorizontalActivity-DataManager".
     */
    private static final String logTag = HorizontalActivity.class.getSimpleName() + "-"
            + DataManager.class.getSimpleName();
    /**
     * Only a WeakReference is kept, so the instance lives only while some caller holds it
     * strongly. Once it is collected, getInstance() builds a new one with empty fields and a fresh
     * handler.
     */
    private static WeakReference<DataManager> instanceRef;
    /**
     * Set by asyncInit and then changed in place: requestMovieDetail stores the movie type, and
     * the address and error paths overwrite the movie and episode ids before checkCacheFilm reads
     * them.
     */
    private InitParams initParams;
    /**
     * activity and playSourceCallback are overwritten by every entry point (asyncInit,
     * getTrailerPlayUrl, getPreviewPlayUrl, getMoviePlayUrl); the handler and playCachedMovie use
     * whichever pair was set last.
     */
    private Activity activity;
    private AbstractGetPlaySourceCallback playSourceCallback;
    /**
     * Set by instancePumpkinSeriesList and called back on the main thread with the built episode
     * list.
     */
    private PumpkinSeriesCallback seriesCallback;
    /**
     * Receives the recommendation list when publishRecommendData fires; when it is null the list
     * is dropped after the shown flags are set.
     */
    private OnProgressServiceListener progressListener;
    /**
     * Written only when the download-only episode list finds the requested episode, and it holds
     * that episode's number (teleplayIndex), not its list position.
     */
    private int currentSeriesIndex;
    /**
     * getMoviePlayUrl clears it to -1, handlePlayUrlError sets it, and playCachedMovie reports it
     * instead of building a source while it is not -1.
     */
    private int playUrlErrorCode = -1;//本次获取播放地址失败时的错误码，-1 表示未失败
    /**
     * 错误code
     */
    public static final int ERROR_GET_MOVIE_DETAIL_DATA_IS_NULL = 0;//获取电影详情返回状态码正常，但数据为空
    public static final int ERROR_GET_MOVIE_DETAIL_DATA_IS_EXCEPTION = 1;//获取电影详情返回状态码异常
    /**
     * Sent when the address request ends in onNetError, and kept in playUrlErrorCode until the
     * next address request.
     */
    public static final int ERROR_NET_ERROR = 2;
    public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL = 3;//获取视频播放地址，返回状态码正常，但数据为空
    public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION = 4;//获取视频播放地址，返回状态码异常（包括接口返回状态码异常，服务器返回数据异常）
    public static final int ERROR_HANDLE_SAFETY_CHAIN_URL = 5;//视频播放地址，返回状态码正常后，处理防盗链遇到的异常
    /**
     * Reported by playCachedMovie when the stored address list is null or empty.
     */
    public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL = 6;
    /**
     * Reported when a detail that is not a movie has a null or empty season list.
     */
    public static final int ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL = 7;//电视剧不存在季返回错误码
    /**
     * Has the same value, 7, as the season constant above, so onError receivers get one code for a
     * missing season list and for a failed trailer or preview request.
     */
    public static final int ERROR_GET_MOVIE_PLAY_URL_VOD_IS_NULL = 7;

    /**
     * Public flag. Each address request sets it back to true, and the preview-image callback in
     * playCachedMovie replaces it with the result it reports.
     */
    public boolean isProcessThumb = true;

    /**
     * Holds the stored default bit-rate name that the trailer, preview and movie URL-map builders
     * compare media_name against; it is updated when no name is stored yet.
     */
    private ChipRateManager chipRateManager;
    private Handler handler;
    /**
     * Both helpers are fetched once here, though other methods also call
     * DataTransferStation.getInstance() directly.
     */
    private PreviewImageController previewImageController;
    private DataTransferStation dataTransferStation;

    /**
     * This is set false only by publishRecommendData. It starts true again only when a new
     * DataManager is built.
     */
    private boolean canPublishRecommend ;//可以弹出推荐内容（只要已经弹出一次推荐内容，在进行拖动时都不再弹出了，等到下次进入播放器或点击了重播之后，在进行弹出）

    /**
     * Builds the main-looper handler that turns worker-thread results into callbacks, plus the
     * helpers cached below.
     */
    private DataManager() {
        canPublishRecommend = true;
        // Bound to the main looper, so handleMessage and every callback it calls run on the main
        // thread, even though checkCacheFilm and instancePumpkinSeriesList post from worker
        // threads.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what -99 carries the episode list in obj and the selected position in arg1;
                // every other what value carries a HandlerActionObject from checkCacheFilm.
                if(msg.what == -99 ){ //获取列表
                    if (seriesCallback != null){
                        seriesCallback.onSeriesDataCallback((List<PumpkinSeries>) msg.obj,msg.arg1);
                    }
                } else {
                    final HandlerActionObject actionObject = (HandlerActionObject)msg.obj;
                    // Any what other than 3 (1, 2 or the InitParams download state) means there is
                    // no playable download, so playback falls back to the online addresses. The id
                    // passed is the download's video_id when one was attached, otherwise 0, and
                    // playCachedMovie uses it only for an error report or a new address request.
                    if (msg.what != 3 ) {
                        playCachedMovie(actionObject.downloadInfo != null ? actionObject.downloadInfo.video_id : 0,actionObject.fromProjectScreen);
                    } else {//命中缓存文件
                        final VideoDownloadInfo downloadInfo = actionObject.downloadInfo;
                        // With what 3, a null downloadInfo arises only when checkCacheFilm posts
                        // getMovieDownloadState() as the what value and that state equals 3; this
                        // case is handled like a miss.
                        if (downloadInfo == null){
                            Log.d(logTag," ===== downloadInfo == null ======= " + String.valueOf(actionObject.downloadInfo != null ? actionObject.downloadInfo.video_id : 0));
                            //根据 moveid播放。
                            playCachedMovie(actionObject.downloadInfo != null ? actionObject.downloadInfo.video_id : 0,actionObject.fromProjectScreen);
                        } else {
                            // The map has one entry, the local file path, keyed by rate and size
                            // in megabytes. For example, rate R with 1,572,864,000 bytes gives the
                            // key R_1500M through two integer divisions by 1024.
                            LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
                            urlMap.put(String.valueOf(downloadInfo.getChipRate() + "_" + downloadInfo.getFileSize() / 1024 / 1024 + "M"), downloadInfo.getFullDir());
                            Log.d(logTag, " 查看 downloadInfo " + downloadInfo.getChipRate() + "_" + downloadInfo.getFileSize() + "  " + downloadInfo.getFullDir());
                            PumpkinDataSource dataSource = new PumpkinDataSource(urlMap);
                            dataSource.isCacheFilm = true;
                            // PumpkinCacheData wraps the download, both for the callback and for
                            // DataTransferStation, where the online path uses a MovieDetailEntity.
                            PumpkinCacheData cacheData = new PumpkinCacheData();
                            cacheData.setMovieId(downloadInfo.video_id);
                            cacheData.setMovieDuration(downloadInfo.movielength);
                            cacheData.setMovieName(downloadInfo.name);
                            // is_type 1 is a movie and uses the video id as idFlag; any other
                            // value is handled as an episode, whose idFlag is the episode id.
                            if(downloadInfo.is_type ==1 ) { //电影
                                dataSource.title = downloadInfo.name;
                                dataSource.idFlag = downloadInfo.video_id;
                                dataSource.movieDuration = downloadInfo.movielength;
                            } else {
                                cacheData.setMovie_season_is_show(downloadInfo.movie_season_is_show);
                                // Example: name N, season name S and index 5 give N + S + 第5集 when
                                // movie_season_is_show is 1, and N + 第5集 otherwise.
                                if (downloadInfo.movie_season_is_show == 1) {//显示季的名称  0 不显示  1显示
                                    dataSource.title = String.valueOf(downloadInfo.name + downloadInfo.season_name + "第" + downloadInfo.teleplayIndex + "集");
                                } else {
                                    dataSource.title = String.valueOf(downloadInfo.name  + "第" + downloadInfo.teleplayIndex + "集");
                                }
                                dataSource.idFlag = downloadInfo.teleplay_episode_id;
                                dataSource.movieDuration = downloadInfo.movielength;

                                // The season and episode are rebuilt from the download record, so
                                // DataTransferStation has a current season and episode without any
                                // detail response. The rebuilt season has no episode list, so it
                                // is stored through the two-argument setter with tvsetsnumber, the
                                // same form transferProjectScreenData uses for a season without a
                                // list.
                                MovieDetailEntity.MovieSeasonEntity nowPlaySeason  = new MovieDetailEntity.MovieSeasonEntity();
                                nowPlaySeason.movie_id = downloadInfo.season_id;
                                nowPlaySeason.movie_season_now_number = downloadInfo.season_number;
                                nowPlaySeason.movie_season_now_number_str = downloadInfo.season_name;
                                nowPlaySeason.movie_total_number = downloadInfo.tvsetsnumber;
                                nowPlaySeason.movie_update_number = downloadInfo.updateTvsetsnumber;
                                nowPlaySeason.movie_name = downloadInfo.season_name;
                                DataTransferStation.getInstance().setNowServicePlaySeason(nowPlaySeason,downloadInfo.tvsetsnumber);

                                MovieDetailEntity.MovieSeriesEntity nowPlaySeries = new MovieDetailEntity.MovieSeriesEntity();
                                nowPlaySeries.movie_id = downloadInfo.teleplay_episode_id;
                                nowPlaySeries.movie_number = downloadInfo.teleplayIndex;
                                nowPlaySeries.movie_number_str = "第" + downloadInfo.teleplayIndex + "集";
                                nowPlaySeries.movie_duration = downloadInfo.movielength;
                                DataTransferStation.getInstance().setNowServicePlaySeries(nowPlaySeries);
                                Log.d(logTag, " ====== DataTransferStation. 电视剧 ====== ");
                            }
                            cacheData.setMovieType(downloadInfo.is_type);
                            cacheData.setPumpkinDataSource(dataSource);
                            // Stored before the callback fires, so the entry is already in
                            // DataTransferStation when onPlaySourceReady runs.
                            DataTransferStation.getInstance().setMovieDetail(cacheData);
                            // Uses the callback from the most recent entry point, not necessarily
                            // the one that started this download check.
                            playSourceCallback.onPlaySourceReady(cacheData);
                        }
                    }
                }

            }
        };
        chipRateManager = new ChipRateManager();
        previewImageController = PreviewImageController.getInstance();
        dataTransferStation = DataTransferStation.getInstance();
    }

    /**
     * Returns the live instance, or builds a new one when none was made, the old one was
     * collected, or release() cleared the reference. Callers must keep the returned object in a
     * field or variable to keep it alive.
     */
    public static DataManager getInstance() {
        if (instanceRef == null || instanceRef.get() == null) {
            instanceRef = new WeakReference<>(new DataManager());
        }
        return instanceRef.get();
    }
    public InitParams getInitParams() {
        return initParams;
    }

    /**
     * Entry point for playing a title: checks the arguments, then either reports that the title is
     * already in project-screen playback or starts the detail request. A null callback or null
     * params throws NullPointerException and movie id 0 throws IllegalArgumentException; a
     * negative id passes the checks.
     */
    public void asyncInit(InitParams initParams, Activity activity, AbstractGetPlaySourceCallback callback) {
        if (callback == null) {

            throw new NullPointerException();
        } else if (initParams == null) {
            throw new NullPointerException();
        } else if (initParams.getMovieId() == 0) {
            throw new IllegalArgumentException("asyncInit方法 不能接受一个空的 movieId");
        }
        Log.d(logTag, "初始化数据 参数 %%% " + initParams.toString());
        // When project-screen playback of the same title is running, only projectScreening() is
        // called and no field is updated, so the previous activity, callback and params stay in
        // place.
        if(ProjectScreenManager.getInstance().isProjectScreenDoing() && ProjectScreenManager.getInstance().isSameMovie(initParams)){
            callback.projectScreening();
        } else {
            this.activity = activity;
            this.playSourceCallback = callback;
            this.initParams = initParams;
            requestMovieDetail(initParams.getMovieId(), initParams.getMovieSeasonId(), initParams.getMovieSeriesId(), activity, callback);
        }
    }

    /**
     * Fetches the detail for movieId, narrowed by movieSeasonId, and decides which id to request
     * an address for.
     */
    private void requestMovieDetail(final int movieId, final int movieSeasonId, final int movieSeriesId, final Activity activity, final AbstractGetPlaySourceCallback callback) {
        RequestManager.get_movie(movieId, movieSeasonId, new ObserverCallback(activity) {
            @Override
            public void onSuccess(BaseEntity entity) {
                onMovieDetail((MovieDetailResult) entity);
            }

            public void onMovieDetail(MovieDetailResult movieDetailResult) {
                if (movieDetailResult == null || movieDetailResult.content == null) {
                    callback.onError(movieId, null, ERROR_GET_MOVIE_DETAIL_DATA_IS_NULL);
                    return;
                }
                Log.d(logTag, "DataTransferStation.getInstance().setMovieDetail(movieDetailResult.content) ");
                // Stored first because onMovieUrl, handlePlayUrlError and playCachedMovie all read
                // the detail back from DataTransferStation.
                dataTransferStation.setMovieDetail(movieDetailResult.content);
                final int movieType = movieDetailResult.content.getMovieType();
                // The type travels to checkCacheFilm in initParams: 1 searches downloads by movie
                // id, -1 skips the search, and any other value searches by episode id.
                initParams.setMovieType(movieType);
                final int seed_movie_status_int = movieDetailResult.content.seed_movie_status_int;
                final int exchange_status_int = movieDetailResult.content.exchange_status_int;
                // Full playback is chosen unless the seed status is non-zero and the exchange
                // status is not 1. Seed 0 always plays in full, seed 1 with exchange 1 plays in
                // full, and seed 1 with exchange 0 plays the trailer.
                if (!(seed_movie_status_int != 0 && exchange_status_int != 1)) {
                    //正式：高清视频 ,高清预览视频
                    if (movieType == 1) {
                        //电影
                        getMoviePlayUrl(movieId, activity, callback,false);//设置数据后紧接着获取播放地址
                    } else {//电视剧
                        List<MovieDetailEntity.MovieSeasonEntity> movieSeasonEntities = movieDetailResult.content.movie_season_list;
                        if (null == movieSeasonEntities || movieSeasonEntities.size() <= 0) {
                           Log.d(logTag,"不存在季");
                            callback.onError(movieId, null,ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL);
                        } else { //存在季
                            Log.d(logTag,"存在季");
                            // A season id of 0 or less means none was asked for, so the play
                            // history decides. Only a history entry whose movie_type is 2 is used;
                            // anything else starts from the first episode of the first season.
                            if(movieSeasonId <= 0){ //无季提示，先去播放纪录
                                History history = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(movieId);
                                // 与播放记录无关的电视剧直接播放第一季的第一集
                                if (history != null && history.movie_type == 2) {
                                    // The first season whose id matches the history's season
                                    // becomes current, and the episode with the history's episode
                                    // id is requested. If no season matches, or the season matches
                                    // but none of its episodes do, the method returns without an
                                    // address request, an error callback or a recommendation
                                    // request.
                                    for (int i = 0; i < movieSeasonEntities.size(); i++) {
                                        final MovieDetailEntity.MovieSeasonEntity seasonEntity = movieSeasonEntities.get(i);
                                            if (seasonEntity.movie_id == history.movie_season_id) { //命中对应的电视剧
                                                dataTransferStation.setNowServicePlaySeason(seasonEntity);
                                                List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = seasonEntity.movie_series_list;
                                                if (movieSeriesEntities != null && movieSeriesEntities.size() > 0) {
                                                    for (int k = 0; k < movieSeriesEntities.size(); k++) {
                                                        if (movieSeriesEntities.get(k).movie_id == history.movie_season_series_id) { //命中集
                                                            MovieDetailEntity.MovieSeriesEntity series = movieSeriesEntities.get(k);
                                                            dataTransferStation.setNowServicePlaySeries(series);
                                                            getMoviePlayUrl(series.movie_id, activity, callback,false);
                                                            return;
                                                        }
                                                    }
                                                }
                                                return;
                                            }
                                        }

                                } else { //无记录，直接播放第一集
                                    // No usable history: the first episode of the first season is
                                    // requested. A first season without episodes ends here with no
                                    // request and no callback.
                                    MovieDetailEntity.MovieSeasonEntity seasonEntity = movieSeasonEntities.get(0);
                                    dataTransferStation.setNowServicePlaySeason(seasonEntity);
                                    List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = seasonEntity.movie_series_list;
                                    if (movieSeriesEntities != null && movieSeriesEntities.size() > 0) {
                                         MovieDetailEntity.MovieSeriesEntity series = movieSeriesEntities.get(0);
                                         dataTransferStation.setNowServicePlaySeries(series);
                                         getMoviePlayUrl(series.movie_id, activity, callback,false);
                                         return;
                                    }
                                }
                                // Every branch without a season id returns here, which skips the
                                // recommendation request below.
                                return;
                            } else { //有季，直接播放对应的电视剧。
                                // With a season id, null seasons are skipped. The first matching
                                // season that has episodes becomes current, each episode whose id
                                // equals movieSeriesId gets an address request, and the loop
                                // stops; a matching season without episodes is still made current,
                                // but the search goes on.
                                for (int i = 0; i < movieSeasonEntities.size(); i++) {
                                    if (movieSeasonEntities.get(i) == null) {
                                        continue;
                                    }
                                    if (movieSeasonEntities.get(i).movie_id == movieSeasonId) {//命中电视剧
                                        dataTransferStation.setNowServicePlaySeason(movieSeasonEntities.get(i));
                                        List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = movieSeasonEntities.get(i).movie_series_list;
                                        if (movieSeriesEntities != null && movieSeriesEntities.size() > 0) {
                                            Log.d(logTag,"存在集 ");
                                            for(int k = 0 ; k< movieSeriesEntities.size();k++){
                                                MovieDetailEntity.MovieSeriesEntity series = movieSeriesEntities.get(k);
                                                if(series != null){
                                                    if(series.movie_id == movieSeriesId){//命中集
                                                        dataTransferStation.setNowServicePlaySeries(series);
                                                        getMoviePlayUrl(series.movie_id, activity, callback,false);
                                                    }

                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else { //未兑换时播放预告片
                    // Trailer path: the content is marked MovieDetailEntity, so getTrailerPlayUrl
                    // refreshes the seed count and then plays against the stored detail; obj stays
                    // unset.
                    VideoDataContent dataContent = new VideoDataContent();
                    dataContent.setCla(MovieDetailEntity.class);
                    getTrailerPlayUrl(movieDetailResult.content.trailler_id, activity, dataContent, callback);
                    return;
                }
                // Reached only by the movie branch and the explicit-season branch. Recommendations
                // are fetched when the seed status is 0 or the global vipStatus is 2, and they are
                // stored for listenerPlayProgress.
                if (seed_movie_status_int == 0 || PumpkinGlobal.getInstance().vipStatus == 2) {
                    requestRecommendMovies(movieId);// 请求推荐影片
                }

            }


            @Override
            public void onFailed(String errorMsg) {
                // The detail is not stored on failure, but the address is still requested: for the
                // episode id when it is positive (for example 42), otherwise for the movie id.
                if (movieSeriesId > 0) { //电视剧播放
                    getMoviePlayUrl(movieSeriesId, activity, callback,false);
                } else {
                    getMoviePlayUrl(movieId, activity, callback,false);
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                // Same fallback as onFailed, run after the base class has handled the network
                // error.
                if (movieSeriesId > 0) { //电视剧播放
                    getMoviePlayUrl(movieSeriesId, activity, callback,false);
                } else {
                    getMoviePlayUrl(movieId, activity, callback,false);
                }
            }
        });
    }




    /**
     * 获取予告片的播放地址
     *
     * @param trailerId
     * @param activity
     * @param callback
     */
    public void getTrailerPlayUrl(final String trailerId, Activity activity, final VideoDataContent dataContent, final AbstractGetPlaySourceCallback callback) {
        // These overwrite the shared fields that the handler and playCachedMovie use later.
        this.activity = activity;
        this.playSourceCallback = callback;
        // Requests the trailer addresses with the tag HORIZONTAL and turns the response into a
        // PumpkinDataSource with idFlag -99 and the requested id as trailerId.
        RequestManager.get_trailler_play_url(trailerId, "HORIZONTAL", new ObserverCallback(trailerId) {
            @Override
            public void onSuccess(BaseEntity entity) {
                onTrailerPlayUrl((TraillerPlayUrlEntity) entity);

            }

            public void onTrailerPlayUrl(TraillerPlayUrlEntity traillerPlayUrlEntity) {
                if (traillerPlayUrlEntity != null && traillerPlayUrlEntity.content != null && traillerPlayUrlEntity.content.size() != 0) {
                    long timestamp = traillerPlayUrlEntity.timestamp;
                    // The response timestamp goes to DateTools.verifyServerTime before any address
                    // is used; previews and movie addresses do the same.
                    DateTools.verifyServerTime(String.valueOf(timestamp));
                    List<TraillerPlayUrl> traillerPlayUrlList = traillerPlayUrlEntity.content;
                    if (traillerPlayUrlList == null || traillerPlayUrlList.size() == 0) {
                        return;
                    }
                    // Only the first content entry's address list is used.
                    List<TraillerPlayUrlInfo> bean = traillerPlayUrlList.get(0).trailler_play_url;
                    //判断本地是否存在用户选择的码率 ，如果存在则根据 用户选择的码率 播放该视频， 如果不存在，则走接口默认码率播放视频
                    String cacheChipRate = chipRateManager.getDefaultChipRate();
                    PumpkinDataSource dataSource = new PumpkinDataSource();
                    LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
                    // Rate selection, the same in the trailer, preview and movie builders. With no
                    // stored rate, the last entry flagged default_rate 1 becomes current and is
                    // stored, and without such an entry currentUrlIndex keeps the value
                    // PumpkinDataSource starts with. With a stored rate, the last entry whose
                    // media_name matches becomes current, or else the last entry. Example: names
                    // [A, B, C] with stored B give index 1; stored D gives 2.
                    if (TextUtils.isEmpty(cacheChipRate)) {
                        for (int i = 0; i < bean.size(); i++) {
                            if (bean.get(i).default_rate == 1) {
                                dataSource.currentUrlIndex = i;
                                chipRateManager.updateDefaultChipRate(bean.get(i).media_name);
                                Log.d(logTag, " 1 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                            }
                            // Keys are media_name, an underscore and media_size in list order, so
                            // name A and size 300 give A_300. LinkedHashMap keeps insertion order,
                            // so the chosen index lines up with the map order as long as no key
                            // repeats.
                            urlMap.put(String.valueOf(bean.get(i).media_name + "_" + bean.get(i).media_size), bean.get(i).media_url);
                        }
                    } else {
                        boolean hit = false;
                        for (int i = 0; i < bean.size(); i++) {
                            if (cacheChipRate.equals(bean.get(i).media_name)) {
                                hit = true;
                                dataSource.currentUrlIndex = i;
                                Log.d(logTag, " 2 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                            }
                            urlMap.put(String.valueOf(bean.get(i).media_name + "_" + bean.get(i).media_size), bean.get(i).media_url);
                        }
                        if(!hit){ //高码率没有默认 最后一个就是当前码率
                            dataSource.currentUrlIndex = bean.size() -1 ;
                        }
                    }
                    dataSource.setUrlMap(urlMap);
                    // Trailer and preview sources use idFlag -99 instead of a movie or episode id.
                    dataSource.idFlag = -99;
                    dataSource.trailerId = trailerId;
                    // The branch is chosen by the identity of the Class held in dataContent; any
                    // other class leaves the callback uncalled.
                    if (dataContent.getCla() == MovieDetailEntity.class) {
                        //请求用户种子
                        requestUserSeedThenPlay(dataSource, (BaseRenewVideoEntity) dataContent.getObj(), activity, callback);
                    } else if (dataContent.getCla() == BaseRenewVideoEntity.class) { //一些推荐视频
                        // The title and duration come from the entity held in obj, which then
                        // receives the source and is passed to the callback; a null entity or
                        // callback ends the request silently.
                        BaseRenewVideoEntity videoEntity = (BaseRenewVideoEntity) dataContent.getObj();
                        if(null == videoEntity || null == callback){
                            return;
                        }
                        dataSource.title = videoEntity.getMovie_name();
                        dataSource.movieDuration = videoEntity.getMovieDuration();
                        videoEntity.setPumpkinDataSource(dataSource);
                        callback.onPlaySourceReady(videoEntity);
                    }
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                // A failure is reported with id 0 and code 7. A response that arrives with empty
                // content returns without any callback.
                callback.onError(0, null, ERROR_GET_MOVIE_PLAY_URL_VOD_IS_NULL);
            }
        });

    }

    /**
     * The seed count is refreshed before the trailer starts. If this request fails, the count is
     * left as it was and the trailer still plays.
     */
    private void requestUserSeedThenPlay(final PumpkinDataSource dataSource, final BaseRenewVideoEntity videoEntity, Activity activity, final AbstractGetPlaySourceCallback callback) {
        // Both outcomes go through onUserSeed; the seed count in UserInfoGlobal is updated only
        // when a response object came back.
        RequestManager.get_user_seed(new ObserverCallback(activity) {
            @Override
            public void onSuccess(BaseEntity entity) {
                onUserSeed((UserSeedIntEntity) entity);
            }

            @Override
            public void onFailed(String errorMsg) {
                onUserSeed(null);
            }

            public void onUserSeed(UserSeedIntEntity intEntity) {
                if (intEntity != null) {
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(intEntity.getContent());
                }
                // The title and duration come from the detail stored by requestMovieDetail;
                // without that detail, or without a callback, nothing is reported.
                MovieDetailEntity movieDetailEntity =  dataTransferStation.getMovieDetail();
                if(null == movieDetailEntity || null == callback){
                    return;
                }
                dataSource.title = movieDetailEntity.movie_name;
                dataSource.movieDuration = movieDetailEntity.movie_duration;
                movieDetailEntity.setPumpkinDataSource(dataSource);
                callback.onPlaySourceReady(movieDetailEntity);
            }
        });
    }


    /**
     * 获取预览视频的播放地址
     *
     * @param previewId
     * @param activity
     * @param callback
     */
    public void getPreviewPlayUrl(String previewId, final Activity activity, final VideoDataContent dataContent, final AbstractGetPlaySourceCallback callback) {
        // Same flow as getTrailerPlayUrl with the preview request, except that the
        // MovieDetailEntity branch plays at once without refreshing the seed count.
        this.activity = activity;
        this.playSourceCallback = callback;
        RequestManager.get_prevue_play_url(previewId, "HORIZONTAL", new ObserverCallback(activity) {
            @Override
            public void onSuccess(BaseEntity entity) {
                onPrevuePlayUrl((PrevuePlayUrlEntity) entity);
            }

            public void onPrevuePlayUrl(PrevuePlayUrlEntity playUrlEntity) {
                if (playUrlEntity != null && playUrlEntity.content != null && playUrlEntity.content.size() != 0) {
                    long timestamp = playUrlEntity.timestamp;
                    DateTools.verifyServerTime(String.valueOf(timestamp));
                    List<PrevuePlayUrl> prevuePlayUrls = playUrlEntity.content;
                    if (prevuePlayUrls == null || prevuePlayUrls.size() == 0) {
                        return;
                    }
                    List<PrevuePlayUrlBean> bean = prevuePlayUrls.get(0).prevue_play_url;
                    //判断本地是否存在用户选择的码率 ，如果存在则根据 用户选择的码率 播放该视频， 如果不存在，则走接口默认码率播放视频
                    String cacheChipRate = chipRateManager.getDefaultChipRate();
                    PumpkinDataSource dataSource = new PumpkinDataSource();
                    LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
                    if (TextUtils.isEmpty(cacheChipRate)) {
                        for (int i = 0; i < bean.size(); i++) {
                            if (bean.get(i).default_rate == 1) {
                                dataSource.currentUrlIndex = i;
                                chipRateManager.updateDefaultChipRate(bean.get(i).media_name);
                                Log.d(logTag, " 1 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                            }
                            urlMap.put(String.valueOf(bean.get(i).media_name + "_" + bean.get(i).media_size), bean.get(i).media_url);
                        }
                    } else {
                        boolean hit = false;
                        for (int i = 0; i < bean.size(); i++) {
                            if (cacheChipRate.equals(bean.get(i).media_name)) {
                                hit = true;
                                dataSource.currentUrlIndex = i;
                                Log.d(logTag, " 2 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                            }
                            urlMap.put(String.valueOf(bean.get(i).media_name + "_" + bean.get(i).media_size), bean.get(i).media_url);
                        }
                        if(!hit){ //高码率没有默认 最后一个就是当前码率
                            dataSource.currentUrlIndex = bean.size() -1 ;
                        }
                    }
                    dataSource.setUrlMap(urlMap);
                    dataSource.idFlag = -99;
                    dataSource.trailerId = previewId;
                    if (dataContent.getCla() == MovieDetailEntity.class) {
                        // Uses the detail already held in DataTransferStation; if none is stored,
                        // the request ends without a callback.
                        MovieDetailEntity movieDetailEntity = dataTransferStation.getMovieDetail();
                        if (null == movieDetailEntity) {
                            return;
                        }
                        dataSource.title = movieDetailEntity.movie_name;
                        dataSource.movieDuration = movieDetailEntity.movie_duration;
                        movieDetailEntity.setPumpkinDataSource(dataSource);
                        callback.onPlaySourceReady(movieDetailEntity);

                    } else if (dataContent.getCla() == BaseRenewVideoEntity.class) {
                        BaseRenewVideoEntity videoEntity = (BaseRenewVideoEntity) dataContent.getObj();
                        if (null == videoEntity) {
                            return;
                        }
                        dataSource.title = videoEntity.getMovie_name();
                        dataSource.movieDuration = videoEntity.getMovieDuration();
                        videoEntity.setPumpkinDataSource(dataSource);
                        callback.onPlaySourceReady(videoEntity);
                    }
                }

            }


            @Override
            public void onFailed(String errorMsg) {
                // A failed preview request is reported with id 0 and code 7, as for a trailer.
                callback.onError(0, null, ERROR_GET_MOVIE_PLAY_URL_VOD_IS_NULL);
            }
        });
    }

    //判断码率地址列表是否为空或含有无效地址
    private boolean hasInvalidUrl(MovieUrlResult.MovieUrlEntity urlEntity) {
        // A null entity, a null or empty list, or any entry whose media_url is empty or the text
        // "null" counts as invalid. One bad entry rejects the whole list, so three rates where the
        // second is "null" return true.
        if (urlEntity == null || urlEntity.movie_url_list == null || urlEntity.movie_url_list.size() == 0) {
            return true;
        }
        for (int i = 0; i < urlEntity.movie_url_list.size(); i++) {
            MovieUrlResult.MovieChipRateEntity chipRateEntity = urlEntity.movie_url_list.get(i);
            if (chipRateEntity == null || TextUtils.isEmpty(chipRateEntity.media_url) || chipRateEntity.media_url.equals("null")) {
                return true;
            }

        }
        return false;
    }

    /**
     * 重载方法，默认不是从缓存投屏
     * @param movieId
     * @param activity
     * @param callback
     * @param isFromProjectScreen
     */
    public void getMoviePlayUrl(final int movieId, final Activity activity, final AbstractGetPlaySourceCallback callback, final boolean isFromProjectScreen) {
        // Passes isFromCacheProjectScreen as false, so only the five-argument form can send a
        // request straight to the stored addresses.
        getMoviePlayUrl(movieId, activity, callback, isFromProjectScreen, false);
    }

    /**
     * 获取电影播放地址
     *
     * @param movieId
     * @param
     * @param callback
     */
    public void getMoviePlayUrl(final int movieId, final Activity activity, final AbstractGetPlaySourceCallback callback, final boolean isFromProjectScreen,boolean isFromCacheProjectScreen) {
        // Resets per-request state: thumbnails are assumed until the preview callback says
        // otherwise, and any earlier error code is cleared so that playCachedMovie builds a source
        // again.
        isProcessThumb = true;
        playUrlErrorCode = -1;
        this.activity = activity;
        this.playSourceCallback = callback;
        RequestManager.get_movie_url(movieId, new ObserverCallback(activity) {
            @Override
            public void onSuccess(BaseEntity entity) {
                onMovieUrl((MovieUrlResult) entity);
            }

            public void onMovieUrl(MovieUrlResult urlResult) {
                // Checked first so that a bad address list is never stored in DataTransferStation;
                // such a list is reported as code 3.
                if (urlResult == null || urlResult.content == null || hasInvalidUrl(urlResult.content)) {
                    Log.d(logTag, "播放地址为 null " );
                    callback.onError(movieId, null, ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL);
                    return;
                }
                // Stored before any branch, because playCachedMovie reads the addresses back from
                // DataTransferStation rather than from this response.
                dataTransferStation.setMovieUrlResult(urlResult);
                DateTools.verifyServerTime(String.valueOf(urlResult.timestamp));
                // Project-screen requests keep their own copy of the addresses and use the
                // project-screen InitParams.
                if (isFromProjectScreen) { //从投屏发起
                    ProjectScreenManager.getInstance().getProjectScreenData().setMovieUrlResult(urlResult);
                    InitParams params = ProjectScreenManager.getInstance().getProjectScreenParams().getInitParams();
                    // A request that started from a cached project-screen source skips the id
                    // matching and the download check, and builds from the addresses just stored.
                    if(isFromCacheProjectScreen){ //从缓存投屏
                        playCachedMovie(movieId,true);
                    } else { //从播放器投屏
                        MovieDetailEntity movieDetailEntity;
                        PumpkinSeries series;
                        // The project-screen copies of the detail and episode are used only while
                        // project-screen playback is running and the local ones are null.
                        if(ProjectScreenManager.getInstance().isProjectScreenDoing() && dataTransferStation.getMovieDetail() == null){
                            movieDetailEntity =  ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
                        } else {
                             movieDetailEntity =  dataTransferStation.getMovieDetail();
                        }
                        if(ProjectScreenManager.getInstance().isProjectScreenDoing() && dataTransferStation.getNowPlaySeries() == null){
                            series = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries();
                        } else {
                            series =  dataTransferStation.getNowPlaySeries();
                        }
                        // Same id matching as the normal path below, but against the
                        // project-screen params: a match checks downloads, and any other id builds
                        // from the online addresses.
                        if(movieId == movieDetailEntity.movie_id ){
                            ProjectScreenManager.getInstance().getProjectScreenParams().getInitParams().setMovieId(movieDetailEntity.movie_id);
                            checkCacheFilm(params, true);
                        } else if(movieId == series.getsId()){
                            params.setMovieSeriesId(series.getsId());
                            checkCacheFilm(params, true);
                        } else {
                            playCachedMovie(movieId,true);
                        }
                    }
                    return;
                }
                // A cached-source request outside project-screen mode also skips the download
                // check.
                if(isFromCacheProjectScreen){
                    playCachedMovie(movieId,false);
                    return;
                }
                // Without a stored detail (its request failed) nothing online can be built, so
                // only a local download can play, as when the address itself fails.
                if (dataTransferStation.getMovieDetail() == null) {
                    handlePlayUrlError(movieId, false, ERROR_GET_MOVIE_DETAIL_DATA_IS_EXCEPTION);
                    return;
                }
                // When movieId is not the movie's own id, a current series must also be set.
                if(movieId == dataTransferStation.getMovieDetail().movie_id){
                    initParams.setMovieId(dataTransferStation.getMovieDetail().movie_id);
                    checkCacheFilm(initParams, false);
                }else if(movieId == dataTransferStation.getNowPlaySeries().getsId()){
                    initParams.setMovieSeriesId(dataTransferStation.getNowPlaySeries().getsId());
                    checkCacheFilm(initParams, false);
                } else {
                    playCachedMovie(movieId,false);
                }
            }

            //获取播放地址接口返回错误时
            @Override
            public void onFailed(String errorMsg) {
                // A server-side failure is recorded as code 4. A local file can still play; if
                // none is found, code 4 is reported.
                handlePlayUrlError(movieId, isFromProjectScreen, ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION);
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                handlePlayUrlError(movieId, isFromProjectScreen, ERROR_NET_ERROR);
            }
        });
    }

    /**
     * 获取播放地址异常统一处理方法
     * @param movieId
     * @param ISFromProjectScreen
     * @param errorCode
     */
    private void handlePlayUrlError(final int movieId,final boolean ISFromProjectScreen,final int errorCode){
        Log.d(logTag, "handleGetMoviePlayUrlError ### ");
        // The code is stored before the download check, so playCachedMovie reports it when no
        // local file is found instead of building from addresses kept from an earlier request.
        playUrlErrorCode = errorCode;
        final MovieDetailEntity movieDetailEntity = dataTransferStation.getMovieDetail();
        // movie_id and series_id stay 0 when nothing is stored; in project-screen mode they come
        // from the project-screen copies.
        int movie_id = 0,series_id =0;
        if(movieDetailEntity != null) {
            if (!ISFromProjectScreen){
                movie_id =  dataTransferStation.getMovieDetail().movie_id;
            } else {
                if(ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null){
                    movie_id = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id;
                }
            }
        }
        final PumpkinSeries nowPlaySeries = dataTransferStation.getNowPlaySeries();
        if(nowPlaySeries != null){
            if(!ISFromProjectScreen){
                series_id = dataTransferStation.getNowPlaySeries().getsId();
            } else {
                series_id = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().getsId();
            }
        }
        // On a match, initParams gets both ids: movieId 205 equal to series_id 205, with movie_id
        // 100, sets movie 100 and episode 205. Without a match, initParams is checked as it
        // stands. Either way checkCacheFilm runs with the instance field initParams, even for
        // project-screen requests.
        if(movieId == movie_id || movieId == series_id){
            initParams.setMovieId(movie_id);
            initParams.setMovieSeriesId(series_id);
            Log.d(logTag, "movieId == movie_id || movieId == series_id");   //此时movie_id或series_id不为0，判断与传入的movieId是不是一致，一致则播放缓存，不一致则只是获取播放地址失败
            checkCacheFilm(initParams, ISFromProjectScreen);
        }else{
            checkCacheFilm(initParams, ISFromProjectScreen);

        }
    }

    /**
     * Switches episode: the chosen series becomes current, and also the project-screen current
     * when in that mode, before its address is requested, so onMovieUrl's episode match succeeds
     * for it.
     */
    public void getMoviePlayUrl(PumpkinSeries series, Activity activity, final AbstractGetPlaySourceCallback callback, final boolean isFromProjectScreen) {
        dataTransferStation.setNowPlaySeries(series);
        if(isFromProjectScreen){ //投屏
            ProjectScreenManager.getInstance().getProjectScreenData().setNowPlaySeries(series);
        }
        getMoviePlayUrl(series.getsId(), activity, callback, isFromProjectScreen);
    }

    /**
     * 获取当前电影的集列表，同时校验本地缓存信息
     */
    public void instancePumpkinSeriesList(PumpkinSeriesCallback callback) {
        // A null callback is ignored and nothing is built.
        if (callback == null) {
            return;
        }
        this.seriesCallback = callback;
        // The list is built on a new thread because it reads the download records and checks files
        // on disk; it reaches the main thread through the handler with what -99.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int nowPosition = 0;
                List<PumpkinSeries> list = new ArrayList<>();
                // Without a stored detail, the list is built only from downloads and only for
                // movieType 2. For any other type no message is posted and the callback is not
                // called.
                if (DataTransferStation.getInstance().getMovieDetail() == null) {
                    List<VideoDownloadInfo> infoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    Log.d(logTag, "当前一共有 " + (infoList != null ? infoList.size() : 0) + " 个缓存文件");
                    int movieType = initParams.getMovieType();
                    Log.d(logTag, "查看 电影类型 " + movieType);
                    if (movieType == 2) {
                        if(infoList != null && infoList.size() > 0){
                            for(int i = 0; i < infoList.size(); i++){
                                // The first download of this title supplies the episode count
                                // tvsetsnumber. The list gets one entry for each number from 1 to
                                // that count, and a matching download fills in the cached ones.
                                if(infoList.get(i).video_id == initParams.getMovieId()){
                                    int size = infoList.get(i).tvsetsnumber;
                                    Log.d(logTag,"查看 该电视剧线上总集数 " + size);
                                    for (int j = 0; j < size; j++) {
                                        PumpkinSeries series = new PumpkinSeries();
                                        for(VideoDownloadInfo videoDownloadInfo : infoList){
                                            Log.d(logTag,"VideoDownloadInfo === " + videoDownloadInfo.video_id + " xxx " +videoDownloadInfo.teleplay_episode_id+ " xxx " + videoDownloadInfo.name + " ### number == " + videoDownloadInfo.teleplayIndex);
                                            // A download fills an entry only if its episode
                                            // number, title and season match, its state is 4, its
                                            // file exists with exactly the recorded size, its
                                            // movie_download_complete_time is later than now, and
                                            // its episode id is not yet in the list. Example:
                                            // count 3 with episode 2 downloaded as id 88 gives [1,
                                            // 2 (id 88, cached), 3].
                                            if(videoDownloadInfo.teleplayIndex == j + 1 &&
                                                    videoDownloadInfo.video_id == initParams.getMovieId() &&
                                                    videoDownloadInfo.season_id == initParams.getMovieSeasonId() &&
                                                    videoDownloadInfo.state == 4 &&
                                                    videoDownloadInfo.saveFile != null &&
                                                    videoDownloadInfo.saveFile.exists() &&
                                                    videoDownloadInfo.saveFile.length() == videoDownloadInfo.getFileSize() &&
                                                    videoDownloadInfo.movie_download_complete_time > System.currentTimeMillis() &&
                                                    !containsSeries(list, videoDownloadInfo.teleplay_episode_id)

                                            ){
                                                series.setsId(videoDownloadInfo.teleplay_episode_id);
                                                series.setName(videoDownloadInfo.name);
                                                series.setCache(true);
                                                Log.d(logTag,"准备setSeriesId " + videoDownloadInfo.teleplay_episode_id+" 被查找的 seriesId " + initParams.getMovieSeriesId());
                                                // When the filled episode is the requested one, its
                                                // list position and episode number are recorded and
                                                // the search for this number stops.
                                                if(initParams.getMovieSeriesId() == videoDownloadInfo.teleplay_episode_id){
                                                    nowPosition = j;//记录当前的播放集在列表中的索引
                                                    currentSeriesIndex =  videoDownloadInfo.teleplayIndex;
                                                    Log.d(logTag,"默认选中的集数 == " + currentSeriesIndex);
                                                    break;
                                                }
                                            }
                                        }
                                        // Every entry gets its episode number, including entries
                                        // with no download.
                                        series.setsNo(j + 1);
                                        list.add(series);
                                    }
                                    break;
                                }
                            }
                        }
                        // 在回调中更新UI
                        handler.obtainMessage(-99, nowPosition, 0, list).sendToTarget();
                    }

                } else {
                    List<VideoDownloadInfo> infoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();

                    // 查找当前播放的季
                    List<MovieDetailEntity.MovieSeasonEntity> movie_season_list = DataTransferStation.getInstance().getMovieDetail().movie_season_list;
                    if(null != movie_season_list && movie_season_list.size() > 0){
                        for(int i=0;i<movie_season_list.size();i++){
                            if(movie_season_list.get(i).movie_id == DataTransferStation.getInstance().getNowPlaySeason().getsEid() ){
                                List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = movie_season_list.get(i).movie_series_list;
                                if (movieSeriesEntities != null && movieSeriesEntities.size() > 0) {
                                    for(int j=0;j<movieSeriesEntities.size();j++){
                                        PumpkinSeries series = new PumpkinSeries(movieSeriesEntities.get(j).movie_id, movieSeriesEntities.get(j).movie_number,movieSeriesEntities.get(j).movie_number_str);
                                        for(VideoDownloadInfo videoDownloadInfo : infoList){
                                            // Same download test as above, without the duplicate
                                            // check. The first matching download marks the episode
                                            // cached and, if it is the requested episode, records
                                            // its position.
                                            if(videoDownloadInfo.video_id == initParams.getMovieId() && videoDownloadInfo.season_id == initParams.getMovieSeasonId() && movieSeriesEntities.get(j).movie_id == videoDownloadInfo.teleplay_episode_id && videoDownloadInfo.state == 4 && videoDownloadInfo.saveFile != null && videoDownloadInfo.saveFile.exists() && videoDownloadInfo.saveFile.length() == videoDownloadInfo.getFileSize()&&
                                                    videoDownloadInfo.movie_download_complete_time > System.currentTimeMillis()){
                                                series.setCache(true);
                                                if(initParams.getMovieSeriesId() == videoDownloadInfo.teleplay_episode_id){
                                                    nowPosition = j;//记录当前的播放集在列表中的索引
                                                }

                                                break;
                                            }
                                        }
                                        list.add(series);
                                    }
                                    handler.obtainMessage(-99, nowPosition, 0, list).sendToTarget();
                                    return;
                                }
                            }
                        }
                    }
                    // With no matching season that has episodes, an empty list with position 0 is
                    // still posted, so on this branch the callback always runs.
                    handler.obtainMessage(-99, nowPosition, 0, list).sendToTarget();

                }
            }
        }).start();
    }

    /**
     * Linear search by episode id; a null or empty list contains nothing.
     */
    private boolean containsSeries(List<PumpkinSeries> list, int id) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getsId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据已获取的播放地址构建数据源并回调播放
     *
     * @param movieId
     */
    private void playCachedMovie(final int movieId,final boolean isFromProjectScreen) {
        Log.d(logTag, " handle movieId = " + movieId);
        // The address request failed and no local download was found: the error is reported
        // instead of asking again or playing an address kept from before.
        if (playUrlErrorCode != -1) {
            playSourceCallback.onError(movieId, null, playUrlErrorCode);
            return;
        }
        //情况1：电影视频码率地址为空
        if(DataTransferStation.getInstance().getMovieUrlResult() == null){
            getMoviePlayUrl(movieId, activity, playSourceCallback,isFromProjectScreen);
            return;
        }
        // content is read without a null check; onMovieUrl stores only results whose content
        // passed hasInvalidUrl.
        List<MovieUrlResult.MovieChipRateEntity> urlList = DataTransferStation.getInstance().getMovieUrlResult().content.movie_url_list;
        if (urlList != null && urlList.size() > 0) {  //情况2：电影播放地址为空
            // The list is reversed in place before the rate is chosen, so currentUrlIndex counts
            // positions in the reversed order. With [A, B, C] on entry, the map is built as C, B,
            // A, and the fallback to the last index picks A.
            Collections.reverse(urlList);
            String cacheChipRate = chipRateManager.getDefaultChipRate();
            PumpkinDataSource dataSource = new PumpkinDataSource();
            LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
            if (TextUtils.isEmpty(cacheChipRate)) {
                for (int i = 0; i < urlList.size(); i++) {
                    if (urlList.get(i).default_rate == 1) {
                        dataSource.currentUrlIndex = i;
                        chipRateManager.updateDefaultChipRate(urlList.get(i).media_name);
                        Log.d(logTag, " 1 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                    }

                    urlMap.put(String.valueOf(urlList.get(i).media_name + "_" + urlList.get(i).media_size), urlList.get(i).media_url);
                }
            } else {
                boolean isHit = false;
                for (int i = 0; i < urlList.size(); i++) {
                    if (cacheChipRate.equals(urlList.get(i).media_name)) {
                        dataSource.currentUrlIndex = i;
                        isHit = true;
                        Log.d(logTag, " 2 source.currentUrlIndex = " + dataSource.currentUrlIndex);
                    }
                    urlMap.put(String.valueOf(urlList.get(i).media_name + "_" + urlList.get(i).media_size), urlList.get(i).media_url);
                }
                if(!isHit){
                    dataSource.currentUrlIndex = urlList.size() - 1; //最后一个默认码率
                }
            }
            dataSource.setUrlMap(urlMap);
            // A project-screen request made while that mode is running uses the project-screen
            // copy of the detail; otherwise the stored detail is used, and it must not be null
            // here.
            MovieDetailEntity movieDetailEntity;
            if(ProjectScreenManager.getInstance().isProjectScreenDoing() && isFromProjectScreen){ //判断当前如果是正在投屏状态，且是从投屏接收页面发起的投屏，则此时应该取 投屏中保存的 movieDetailEntity
                movieDetailEntity = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
            } else {
                movieDetailEntity = dataTransferStation.getMovieDetail();
            }
            // A missing season or episode adds an empty string: name N, season S and episode E
            // give NSE when movie_season_is_show is 1, and NE otherwise.
            String movieSeasonName =  dataTransferStation.getNowPlaySeason()  == null ? "" : dataTransferStation.getNowPlaySeason().getName();
            String movieSeriesName = dataTransferStation.getNowPlaySeries() == null ? "" : dataTransferStation.getNowPlaySeries().getName();
            // movie_type 1 uses the movie id as idFlag; any other type uses the current episode
            // id, or 0 when none is set.
            if(movieDetailEntity.movie_type == 1){
                dataSource.title = movieDetailEntity.movie_name;
                dataSource.idFlag = movieDetailEntity.movie_id;
            } else {
                final int movieSeasonIsShow = movieDetailEntity.movie_season_is_show; // 0 不显示 1 显示
                if(movieSeasonIsShow == 1){
                    dataSource.title = movieDetailEntity.movie_name + movieSeasonName + movieSeriesName;
                }else {
                    dataSource.title = movieDetailEntity.movie_name + movieSeriesName;
                }
                dataSource.idFlag = dataTransferStation.getNowPlaySeries() != null ? dataTransferStation.getNowPlaySeries().getsId() : 0;
            }
            dataSource.movieDuration = movieDetailEntity.movie_duration;
            movieDetailEntity.setPumpkinDataSource(dataSource);
            // The callback fires before the thumbnail preview starts; isProcessThumb changes only
            // when PreviewCallBack reports back.
            playSourceCallback.onPlaySourceReady(movieDetailEntity);
            PreviewImageController.getInstance().startPreviewImage(DataTransferStation.getInstance().getThumbUrl(), new PreviewCallBack() {
                @Override //是否处理vtt文件  false 不处理 true 处理
                public void processPreview(boolean isProcess) {
                    Log.d(logTag, String.valueOf("查看是否有缩略图 " + String.valueOf(isProcess)));
                    isProcessThumb = isProcess;
                }
            });
        } else {
            // A null or empty address list is reported as code 6.
            playSourceCallback.onError(movieId, null, ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL);
        }
    }

    /**
     * 检查当前电影列表是否有本地的缓存，如果有的话，则直接播放
     * @param initParams
     * @param isFromProjectScreen
     */
    private void checkCacheFilm(final InitParams initParams, final boolean isFromProjectScreen) {
        Log.d(logTag, "checkIsCacheFilm #### " + initParams.toString());
        // Runs on a new thread because it walks the download records and checks files. Each
        // outcome is posted to the main-thread handler, where what 3 with a download plays the
        // file and every other what builds from the online addresses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type -1 skips the search and posts the params' download state as the what value,
                // with no download attached.
                if(initParams.getMovieType() == -1){ //当前要播放的视频的类型未知
                    HandlerActionObject actionObject = new HandlerActionObject();
                    actionObject.fromProjectScreen = isFromProjectScreen;

                    handler.obtainMessage(initParams.getMovieDownloadState(), actionObject).sendToTarget();

                } else {
                    List<VideoDownloadInfo> infoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    if (initParams.getMovieType() == 1) {

                        // For a movie, the first download with the same video id decides. A
                        // complete file (state 4, present, exactly the recorded size,
                        // movie_download_complete_time later than now) posts 3 and marks the movie
                        // seen; anything else posts 2 with the download attached. No download for
                        // this id, or no downloads at all, posts the params' download state.
                        int downloadState = initParams.getMovieDownloadState();
                        if (infoList == null || infoList.size() == 0) {
                            HandlerActionObject actionObject = new HandlerActionObject();
                            actionObject.fromProjectScreen = isFromProjectScreen;

                            handler.obtainMessage(downloadState, actionObject).sendToTarget();
                            return;
                        }
                        boolean isFind = false;
                        for (VideoDownloadInfo downloadInfo : infoList) {
                            if (downloadInfo.video_id == initParams.getMovieId()) { //命中本地任务
                                isFind = true;
                                if (downloadInfo.state == 4 &&
                                        downloadInfo.saveFile != null &&
                                        downloadInfo.saveFile.exists() &&
                                        downloadInfo.saveFile.length() == downloadInfo.getFileSize() &&
                                        downloadInfo.movie_download_complete_time > System.currentTimeMillis()) { //命中计划
                                    HandlerActionObject actionObject = new HandlerActionObject();
                                    actionObject.fromProjectScreen = isFromProjectScreen;
                                    actionObject.downloadInfo = downloadInfo;
                                    PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(downloadInfo.video_id);
                                    handler.obtainMessage(3, actionObject).sendToTarget();
                                } else { //未命中计划

                                    HandlerActionObject actionObject = new HandlerActionObject();
                                    actionObject.fromProjectScreen = isFromProjectScreen;
                                    actionObject.downloadInfo = downloadInfo;
                                    handler.obtainMessage(2, actionObject).sendToTarget();
                                }
                                break;
                            }
                        }

                        if (!isFind) {
                            HandlerActionObject actionObject = new HandlerActionObject();
                            actionObject.fromProjectScreen = isFromProjectScreen;

                            handler.obtainMessage(downloadState, actionObject).sendToTarget();
                        }

                    } else {

                        // For episodes, each download with the requested episode id is tried until
                        // one passes the test, which here accepts a file at least as large as
                        // recorded. A pass posts 3 and marks the episode seen; no pass, or no
                        // downloads, posts 1.
                        if (infoList == null || infoList.size() == 0) {
                            HandlerActionObject actionObject = new HandlerActionObject();
                            actionObject.fromProjectScreen = isFromProjectScreen;

                            handler.obtainMessage(1, actionObject).sendToTarget();
                            return;
                        }
                        boolean isFind = false;
                        for (VideoDownloadInfo downloadInfo : infoList) {
                            if (downloadInfo.teleplay_episode_id == initParams.getMovieSeriesId()) {
                                Log.d(logTag,"for循环对比 id " + downloadInfo.teleplay_episode_id + "&& " +initParams.getMovieSeriesId());
                                if (downloadInfo.state == 4 &&
                                        downloadInfo.saveFile != null &&
                                        downloadInfo.saveFile.exists() &&
                                        downloadInfo.saveFile.length() >= downloadInfo.getFileSize() &&
                                        downloadInfo.movie_download_complete_time > System.currentTimeMillis()) { //命中计划
                                    isFind = true;
                                    HandlerActionObject actionObject = new HandlerActionObject();
                                    actionObject.fromProjectScreen = isFromProjectScreen;
                                    actionObject.downloadInfo = downloadInfo;
                                    PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(downloadInfo.teleplay_episode_id);
                                    handler.obtainMessage(3, actionObject).sendToTarget();
                                    break;
                                }
                            }
                        }
                        if (!isFind) { //未命中任何本地资源
                            Log.d(logTag, "没有找到 " + initParams.getMovieSeriesId() + " 文件 ... ");
                            HandlerActionObject actionObject = new HandlerActionObject();
                            actionObject.fromProjectScreen = isFromProjectScreen;

                            handler.obtainMessage(1, actionObject).sendToTarget();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 监听播放进度。决定是否弹出推荐内容
     *
     * @param progress
     * @param id
     * @param isCacheFile
     */
    public void listenerPlayProgress(long progress, int id, boolean isCacheFile) {
        // Returns at once once a recommendation has been shown, or when no recommendation data is
        // stored.
        if(DataTransferStation.getInstance().isRecommended()){
            return;
        }
        if(!DataTransferStation.getInstance().hasRecommend()){ //未获取到推荐数据 则直接返回
            return;
        }
        // Only the first marker named end_subtitles_start_position is used; the method returns
        // after it, and nothing happens when there is no such marker.
        List<MovieUrlResult.MovieDotEntity> movieDotEntityList = DataTransferStation.getInstance().getMovieUrlResult().content.movie_url_dot;
        for(int i = 0 ; i < movieDotEntityList.size();i++){
            String movie_url_dot_name = movieDotEntityList.get(i).movie_url_dot_name;
            long movie_url_dot_time = movieDotEntityList.get(i).movie_url_dot_time;
            // The saved progress and the live progress are both divided by 1000 before they are
            // compared with the marker time and the duration. Example: marker 5300, duration 5600
            // and saved progress 5,400,000 give 5400, inside the window, so the recommendation is
            // published if still allowed.
            long saveProgress = PlayRecordManager.getInstance().getSavedProgress(id, isCacheFile);
            if(movie_url_dot_name != null && movie_url_dot_name.equals("end_subtitles_start_position")){
                /**
                 * 两种情况要考虑：
                 * 第一种、播放时的时间大于片尾字幕时间走油猴，
                 * 第二种、播放记录的时间大于片尾字幕字幕，但播放时间小于视频总时长，同时拖动松手走油猴。
                 *           主要针对拖动，为了不阻碍拖动体验，该逻辑走油猴可能点击了，提示了。表示没点，但也弹出(点击了该链接但未到该区间，重新拖动到该点)
                 */
                if(saveProgress / 1000 >= movie_url_dot_time && saveProgress/1000 < DataTransferStation.getInstance().getPumpkinDataInterface(id).getMovieDuration() ){
                    if(canPublishRecommend){ //为true 才可以弹出浮层
                        publishRecommendData();
                    }
                    return;
                }
                // This live-progress check does not consult canPublishRecommend; only the
                // saved-progress check above does.
                if(progress / 1000 >= movie_url_dot_time && progress/1000 < DataTransferStation.getInstance().getPumpkinDataInterface(id).getMovieDuration()){
                    publishRecommendData();
                }

                return;
            }
        }


    }

    /**
     * 推送推荐数据
     */
    private void publishRecommendData() {
        Log.d(logTag,"publishRecommendData() ");
        final RecommendMovieList resultList = DataTransferStation.getInstance().getRecommendMovieList();
        // Nothing is marked as shown when the stored list is null or empty, so a later progress
        // call can still publish.
        if(resultList == null || resultList.content == null || resultList.content.size() <= 0){
            return ;
        }
        // Both flags are set before the listener runs: canPublishRecommend blocks the
        // saved-progress path, and setRecommended(true) makes listenerPlayProgress return at once.
        canPublishRecommend = false;
        DataTransferStation.getInstance().setRecommended(true);
        Log.d(logTag,"publishRecommendData() confirm");
        if(progressListener != null){
            progressListener.onPlayingRecommend(resultList);
        }
    }


    /**
     * 获取推荐影片
     *
     * @param movie_id
     */
    private void requestRecommendMovies(int movie_id) {
        Log.d(logTag,"getRecommendMovieData() ");
        // The result is only stored in DataTransferStation, and listenerPlayProgress decides later
        // when it is shown. A failure is only logged, so no recommendation appears for that title.
        RequestManager.get_play_end_recommend_movies(movie_id, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onRecommendMovies((RecommendMovieList) entity);
            }

            public void onRecommendMovies(RecommendMovieList recommendMovieList) {
                DataTransferStation.getInstance().setRecommendMovieList(recommendMovieList);
            }

            @Override
            public void onFailed(String s) {
                Log.e(logTag, "mRecommendMovieList onFailed:" + s);
            }
        });
    }

    /**
     * Copies the current playback state into ProjectScreenManager's data. The detail is written
     * after the cache data, so when both have a data source the online detail wins.
     */
    public void transferProjectScreenData() {
        Log.d(logTag," ==== 传递数据 ==== ");
        if(DataTransferStation.getInstance().getPumpkinCacheData() != null && DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource() != null){
            ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(DataTransferStation.getInstance().getPumpkinCacheData());
        }
        if(DataTransferStation.getInstance().getMovieDetail() != null && DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource() != null){
            ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(DataTransferStation.getInstance().getMovieDetail());
        }
        final MovieDetailEntity.MovieSeasonEntity nowPlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
        final MovieDetailEntity.MovieSeriesEntity nowPlaySeries = DataTransferStation.getInstance().getNowServicePlaySeries();
        // A season with its own episode list is copied as it is; a season rebuilt from a download
        // has no list, so its total episode count goes with it.
        if(DataTransferStation.getInstance().getNowServicePlaySeason() != null ){
            if(DataTransferStation.getInstance().getNowServicePlaySeason().movie_series_list != null ){
                ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeason
                        (DataTransferStation.getInstance().getNowServicePlaySeason());
            } else {
                ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeason
                        (DataTransferStation.getInstance().getNowServicePlaySeason(),DataTransferStation.getInstance().getNowServicePlaySeason().movie_total_number);
            }
        }
        // The current episode is copied even when it is null.
        ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeries
                (DataTransferStation.getInstance().getNowServicePlaySeries());

    }

    /**
     * Cancels preview downloads, clears DataTransferStation and drops the static reference, so the
     * next getInstance() builds a new manager; this object's own fields and handler are not
     * cleared.
     */
    public void release() {
        previewImageController.cancelDownloadPreviewImage();
        dataTransferStation.release();
        if (instanceRef != null) {
            instanceRef = null;
        }
    }

    public void setOnProgressServiceListener(OnProgressServiceListener listener){
        this.progressListener = listener;
    }

    /**
     * Called synchronously from listenerPlayProgress, on whatever thread reports the progress.
     */
    public interface OnProgressServiceListener{
        void onPlayingRecommend(RecommendMovieList movieList);
    }

    /**
     * Play-source results: onPlaySourceReady gets the entity carrying the built PumpkinDataSource,
     * and onError gets an id (0 for trailer and preview failures), a message (null in every call
     * in this class) and one of the ERROR_ codes.
     */
    private interface OnGetPlaySourceListener {
        void onPlaySourceReady(PumpkinDataInterface dataSource);

        void onError(int state, String s, int errorCode);

        /************************************************************
         * init过程中可能遇到的异常
         *
         ***********************************************************/
        interface OnInitListener extends OnGetPlaySourceListener {
            /**
             * Called by asyncInit, instead of any request, when the same title is already in
             * project-screen playback.
             */
            void projectScreening();
        }
    }

    /**
     * Payload that checkCacheFilm posts: the request's project-screen flag and, for what 2 and 3,
     * the matching download.
     */
    public static class HandlerActionObject {
        boolean fromProjectScreen;
        VideoDownloadInfo downloadInfo;
        @Override
        public String toString() {
            return "HandlerActionObject{" +
                    "actionFromProjectScreen=" + fromProjectScreen +
                    ", videoDownloadInfo=" + downloadInfo.toString() +
                    '}';
        }
    }

    /**
     * Tells getTrailerPlayUrl and getPreviewPlayUrl which entity receives the source:
     * MovieDetailEntity uses the stored detail and ignores obj, while BaseRenewVideoEntity needs
     * the entity in obj.
     */
    public static class VideoDataContent{
        private Class cla;
        private Object obj;

        public Class getCla() {
            return cla;
        }

        public void setCla(Class cla) {
            this.cla = cla;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    /**
     * Base for play-source callbacks. projectScreening does nothing unless overridden, and code is
     * set only by the int constructor.
     */
    public static abstract class AbstractGetPlaySourceCallback implements OnGetPlaySourceListener.OnInitListener {
        public AbstractGetPlaySourceCallback() {
        }

        public AbstractGetPlaySourceCallback(int code) {
            this.code = code;
        }

        int code;

        @Override
        public void projectScreening() {
        }
    }
    /**
     * Called on the main thread with the episode list and the index of the requested episode in
     * it, or 0 when it is not found.
     */
    public interface PumpkinSeriesCallback {
        void onSeriesDataCallback(List<PumpkinSeries> seriesList,int position);
    }
}
