package cn.telbero.cinema.activity.commentchoosemovie.presenter;

public interface ICommentChooseMoviePresenter {
    /**
     * Starts the request; the outcome arrives later through ICommentChooseMovieView.
     */
    void getCommentChooseMovie(int scene, String keywords, int page, int pageSize);
}
