/*
 * Fetches one page of a category's movie list through RequestManager and relays the outcome to the
 * caller's listener. On success the result is cast to CategoryResult and passed on, and on failure
 * only onFailure is called, so the error message is dropped.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import cn.telbero.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CategoryModelImpl implements CategoryModel {

    @Override
    public void loadClassifyList(String category_id,int pageNum, int numberContent, final OnLoadCategoryListListener listener) {
        // Arguments go through unchanged, and the final listener can be captured by the anonymous
        // callback.
        RequestManager.get_phone_category_movie_list(category_id,pageNum,numberContent, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseResult) {
                // The cast assumes this request yields a CategoryResult, and any other BaseEntity
                // subtype throws ClassCastException here.
                notifySuccess((CategoryResult) baseResult);
            }

            @Override
            public void onFailed(String errorMessage) {
                // errorMessage is not forwarded, so listeners learn only that the load failed.
                listener.onFailure();
            }

            public void notifySuccess(CategoryResult baseResult) {
                listener.onSuccess(baseResult);
            }
        });
    }

}
