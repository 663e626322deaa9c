/*
 * Carries out the renew requests by passing each one to `RequestManager` with an
 * `ObserverCallback`. That callback casts the returned `BaseEntity` to the entity type the request
 * expects and hands it to the matching `RenewCallback` success method. A failure message is passed
 * unchanged to `callback.onFailed`. The model keeps no state between calls. Each request captures
 * only its own callback, so requests running at the same time do not interfere.
 */
package cn.telbero.cinema.activity.renew.model;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RenewModel implements IRenewModel {

    @Override
    public void getCategoryByType(String type, final RenewCallback callback) {

        RequestManager.get_category_by_type(type, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // If the response is not a `RenewCategoryTypeEntity`, this cast throws
                // `ClassCastException` and no callback method is reached.
                deliverCategoryByType((RenewCategoryTypeEntity) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            // A helper on the anonymous observer, reached only from `onSuccess`. It passes the
            // entity through unchanged.
            public void deliverCategoryByType(RenewCategoryTypeEntity baseEntity){
                callback.getCategoryByTypeSuccess(baseEntity);
            }

        });
    }

    @Override
    public void getCategoryValueById(String type, String valueId, int pageIndex, int pageSize, int sortType, final RenewCallback callback) {
        // The paging and sort arguments are passed through exactly as the caller gave them. No
        // defaults or range checks are applied here.
        RequestManager.get_category_value_by_id(type, valueId, pageIndex, pageSize, sortType, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                deliverCategoryValueById((RenewCategoryDetailEntity) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            public void deliverCategoryValueById(RenewCategoryDetailEntity baseEntity){
                callback.getCategoryValueByIdSuccess(baseEntity);
            }
        });
    }

    @Override
    public void getTraillerPlayUrl(String trailerId, final RenewCallback callback) {
        // Every trailer play-URL request sends the fixed argument "VERTICAL". Callers cannot
        // choose another value through this method.
        RequestManager.get_trailler_play_url(trailerId,"VERTICAL", new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                deliverTraillerPlayUrl((TraillerPlayUrlEntity) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                // Logs the failure before reporting it. The message is still passed on to the
                // callback.
                Log.e("KKKKKKK", "get_trailler_play_url" + "------->onFailed");
                callback.onFailed(message);
            }
            public void deliverTraillerPlayUrl(TraillerPlayUrlEntity baseEntity) {
                Log.e("KKKKKKK", "get_trailler_play_url" + "------->onSuccess");
                callback.getTraillerPlayUrlSuccess(baseEntity);
            }

        });

    }

}
