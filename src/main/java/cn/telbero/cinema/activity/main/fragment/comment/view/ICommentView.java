/*
 * Receives the result of each comment request from the presenter: one method per request kind on
 * success, and onFailed with the type code (0 lobby list, 1 add or delete, 2 like, 3 share) on
 * failure.
 */
package cn.telbero.cinema.activity.main.fragment.comment.view;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;

/**
 * 评论相关接口回调
 */

public interface ICommentView {

    void getLobbyListSuccess(LobbyListResult result);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);

    void getCommentLikeSuccess(CommentLikeResult result);

    void commitCommentShareSuccess(CommentShareResult result);

    void onFailed(String msg,int type);
}
