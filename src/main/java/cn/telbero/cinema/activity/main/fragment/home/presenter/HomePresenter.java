/*
 * Lists the home requests a view can trigger; results return through the view rather than as
 * return values.
 */
package cn.telbero.cinema.activity.main.fragment.home.presenter;

public interface HomePresenter {
    void getHomeData(int catId,int pageNum);
    void getHistoryMoives(int pageNum,int pageSize);
    void getCollectMovies(int pageNum,int pageSize);
    void getBannerData();
    void getAddOrDelReservation(int movieId, int reservation);
    void getUpcomingMovies();
    void getDailyAndPrevueData();
}
