/*
 * Connects a PayRecordView to the pay record model. loadPayRecordList passes this presenter as the
 * model's callback, so a result comes back through onPayRecordSuccess and reaches
 * view.getPayRecordData, and a failure reaches view.loadError. The model is created in the
 * constructor, and the view must not be null, since both callback paths call it.
 */
package cn.telbero.cinema.activity.web.presenter;

import cn.telbero.cinema.activity.web.mode.OnPayRecordCallBack;
import cn.telbero.cinema.activity.web.mode.PayRecordModel;
import cn.telbero.cinema.activity.web.mode.PayRecordModelImpl;
import cn.telbero.cinema.activity.web.view.PayRecordView;
import cn.telbero.cinema.entity.user.PayRecordEntity;

public class PayRecordPresenterImpl implements OnPayRecordCallBack, PayRecordPresenter {

    private PayRecordModel model;
    private PayRecordView view;

    public PayRecordPresenterImpl(PayRecordView v) {
        model = new PayRecordModelImpl();
        view = v;
    }

    @Override
    public void loadPayRecordList(int page, int pageSize) {
        // Passing this presenter as the callback makes the model's results come back through the
        // two methods below.
        model.getPayRecordData(page, pageSize, this);
    }

    @Override
    public void onPayRecordSuccess(PayRecordEntity entity) {
        view.getPayRecordData(entity);
    }

    @Override
    public void onFailure() {
        view.loadError();
    }
}
