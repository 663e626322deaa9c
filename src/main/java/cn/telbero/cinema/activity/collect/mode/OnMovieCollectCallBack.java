/*
 * Receives results from MovieCollectModel: one success method per operation, with list-load
 * failures reported separately from delete failures.
 */
package cn.telbero.cinema.activity.collect.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;

public interface OnMovieCollectCallBack {
    void onMovieCollectSuccess(FavoriteEntity favoriteEntity);

    void getCollectDataFailure();

    void onFailure();

    void onDeleteAllCollectDataSuccess(ResponseEntity result);

    void onDeleteSingleCollectDataSuccess(int favoriteId, ResponseEntity result);

}
