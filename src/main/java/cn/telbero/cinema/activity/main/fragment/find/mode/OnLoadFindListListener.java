/*
 * Receives a loaded short-video list page, or a failure signal that carries no error details.
 */
package cn.telbero.cinema.activity.main.fragment.find.mode;

import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;

public interface OnLoadFindListListener {

    void onSplendidSuccess(SplendidEntityResult findEntityResult);
    void onFailure();
}
