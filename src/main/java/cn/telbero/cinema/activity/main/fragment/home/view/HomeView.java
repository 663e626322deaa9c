/*
 * Receives what the presenter delivers: each method takes one parsed response for the screen to
 * show, getError signals any failed request without detail, and onNetError carries a message. Both
 * getHomeData and getUpcomingMovies receive a HomeResult.
 */
package cn.telbero.cinema.activity.main.fragment.home.view;

import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;

public interface HomeView   {
    void getHomeData(HomeResult homeResult);
    void getDailyAndPrevueData(HomeDailyAndPrevueResult homeDailyAndPrevueResult);
    void getHistoryMovies(HistoryEntity entity);
    void getCollectMovies(FavoriteEntity entity);
    void getError();
    void getBannerDate(BannerResult entity);
    void getAddOrDelReservationMovies(OrderEntity entity);
    void getUpcomingMovies(HomeResult homeResult);
    void onNetError(String msg);
}
