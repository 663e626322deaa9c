/*
 * Turns each history request into one RequestManager call and maps its ObserverCallback result
 * onto the matching OnMovieHistoryCallBack method. A failed page fetch goes to
 * getHistoryDataFailure, while both delete failures share onFailure, so the caller can tell a
 * failed list load from a failed delete. The error text from onFailed is not passed on.
 */
package cn.telbero.cinema.activity.history.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

public class MovieHistoryModelImpl implements MovieHistoryModel {
    @Override
    public void getMovieHistoryData(int pageNumber, int pageCount, final OnMovieHistoryCallBack callBack) {
        // Page number and page size go through unchanged; this class keeps no paging state.
        RequestManager.user_movie_play_record(pageNumber, pageCount, new ObserverCallback<HistoryEntity>() {
            @Override
            public void onSuccess(HistoryEntity entity) {
                callBack.onMovieHistorySuccess(entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.getHistoryDataFailure();
            }
        });
    }

    @Override
    public void deleteAllHistoryData(final OnMovieHistoryCallBack callBack) {
        RequestManager.delete_all_play_record(new ObserverCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                callBack.onDeleteAllHistoryDataSuccess(entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFailure();
            }
        });
    }

    @Override
    public void deleteSingleHistoryData(final int record_id, final OnMovieHistoryCallBack callBack) {
        // record_id is final so the anonymous callback can hand it back on success, telling the
        // caller which row was removed without the caller tracking it.
        RequestManager.delete_user_movie_play_record(record_id, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                callBack.onDeleteSingleHistoryDataSuccess(record_id, entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFailure();
            }
        });
    }
}
