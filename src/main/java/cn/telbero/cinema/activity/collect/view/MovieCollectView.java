/*
 * Screen-side outcomes of the favorites requests, called by MovieCollectPresenterImpl: list data
 * or a load failure, delete results, and a shared error.
 */
package cn.telbero.cinema.activity.collect.view;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;

public interface MovieCollectView {
    void getMovieCollectData(FavoriteEntity favoriteEntity);

    void getCollectDataFailed();


    void loadError();

    void deleteAllCollectData(ResponseEntity entity);

    void deleteSingleCollectData(int favoriteId, ResponseEntity entity);


}
