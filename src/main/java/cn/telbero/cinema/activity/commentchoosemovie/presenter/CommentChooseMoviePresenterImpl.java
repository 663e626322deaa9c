/*
 * Links the view and the model. It creates its own model and passes itself as the model's
 * callback. It then relays each success or failure straight to the view it was built with.
 */
package cn.telbero.cinema.activity.commentchoosemovie.presenter;

import cn.telbero.cinema.activity.commentchoosemovie.model.CommentChooseMovieCallback;
import cn.telbero.cinema.activity.commentchoosemovie.model.CommentChooseMovieModelImpl;
import cn.telbero.cinema.activity.commentchoosemovie.model.ICommentChooseMovieModel;
import cn.telbero.cinema.activity.commentchoosemovie.view.ICommentChooseMovieView;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public class CommentChooseMoviePresenterImpl implements CommentChooseMovieCallback, ICommentChooseMoviePresenter {
    private ICommentChooseMovieModel model;
    private ICommentChooseMovieView view;

    public CommentChooseMoviePresenterImpl(ICommentChooseMovieView view) {
        this.view = view;
        // The model is fixed here and cannot be swapped in.
        this.model = new CommentChooseMovieModelImpl();
    }

    @Override
    public void getCommentChooseMovieSuccess(CommentChooseMovieResult result) {
        view.getCommentChooseMovieSuccess(result);
    }

    @Override
    public void onFailed(String error) {
        view.onFailed(error);
    }

    @Override
    public void getCommentChooseMovie(int userId, String type, int page, int pageSize) {
        // Passing this as the callback sends results back through the two overrides above to the
        // view.
        model.getCommentChooseMovie(userId, type, page, pageSize, this);
    }
}
