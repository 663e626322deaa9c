/*
 * Requests one page of pay records through RequestManager.get_pay_record and passes the outcome to
 * the given callback. On success, the BaseEntity is cast to PayRecordEntity, which expects this
 * request to return that type, and is then passed on. On failure, the message is dropped and only
 * onFailure is called.
 */
package cn.telbero.cinema.activity.web.mode;

import cn.telbero.cinema.entity.user.PayRecordEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PayRecordModelImpl implements PayRecordModel {

    @Override
    public void getPayRecordData(int page, int pageSize, final OnPayRecordCallBack callBack) {
        RequestManager.get_pay_record(page, pageSize, new ObserverCallback(){
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                deliverSuccess((PayRecordEntity) baseEntity);
            }

            public void deliverSuccess(final PayRecordEntity payRecordEntity) {
                callBack.onPayRecordSuccess(payRecordEntity);
            }

            @Override
            public void onFailed(String msg) {
                // The callback learns nothing of the failure's cause, because msg is not passed
                // on.
                callBack.onFailure();
            }
        });
    }
}
