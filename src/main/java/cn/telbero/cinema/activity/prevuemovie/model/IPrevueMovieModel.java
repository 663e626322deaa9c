package cn.telbero.cinema.activity.prevuemovie.model;

/**
 * 预告片的model
 */

public interface IPrevueMovieModel {

    /**
     * 获取预告片详情
     */
    void getMovieDetail(PrevueMovieCallback callback);

    /**
     * 预约影片，取消预约影片
     */
    void submitOrderInfo(String mediaId, int status, PrevueMovieCallback callback);

    /**
     * 拉取预告片播放地址
     */
    void getPrevuePlayUrl(String mediaId, PrevueMovieCallback callback);
}
