/*
 * Lets the model return either a loaded movie page or a failure message.
 */
package cn.telbero.cinema.activity.commentchoosemovie.model;

import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public interface CommentChooseMovieCallback {
    void getCommentChooseMovieSuccess(CommentChooseMovieResult result);
    void onFailed(String message);
}
