/*
 * Sends the four comment requests through RequestManager and turns each ObserverCallback reply
 * into the matching CommentCallback call. Every method wraps the caller's callback in a new
 * anonymous ObserverCallback. On success it casts the BaseEntity to that request's result type and
 * forwards it. On failure it forwards the message with a fixed type code. The class holds no
 * state: each reply goes only to the callback passed with that request, so concurrent requests
 * cannot cross over.
 */
package cn.telbero.cinema.activity.main.fragment.comment.model;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 评论相关接口请求实现
 */

public class CommentModelImpl implements ICommentModel {

    @Override
    public void getLobbyList(GetLobbyListBody body, final CommentCallback callback) {
        // The callback is captured per call, so every request needs its own non-null
        // CommentCallback to receive the reply.
        RequestManager.get_lobby_list_by_tab(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast relies on RequestManager returning a LobbyListResult for this request;
                // any other type throws ClassCastException before the callback is reached.
                LobbyListResult result = (LobbyListResult) entity;
                deliverLobbyList(result);
            }

            // The helper is declared on the anonymous class, so it can only be called from within
            // this ObserverCallback.
            public void deliverLobbyList(final LobbyListResult result) {
                callback.getLobbyListSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // Code 0 marks a lobby-list failure, so a view sharing one onFailed can tell which
                // request it came from.
                callback.onFailed(msg, 0);
            }
        });
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body, final CommentCallback callback) {
        RequestManager.add_or_del_content(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Same cast rule as above, with AddOrDelCommentResult as the expected type.
                AddOrDelCommentResult result = (AddOrDelCommentResult) entity;
                deliverAddOrDelComment(result);
            }

            public void deliverAddOrDelComment(final AddOrDelCommentResult result) {
                callback.getAddOrDelCommentSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // Code 1 marks a failed add or delete of a comment.
                callback.onFailed(msg, 1);
            }
        });
    }

    @Override
    public void commentLike(GetCommentLikeBody body, final CommentCallback callback) {
        RequestManager.like_criticism(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                CommentLikeResult result = (CommentLikeResult) entity;
                deliverCommentLike(result);
            }

            public void deliverCommentLike(final CommentLikeResult commentLikeResult) {
                callback.getCommentLikeSuccess(commentLikeResult);
            }

            @Override
            public void onFailed(String msg) {
                // Code 2 marks a failed like.
                callback.onFailed(msg, 2);
            }
        });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body, final CommentCallback callback) {
        RequestManager.add_share_record(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                CommentShareResult result = (CommentShareResult) entity;
                deliverCommentShare(result);
            }

            public void deliverCommentShare(final CommentShareResult commentShareResult) {
                callback.getCommentShareSuccess(commentShareResult);
            }

            @Override
            public void onFailed(String msg) {
                // Code 3 marks a failed share record.
                callback.onFailed(msg, 3);
            }
        });
    }
}
