package cn.telbero.cinema.activity.web.view;

import cn.telbero.cinema.entity.user.PayRecordEntity;

/**
 * 支付记录页面的view接口
 */
public interface PayRecordView {

    /**
     * 获取支付记录成功
     */
    void getPayRecordData(PayRecordEntity entity);

    /**
     * 获取支付记录失败
     */
    void loadError();
}
