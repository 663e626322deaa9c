/*
 * Implements the category movie fetch by handing each request to RequestManager with an anonymous
 * ObserverCallback that adapts the network result to OnMovieClassifyCallBack. On success the
 * entity is cast to MoviesResult and forwarded. On failure the error text is dropped and only
 * onFailure is called. No state is kept between calls, so each request stands on its own.
 */
package cn.telbero.cinema.activity.classify.mode;

import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MovieClassifyModelImpl implements MovieClassifyModel{

    @Override
    public void getMovieClassifyData(String categoryId, int pageIndex, int pageSize, final OnMovieClassifyCallBack callBack) {
        RequestManager. get_movie_list(categoryId, pageIndex, pageSize, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast requires the request to yield a MoviesResult; any other BaseEntity
                // subtype would throw ClassCastException here.
                dispatchSuccess((MoviesResult) entity);
            }

            public void dispatchSuccess( MoviesResult entity) {
                callBack.onMovieClassifySuccess(entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFailure();
            }
        });
    }

    @Override
    public void getMovieClassifyRankData(String categoryId, int pageIndex, int pageSize, int sortType, final OnMovieClassifyCallBack callBack) {
        // Same flow as above, but sortType goes to the overloaded request.
        RequestManager. get_movie_list(categoryId,pageIndex, pageSize,sortType, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                dispatchSuccess((MoviesResult) entity);
            }

            public void dispatchSuccess( MoviesResult entity) {
                callBack.onMovieClassifySuccess(entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFailure();
            }
        });
    }
}
