/*
 * Presenter linking ClassifyView to a ClassifyModelImpl that it creates. loadClassifyList calls
 * only the model's parameterless loadClassifyList_new, and the result returns through onSuccess to
 * addClassifyData or through onFailure to loadingError.
 */
package cn.telbero.cinema.activity.main.fragment.classify.presenter;

import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.activity.main.fragment.classify.model.ClassifyModel;
import cn.telbero.cinema.activity.main.fragment.classify.model.ClassifyModelImpl;
import cn.telbero.cinema.activity.main.fragment.classify.model.New_OnLoadClassifyListListener;
import cn.telbero.cinema.activity.main.fragment.classify.view.ClassifyView;

public class ClassifyPresenterImpl implements New_OnLoadClassifyListListener,ClassifyPresenter {

    private ClassifyModel classifyModel;
    private ClassifyView classifyView;

    public ClassifyPresenterImpl(ClassifyView classifyView) {
        // The model is built here rather than passed in.
        this.classifyModel = new ClassifyModelImpl();
        this.classifyView = classifyView;
    }

    @Override
    public void onSuccess(ClassifyEntityResult_New baseResult) {
        classifyView.addClassifyData(baseResult);
    }

    @Override
    public void onFailure() {
        classifyView.loadingError();
    }

    @Override
    public void loadClassifyList() {
        // The model's paged loadClassifyList is not used by this presenter.
        classifyModel.loadClassifyList_new(this);
    }
}
