/*
 * Declares the home screen's data requests: feed pages by category, banners, play history and
 * favorites pages, adding or removing a reservation, upcoming movies, and daily and prevue data,
 * each answered through a callback listener.
 */
package cn.telbero.cinema.activity.main.fragment.home.mode;

public interface HomeMode {
    void getHomeData(int catId, int pageNum,OnCallBackHomeLister lister);
    void getBannerData(OnCallBackHomeLister lister);
    void getHistoryMovies(int pageNum,int pageSize, OnCallBackHomeLister lister);
    void getCollectMovies(int pageNum,int pageSize, OnCallBackHomeLister lister);
    void addOrDelReservation(int movieId,int reservation, OnCallBackHomeLister lister);
    void getUpcomingMovies(OnCallBackHomeLister lister);
    void getDailyAndPrevueData(OnCallBackHomeLister lister);
}
