/*
 * Each method starts one network request for the comment image preview and reports its result
 * later through the supplied callback rather than by return value.
 */
package cn.telbero.cinema.activity.commentimagepreview.model;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;

public interface ICommentImagePreviewModel {
    void commentLike(GetCommentLikeBody body, CommentImagePreviewCallback callback);
    void commitCommentShare(CommitCommentShareBody body, CommentImagePreviewCallback callback);
}
