/*
 * Declares the requests a search screen can make: hot movies, keyword search, recommendations, hot
 * searches, wish-list submission, entry search, paged movie search, suggestion words and a typed
 * movie search. Each method only starts a request and returns nothing.
 */
package cn.telbero.cinema.activity.search.presenter;

import cn.telbero.cinema.entity.search.WishListEntity;

public interface SearchPresenter {

    /** 获取热门电影 */
    void getHotMoviesData();

    /** 获取搜索的电影 */
    void getSearchMovies(String keyword);

    /** 获取推荐电影 */
    void getRecommendMovies();

    /** 获取热门推荐*/
    void getHotSearchData();

    /** 提交许愿影片*/
    void submitWishMovieSuccess(WishListEntity wishListEntity);

    /**词条搜索*/
    void getSearchEntry(String keyword);

    /**影视搜索*/
    void getSearchAllMovie(String type,String keyword,int pageNum,int pamount);

    /**不纠错搜索联想词*/
    void getNewMovieSearchWords(String type);

    /** 影视搜索 */
    void getNewMovieSearch(String keyword,String type);

}
