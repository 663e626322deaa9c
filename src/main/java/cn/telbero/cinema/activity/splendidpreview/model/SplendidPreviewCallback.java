/*
 * Receives the model's results: each request type has its own success method, and both share the
 * single onFailed method.
 */
package cn.telbero.cinema.activity.splendidpreview.model;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

public interface SplendidPreviewCallback {

    void onFailed(String error);

    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity);

    /**
     *  预告片的播放地址
     */
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity);

}
