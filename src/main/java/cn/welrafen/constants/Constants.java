/*
 * Movie type codes compared with getMovieType() to tell films from series.
 */
package cn.welrafen.constants;

public class Constants {
    /**
     * 电影类型：1 电影，2剧集
     */
    public static final int MOVIE_TYPE_FILM = 1;
    public static final int MOVIE_TYPE_SERIES = 2;
}
