/*
 * Receives the outcome of each comment request: a success method per request kind with its parsed
 * result, and onFailed for failures.
 */
package cn.telbero.cinema.activity.main.fragment.comment.model;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;

/**
 * 评论相关接口回调
 */

public interface CommentCallback {
    void getLobbyListSuccess(LobbyListResult entity);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult entity);

    void getCommentLikeSuccess(CommentLikeResult commentLikeResult);

    void getCommentShareSuccess(CommentShareResult commentShareResult);

    /**
     * type tells which request failed: CommentModelImpl passes 0 for lobby list, 1 for add or
     * delete, 2 for like and 3 for share.
     */
    void onFailed(String msg, int type);
}
