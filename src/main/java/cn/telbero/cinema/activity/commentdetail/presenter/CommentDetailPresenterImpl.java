/*
 * Connects the comment-detail view to the model in both directions. Requests from the view come in
 * through the ICommentDetailPresenter methods, each of which hands its body to the model with this
 * object as the callback. Replies come back through the CommentDetailCallback methods, which pass
 * each result straight to the view, with nothing checked or changed on the way. The view and model
 * are fixed in the constructor and used by every call.
 */
package cn.telbero.cinema.activity.commentdetail.presenter;

import cn.telbero.cinema.activity.commentdetail.model.CommentDetailCallback;
import cn.telbero.cinema.activity.commentdetail.model.CommentDetailModelImpl;
import cn.telbero.cinema.activity.commentdetail.model.ICommentDetailModel;
import cn.telbero.cinema.activity.commentdetail.view.ICommentDetailView;
import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailResult;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

/**
 * Implementing both interfaces lets one object be the entry point for requests and also the target
 * the model calls back.
 */
public class CommentDetailPresenterImpl implements CommentDetailCallback,ICommentDetailPresenter {
    /**
     * Every success and failure goes to this view; it is held for the presenter's whole lifetime
     * and nothing here clears it.
     */
    private ICommentDetailView view;
    private ICommentDetailModel model;

    public CommentDetailPresenterImpl(ICommentDetailView view) {
        this.view = view;
        // The model is built here rather than passed in, so every presenter gets its own
        // CommentDetailModelImpl and it cannot be swapped from outside.
        this.model = new CommentDetailModelImpl();
    }

    @Override
    public void getCommentDetailSuccess(CommentDetailResult commentDetailResult) {
        this.view.getCommentDetailSuccess(commentDetailResult);
    }

    @Override
    public void getCommentDetailHeadSuccess(CommentDetailHeadResult commentDetailHeadResult) {
        this.view.getCommentDetailHeadSuccess(commentDetailHeadResult);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {
      this.view.getAddOrDelCommentSuccess(addOrDelCommentResult);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {
      this.view.getCommentLikeSuccess(commentLikeResult);

    }

    @Override
    public void getAttentionSuccess(AttentionResult attentionResult) {
        this.view.getAttentionSuccess(attentionResult);

    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
        // Unlike the other forwarders, the share reply goes to the view's
        // commitCommentShareSuccess rather than a method with the callback's name.
        this.view.commitCommentShareSuccess(result);

    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelReviewResult, int position) {
        // position arrives exactly as it was given to commitAddOrDelReview.
        this.view.getAddOrDelReviewSuccess(addOrDelReviewResult,position);
    }

    @Override
    public void onFail(String error_message, int what) {
      // The tag (0, 3 or 8 from the model) is passed on unchanged; any meaning given to it is
      // decided by the view.
      this.view.onFail(error_message,what);

    }

    @Override
    public void getCommentDetail(GetCommentDetailBody getCommentDetailBody) {
        // Passing this makes the presenter's own callback methods receive the model's reply.
        this.model.getCommentData(getCommentDetailBody,this);

    }

    @Override
    public void getCommentDetailHead(GetCommentDetailHeadBody getCommentDetailHeadBody) {
        this.model.getCommentDetailHeadData(getCommentDetailHeadBody,this);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody) {
       this.model.addOrDelComment(getAddOrDelCommentBody,this);

    }

    @Override
    public void commentLike(GetCommentLikeBody getCommentLikeBody) {
        this.model.commentLike(getCommentLikeBody,this);

    }

    @Override
    public void commitCommentShare(CommitCommentShareBody commitCommentShareBody) {
        this.model.commitCommentShare(commitCommentShareBody,this);

    }

    @Override
    public void attention(GetAttentionBody getAttentionBody) {
        this.model.attention(getAttentionBody,this);

    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody, int position) {
        // position is forwarded untouched so that getAddOrDelReviewSuccess can hand it back to the
        // view.
        this.model.commitAddOrDelReview(commitAddOrDelReviewBody,position,this);

    }
}
