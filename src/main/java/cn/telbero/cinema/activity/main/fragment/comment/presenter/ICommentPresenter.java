/*
 * Declares the comment requests a view may start. CommentPresenterImpl reports each outcome
 * through ICommentView instead of returning it, so every method returns void.
 */
package cn.telbero.cinema.activity.main.fragment.comment.presenter;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

/**
 * 评论相关接口
 */

public interface ICommentPresenter {
    void getLobbyList(GetLobbyListBody body);

    void addOrDelComment(GetAddOrDelCommentBody body);

    void commentLike(GetCommentLikeBody body);

    void commitCommentShare(CommitCommentShareBody body);
}
