/*
 * Callback for a category page load, receiving the CategoryResult or a failure with no details.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;

public interface OnLoadCategoryListListener {
    void onSuccess(CategoryResult categoryResult);
    void onFailure();
}
