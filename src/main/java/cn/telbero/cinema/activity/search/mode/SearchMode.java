package cn.telbero.cinema.activity.search.mode;

import cn.telbero.cinema.entity.search.WishListEntity;

/**
 * 描述：模式层接口
 * <p/>
 */

public interface SearchMode {
    // 热门搜索
    void getHotMoviesData(OnSearchCallBack callBack);

    // 搜索电影
    void getSearchMovies(String keyword, OnSearchCallBack callBack);

    // 推荐电影
    void getRecommendMovies(OnSearchCallBack callBack);

    // 搜索词条
    void getSearchEntryData(String keyword, OnSearchCallBack callBack);

    //提交想看电影
    void submitWishMovieSuccess(WishListEntity wishEntity, OnSearchCallBack callBack);

    //电影热搜
    void getHotSearchData(OnSearchCallBack callBack);

    //全部搜索
    void getSearchAllMovie(String movie_name, String movie_id, int page, int pagesize, OnSearchCallBack callBack);

    //获取搜索联想词
    void getNewMovieSearchWords(String movieNameStr, OnSearchCallBack callBack);

    //获取搜索结果
    void getNewMovieSearch(String movieNameStr, String movieId, OnSearchCallBack callBack);

}
