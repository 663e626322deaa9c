/*
 * Lazily created singleton holding the projection state: whether projection is running (mirrored
 * into PumpkinStaticManager), the params carrying the target device and playback InitParams, the
 * shared ProjectScreenData, the selected bitrate index, the browse listener that
 * BaseProjectScreenActivity registers, and the service-connected callback.
 * instancePumpkinSeriesList builds an episode list on a new thread, either from the download list
 * or from the server's season data, and posts it with message -99 to a main-looper handler that
 * hands it to the stored callback. projectScreenParams must be set before the list is built, since
 * both branches read its InitParams.
 */
package cn.telbero.cinema.pumpkincling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.projectscreen.entity.ProjectScreenData;
import cn.telbero.cinema.projectscreen.entity.ProjectScreenParams;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.PumpkinStaticManager;

import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.listener.BrowseRegistryListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectScreenManager {

    private static final String logTag = HorizontalActivity.class.getSimpleName() + " - " + ProjectScreenManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; release clears it so the next call builds a fresh
     * manager with empty data.
     */
    private static ProjectScreenManager instance;
    // 当前投屏是否在进行中
    private boolean projectScreenDoing;
    // 投屏参数
    private ProjectScreenParams projectScreenParams;
    // 投屏数据
    private ProjectScreenData projectScreenData;
    // 本地缓存的剧集回调接口
    private PumpkinSeriesCallback seriesCallback;
    // 当前投屏的码率
    private int currentChipRateIndex = -1;
    // 投屏服务连接回调
    private OnServiceConnected onServiceConnected;

    public interface PumpkinSeriesCallback {

        /**
         * 本地缓存的剧集回调接口
         * @param list 本地缓存的剧集列表
         * @param i 默认选中项
         */
        void onSeriesDataCallback(List<PumpkinSeries> list, int i);

    }

    /**
     * Runs on the main looper, so the series callback is always invoked on the UI thread; message
     * -99 carries the list in obj and the selected position in arg1. The callback is read when the
     * message arrives, so the most recently stored one receives it.
     */
    private Handler callbackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -99:
                    if (seriesCallback != null) {
                        seriesCallback.onSeriesDataCallback((List<PumpkinSeries>) msg.obj, msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One listener per manager, so the activity's addListener and removeListener calls act on the
     * same object.
     */
    private BrowseRegistryListener browseRegistryListener = new BrowseRegistryListener();

    public BrowseRegistryListener getBrowseRegistryListener() {
        return browseRegistryListener;
    }

    /**
     * projectScreenData is always null at this point, so every new manager gets a fresh
     * ProjectScreenData.
     */
    private ProjectScreenManager() {
        if (projectScreenData == null) {
            projectScreenData = new ProjectScreenData();
        }
    }

    public static ProjectScreenManager getInstance() {
        if (instance == null) {
            instance = new ProjectScreenManager();
        }
        return instance;
    }

    public boolean isProjectScreenDoing() {
        return projectScreenDoing;
    }

    /**
     * Also copies the flag into PumpkinStaticManager's static field so code reading that field
     * sees the same state.
     */
    public void setProjectScreenDoing(boolean projectScreenDoing) {
        this.projectScreenDoing = projectScreenDoing;
        PumpkinStaticManager.isProjectScreenDoing = this.projectScreenDoing;
    }

    public ProjectScreenParams getProjectScreenParams() {
        return projectScreenParams;
    }

    public void setProjectScreenParams(ProjectScreenParams params) {
        this.projectScreenParams = params;
    }

    public ProjectScreenData getProjectScreenData() {
        return projectScreenData;
    }

    public ClingDevice getClingDevice() {
        return projectScreenParams != null ? projectScreenParams.getClingDevice() : null;
    }

    /**
     * 设置投屏的码率
     */
    public void setProjectScreenChipRateIndex(int chipRateIndex) {
        this.currentChipRateIndex = chipRateIndex;
    }

    public int getCurrentChipRateIndex() {
        return currentChipRateIndex;
    }

    /**
     * 获取投屏的播放参数
     */
    public InitParams getProjectScreenInitParams() {
        return projectScreenParams != null ? projectScreenParams.getInitParams() : null;
    }

    /**
     * 判断当前投屏和推送的视频是否为同一个视频
     */
    public boolean isSameMovie(InitParams params) {
        if (getProjectScreenInitParams() == null || params == null)
            return false;
        if (getProjectScreenInitParams().getMovieType() != params.getMovieType())
            return false;
        // 如果是电影，只用判断电影id相等，就认为是同一部电影
        if (getProjectScreenInitParams().getMovieType() == 1) {
            return getProjectScreenInitParams().getMovieId() == params.getMovieId();
        }
        // 如果是电视剧，判断 movieId、seassonId、seriesId
        return getProjectScreenInitParams().getMovieId() == params.getMovieId()
                && getProjectScreenInitParams().getMovieSeasonId() == params.getMovieSeasonId()
                && getProjectScreenInitParams().getMovieSeriesId() == params.getMovieSeriesId();
    }

    /**
     * 在后台线程构建投屏的剧集列表，结果通过回调返回
     *
     * @param callback 剧集列表回调
     */
    public void instancePumpkinSeriesList(final PumpkinSeriesCallback callback) {
        if (callback == null)
            return;
        this.seriesCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PumpkinSeries> list = new ArrayList<>();
                int selectIndex = 0;
                // 没有服务端数据，取下载的列表
                if (projectScreenData.getMovieDetail() == null) {
                    List<VideoDownloadInfo> downloadList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    Log.d(logTag, "当前一共有 " + (downloadList != null ? downloadList.size() : 0) + " 个缓存文件");
                    // 是电影，不需要获取视频的剧集
                    if (projectScreenParams.getInitParams().getMovieType() == 1) {
                        // 是电视剧
                    } else if (projectScreenParams.getInitParams().getMovieType() == 2) {
                        // 先获取电视剧总的集数
                        int downloadCount = 0;
                        // 当前下载视频对象item
                        VideoDownloadInfo downloadInfo = null;
                        // 在下载列表中查找当前视频
                        if (downloadList != null && downloadList.size() > 0) {
                            for (int i = 0; i < downloadList.size(); i++) {
                                // 当前下载列表的下载数据模型
                                VideoDownloadInfo cacheDownloadInfo = downloadList.get(i);
                                int video_id = cacheDownloadInfo.video_id;
                                // 查找与 movieId 本地缓存数据中一致的
                                if (video_id == projectScreenParams.getInitParams().getMovieId()) {
                                    downloadInfo = downloadList.get(i);
                                    downloadCount = downloadInfo.tvsetsnumber;
                                    break;
                                }
                            }
                        }
                        // Builds one entry per episode position i, looking for a download whose
                        // teleplayIndex is i + 1 for the same movie and season, e.g. teleplayIndex
                        // 3 fills position 2 and gets sNo 3.
                        for (int i = 0; i < downloadCount; i++) {
                            PumpkinSeries series = new PumpkinSeries();
                            // 当前下载列表某个特定的视频的剧集
                            for (VideoDownloadInfo item : downloadList) {

                                Log.d(logTag, "VideoDownloadInfo === " + item.video_id + " xxx " + item.teleplay_episode_id + " xxx " + item.name + " ### number == " + item.teleplayIndex);
                                if (item.teleplayIndex - 1 != i
                                        || item.video_id != projectScreenParams.getInitParams().getMovieId()
                                        || item.season_id != projectScreenParams.getInitParams().getMovieSeasonId()) {
                                    continue;
                                }
                                // 只取下载列表中是下载完成的对象
                                if (item.state != 4
                                        || item.saveFile == null
                                        || !item.saveFile.exists()
                                        || item.saveFile.length() != item.getFileSize()
                                        || item.movie_download_complete_time <= System.currentTimeMillis()) {
                                    continue;
                                }
                                // 防止下载列表有重复对象
                                if (hasSeriesId(list, item.teleplay_episode_id))
                                    continue;
                                series.setsId(item.teleplay_episode_id);
                                series.setName(item.name);
                                series.setCache(true);
                                Log.d(logTag, "准备setSeriesId " + item.teleplay_episode_id + " 被查找的 seriesId " + projectScreenParams.getInitParams().getMovieSeriesId());
                                // The loop breaks only for the requested series, which also sets
                                // the default selection; otherwise later matching items may
                                // overwrite the id and name just set.
                                if (projectScreenParams.getInitParams().getMovieSeriesId() == item.teleplay_episode_id) {
                                    Log.d(logTag, "默认选中的集数 == " + i + "1");
                                    selectIndex = i;
                                    break;
                                }
                            }
                            // The number is set even when no download matched, so the list always
                            // has downloadCount entries, with unmatched ones keeping PumpkinSeries
                            // defaults.
                            series.setsNo(i+1);
                            list.add(series);
                        }
                        callbackHandler.obtainMessage(-99, selectIndex, 0, list).sendToTarget();
                    }
                } else { // 根据服务端的季集列表构建当前季的剧集列表
                    List<VideoDownloadInfo> downloadList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    List<MovieDetailEntity.MovieSeasonEntity> mSeassonList = projectScreenData.getMovieDetail().movie_season_list;
                    Log.d(logTag, " === projectScreenData.getNowPlaySeason() == " + (projectScreenData.getNowPlaySeason() == null));
                    if (mSeassonList != null && mSeassonList.size() > 0) {
                        for (int i = 0; i < mSeassonList.size(); i++) {
                            if (mSeassonList.get(i).movie_id == projectScreenData.getNowPlaySeason().getsEid()) {
                                List<MovieDetailEntity.MovieSeriesEntity> mSeriesList = mSeassonList.get(i).movie_series_list;
                                if (mSeriesList != null && mSeriesList.size() > 0) {
                                    for (int j = 0; j < mSeriesList.size(); j++) {
                                        // Every episode of the matched season is listed, and it is
                                        // flagged as cached only when a completed download for
                                        // this movie, season and episode id exists.
                                        PumpkinSeries series = new PumpkinSeries(mSeriesList.get(j).movie_id,
                                                mSeriesList.get(j).movie_number, mSeriesList.get(j).movie_number_str);
                                        for (VideoDownloadInfo item : downloadList) {
                                            // 只取下载列表中与参数中MovieId、MovieSeasonId、MovieSeriesId 关联的单个剧集item
                                            if (item.video_id != projectScreenParams.getInitParams().getMovieId()
                                                    || item.season_id != projectScreenParams.getInitParams().getMovieSeasonId()
                                                    || mSeriesList.get(j).movie_id != item.teleplay_episode_id) {
                                                continue;
                                            }
                                            // 只取下载列表中是下载完成的对象
                                            if (item.state != 4
                                                    || item.saveFile == null
                                                    || !item.saveFile.exists()
                                                    || item.saveFile.length() != item.getFileSize()
                                                    || item.movie_download_complete_time <= System.currentTimeMillis()) {
                                                continue;
                                            }
                                            series.setCache(true);
                                            // selectIndex is the position in the season's list and
                                            // changes only when the requested episode is
                                            // downloaded and complete; otherwise position 0 is
                                            // reported.
                                            if (projectScreenParams.getInitParams().getMovieSeriesId() == item.teleplay_episode_id) {
                                                selectIndex = j;
                                            }
                                            break;
                                        }
                                        list.add(series);
                                    }
                                    // The first season that matches and has episodes ends the
                                    // search with its list; a matched season without episodes lets
                                    // the search go on.
                                    callbackHandler.obtainMessage(-99, selectIndex, 0, list).sendToTarget();
                                    return;
                                }
                            }
                        }
                        // No season produced a list, so an empty list with selection 0 is posted.
                        callbackHandler.obtainMessage(-99, selectIndex, 0, list).sendToTarget();
                    } else {
                        callbackHandler.obtainMessage(-99, selectIndex, 0, list).sendToTarget();
                    }
                }
            }
        }).start();
    }

    /**
     * Linear scan of the entries already built; returns false for a null or empty list.
     */
    private boolean hasSeriesId(List<PumpkinSeries> list, int seriesId) {
        if (list == null || list.size() == 0)
            return false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getsId() == seriesId)
                return true;
        }
        return false;
    }

    public void setOnServiceConnected(OnServiceConnected onServiceConnected) {
        this.onServiceConnected = onServiceConnected;
    }

    public OnServiceConnected getOnServiceConnected() {
        return this.onServiceConnected;
    }

    /**
     * Abstract class with a single method, fired by BaseProjectScreenActivity once the registry is
     * available and the browse listener is added.
     */
    public static abstract class OnServiceConnected {

        /**
         * 投屏服务连接回调
         */
        public abstract void serviceConnected();
    }

    /**
     * Clears only the static reference; any caller still holding the old manager keeps its state,
     * while the next getInstance builds a new one.
     */
    public void release() {
        instance = null;
    }

}
