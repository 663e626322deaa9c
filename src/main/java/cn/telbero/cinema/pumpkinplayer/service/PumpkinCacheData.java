/*
 * Holds the details of a cached movie behind the player's data interface: type, name, duration,
 * id, a season display flag and the data source. Each value is set by a plain setter and returned
 * unchanged by its getter. isSeries treats every movie type except 1 as a series, and both
 * small-video checks always answer false, so cached data never takes the small-video paths.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.PumpkinDataSource;

/**
 * 缓存数据
 */
public class PumpkinCacheData implements PumpkinDataInterface {

    /**
     * 电影类型，电影或者电视剧
     */
    private int movieType;

    /**
     * 电影名称
     */
    private String movieName;

    /**
     * 电影时长
     */
    private long movieDuration;
    /**
     * 电影ID
     */
    private int movieId;

    /**
     * 设置电影id
     *
     * @param movieId 电影id
     */
    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    /**
     * 是否显示季
     */
    private int movie_season_is_show;

    /**
     * Not part of the interface, so code that sees only PumpkinDataInterface cannot read this
     * flag.
     */
    public int getMovie_season_is_show() {
        return movie_season_is_show;
    }

    /**
     * 设置是否显示季
     *
     * @param movie_season_is_show 是否显示季
     */
    public void setMovie_season_is_show(int movie_season_is_show) {
        this.movie_season_is_show = movie_season_is_show;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMovieDuration(long movieDuration) {
        this.movieDuration = movieDuration;
    }

    public void setPumpkinDataSource(PumpkinDataSource pumpkinDataSource) {
        this.pumpkinDataSource = pumpkinDataSource;
    }

    /**
     * 数据源
     */
    private PumpkinDataSource pumpkinDataSource;

    @Override
    public PumpkinDataSource getPumpkinDataSource() {
        return pumpkinDataSource;
    }

    @Override
    public int getMovieType() {
        return movieType;
    }

    @Override
    public String getMovieName() {
        return movieName;
    }

    @Override
    public long getMovieDuration() {
        return movieDuration;
    }

    @Override
    public boolean isSeries() {
        // Type 1 gives false; any other value, including the default 0 on a fresh object, gives
        // true.
        return movieType != 1;
    }

    @Override
    public boolean isSmallVideoData() {
        return false;
    }

    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        return false;
    }

    @Override
    public int getMovieId() {
        return movieId;
    }

    /**
     * movieId and the season flag are left out of this text.
     */
    @Override
    public String toString() {
        // pumpkinDataSource is concatenated directly, so it prints as "null"
        // when no data source has been set.
        return "PumpkinCacheData{" +
                "movieType=" + movieType +
                ", movieName='" + movieName + '\'' +
                ", movieDuration=" + movieDuration +
                ", pumpkinDataSource=" + pumpkinDataSource +
                '}';
    }
}
