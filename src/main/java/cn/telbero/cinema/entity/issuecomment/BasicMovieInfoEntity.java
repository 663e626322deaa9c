/*
 * Plain holder for a movie's basic details: name, director, actors, image URL and an integer
 * status, all public fields with no logic.
 */
package cn.telbero.cinema.entity.issuecomment;

/**
 * 电影基础信息
 */
public class BasicMovieInfoEntity {
    public String movie_actor;
    public String movie_director;
    public String movie_image_url;
    public String movie_name;
    public int movie_status_int;
}
