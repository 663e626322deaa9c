/*
 * Defines the comment requests (load, add or delete, like); each call reports its result
 * asynchronously to the given IDetailCommentCallback.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;

public interface IDetailCommentModel {
    void getDetailCommentData(GetDetailCommentBody bean, IDetailCommentCallback callback);
    void addOrDelComment(GetAddOrDelCommentBody bean,IDetailCommentCallback callback);
    void commentLike(GetCommentLikeBody getCommentLikeBody, IDetailCommentCallback callback);
}
