/*
 * Implemented by the screen to receive the presenter's results; onFailed covers failures of both
 * requests.
 */
package cn.telbero.cinema.activity.splendidpreview.view;

import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

public interface ISplendidPreviewView {

    void onFailed(String error);

    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity);

    /**
     * 预告片的地址
     */
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity);

}
