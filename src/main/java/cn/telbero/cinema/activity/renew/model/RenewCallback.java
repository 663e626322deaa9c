/*
 * Receives the results of the renew requests. There is one success method for each request type,
 * and a single `onFailed` that all three requests share.
 */
package cn.telbero.cinema.activity.renew.model;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

public interface RenewCallback {

    void getCategoryByTypeSuccess(RenewCategoryTypeEntity entity);
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity);
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity);
    void onFailed(String message);
}
