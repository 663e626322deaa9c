/*
 * Implements both classification loads in the same way. Each hands its arguments to a
 * RequestManager call and casts the success result to the listener's result type before forwarding
 * it. onFailed becomes a bare onFailure without the message. loadClassifyList yields
 * ClassifyEntityResult and loadClassifyList_new yields ClassifyEntityResult_New.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.alibaba.fastjson.JSONArray;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ClassifyModelImpl implements ClassifyModel {

    @Override
    public void loadClassifyList(int pageNum,int position, JSONArray new_oldCategoryList, final OnLoadClassifyListListener listener) {
        // pageNum, position and the JSONArray go to get_category as given, and no checks happen
        // here.
        RequestManager.get_category(pageNum,position,new_oldCategoryList, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseResult) {
                // The cast must match what get_category delivers, or a ClassCastException is
                // thrown inside this callback.
                notifyClassifySuccess((ClassifyEntityResult) baseResult);
            }

            @Override
            public void onFailed(String errorMessage) {
                listener.onFailure();
            }

            public void notifyClassifySuccess(ClassifyEntityResult baseResult) {
                listener.onSuccess(baseResult);
            }
        });
    }

    @Override
    public void loadClassifyList_new(final New_OnLoadClassifyListListener listener) {
        // Takes no request arguments, and only the listener is supplied.
        RequestManager.get_new_category(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseResult) {
                // Same pattern with the newer result type, which is the one ClassifyPresenterImpl
                // consumes.
                notifyNewClassifySuccess((ClassifyEntityResult_New) baseResult);
            }

            @Override
            public void onFailed(String errorMessage) {
                listener.onFailure();
            }

            public void notifyNewClassifySuccess(ClassifyEntityResult_New baseResult) {
                listener.onSuccess(baseResult);
            }
        });
    }
}
