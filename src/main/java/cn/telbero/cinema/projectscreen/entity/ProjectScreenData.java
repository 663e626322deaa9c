/*
 * Holds what is about to be projected to a screen: the server movie detail or the locally cached
 * data, the URL result, recommended movies, and the current season and series in two forms, server
 * entities and PumpkinSeason/PumpkinSeries objects. The server-side setters keep the two forms in
 * step: setting a server season also derives a PumpkinSeason, and setting a server series derives
 * a PumpkinSeries, which in turn looks the matching entry up in the server season's list. isMovie
 * and isSeries let the server detail take precedence over cached data when deciding the content
 * type.
 */
package cn.telbero.cinema.projectscreen.entity;

import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkinplayer.service.PumpkinCacheData;
import cn.telbero.cinema.utils.Log;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;

public class ProjectScreenData {

    /**
     * Log tag prefixed with HorizontalActivity's name so these messages group with that screen's
     * logs.
     */
    private static final String TAG = HorizontalActivity.class.getSimpleName() + " - " + ProjectScreenData.class.getSimpleName();
    private MovieDetailEntity movieDetail;
    private MovieUrlResult movieUrlResult; // 点播套接口
    private PumpkinCacheData pumpkinCacheData; // 本地缓存数据套接口
    private PumpkinSeries nowPlaySeries;  // 当前即将投屏的本地缓存数据的集数
    private PumpkinSeason nowPlaySeason;  // 当前即将投屏的本地缓存数据的季数
    private MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;  // 当前即将投屏的网络数据的季数
    private MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;  // 当前即将投屏的网络数据的集数
    private RecommendMovieList recommendMovieList; // 热播推荐视频信息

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
     * Routes the object by its runtime type: a MovieDetailEntity goes to movieDetail, a
     * PumpkinCacheData goes to pumpkinCacheData, and any other implementation is silently ignored.
     * Null throws immediately, and the field not chosen is left as it was, so both sources can be
     * set at once.
     */
    public void setMovieDetail(PumpkinDataInterface pdi) {
        if (pdi == null)
            throw new NullPointerException(
                    "setMovieDetail方法 不能接受空的 MovieDetailResult 对象");
        if (pdi instanceof MovieDetailEntity) {
            this.movieDetail = (MovieDetailEntity) pdi;
        } else if (pdi instanceof PumpkinCacheData) {
            this.pumpkinCacheData = (PumpkinCacheData) pdi;
        }
    }

    public MovieUrlResult getMovieUrlResult() {
        return movieUrlResult;
    }

    public void setMovieUrlResult(MovieUrlResult movieUrlResult) {
        this.movieUrlResult = movieUrlResult;
    }

    public PumpkinSeries getNowPlaySeries() {
        return nowPlaySeries;
    }

    /**
     * Cached data is checked first, so when both sources carry the same movie id the cache wins;
     * returns null when neither source matches the id.
     */
    public PumpkinDataInterface getPumpkinDataInterface(int movieId) {
        if (pumpkinCacheData != null && movieId == pumpkinCacheData.getMovieId()) {
            return pumpkinCacheData;
        } else if (movieDetail != null && movieId == movieDetail.movie_id) {
            return movieDetail;
        }
        return null;
    }


    /**
     * Besides storing the series, re-points nowServicePlaySeries at the first entry of the current
     * server season whose movie_number equals the new series' sNo, e.g. sNo 3 picks the first
     * entry numbered 3. Nothing is re-matched unless a server season with a list and a server
     * series are already set, and with no match the server series stays unchanged.
     */
    public void setNowPlaySeries(PumpkinSeries nowPlaySeries) {
        this.nowPlaySeries = nowPlaySeries;
        Log.d(TAG," === setNowPlaySeries === ");
        if (nowServicePlaySeason != null && nowServicePlaySeason.movie_series_list != null && nowServicePlaySeries != null) {
            for (int tempIndex = 0; tempIndex < nowServicePlaySeason.movie_series_list.size(); tempIndex++) {
                Log.d(TAG,nowPlaySeries.getsNo()+" "+nowServicePlaySeason.movie_series_list.get(tempIndex).movie_number);
                if (nowPlaySeries.getsNo() == nowServicePlaySeason.movie_series_list.get(tempIndex).movie_number) {
                    nowServicePlaySeries = nowServicePlaySeason.movie_series_list.get(tempIndex);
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

    /**
     * Also derives nowPlaySeason from the server season, using the size of its series list as the
     * episode count; when the season or its list is null, nowPlaySeason keeps its previous value.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null && nowServicePlaySeason.movie_series_list != null) {
            this.setNowPlaySeason(new PumpkinSeason(
                    nowServicePlaySeason.movie_id,
                    nowServicePlaySeason.movie_season_now_number, nowServicePlaySeason.movie_season_now_number_str, nowServicePlaySeason.movie_series_list.size()));
        }
    }

    /**
     * Same as the single-argument version, but when the series list is null the caller's size
     * becomes the episode count, e.g. null list and size 24 gives a season of 24 episodes. A null
     * season still leaves nowPlaySeason unchanged.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason,int size) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null) {
            if (nowServicePlaySeason.movie_series_list != null) {
                this.setNowPlaySeason(new PumpkinSeason(
                        nowServicePlaySeason.movie_id,
                        nowServicePlaySeason.movie_season_now_number,
                        nowServicePlaySeason.movie_season_now_number_str,
                        nowServicePlaySeason.movie_series_list.size()));
            } else {
                this.setNowPlaySeason(new PumpkinSeason(
                        nowServicePlaySeason.movie_id,
                        nowServicePlaySeason.movie_season_now_number,
                        nowServicePlaySeason.movie_season_now_number_str,
                        size));
            }
        }
    }

    public MovieDetailEntity.MovieSeriesEntity getNowServicePlaySeries() {
        return nowServicePlaySeries;
    }

    /**
     * Setting the server series first matters: setNowPlaySeries then finds it non-null and
     * re-matches it against the season list by episode number.
     */
    public void setNowServicePlaySeries(MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries) {
        this.nowServicePlaySeries = nowServicePlaySeries;
        if (nowServicePlaySeries != null) {
            Log.d(TAG," === setNowServicePlaySeries === ");
            setNowPlaySeries(new PumpkinSeries(nowServicePlaySeries.movie_id, nowServicePlaySeries.movie_number, nowServicePlaySeries.movie_number_str));
        }
    }

    /**
     * With server detail present only movie_type 1 counts as a movie; otherwise the cache's flag
     * is negated, and with neither source the answer is false. A movie_type other than 1 or 2
     * makes both isMovie and isSeries false.
     */
    public boolean isMovie() {
        if (movieDetail == null) {
            return pumpkinCacheData == null ? false : !pumpkinCacheData.isSeries();
        } else {
            return movieDetail.movie_type == 1;
        }
    }

    /**
     * Mirrors isMovie: movie_type 2 from the server detail, else the cache's flag, else false.
     */
    public boolean isSeries() {
        if (movieDetail == null) {
            return pumpkinCacheData == null ? false : pumpkinCacheData.isSeries();
        } else {
            Log.d(TAG," isSeries = "+movieDetail.movie_type);
            return movieDetail.movie_type == 2;
        }
    }
}
