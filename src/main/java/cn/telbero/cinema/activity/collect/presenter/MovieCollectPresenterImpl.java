/*
 * Sits between MovieCollectView and MovieCollectModelImpl: each request method passes itself to
 * the model as the callback, and each callback method forwards the result to the matching view
 * method unchanged. The view is held for the presenter's whole life, so callbacks reach it
 * whenever the request finishes.
 */
package cn.telbero.cinema.activity.collect.presenter;

import cn.telbero.cinema.activity.collect.mode.MovieCollectModel;
import cn.telbero.cinema.activity.collect.mode.MovieCollectModelImpl;
import cn.telbero.cinema.activity.collect.mode.OnMovieCollectCallBack;
import cn.telbero.cinema.activity.collect.view.MovieCollectView;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;

public class MovieCollectPresenterImpl implements OnMovieCollectCallBack, MovieCollectPresenter {

    private MovieCollectModel model;
    private MovieCollectView view;

    public MovieCollectPresenterImpl(MovieCollectView view) {
        // The model is built here rather than injected, so every presenter talks to its own
        // MovieCollectModelImpl.
        this.model = new MovieCollectModelImpl();
        this.view = view;
    }

    @Override
    public void onMovieCollectSuccess(FavoriteEntity favoriteEntity) {
        view.getMovieCollectData(favoriteEntity);
    }

    @Override
    public void onDeleteAllCollectDataSuccess(ResponseEntity result) {
        view.deleteAllCollectData(result);


    }

    @Override
    public void onDeleteSingleCollectDataSuccess(int favoriteId, ResponseEntity result) {
        view.deleteSingleCollectData(favoriteId, result);
    }


    @Override
    public void loadCollectList(int page, int pageSize) {
        model.getMovieCollectData(page, pageSize, this);
    }

    @Override
    public void deleteAllCollectData() {
        model.deleteAllCollectData(this);
    }

    @Override
    public void deleteSingleCollectData(int id) {
        model.deleteSingleCollectData(id, this);
    }

    @Override
    public void getCollectDataFailure() {
        view.getCollectDataFailed();
    }

    @Override
    public void onFailure() {
        // Both delete operations report failure here, so the view's loadError cannot tell which
        // delete failed.
        view.loadError();
    }

}
