/*
 * Connects the view to the model. Each view request goes to the model with the presenter itself as
 * the callback, and each callback is relayed unchanged to the same-named view method. The
 * presenter builds its own SplendidPreviewModel, so creating it needs only the view.
 */
package cn.telbero.cinema.activity.splendidpreview.presenter;

import cn.telbero.cinema.activity.splendidpreview.model.ISplendidPreviewModel;
import cn.telbero.cinema.activity.splendidpreview.model.SplendidPreviewCallback;
import cn.telbero.cinema.activity.splendidpreview.model.SplendidPreviewModel;
import cn.telbero.cinema.activity.splendidpreview.view.ISplendidPreviewView;
import cn.telbero.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.telbero.cinema.entity.renew.TraillerPlayUrlEntity;

public class SplendidPreviewPresenter implements SplendidPreviewCallback , ISplendidPreviewPresenter{

    ISplendidPreviewView view;
    ISplendidPreviewModel model;


    public SplendidPreviewPresenter(ISplendidPreviewView view) {
        this.view = view;
        model = new SplendidPreviewModel();
    }





    @Override
    public void getCategoryValueById(String videoTimeStamp, String categoryValueId, int pageIndex, int pageSize, int contentTag) {
        // Passing this routes the outcome to getCategoryValueByIdSuccess or onFailed below.
        model.getCategoryValueById(videoTimeStamp, categoryValueId, pageIndex, pageSize, contentTag,this);
    }

    @Override
    public void getTraillerPlayUrl(String movieId) {
        model.getTraillerPlayUrl(movieId,this);
    }

    @Override
    public void onFailed(String error) {
        // Failures of both request types arrive here, so this call alone does not tell the view
        // which request failed.
        view.onFailed(error);
    }

    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity entity) {
        view.getCategoryValueByIdSuccess(entity);
    }

    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity entity) {
        view.getTraillerPlayUrlSuccess(entity);
    }

}
