/*
 * Callback for the paged classification load, receiving a ClassifyEntityResult or a failure with
 * no details.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;

public interface OnLoadClassifyListListener {

    void onSuccess(ClassifyEntityResult result);
    void onFailure();
}
