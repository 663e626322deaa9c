/*
 * Connects an `IRenewView` to a `RenewModel`. Each request method hands its arguments, plus this
 * presenter as the callback, to the model. Each callback method passes the entity or failure
 * message unchanged to the view method of the same name. Because this one presenter is the
 * callback for every request, `onFailed` cannot tell the view which request failed.
 */
package cn.telbero.cinema.activity.renew.presenter;

import cn.telbero.cinema.activity.renew.model.IRenewModel;
import cn.telbero.cinema.activity.renew.model.RenewCallback;
import cn.telbero.cinema.activity.renew.model.RenewModel;
import cn.telbero.cinema.activity.renew.view.IRenewView;
import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

public class RenewPresenter implements RenewCallback, IRenewPresenter {

    IRenewView view;
    IRenewModel model;

    public RenewPresenter(IRenewView view) {
        // The model is always a fresh `RenewModel` created here. The view is kept for the
        // presenter's whole lifetime and is called back even after it has gone away.
        this.model = new RenewModel();
        this.view = view;
    }

    //回调显示数据
    @Override
    public void getCategoryByTypeSuccess(RenewCategoryTypeEntity entity) {
        view.getCategoryByTypeSuccess(entity);
    }

    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity) {
        view.getCategoryValueByIdSuccess(entity);
    }

    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity) {
        view.getTraillerPlayUrlSuccess(entity);
    }

    /**
     * @param message 错误原因
     *                未请求到数据的异常回调
     */
    @Override
    public void onFailed(String message) {
        // Shared by all three requests, so the view gets only the message, with no sign of which
        // call produced it.
        view.onFailed(message);
    }

    //向模型层发送请求
    @Override
    public void getCategoryByType(String type) {
        // Passing `this` makes the presenter the receiver of the model's asynchronous result,
        // which it then sends on to the view.
        model.getCategoryByType(type,this);
    }

    @Override
    public void getCategoryValueById(String type,String valueId,int pageIndex,int pageSize,int sortType) {
        model.getCategoryValueById(type,valueId,pageIndex,pageSize,sortType,this);
    }

    @Override
    public void getTraillerPlayUrl(String trailerId) {
        model.getTraillerPlayUrl(trailerId,this);
    }
}
