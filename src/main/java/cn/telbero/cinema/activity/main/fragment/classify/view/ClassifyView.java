/*
 * Display side of the classification list, receiving the ClassifyEntityResult_New or a
 * load-failure signal.
 */
package cn.telbero.cinema.activity.main.fragment.classify.view;

import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;

public interface ClassifyView {
    void addClassifyData(ClassifyEntityResult_New classifyResult);
    void loadingError();
}
