/*
 * Display side of category loading, receiving a loaded CategoryResult or a signal that loading
 * failed.
 */
package cn.telbero.cinema.activity.main.fragment.classify.view;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;

public interface CategoryView {

    void addClassifyData(CategoryResult categoryResult);
    void loadingError();
}
