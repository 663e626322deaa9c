/*
 * Holds the data of the title now playing in one process-wide instance so the player's parts can
 * share it. That data is the server movie detail or a cached copy, the play URL result,
 * recommendations, and the current season and episode in two forms: server entities and
 * player-side PumpkinSeason/PumpkinSeries. Setting a server season or episode also derives the
 * player form, and setting a player episode looks up the matching server episode in the current
 * server season, so the server season must be set first. Type queries prefer the detail over the
 * cache while data lookups prefer the cache, and release drops the instance so the next
 * getInstance starts afresh.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import android.text.TextUtils;

import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.utils.Log;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;

/**
 * 播放器信息数据交换站
 */
public class DataTransferStation {
    /**
     * Prefixed with HorizontalActivity's name so these log lines group with that screen's.
     */
    private final static String TAG = HorizontalActivity.class.getSimpleName()+"-"+DataTransferStation.class.getSimpleName();
    private static DataTransferStation instance;
    private MovieDetailEntity movieDetail;
    private RecommendMovieList recommendMovieList;
    private PumpkinCacheData pumpkinCacheData;
    private MovieUrlResult movieUrlResult;
    private PumpkinSeason nowPlaySeason;
    private PumpkinSeries nowPlaySeries;
    private MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
    private MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;
    private boolean smallVideoData;
    private boolean recommended;

    /**
     * Created lazily on first call and reused until release clears it.
     */
    public static DataTransferStation getInstance() {
        if (instance == null)
            instance = new DataTransferStation();
        return instance;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public RecommendMovieList getRecommendMovieList() {
        return recommendMovieList;
    }

    public void setRecommendMovieList(RecommendMovieList recommendMovieList) {
        this.recommendMovieList = recommendMovieList;
    }

    public MovieDetailEntity getMovieDetail() {
        return movieDetail;
    }

    public PumpkinCacheData getPumpkinCacheData() {
        return pumpkinCacheData;
    }

    /**
     * Routes by runtime type: a MovieDetailEntity replaces the detail, a PumpkinCacheData replaces
     * the cache, and any other implementation is ignored; null throws NullPointerException.
     */
    public void setMovieDetail(PumpkinDataInterface pumpkinDataInterface) {
        if (pumpkinDataInterface == null)
            throw new NullPointerException("setMovieDetail方法 不能接受空的 MovieDetailResult 对象");
        if (pumpkinDataInterface instanceof MovieDetailEntity) {
            this.movieDetail = (MovieDetailEntity) pumpkinDataInterface;
        }else if (pumpkinDataInterface instanceof PumpkinCacheData){
            this.pumpkinCacheData = (PumpkinCacheData) pumpkinDataInterface;
        }
    }
    /**
     * Only the first URL entry is checked; a missing result, content or list, an empty list, or an
     * empty thumbnail all give false.
     */
    public boolean hasThumb() {
        if (movieUrlResult == null || movieUrlResult.content == null || movieUrlResult.content.movie_url_list == null || movieUrlResult.content.movie_url_list.size() == 0)
            return false;
        return !TextUtils.isEmpty(movieUrlResult.content.movie_url_list.get(0).media_thumbnail);
    }

    /**
     * Returns an empty string rather than null in every missing case, so callers need no null
     * check.
     */
    public String getThumbUrl(){
        if (movieUrlResult == null || movieUrlResult.content == null || movieUrlResult.content.movie_url_list == null || movieUrlResult.content.movie_url_list.size() == 0)
            return "";
        String thumbUrl = movieUrlResult.content.movie_url_list.get(0).media_thumbnail;
        if (TextUtils.isEmpty(thumbUrl))
            return "";
        return thumbUrl;
    }
    public MovieUrlResult getMovieUrlResult() {
        return movieUrlResult;
    }

    public void setMovieUrlResult(MovieUrlResult movieUrlResult) {
        this.movieUrlResult = movieUrlResult;
    }

    /**
     * Requires movieUrlResult to be set; true when its content holds at least one movie_url_dot
     * entry.
     */
    public boolean hasRecommend() {
        return movieUrlResult.content != null && movieUrlResult.content.movie_url_dot != null && movieUrlResult.content.movie_url_dot.size() > 0;
    }

    public PumpkinSeries getNowPlaySeries() {
        return nowPlaySeries;
    }

    /**
     * The cache wins when both it and the detail carry the same id; null when neither matches.
     */
    public PumpkinDataInterface getPumpkinDataInterface(int movieId) {
        if (pumpkinCacheData != null && movieId == pumpkinCacheData.getMovieId()){
            return pumpkinCacheData;
        }
        if (movieDetail != null && movieId == movieDetail.movie_id)
            return movieDetail;
        return null;
    }

    /**
     * With a null class the cache is returned before the detail; otherwise the class must equal
     * PumpkinCacheData or MovieDetailEntity exactly, and null comes back if that source is unset.
     */
    public PumpkinDataInterface getPumpkinDataInterface(Class<? extends PumpkinDataInterface> pumpkinDataClass) {
        if (pumpkinDataClass == null){
            if (pumpkinCacheData != null){
                return pumpkinCacheData;
            }else if (movieDetail != null){
                return movieDetail;
            }
        }else {
            if (pumpkinDataClass == PumpkinCacheData.class && pumpkinCacheData != null)
                return pumpkinCacheData;
            else if (pumpkinDataClass == MovieDetailEntity.class && movieDetail != null)
                return movieDetail;
        }
        return null;
    }

    /**
     * The server episode is updated only when a server season is set; if no episode matches,
     * nowServicePlaySeries keeps its previous value.
     */
    public void setNowPlaySeries(PumpkinSeries nowPlaySeries) {
        this.nowPlaySeries = nowPlaySeries;
        if (nowServicePlaySeason == null){
            return;
        }
        // Without an episode list the season is known only by its count, so a server episode is
        // built from the player one, e.g. movie_total_number 10 and episode 3 give movie_number 3
        // labelled 第3集, while episode 12 matches nothing.
        if (nowServicePlaySeason.movie_series_list == null){
            for (int i = 1 ; i <= nowServicePlaySeason.movie_total_number;i++){
                if (nowPlaySeries.getsNo() == i){
                    MovieDetailEntity.MovieSeriesEntity series = new MovieDetailEntity.MovieSeriesEntity();
                    series.movie_id = nowPlaySeries.getsId();
                    series.movie_number = nowPlaySeries.getsNo();
                    series.movie_number_str = "第"+nowPlaySeries.getsNo()+"集";
                    nowServicePlaySeries = series;
                    break;
                }
            }
        }else {
            // Takes the first list entry whose movie_number equals the episode number.
            for (int i = 0; i < nowServicePlaySeason.movie_series_list.size(); i++) {
                Log.d(TAG,nowPlaySeries.getsNo() + " "+nowServicePlaySeason.movie_series_list.get(i).movie_number);
                if (nowPlaySeries.getsNo() == nowServicePlaySeason.movie_series_list.get(i).movie_number) {
                    nowServicePlaySeries = nowServicePlaySeason.movie_series_list.get(i);
                    break;
                }
            }
        }


    }

    public PumpkinSeason getNowPlaySeason() {
        return nowPlaySeason;
    }

    public void setNowPlaySeason(PumpkinSeason nowPlaySeason) {
        this.nowPlaySeason = nowPlaySeason;
    }

    public MovieDetailEntity.MovieSeasonEntity getNowServicePlaySeason() {
        return nowServicePlaySeason;
    }

    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        // Without an episode list the player season is not rebuilt and keeps its earlier value;
        // the two-argument form takes a count for that case.
        if (nowServicePlaySeason == null || nowServicePlaySeason.movie_series_list == null){
            return;
        }
        PumpkinSeason season = new PumpkinSeason(nowServicePlaySeason.movie_id,nowServicePlaySeason.movie_season_now_number,nowServicePlaySeason.movie_season_now_number_str,nowServicePlaySeason.movie_series_list.size());
        setNowPlaySeason(season);
    }

    /**
     * When the server season has no episode list, the episode count comes from seriesCount; a null
     * season clears the server season and leaves the player season as it was.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason, int seriesCount) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason == null){
            return;
        }
        if (nowServicePlaySeason.movie_series_list != null){
            PumpkinSeason season = new PumpkinSeason(nowServicePlaySeason.movie_id,nowServicePlaySeason.movie_season_now_number,nowServicePlaySeason.movie_season_now_number_str,nowServicePlaySeason.movie_series_list.size());
            setNowPlaySeason(season);
        }else {
            PumpkinSeason season = new PumpkinSeason(nowServicePlaySeason.movie_id,nowServicePlaySeason.movie_season_now_number,nowServicePlaySeason.movie_season_now_number_str,seriesCount);
            setNowPlaySeason(season);
        }

    }

    public MovieDetailEntity.MovieSeriesEntity getNowServicePlaySeries() {
        return nowServicePlaySeries;
    }

    /**
     * The argument must be non-null because it is logged through toString. setNowPlaySeries may
     * then replace the stored entity with the matching entry of the current server season's list,
     * or with a newly built one.
     */
    public void setNowServicePlaySeries(MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries) {
        this.nowServicePlaySeries = nowServicePlaySeries;
        Log.d(TAG," === setNowServicePlaySeries === "+nowServicePlaySeries.toString());
        setNowPlaySeries(new PumpkinSeries(nowServicePlaySeries.movie_id,nowServicePlaySeries.movie_number,nowServicePlaySeries.movie_number_str));
    }

    public void setSmallVideoData(boolean smallVideoData) {
        this.smallVideoData = smallVideoData;
    }

    /**
     * Without a detail, the flag from setSmallVideoData is returned. With one, the flag is ignored
     * and the result is true only when seed_movie_status_int is not 0 and exchange_status_int is
     * not 1, e.g. 1 and 0 give true while 1 and 1 give false.
     */
    public boolean isSmallVideoData() {
        if (movieDetail == null)
            return smallVideoData;
        return !(movieDetail.seed_movie_status_int == 0 || movieDetail.exchange_status_int == 1);
    }

    /**
     * The detail decides when present (movie_type 1); otherwise the cache's series flag is
     * inverted, and with neither the answer is false.
     */
    public boolean isMovie() {
        if (movieDetail == null){
            if (pumpkinCacheData == null)
                return false;
            return !pumpkinCacheData.isSeries();
        }
        return movieDetail.movie_type == 1;
    }

    /**
     * movie_type 2 marks a series, so any type other than 1 or 2 makes both isMovie and isSeries
     * false.
     */
    public boolean isSeries() {
        if (movieDetail == null){
            if (pumpkinCacheData == null)
                return false;
            return pumpkinCacheData.isSeries();
        }
        return movieDetail.movie_type == 2;
    }

    /**
     * Clears the recommendation fields on this object and drops the singleton; its other fields
     * stay set, but the next getInstance creates a new instance with all fields unset.
     */
    public void release() {
        recommended = false;
        recommendMovieList = null;
        instance = null;
    }
}
