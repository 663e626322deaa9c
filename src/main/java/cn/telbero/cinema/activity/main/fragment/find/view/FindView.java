/*
 * Display side of the find screen: shows a loaded result or a load error.
 */
package cn.telbero.cinema.activity.main.fragment.find.view;

import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;

public interface FindView {

    void addSplendidData(SplendidEntityResult findResult);
    void loadingError();
}
