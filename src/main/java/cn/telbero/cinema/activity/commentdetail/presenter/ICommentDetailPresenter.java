/*
 * Lists the comment-detail actions a view can ask for; each takes only a request body, with no
 * callback, because the implementation supplies itself as the callback and sends results on to the
 * view.
 */
package cn.telbero.cinema.activity.commentdetail.presenter;

import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface ICommentDetailPresenter {
    void getCommentDetail(GetCommentDetailBody getCommentDetailBody);
    void getCommentDetailHead(GetCommentDetailHeadBody getCommentDetailHeadBody);
    void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody);
    void commentLike(GetCommentLikeBody getCommentLikeBody);
    void commitCommentShare(CommitCommentShareBody commitCommentShareBody);
    /**
     * This is the only action with an extra argument: position is returned with the result, so the
     * view gets back the same value it passed.
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody, int position);
    void attention(GetAttentionBody getAttentionBody);
}
