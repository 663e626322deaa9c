/*
 * Request side of the presenter, called by the view to load a page.
 */
package cn.telbero.cinema.activity.commentchoosemovie.presenter;

public interface ICommentChooseMoviePresenter {
    void getCommentChooseMovie(int userId, String type, int page, int pageSize);
}
