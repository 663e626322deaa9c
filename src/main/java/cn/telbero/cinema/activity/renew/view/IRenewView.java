/*
 * Callbacks the renew screen implements to receive results: one success method for each request
 * (category by type, category detail by id, trailer play URL) plus a shared failure callback with
 * a message.
 */
package cn.telbero.cinema.activity.renew.view;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

/**
 * 续费页面的view接口
 */

public interface IRenewView {

    /**
     * 获取页面内容成功
     */
    void getCategoryByTypeSuccess(RenewCategoryTypeEntity categoryTypeEntity);

    /**
     * 获取页面的分类详情成功
     */
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity);

    /**
     * 获取预告片url成功
     */
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity);

    void onFailed(String msg);
}
