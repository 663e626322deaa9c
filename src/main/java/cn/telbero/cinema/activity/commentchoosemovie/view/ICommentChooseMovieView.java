/*
 * Receives the presenter's result, either a loaded page or an error message.
 */
package cn.telbero.cinema.activity.commentchoosemovie.view;

import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public interface ICommentChooseMovieView {
    void getCommentChooseMovieSuccess(CommentChooseMovieResult result);

    void onFailed(String error);
}
