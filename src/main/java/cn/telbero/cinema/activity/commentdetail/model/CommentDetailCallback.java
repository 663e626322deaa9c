/*
 * Receives the outcome of each comment-detail request, with one success method per request type
 * carrying its typed result and one onFail method shared by all of them.
 */
package cn.telbero.cinema.activity.commentdetail.model;

import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailResult;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;

public interface CommentDetailCallback {
    void getCommentDetailSuccess(CommentDetailResult commentDetailResult);

    void getCommentDetailHeadSuccess(CommentDetailHeadResult commentDetailHeadResult);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult);

    void getCommentLikeSuccess(CommentLikeResult commentLikeResult);

    void getAttentionSuccess(AttentionResult attentionResult);

    void getCommentShareSuccess(CommentShareResult commentShareResult);

    /**
     * position is not part of any server reply; the model captures the value given to
     * commitAddOrDelReview and passes it back here unchanged.
     */
    void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelReviewResult, int position);

    /**
     * what is a fixed tag chosen by the model per request: 8 for the detail list, add/delete
     * comment, like and share; 0 for the header and review; 3 for attention.
     */
    void onFail(String error_message, int what);

}
