/*
 * Receives results from HomeModeImpl: one success method per request type, each taking the parsed
 * response, plus onFailure shared by all requests. onNetError takes a message, and
 * getUpcomingMovies, despite its name, delivers a result rather than requesting one.
 */
package cn.telbero.cinema.activity.main.fragment.home.mode;

import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;

public interface OnCallBackHomeLister  {

    void onGetHomeDataSuccess(HomeResult entity);
    void onGetHistorySuccess(HistoryEntity entity);
    void onGetCollectSuccess(FavoriteEntity entity);
    void onGetBannerDataSuccess(BannerResult entity);
    void onFailure();
    void onAddOrDelReservationSuccess(OrderEntity entity);

    void onNetError(String msg);
    void getUpcomingMovies(HomeResult entity);
    void onGetDailyAndPrevueData(HomeDailyAndPrevueResult entity);
}
