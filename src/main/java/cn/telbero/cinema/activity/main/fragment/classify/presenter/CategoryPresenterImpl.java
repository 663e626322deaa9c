/*
 * Presenter linking CategoryView to a CategoryModelImpl that it creates itself. loadClassifyList
 * forwards its arguments with this object as the listener. The model's answer then lands in
 * onSuccess, which hands the result to addClassifyData, or in onFailure, which calls loadingError.
 */
package cn.telbero.cinema.activity.main.fragment.classify.presenter;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.telbero.cinema.activity.main.fragment.classify.model.CategoryModel;
import cn.telbero.cinema.activity.main.fragment.classify.model.CategoryModelImpl;
import cn.telbero.cinema.activity.main.fragment.classify.model.OnLoadCategoryListListener;
import cn.telbero.cinema.activity.main.fragment.classify.view.CategoryView;

public class CategoryPresenterImpl implements OnLoadCategoryListListener,CategoryPresenter {

    private CategoryModel categoryModel;
    private CategoryView categoryView;

    public CategoryPresenterImpl(CategoryView classifyView) {
        // The model is built here rather than passed in, so every presenter has its own.
        this.categoryModel = new CategoryModelImpl();
        this.categoryView = classifyView;
    }

    @Override
    public void onSuccess(CategoryResult classifyResult) {
        categoryView.addClassifyData(classifyResult);
    }

    @Override
    public void onFailure() {
      categoryView.loadingError();
    }

    @Override
    public void loadClassifyList(String category_id,int pageNum, int numberContent) {
        // Passing this makes the two callbacks above the only path by which results reach the
        // view.
        categoryModel.loadClassifyList(category_id,pageNum, numberContent,this);
    }
}
