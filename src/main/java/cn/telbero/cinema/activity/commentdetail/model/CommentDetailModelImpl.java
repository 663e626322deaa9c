/*
 * Runs each comment-detail network request through RequestManager and turns its generic outcome
 * into a typed call on the CommentDetailCallback passed in. Every method has the same shape: it
 * hands the request body to one RequestManager call together with an anonymous ObserverCallback.
 * On success that observer casts the BaseEntity to the expected result type and forwards it, and
 * on failure it forwards the error text with a fixed int tag. The class has no fields, so calls
 * share no state and need no order; only the callback passed with each call links a reply to its
 * caller.
 */
package cn.telbero.cinema.activity.commentdetail.model;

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
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentDetailModelImpl implements ICommentDetailModel {
    @Override
    public void getCommentData(GetCommentDetailBody getCommentDetailBody, final CommentDetailCallback callback) {
        // callback is final so the anonymous observer can capture it; the reply goes to that
        // argument, not to any stored object.
        RequestManager.get_criticism_detail(getCommentDetailBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity e) {
                // The cast assumes get_criticism_detail delivers a CommentDetailResult; any other
                // BaseEntity subtype throws ClassCastException inside onSuccess and never reaches
                // onFail.
                deliverCommentData((CommentDetailResult) e);
            }

            // This helper only narrows the type before forwarding; it can be called only from
            // inside this anonymous observer, whose type has no name outside it.
            public void deliverCommentData(CommentDetailResult commentDetailResult) {
                callback.getCommentDetailSuccess(commentDetailResult);
            }

            @Override
            public void onFailed(String error) {
                // Tag 8 is shared with add/delete comment, like and share, so a receiver cannot
                // tell those four failures apart by the tag alone.
                callback.onFail(error,8);
            }
        });
    }

    @Override
    public void getCommentDetailHeadData(GetCommentDetailHeadBody getCommentDetailHeadBody, final CommentDetailCallback callback) {
        RequestManager.get_comment_by_comment_id(getCommentDetailHeadBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity e) {
                deliverCommentDetailHead((CommentDetailHeadResult) e);
            }

            public void deliverCommentDetailHead(CommentDetailHeadResult commentDetailHeadResult) {
                callback.getCommentDetailHeadSuccess(commentDetailHeadResult);
            }

            @Override
            public void onFailed(String error) {
                // The header request fails with tag 0, the same tag the review request uses.
                callback.onFail(error,0);
            }
        });
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, final CommentDetailCallback callback) {
        RequestManager.add_or_del_content(getAddOrDelCommentBody, new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity e) {
                deliverAddOrDelComment((AddOrDelCommentResult) e);
            }

            public void deliverAddOrDelComment(AddOrDelCommentResult addOrDelCommentResult) {
                callback.getAddOrDelCommentSuccess(addOrDelCommentResult);
            }

            @Override
            public void onFailed(String error) {
                callback.onFail(error,8);
            }
        });
    }

    @Override
    public void commentLike(GetCommentLikeBody getCommentLikeBody, final CommentDetailCallback callback) {
        RequestManager.like_criticism(getCommentLikeBody, new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity e) {
                deliverCommentLike((CommentLikeResult) e);

            }

            public void deliverCommentLike(CommentLikeResult commentLikeResult) {
                callback.getCommentLikeSuccess(commentLikeResult);
            }

            @Override
            public void onFailed(String error) {
                callback.onFail(error,8);
            }
        });
    }

    @Override
    public void attention(GetAttentionBody getAttentionBody, final CommentDetailCallback callback) {
        RequestManager.commit_or_cancel_follow(getAttentionBody, new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity e) {
                deliverAttention((AttentionResult) e);
            }

            public void deliverAttention(AttentionResult attentionResult) {
                callback.getAttentionSuccess(attentionResult);
            }

            @Override
            public void onFailed(String error) {
                // Attention is the only request here that fails with tag 3.
                callback.onFail(error,3);
            }
        });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody commitCommentShareBody, final CommentDetailCallback callback) {
        RequestManager.add_share_record(commitCommentShareBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity e) {
                deliverCommentShare((CommentShareResult) e);
            }

            public void deliverCommentShare(CommentShareResult commentShareResult) {
                callback.getCommentShareSuccess(commentShareResult);
            }

            @Override
            public void onFailed(String error) {
                callback.onFail(error,8);
            }
        });
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody, final int position, final CommentDetailCallback callback) {
        RequestManager.add_or_del_review(commitAddOrDelReviewBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity e) {
                deliverAddOrDelReview((AddOrDelReviewResult) e);
            }

            public void deliverAddOrDelReview(AddOrDelReviewResult addOrDelReviewResult) {
                // Each call creates its own observer, so two requests in flight each return their
                // own position even if replies arrive out of order.
                callback.getAddOrDelReviewSuccess(addOrDelReviewResult, position);
            }

            @Override
            public void onFailed(String error) {
                // The failure path drops position, so onFail cannot show which position's review
                // request failed.
                callback.onFail(error,0);
            }
        });
    }

}
