/*
 * Connects a MovieClassifyView to a MovieClassifyModelImpl that the presenter creates itself. Load
 * calls go straight to the model with this presenter as the callback. The model's success or
 * failure is relayed to the view's getMovieClassifyData or loadError. The view is held for the
 * presenter's lifetime and is called without a null check, so it must be non-null whenever a
 * result arrives.
 */
package cn.telbero.cinema.activity.classify.presenter;

import cn.telbero.cinema.activity.classify.mode.MovieClassifyModel;
import cn.telbero.cinema.activity.classify.mode.MovieClassifyModelImpl;
import cn.telbero.cinema.activity.classify.mode.OnMovieClassifyCallBack;
import cn.telbero.cinema.activity.classify.view.MovieClassifyView;
import cn.telbero.cinema.entity.common.MoviesResult;

public class MovieClassifyPresenterImpl implements OnMovieClassifyCallBack,MovieClassifyPresenter {
    private MovieClassifyModel model;
    private MovieClassifyView view;

    public MovieClassifyPresenterImpl(MovieClassifyView view) {
        this.model = new MovieClassifyModelImpl();
        this.view = view;
    }

    @Override
    public void loadClassifyList(String categoryId, int pageIndex, int pageSize) {
        model.getMovieClassifyData(categoryId,pageIndex,pageSize,this);
    }

    @Override
    public void loadClassifyRankList(String categoryId, int pageIndex, int pageSize, int sortType) {
        model.getMovieClassifyRankData(categoryId,pageIndex,pageSize,sortType,this);
    }

    @Override
    public void onMovieClassifySuccess(MoviesResult entity) {
        view.  getMovieClassifyData(entity);
    }

    @Override
    public void onFailure() {
        view.loadError();
    }
}
