/*
 * Sits between a MovieHistoryView and a MovieHistoryModelImpl. View actions go to the model with
 * this object as the callback, and each callback is forwarded one-to-one to a view method. It
 * keeps no state beyond the two references, so each result is passed on as it arrives, with no
 * ordering between requests.
 */
package cn.telbero.cinema.activity.history.presenter;

import cn.telbero.cinema.activity.history.mode.MovieHistoryModel;
import cn.telbero.cinema.activity.history.mode.MovieHistoryModelImpl;
import cn.telbero.cinema.activity.history.mode.OnMovieHistoryCallBack;
import cn.telbero.cinema.activity.history.view.MovieHistoryView;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;

public class MovieHistoryPresenterImpl implements OnMovieHistoryCallBack, MovieHistoryPresenter {

    /**
     * The model is created here instead of being passed in, so each presenter has its own
     * MovieHistoryModelImpl.
     */
    private MovieHistoryModel movieHistoryModel = new MovieHistoryModelImpl();
    private MovieHistoryView movieHistoryView;

    /**
     * The view must be non-null, because every callback method uses it without a check.
     */
    public MovieHistoryPresenterImpl(MovieHistoryView movieHistoryView) {
        this.movieHistoryView = movieHistoryView;
    }

    @Override
    public void loadHistoryList(int pageNumber, int pageCount) {
        movieHistoryModel.getMovieHistoryData(pageNumber, pageCount, this);
    }

    @Override
    public void deleteAllHistoryData() {
        movieHistoryModel.deleteAllHistoryData(this);

    }

    @Override
    public void deleteSingleHistoryData(int record_id) {
        movieHistoryModel.deleteSingleHistoryData(record_id, this);

    }

    @Override
    public void onMovieHistorySuccess(HistoryEntity responseEntity) {
        movieHistoryView.getMovieHistoryData(responseEntity);
    }

    @Override
    public void onDeleteAllHistoryDataSuccess(ResponseEntity entity) {
        movieHistoryView.deleteAllHistoryData(entity);
    }

    @Override
    public void onDeleteSingleHistoryDataSuccess(int delete_record_id, ResponseEntity entity) {
        movieHistoryView.deleteSingleHistoryData(delete_record_id, entity);
    }

    @Override
    public void getHistoryDataFailure() {
        movieHistoryView.getHistoryDataFailed();

    }

    @Override
    public void onFailure() {
        // Both clear-all and single-delete failures arrive here, so loadError covers the two
        // delete cases alike.
        movieHistoryView.loadError();
    }
}
