/*
 * Reports the outcome of a like or share request, with one success method per request type and a
 * single failure method carrying an error message.
 */
package cn.telbero.cinema.activity.commentimagepreview.model;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;

/**
 * 电影评论预览界面
 */
public interface CommentImagePreviewCallback {
    void getCommentLikeSuccess(CommentLikeResult result);
    void getCommentShareSuccess(CommentShareResult result);
    void onFailed(String errorMessage);
}
