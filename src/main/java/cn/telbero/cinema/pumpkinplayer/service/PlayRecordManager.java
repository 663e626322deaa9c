/*
 * Records how far the user has played a film or episode. savePlayPosition takes the movie from
 * screen-projection data or from DataTransferStation, builds a History from the movie detail or
 * from cached data when no detail is set, and saves it locally. When the network is up, a new
 * thread sends a play_record message over MQTT. The projectScreenMode field is shared by the save
 * path, both builders and postHistoryData. The read and clear methods look up or delete stored
 * progress, using the teleplay lookup for series.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.UserHistory;
import cn.telbero.cinema.entity.history.UserHistoryEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.welrafen.service.IPlayerRecorder;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;

/**
 * Acts as the player's IPlayerRecorder: the player calls saveProgress, getSavedProgress and
 * clearSavedProgress, and those calls are routed to the history store and the MQTT upload below.
 */
public class PlayRecordManager implements IPlayerRecorder {
    private static final String logTag = "PlayRecordManager";
    /**
     * Held weakly, so the instance can be collected once no caller keeps it; getInstance then
     * builds a fresh one. The mode field is not lost in any way that matters, because every save
     * sets it again.
     */
    private static WeakReference<PlayRecordManager> instance;//对象
    /**
     * Chooses whether the movie, season and series are read from ProjectScreenManager data (true)
     * or from DataTransferStation (false).
     */
    private boolean projectScreenMode;
    private PlayRecordManager() {
    }

    /**
     * @return 播放记录管理类
     */
    public static PlayRecordManager getInstance() {
        // The result is null when no instance has been made yet or the old one has been collected;
        // both cases fall through to creating a new one.
        PlayRecordManager manager = instance == null ? null : instance.get();
        if (manager == null) {
            manager = new PlayRecordManager();
            instance = new WeakReference<>(manager);
        }
        return manager;
    }

    /**
     * 保存播放进度
     * @param play_length        播放进度
     * @param Duration           播放总时长
     * @param projectScreenMode  是否是投屏播放进度。
     */
    public synchronized void savePlayPosition(final long play_length, final long Duration, final boolean projectScreenMode) {
        // Stored in a field because buildHistory, buildHistoryFromCache and postHistoryData read
        // the mode from here, not from a parameter. It must be set before they run.
        this.projectScreenMode = projectScreenMode;
        // The movie detail comes from the same source that the builders and the poster will use
        // for season and series, so one save reads one source throughout.
        MovieDetailEntity movieDetail;
        if (projectScreenMode) {
            movieDetail = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
        } else {
            movieDetail = DataTransferStation.getInstance().getMovieDetail();
        }
        History history = null;
        // With no detail, the cached data is tried. If that is null too, history stays null and
        // the method returns below without saving or posting anything.
        if (movieDetail == null) {
            PumpkinCacheData cacheData = DataTransferStation.getInstance().getPumpkinCacheData();
            if (cacheData != null){
                history = buildHistoryFromCache(cacheData, play_length);
            }
        }else {
            history = buildHistory(movieDetail, play_length);
        }
        if (history == null) {
            return;
        }
        // Network state is checked once. It sets the record's upload flag (1 = reachable now, 0 =
        // not) and also decides whether the post thread is started.
        boolean network_is_available = PumpkinNetObserved.getInstance().netWorkIsAvailable();
        if (network_is_available){
            history.isNeedUpload = 1;
        }else{
            history.isNeedUpload = 0;
        }
        Log.d(logTag,"history.toString : "+history.toString());
        // The record is stored locally before any network attempt, so it exists even if the post
        // later fails or is skipped.
        PumpkinGlobal.getInstance().mHistoryMovieOperator.saveOrUpdateHistoryInfo(history);
        if (network_is_available) {
            // The post runs off the calling thread. Because it locks the same instance as this
            // synchronized method, it cannot start its work until this call returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread uses the mode of this save, but reads the current movie when it
                    // runs, not when it is started.
                    synchronized (PlayRecordManager.this) {
                        // Another save may have changed the field between the start of the thread
                        // and this point, so the mode of this save is restored before posting.
                        PlayRecordManager.this.projectScreenMode = projectScreenMode;
                        postHistoryData(play_length, Duration);
                    }
                }
            }).start();
        }else{
            Log.e(logTag,"由于网络不可用，本次播放记录没有发送到服务器 "+history.toString());
        }
    }

    /**
     * 编译播放记录
     * @param entity 视频的介绍
     * @param play_length 播放进度
     * @return 播放记录数据对象
     */
    private History buildHistory(MovieDetailEntity entity,long play_length) {
        // isSeries always comes from DataTransferStation, even in projection mode, while season
        // and series come from the source chosen by projectScreenMode.
        boolean isSeries = DataTransferStation.getInstance().isSeries();
        History history = new History();
        history.user_id = UserInfoGlobal.getInstance().getUserId();
        history.movie_id = entity.movie_id;
        if (isSeries) {
            Log.d(logTag, "包装电视剧数据对象");
            MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
            MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;
            if (projectScreenMode) {
                nowServicePlaySeason = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                nowServicePlaySeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
            } else {
                nowServicePlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
                nowServicePlaySeries = DataTransferStation.getInstance().getNowServicePlaySeries();
            }
            // If either the season or the series is missing, null is returned and savePlayPosition
            // stores nothing.
            if (nowServicePlaySeason == null || nowServicePlaySeries == null) {
                return null;
            }
            history.movie_season_index = nowServicePlaySeason.movie_season_now_number;
            history.movie_season_id = nowServicePlaySeason.movie_id;
            history.movie_season_series_id = nowServicePlaySeries.movie_id;
            history.movie_season_series_index = nowServicePlaySeries.movie_number;
            history.movie_total_number = nowServicePlaySeason.movie_total_number;
            history.movie_update_number = nowServicePlaySeason.movie_update_number;
            history.movie_season_index_str = nowServicePlaySeason.movie_name;
            history.movie_season_series_index_str = nowServicePlaySeries.movie_number_str;
            // For a series, duration is the current episode's duration, not the whole title's.
            history.movie_duration = nowServicePlaySeries.movie_duration;
        } else {
            history.movie_duration = entity.movie_duration;
        }

        history.movie_name = entity.movie_name;
        history.movie_image_url = entity.movie_image_url;
        history.movie_cover_image_url = entity.movie_cover_image_url;
        history.movie_type = entity.movie_type;
        history.movie_country = entity.movie_country;
        history.movie_year = entity.movie_year;
        // The play time is the current time in milliseconds since the epoch, stored as a decimal
        // string.
        history.play_time = String.valueOf(System.currentTimeMillis());
        history.play_length = play_length;
        return history;
    }

    /**
     * Builds the same record as buildHistory, but from cached data used when no movie detail is
     * set. Series fields still come from the live season and series, and the same null rule
     * applies to them.
     */
    private History buildHistoryFromCache(PumpkinCacheData pumpkinCacheData, long play_length){
        boolean isSeries = DataTransferStation.getInstance().isSeries();
        History history = new History();
        history.user_id = UserInfoGlobal.getInstance().getUserId();
        history.movie_id = pumpkinCacheData.getMovieId();
        if (isSeries) {
            Log.d(logTag, "包装电视剧数据对象");
            MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
            MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;
            if (projectScreenMode) {
                nowServicePlaySeason = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                nowServicePlaySeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
            } else {
                nowServicePlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
                nowServicePlaySeries = DataTransferStation.getInstance().getNowServicePlaySeries();
            }
            if (nowServicePlaySeason == null || nowServicePlaySeries == null) {
                return null;
            }
            history.movie_season_index = nowServicePlaySeason.movie_season_now_number;
            history.movie_season_id = nowServicePlaySeason.movie_id;
            history.movie_season_series_id = nowServicePlaySeries.movie_id;
            history.movie_season_series_index = nowServicePlaySeries.movie_number;
            history.movie_total_number = nowServicePlaySeason.movie_total_number;
            history.movie_update_number = nowServicePlaySeason.movie_update_number;
            history.movie_season_index_str = nowServicePlaySeason.movie_name;
            history.movie_season_series_index_str = nowServicePlaySeries.movie_number_str;
            history.movie_duration = nowServicePlaySeries.movie_duration;
        } else {
            history.movie_duration = pumpkinCacheData.getMovieDuration();
        }

        history.movie_name = pumpkinCacheData.getMovieName();
        // The cache supplies no image URLs, country or year, so these fields get empty strings
        // rather than null.
        history.movie_image_url = "";
        history.movie_cover_image_url = "";
        history.movie_type = pumpkinCacheData.getMovieType();
        history.movie_country = "";
        history.movie_year = "";
        history.play_time = String.valueOf(System.currentTimeMillis());
        history.play_length = play_length;
        return history;
    }

    /**
     * 将播放记录发送到服务器
     */
    private void postHistoryData(long position,long duration) {
        // Every step is inside the try. Any exception, a null dereference included, is logged at
        // info level and dropped, so a failed post never reaches the thread that calls it.
        Log.i(logTag, "postHistoryData() : position = " + position + " *** duration = " + duration);
        try {
            MovieDetailEntity movieDetail;
            if (projectScreenMode) {
                movieDetail = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
            } else {
                movieDetail = DataTransferStation.getInstance().getMovieDetail();
            }
            boolean isSeries = DataTransferStation.getInstance().isSeries();
            // Without a movie detail the film is the cached one, as savePlayPosition built it.
            PumpkinCacheData cacheData = DataTransferStation.getInstance().getPumpkinCacheData();
            // The detail's id wins. When the detail is null, the cache must be set, or the
            // dereference throws and the catch below ends the post.
            int movieId = movieDetail != null ? movieDetail.movie_id : cacheData.getMovieId();
            Log.i(logTag, "postHistoryData() : movie_id = " + movieId);
            // An id of 0 counts as no movie, so nothing is sent.
            if (movieId == 0) {
                return;
            }
            UserHistory userHistory = new UserHistory();
            userHistory.movie_id = movieId;
            UserHistoryEntity historyChildEntity = new UserHistoryEntity();
            // For a non-series title the season and series fields keep their defaults, and those
            // defaults are what the message formatter receives.
            if (isSeries) {
                MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
                MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;
                if (projectScreenMode) {
                    nowServicePlaySeason = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                    nowServicePlaySeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
                } else {
                    nowServicePlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
                    nowServicePlaySeries = DataTransferStation.getInstance().getNowServicePlaySeries();
                }
                // Unlike the builders, this case only logs and returns, because the local record
                // has already been saved.
                if (nowServicePlaySeason == null || nowServicePlaySeries == null) {
                    Log.i(logTag, "postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null");
                    return;
                }
                userHistory.movie_season_id = nowServicePlaySeason.movie_id;
                userHistory.movie_season_index = nowServicePlaySeason.movie_season_now_number;
                userHistory.movie_season_series_id = nowServicePlaySeries.movie_id;
                userHistory.movie_season_series_index = nowServicePlaySeries.movie_number;
                userHistory.movie_duration = nowServicePlaySeries.movie_duration;
            } else {
                // Falls back to the cached duration on the same rule as the id above.
                userHistory.movie_duration = movieDetail != null ? movieDetail.movie_duration : cacheData.getMovieDuration();
            }
            userHistory.user_id = UserInfoGlobal.getInstance().getUserId();
            // The state sent is always 1.
            userHistory.state = 1;
            userHistory.play_length = String.valueOf(position);
            // The URL is always read from DataTransferStation, even in projection mode. It tries
            // the detail's data source, then the cache's, and otherwise uses an empty string.
            if (DataTransferStation.getInstance().getMovieDetail() != null && DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource() != null ){
                userHistory.movie_url = DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource().getCurrentUrl().toString();
            }else if(DataTransferStation.getInstance().getPumpkinCacheData() != null
                    && DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource() != null){
                userHistory.movie_url = DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource().getCurrentUrl().toString();
            }else{
                userHistory.movie_url = "";
            }
            // start_time is the time of posting, so it can differ from the play_time saved
            // locally.
            userHistory.start_time = String.valueOf(System.currentTimeMillis());
            historyChildEntity.content = userHistory;
            historyChildEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            historyChildEntity.msg_type = "play_record";
            // The message is built from these separate fields, not from historyChildEntity. The
            // order of the arguments matters to the formatter, and each field is passed as a
            // string.
            String historyMessage = MqttMessageFormat.playMovieRecord(String.valueOf(userHistory.user_id),
                    String.valueOf(historyChildEntity.device_id),
                    String.valueOf(userHistory.movie_id),
                    String.valueOf(userHistory.movie_season_id),
                    String.valueOf(userHistory.movie_season_index),
                    String.valueOf(userHistory.movie_season_series_id),
                    String.valueOf(userHistory.movie_season_series_index),
                    String.valueOf(userHistory.movie_url),
                    String.valueOf(userHistory.start_time),
                    String.valueOf(userHistory.play_length),
                    String.valueOf(userHistory.state));

            Log.i(logTag, "historyMessage = " + historyMessage);
            // Sent through the shared MQTT client as an OPERATE message. A failure here is handled
            // by the catch below.
            PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.OPERATE);
        } catch (Exception e) {
            Log.i(logTag, "提交播放记录到服务器 异常 : " + e);
        }
    }

    /**
     * @param position 视频播放进度
     * @param duration 视频时长
     */
    @Override
    public void saveProgress(long position, long duration) {
        Log.d(logTag, "saveProgress");
        // Progress saved through the player interface always counts as non-projection. Duration is
        // used only by the post, not by the local record.
        savePlayPosition(position, duration,false);
    }

    /**
     * 获取以前保存的播放进度
     * @param id 电影id
     * @param projectScreenMode 是否为投屏状态
     * @return 从数据库中获取播放进度
     */
    @Override
    public long getSavedProgress(int id,boolean projectScreenMode) {
        // In projection mode, a series stored under the current projected series id (getsId) is
        // looked up, not the id passed in. A non-series, or a missing detail, falls through to the
        // movie lookup with id.
        if (projectScreenMode){
            if (ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null){
                int movieDetailId = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id;
                if (ProjectScreenManager.getInstance().getProjectScreenData().isSeries()){
                    return getSeriesSavedProgress(ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().getsId());
                }
            }
        }else {
            // Outside projection mode, the series flag from DataTransferStation sends the passed
            // id to the teleplay lookup instead.
            if (DataTransferStation.getInstance().isSeries()) {
                return getSeriesSavedProgress(id);
            }
        }
        // This is the movie lookup by the passed id, used whenever none of the series cases above
        // returned.
        return PumpkinGlobal.getInstance().mHistoryMovieOperator.getMoviePlayLength(id);
    }

    /**
     * 获取电视剧的播放进度
     * @param id 视频的id
     * @return 存储的播放进度
     */
    public long getSeriesSavedProgress(int id) {
        // Reads progress from the teleplay store rather than the movie store that
        // getMoviePlayLength uses.
        return PumpkinGlobal.getInstance().mHistoryMovieOperator.getTeleplayPlayLength(id);
    }

    /**
     * 清除该视频条目
     * @param id 视频id
     */
    @Override
    public void clearSavedProgress(int id) {
        // The passed id is only logged here; the entry deleted is the one for the current movie
        // detail's id.
        Log.d(logTag,"clearSavedProgress "+id);
        // Stays 0 when no movie detail is set, and 0 is then passed to the delete.
        int deleteId = 0;
        // The source is picked by whether projection is running now, not by the projectScreenMode
        // field used for saving.
        if (ProjectScreenManager.getInstance().isProjectScreenDoing()){
            if (ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null){
                deleteId = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id;
            }
        }else {
            if (DataTransferStation.getInstance().getMovieDetail() != null){
                deleteId = DataTransferStation.getInstance().getMovieDetail().movie_id;
            }
        }
        // Deletes the stored entry through the same history operator that savePlayPosition saves
        // to.
        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteHistoryInfoByTag(deleteId);
    }
}
