/*
 * Receives the presenter's results: one success method for each request type and a shared onFailed
 * that carries only the error message.
 */
package cn.telbero.cinema.activity.prevuemovie.view;

import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

/**
 * 接口ui
 */

public interface IPrevueMovieView {

    void getMovieDetailSuccess(PrevueMovieEntity bean);

    void getOrderSuccess(OrderEntity bean);

    void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity bean);

    void onFailed(String msg);
}
