/*
 * Receives the results of DetailCommentModelImpl's requests: one success method per request type,
 * and one onFailed shared by every request.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;

public interface IDetailCommentCallback {
    void getDetailCommentDataSuccess(DetailCommentResult result);
    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);
    void getCommentLikeSuccess(CommentLikeResult result);
    /**
     * Receives the raw exception string from whichever request failed.
     */
    void onFailed(String exception);
}
