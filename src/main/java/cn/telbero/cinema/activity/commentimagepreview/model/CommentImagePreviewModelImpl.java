/*
 * Sends comment-like and share-record requests through RequestManager and passes each outcome on
 * to the given callback. Every call wraps the callback in an anonymous ObserverCallback. That
 * wrapper casts the generic BaseEntity to the result type of its request before forwarding it, and
 * passes failure messages on unchanged. The class holds no fields, so one instance can serve any
 * number of overlapping calls.
 */
package cn.telbero.cinema.activity.commentimagepreview.model;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentImagePreviewModelImpl implements ICommentImagePreviewModel {

    @Override
    public void commentLike(GetCommentLikeBody body, CommentImagePreviewCallback callback) {
        RequestManager.like_criticism(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast expects like_criticism to deliver a CommentLikeResult; any other entity
                // type throws ClassCastException here.
                handleLikeSuccess((CommentLikeResult) entity);
            }

            public void handleLikeSuccess(CommentLikeResult entity) {
                callback.getCommentLikeSuccess(entity);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body, CommentImagePreviewCallback callback) {
        RequestManager.add_share_record(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast expects add_share_record to deliver a CommentShareResult; any other
                // entity type throws ClassCastException here.
                handleShareSuccess((CommentShareResult) entity);
            }

            public void handleShareSuccess(CommentShareResult entity) {
                callback.getCommentShareSuccess(entity);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
    }

}
