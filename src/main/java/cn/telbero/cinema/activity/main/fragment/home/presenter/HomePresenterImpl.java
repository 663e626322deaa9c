/*
 * Connects a HomeView to HomeModeImpl: request methods hand this same object to the model as the
 * listener, and each listener callback passes the response straight to the matching view method.
 * The view is fixed at construction and the model is built here, so one presenter serves one view.
 * No responses are cached or filtered, and every failure from the model, whatever the request,
 * reaches the view as getError.
 */
package cn.telbero.cinema.activity.main.fragment.home.presenter;

import cn.telbero.cinema.activity.main.fragment.home.mode.HomeMode;
import cn.telbero.cinema.activity.main.fragment.home.mode.HomeModeImpl;
import cn.telbero.cinema.activity.main.fragment.home.mode.OnCallBackHomeLister;
import cn.telbero.cinema.activity.main.fragment.home.view.HomeView;
import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;

public class HomePresenterImpl implements OnCallBackHomeLister,HomePresenter {
    private HomeView view;
    private HomeMode mode;
    public HomePresenterImpl(HomeView view) {
        // The model is created here rather than injected, so a presenter always talks to
        // HomeModeImpl.
        this.mode = new HomeModeImpl();
        this.view = view;
    }

    @Override
    public void onGetHomeDataSuccess(HomeResult entity) {
        view.getHomeData(entity);
    }
    @Override
    public void onFailure() {
        view.getError();
    }

    @Override
    public void onNetError(String msg) {
        view.onNetError(msg);
    }

    @Override
    public void onGetDailyAndPrevueData(HomeDailyAndPrevueResult entity) {
        view.getDailyAndPrevueData(entity);
    }

    @Override
    public void getBannerData() {
        // Passing this means the banner result comes back through onGetBannerDataSuccess below.
        mode.getBannerData(this);
    }

    @Override
    public void onGetBannerDataSuccess(BannerResult entity) {
        view.getBannerDate(entity);
    }

    @Override
    public void getHomeData(int catId, int pageNum) {
        mode.getHomeData(catId,pageNum,this);
    }

    @Override
    public void getHistoryMoives(int pageNum,int pageSize) {
        mode.getHistoryMovies(pageNum,pageSize,this);
    }

    @Override
    public void getCollectMovies(int pageNum,int pageSize) {
        mode.getCollectMovies(pageNum,pageSize,this);
    }

    @Override
    public void getAddOrDelReservation(int movieId, int reservation) {
        mode.addOrDelReservation(movieId,reservation,this);
    }

    @Override
    public void getUpcomingMovies() {
        mode.getUpcomingMovies(this);
    }

    @Override
    public void getDailyAndPrevueData() {
        mode.getDailyAndPrevueData(this);
    }

    @Override
    public void onGetHistorySuccess(HistoryEntity entity) {
        view.getHistoryMovies(entity);
    }

    @Override
    public void onGetCollectSuccess(FavoriteEntity entity) {
        view.getCollectMovies(entity);
    }

    @Override
    public void onAddOrDelReservationSuccess(OrderEntity entity) {
        view.getAddOrDelReservationMovies(entity);
    }

    /**
     * This is the listener callback, not a request: it receives upcoming-movie results and differs
     * from the no-argument getUpcomingMovies only by its HomeResult parameter.
     */
    @Override
    public void getUpcomingMovies(HomeResult entity) {
        view.getUpcomingMovies(entity);
    }
}
