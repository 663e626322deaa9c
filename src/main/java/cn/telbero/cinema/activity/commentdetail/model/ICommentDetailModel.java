/*
 * Declares the comment-detail data operations the presenter calls: each takes a request body and a
 * CommentDetailCallback, and reports its outcome later through that callback instead of a return
 * value, which is why every method returns void.
 */
package cn.telbero.cinema.activity.commentdetail.model;

import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface ICommentDetailModel {
    void getCommentData(GetCommentDetailBody getCommentDetailBody, CommentDetailCallback callback);

    void getCommentDetailHeadData(GetCommentDetailHeadBody getCommentDetailHeadBody, CommentDetailCallback callback);

    void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, CommentDetailCallback callback);

    void commentLike(GetCommentLikeBody getCommentLikeBody, CommentDetailCallback callback);

    void commitCommentShare(CommitCommentShareBody commitCommentShareBody, CommentDetailCallback callback);

    void attention(GetAttentionBody getAttentionBody, CommentDetailCallback callback);

    /**
     * position is a separate argument, not part of the request body; the implementation echoes it
     * back through getAddOrDelReviewSuccess.
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody, int position, CommentDetailCallback callback);
}
