/*
 * Contract for fetching one page of a category's movies, plain or with a sort type, with the
 * outcome reported through OnMovieClassifyCallBack.
 */
package cn.telbero.cinema.activity.classify.mode;

public interface MovieClassifyModel {
    void getMovieClassifyData(String categoryId, int pageIndex, int pageSize,OnMovieClassifyCallBack callBack);
    void getMovieClassifyRankData(String categoryId, int pageIndex, int pageSize,int sortType,OnMovieClassifyCallBack callBack);

}
