/*
 * Callbacks through which the pay-record model reports a loaded entity or a failure.
 */
package cn.telbero.cinema.activity.web.mode;

import cn.telbero.cinema.entity.user.PayRecordEntity;

public interface OnPayRecordCallBack {
    void onPayRecordSuccess(PayRecordEntity entity);
    void onFailure();
}
