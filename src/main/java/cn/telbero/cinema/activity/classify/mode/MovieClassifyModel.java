package cn.telbero.cinema.activity.classify.mode;

/**
 * Loads one page of a category's movie list and reports through the callback.
 */
public interface MovieClassifyModel {
    void getMovieClassifyData(String categoryId, int rank, int index,OnMovieClassifyCallBack callBack);
    void getMovieClassifyRankData(String categoryId, int rank, int index,int filterId,OnMovieClassifyCallBack callBack);

}
