/*
 * Wraps three RequestManager calls for the favorites list, each with an anonymous ObserverCallback
 * that casts the delivered BaseEntity to the expected entity type and forwards it to the caller's
 * OnMovieCollectCallBack. Failure messages are dropped, so only which failure method gets called
 * carries meaning.
 */
package cn.telbero.cinema.activity.collect.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MovieCollectModelImpl implements MovieCollectModel {

    public MovieCollectModelImpl() {
    }

    @Override
    public void getMovieCollectData(int page, int pageSize, final OnMovieCollectCallBack callBack) {
        // The success cast assumes this request delivers a FavoriteEntity; any other BaseEntity
        // subclass would throw ClassCastException inside onSuccess.
        RequestManager.user_movie_favorite(page, pageSize, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleSuccess((FavoriteEntity) baseEntity);
            }

            @Override
            public void onFailed(String msg) {
                // Load failures go to getCollectDataFailure, kept apart from onFailure, which both
                // delete paths use.
                callBack.getCollectDataFailure();

            }

            public void handleSuccess(FavoriteEntity baseEntity) {
                callBack.onMovieCollectSuccess(baseEntity);
            }
        });
    }

    @Override
    public void deleteAllCollectData(final OnMovieCollectCallBack callBack) {
        RequestManager.delete_all_favorite(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Delete responses are cast to ResponseEntity, the generic result type.
                handleSuccess((ResponseEntity) baseEntity);
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFailure();
            }

            private void handleSuccess(ResponseEntity baseEntity) {
                callBack.onDeleteAllCollectDataSuccess(baseEntity);
            }
        });
    }

    @Override
    public void deleteSingleCollectData(final int favoriteId, final OnMovieCollectCallBack callBack) {
        // favoriteId is final so the anonymous callback can capture it and hand it back with the
        // result, letting the receiver know which entry was removed.
        RequestManager.delete_user_movie_favorite(favoriteId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleSuccess((ResponseEntity) baseEntity);
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFailure();
            }
            private void handleSuccess(ResponseEntity baseEntity) {
                callBack.onDeleteSingleCollectDataSuccess(favoriteId, baseEntity);
            }
        });
    }
}
