/*
 * Carries out each home data request by handing RequestManager a fresh anonymous ObserverCallback,
 * which casts the returned BaseEntity to the type that request expects and forwards it to the
 * matching method of the caller's OnCallBackHomeLister. Failures reported through onFailed reach
 * the listener as a bare onFailure, with the message dropped. The class keeps no fields, so
 * requests share no state here, and results arrive whenever the network layer invokes the
 * callback.
 */
package cn.telbero.cinema.activity.main.fragment.home.mode;

import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HomeModeImpl implements HomeMode {
    @Override
    public void getHomeData(int catId, int pageNum,OnCallBackHomeLister lister) {
        // catId and pageNum go to the request unchanged; the anonymous callback keeps a reference
        // to the listener until RequestManager calls it back.
        RequestManager.home(catId,pageNum,new ObserverCallback(){
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast relies on RequestManager.home delivering a HomeResult; any other
                // BaseEntity subtype would throw ClassCastException here, and the same holds for
                // the cast in every other request below.
                HomeResult res = (HomeResult)entity;
                handleResult(res);
            }

            // handleResult is a plain method of the anonymous callback, not an override, so it is
            // reached only through onSuccess.
            public void handleResult(HomeResult resp){
                lister.onGetHomeDataSuccess(resp);
            }

            @Override
            public void onFailed(String msg) {
                // The message is discarded, and every request in this class reports failure
                // through the same onFailure, so the listener cannot tell which request failed or
                // why.
                lister.onFailure();
            }

            // Only getHomeData overrides onNetError, and it just defers to ObserverCallback's own
            // handling; the other requests inherit that handling without an override.
            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
            }
        });
    }

    @Override
    public void getBannerData(OnCallBackHomeLister lister) {
        RequestManager.get_home_banner(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                BannerResult res = (BannerResult)entity;
                handleResult(res);
            }

            public void handleResult(BannerResult resp){
                lister.onGetBannerDataSuccess(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void getHistoryMovies(int pageNum,int pageSize, OnCallBackHomeLister lister) {
        // pageNum and pageSize pass straight through with no range check here, as in the favorites
        // request.
        RequestManager.user_movie_play_record(pageNum,pageSize,new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                HistoryEntity res = (HistoryEntity) entity;
                handleResult(res);
            }

            public void handleResult(HistoryEntity resp){
                lister.onGetHistorySuccess(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void getCollectMovies(int pageNum,int pageSize, OnCallBackHomeLister lister) {
        RequestManager.user_movie_favorite(pageNum,pageSize,new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Favorites arrive as FavoriteEntity and go to onGetCollectSuccess, the collect
                // naming that the listener and view also use.
                FavoriteEntity res = (FavoriteEntity) entity;
                handleResult(res);
            }

            public void handleResult(FavoriteEntity resp){
                lister.onGetCollectSuccess(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void addOrDelReservation(int movieId, int reservation, OnCallBackHomeLister lister) {
        // The movie id is sent as text, so 42 becomes "42"; reservation passes through as an int
        // whose add-or-delete meaning this class does not interpret.
        RequestManager.add_or_del_reservation(movieId + "",reservation, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                OrderEntity res = (OrderEntity) entity;
                handleResult(res);
            }

            public void handleResult(OrderEntity resp){
                lister.onAddOrDelReservationSuccess(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void getUpcomingMovies(OnCallBackHomeLister lister) {
        RequestManager.getUpcomingMovies(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                HomeResult res = (HomeResult) entity;
                handleResult(res);
            }

            public void handleResult(HomeResult resp){
                // Upcoming movies reuse HomeResult but arrive through lister.getUpcomingMovies
                // rather than onGetHomeDataSuccess, so a listener can tell the two responses
                // apart.
                lister.getUpcomingMovies(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void getDailyAndPrevueData(OnCallBackHomeLister lister){
        RequestManager.get_daily_and_prevue(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Daily and prevue data arrive together in one HomeDailyAndPrevueResult from a
                // single request.
                HomeDailyAndPrevueResult res = (HomeDailyAndPrevueResult) entity;
                handleResult(res);
            }

            public void handleResult(HomeDailyAndPrevueResult resp){
                lister.onGetDailyAndPrevueData(resp);
            }

            @Override
            public void onFailed(String msg) {
                lister.onFailure();
            }
        });
    }
}
