/*
 * Results the preview screen receives from its presenter: a like result, a share result, or the
 * error message of a failed request.
 */
package cn.telbero.cinema.activity.commentimagepreview.view;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;

public interface ICommentImagePreviewView {
    void getCommentLikeSuccess(CommentLikeResult result);
    void commitCommentShareSuccess(CommentShareResult result);
    void onFailed(String errorMessage);
}
