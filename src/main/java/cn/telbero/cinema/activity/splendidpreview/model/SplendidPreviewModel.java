/*
 * Implements the model by handing each request to RequestManager with an ObserverCallback adapter.
 * The adapter turns the network layer's onSuccess into the matching SplendidPreviewCallback
 * success method and passes error strings unchanged to onFailed. The model holds no fields, so one
 * instance can serve any number of requests.
 */
package cn.telbero.cinema.activity.splendidpreview.model;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

public class SplendidPreviewModel implements ISplendidPreviewModel {


    /**
     * 请求页面数据
     */
    @Override
    public void getCategoryValueById(String videoTimeStamp, String categoryValueId, int pageIndex, int pageSize, int contentTag, final SplendidPreviewCallback callback) {
        // All five request arguments pass through untouched; the callback must be non-null because
        // both adapter methods call it directly.
        RequestManager.get_category_value_by_id(videoTimeStamp, categoryValueId, pageIndex, pageSize, contentTag, new ObserverCallback<RenewCategoryDetailEntity>() {
            @Override
            public void onSuccess(RenewCategoryDetailEntity entity) {
                callback.getCategoryValueByIdSuccess(entity);
            }
            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });

    }


    /**
     * 请求预告的播放地址
     */
    @Override
    public void getTraillerPlayUrl(String movieId, final SplendidPreviewCallback callback) {
        // The second argument is always the fixed string "VERTICAL", so callers of this model
        // cannot choose another value.
        RequestManager.get_trailler_play_url(movieId, "VERTICAL", new ObserverCallback<TraillerPlayUrlEntity>() {
            @Override
            public void onSuccess(TraillerPlayUrlEntity entity) {
                callback.getTraillerPlayUrlSuccess(entity);
            }
            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }


}
