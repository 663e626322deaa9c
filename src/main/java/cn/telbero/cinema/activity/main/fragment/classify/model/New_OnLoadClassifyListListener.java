/*
 * Callback for the newer classification load, receiving a ClassifyEntityResult_New or a failure
 * with no details.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;

public interface New_OnLoadClassifyListListener {

    void onSuccess(ClassifyEntityResult_New result);
    void onFailure();

}
