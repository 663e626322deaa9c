package cn.telbero.cinema.activity.web.view;

import cn.telbero.cinema.entity.user.PayRecordEntity;

/**
 * Receives the pay record list, or the failure, from PayRecordPresenterImpl.
 */
public interface PayRecordView {
    void getPayRecordData(PayRecordEntity entity);

    void loadError();
}
