/*
 * Receives the outcome of a category movie fetch: a result or a failure.
 */
package cn.telbero.cinema.activity.classify.mode;

import cn.telbero.cinema.entity.common.MoviesResult;

public interface OnMovieClassifyCallBack {

    void onMovieClassifySuccess(MoviesResult entity);
    void onFailure();
}
