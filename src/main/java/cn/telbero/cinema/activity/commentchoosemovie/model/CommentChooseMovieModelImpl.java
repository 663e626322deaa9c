/*
 * Sends one page request through RequestManager with the user id, type, page and page size. The
 * success entity is cast to CommentChooseMovieResult and passed to the callback. Failure messages
 * are passed on as they are.
 */
package cn.telbero.cinema.activity.commentchoosemovie.model;

import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Fetches one page of movies by user id and type and forwards the outcome to the callback
 * unchanged.
 */
public class CommentChooseMovieModelImpl implements ICommentChooseMovieModel {

    @Override
    public void getCommentChooseMovie(int userId, String type, int page, int pageSize, final CommentChooseMovieCallback callback) {
        RequestManager.get_movie_list_by_movie_comment(userId, type, page, pageSize, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast assumes the request always yields a CommentChooseMovieResult; any other
                // entity type would throw ClassCastException here.
                deliverResult((CommentChooseMovieResult) entity);
            }

            public void deliverResult(CommentChooseMovieResult result) {
                callback.getCommentChooseMovieSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }


}
