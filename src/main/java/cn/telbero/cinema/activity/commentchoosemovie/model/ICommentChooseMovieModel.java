/*
 * Contract for loading one page of movies and reporting through a CommentChooseMovieCallback.
 */
package cn.telbero.cinema.activity.commentchoosemovie.model;

public interface ICommentChooseMovieModel {
    void getCommentChooseMovie(int userId, String type, int page, int pageSize, CommentChooseMovieCallback callback);
}
