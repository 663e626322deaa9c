package cn.telbero.cinema.activity.prevuemovie.model;

import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.telbero.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

/**
 * 回调接口
 */

public interface PrevueMovieCallback {

    /**
     * 获取预告片详情 成功
     */
    void getMovieDetailSuccess(PrevueMovieEntity bean);

    /**
     * 预约影片，取消预约成功
     */
    void getOrderSuccess(OrderEntity bean);

    /**
     * 获取预告片播放地址 成功
     */
    void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity bean);

    /**
     * 获取失败
     */
    void onFailed(String msg);
}
