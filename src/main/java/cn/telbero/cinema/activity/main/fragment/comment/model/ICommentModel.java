/*
 * Declares the four comment requests the presenter can issue. Each takes a request body plus a
 * CommentCallback, which receives either the matching success method or onFailed. CommentModelImpl
 * sends them through RequestManager.
 */
package cn.telbero.cinema.activity.main.fragment.comment.model;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

/**
 * 评论相关请求接口
 */

public interface ICommentModel {
    void getLobbyList(GetLobbyListBody body, CommentCallback callback);

    void addOrDelComment(GetAddOrDelCommentBody body, CommentCallback callback);

    void commentLike(GetCommentLikeBody body, CommentCallback callback);

    void commitCommentShare(CommitCommentShareBody body, CommentCallback callback);
}
