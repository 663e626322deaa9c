package cn.telbero.cinema.activity.prevuemovie.presenter;

/**
 * 逻辑处理
 */

public interface IPrevueMoviePresenter {

    /**
     * 获取预告片详情
     */
    void getPrevueMovieDetail();

    /**
     * 预约影片，取消预约影片
     */
    void submitOrderInfo(String mediaId, int status);

    /**
     * 拉取预告片播放地址
     */
    void getPrevuePlayUrl(String mediaId);
}
