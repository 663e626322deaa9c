/*
 * Declares the three favorites operations, each reporting its outcome asynchronously through an
 * OnMovieCollectCallBack instead of a return value.
 */
package cn.telbero.cinema.activity.collect.mode;

public interface MovieCollectModel {
    void getMovieCollectData(int page, int pageSize, OnMovieCollectCallBack callBack);

    void deleteAllCollectData(OnMovieCollectCallBack callBack);

    void deleteSingleCollectData(int favoriteId, OnMovieCollectCallBack callBack);
}
