/*
 * Sits between the preview view and the model. It forwards like and share requests to a model it
 * creates itself and passes itself in as the callback. Like results and failures from the model
 * are handed on to the view it was built with.
 */
package cn.telbero.cinema.activity.commentimagepreview.presenter;

import cn.telbero.cinema.activity.commentimagepreview.model.CommentImagePreviewCallback;
import cn.telbero.cinema.activity.commentimagepreview.model.CommentImagePreviewModelImpl;
import cn.telbero.cinema.activity.commentimagepreview.model.ICommentImagePreviewModel;
import cn.telbero.cinema.activity.commentimagepreview.view.ICommentImagePreviewView;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;

public class CommentImagePreviewPresenterImpl implements CommentImagePreviewCallback,
        ICommentImagePreviewPresenter {

    private ICommentImagePreviewView view;
    private ICommentImagePreviewModel model;

    public CommentImagePreviewPresenterImpl(ICommentImagePreviewView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter has its own
        // CommentImagePreviewModelImpl.
        model = new CommentImagePreviewModelImpl();
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        // Passing this makes the result come back through getCommentLikeSuccess or onFailed below.
        model.commentLike(body, this);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body) {
        model.commitCommentShare(body, this);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        view.getCommentLikeSuccess(result);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
    }

    @Override
    public void onFailed(String errorMessage) {
        view.onFailed(errorMessage);
    }
}
