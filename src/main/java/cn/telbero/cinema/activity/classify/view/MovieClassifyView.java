/*
 * Screen-side receiver for a loaded page of category movies or a load error.
 */
package cn.telbero.cinema.activity.classify.view;

import cn.telbero.cinema.entity.common.MoviesResult;

public interface MovieClassifyView {
    void getMovieClassifyData(MoviesResult entity);
    void loadError();
}
