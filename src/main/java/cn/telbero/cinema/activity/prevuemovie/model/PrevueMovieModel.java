/*
 * Turns each of the three trailer requests into a RequestManager call and passes the result to a
 * PrevueMovieCallback. Each call passes an anonymous ObserverCallback. Its onSuccess casts the
 * BaseEntity to the entity type that request expects and forwards it to the matching callback
 * method. Its onFailed forwards the message unchanged. The model holds no state, so the calls may
 * be made in any order.
 */
package cn.telbero.cinema.activity.prevuemovie.model;

import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * model
 */

public class PrevueMovieModel implements IPrevueMovieModel {

    @Override
    public void getMovieDetail(final PrevueMovieCallback callback) {
        RequestManager.get_prevue_list(new ObserverCallback(){
            @Override
            public void onSuccess(BaseEntity bean) {
                // The cast expects RequestManager to deliver a PrevueMovieEntity for this request;
                // any other BaseEntity subclass throws ClassCastException here.
                handleSuccess((PrevueMovieEntity)bean);
            }
            public void handleSuccess(PrevueMovieEntity bean){
                callback.getMovieDetailSuccess(bean);
            }
            @Override
            public void onFailed(String strMsg) {
                callback.onFailed(strMsg);
            }
        });
    }

    @Override
    public void submitOrderInfo(String mediaId, int status, final PrevueMovieCallback callback) {
        // status is passed on as is; whether it adds or removes the reservation is decided by
        // RequestManager.
        RequestManager.add_or_del_reservation(mediaId, status, new ObserverCallback(){
            @Override
            public void onSuccess(BaseEntity bean) {
                handleSuccess((OrderEntity)bean);
            }

            public void handleSuccess(OrderEntity bean){
                callback.getOrderSuccess(bean);
            }

            @Override
            public void onFailed(String strMsg) {
                callback.onFailed(strMsg);
            }
        });
    }

    @Override
    public void getPrevuePlayUrl(String mediaId, final PrevueMovieCallback callback) {
        Log.e("oooooo", "111111111");
        // The orientation argument is fixed to VERTICAL, so callers cannot ask for another layout.
        RequestManager.get_prevue_play_url(mediaId, "VERTICAL", new ObserverCallback(){
            @Override
            public void onSuccess(BaseEntity bean) {
                handleSuccess((PrevuePlayUrlEntity)bean);
            }

            public void handleSuccess(PrevuePlayUrlEntity bean){
                Log.e("oooooo", "get_prevue_play_url--------onSuccess");
                callback.getPrevuePlayUrlSuccess(bean);
            }

            @Override
            public void onFailed(String strMsg) {
                Log.e("oooooo", "get_prevue_play_url-------onFailed");
                callback.onFailed(strMsg);
            }
        });
    }
}
