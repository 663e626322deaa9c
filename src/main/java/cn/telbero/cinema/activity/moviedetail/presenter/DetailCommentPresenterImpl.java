/*
 * Relays comment requests from the detail view to a DetailCommentModelImpl and sends the model's
 * answers back to that view. Each request method hands the model this object as its callback, so
 * success and failure for that request come back here and go to the view unchanged. The class
 * keeps no state besides the model and view references, and its requests can be made in any order.
 */
package cn.telbero.cinema.activity.moviedetail.presenter;

import cn.telbero.cinema.activity.moviedetail.mode.DetailCommentModelImpl;
import cn.telbero.cinema.activity.moviedetail.mode.IDetailCommentCallback;
import cn.telbero.cinema.activity.moviedetail.mode.IDetailCommentModel;
import cn.telbero.cinema.activity.moviedetail.view.IDetailCommentView;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;

public class DetailCommentPresenterImpl implements IDetailCommentCallback, IDetailCommentPresenter {
    private IDetailCommentModel model;
    private IDetailCommentView view;

    public DetailCommentPresenterImpl(IDetailCommentView view) {
        // The model is built here rather than passed in, so every presenter owns its own model
        // instance for as long as it lives.
        this.model=new DetailCommentModelImpl();
        this.view = view;
    }

    @Override
    public void getDetailCommentData(GetDetailCommentBody detailCommentBody) {
        // Passing this as the callback is what routes the model's answer to
        // getDetailCommentDataSuccess or onFailed below.
        model.getDetailCommentData(detailCommentBody,this);
    }

    @Override
    public void getDetailCommentDataSuccess(DetailCommentResult detailCommentResult) {
        view.getDetailCommentDataSuccess(detailCommentResult);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body) {
        model.addOrDelComment(body,this);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult body) {
        view.getAddOrDelCommentSuccess(body);
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        model.commentLike(body,this);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult body) {
        view.getCommentLikeSuccess(body);
    }

    /**
     * One failure path serves all three requests and forwards only the message, so the view cannot
     * tell which request failed.
     */
    @Override
    public void onFailed(String message) {
        view.onFailed(message);
    }
}
