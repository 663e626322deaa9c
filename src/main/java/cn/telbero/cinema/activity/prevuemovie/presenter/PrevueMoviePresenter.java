/*
 * Connects a view to a PrevueMovieModel. The view calls the three request methods, and the
 * presenter passes itself as the model's callback. Each result comes back through the callback
 * methods and goes unchanged to the view method of the same name. Failures from every request
 * reach the one onFailed, so the message alone must tell the view which request failed.
 */
package cn.telbero.cinema.activity.prevuemovie.presenter;

import cn.telbero.cinema.activity.prevuemovie.model.IPrevueMovieModel;
import cn.telbero.cinema.activity.prevuemovie.model.PrevueMovieCallback;
import cn.telbero.cinema.activity.prevuemovie.model.PrevueMovieModel;
import cn.telbero.cinema.activity.prevuemovie.view.IPrevueMovieView;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

/**
 * 逻辑处理
 */

public class PrevueMoviePresenter implements PrevueMovieCallback, IPrevueMoviePresenter{

    IPrevueMovieModel model;
    IPrevueMovieView view;

    /**
     * The model is created here rather than passed in, so each presenter owns its own
     * PrevueMovieModel. view must be non-null before any result arrives.
     */
    public PrevueMoviePresenter(IPrevueMovieView view){
        model = new PrevueMovieModel();
        this.view = view;
    }

    @Override
    public void getPrevueMovieDetail() {
        model.getMovieDetail(this);
    }

    @Override
    public void submitOrderInfo(String mediaId, int status) {
        model.submitOrderInfo(mediaId, status, this);
    }

    @Override
    public void getPrevuePlayUrl(String mediaId) {
        model.getPrevuePlayUrl(mediaId, this);
    }

    /**
     * 获取详情
     */
    @Override
    public void getMovieDetailSuccess(PrevueMovieEntity bean) {
        view.getMovieDetailSuccess(bean);
    }

    /**
     * 预约
     */
    @Override
    public void getOrderSuccess(OrderEntity bean) {
        view.getOrderSuccess(bean);
    }

    /**
     * 获取播放地址
     */
    @Override
    public void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity bean) {
        view.getPrevuePlayUrlSuccess(bean);
    }

    @Override
    public void onFailed(String msg) {
        view.onFailed(msg);
    }
}
