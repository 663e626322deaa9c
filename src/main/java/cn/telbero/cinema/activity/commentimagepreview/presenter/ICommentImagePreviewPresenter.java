/*
 * Lets the view ask its presenter to like a comment or to record a share, each call taking a
 * request body the caller has already filled.
 */
package cn.telbero.cinema.activity.commentimagepreview.presenter;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;

public interface ICommentImagePreviewPresenter {
    void commentLike(GetCommentLikeBody body);
    void commitCommentShare(CommitCommentShareBody body);
}
