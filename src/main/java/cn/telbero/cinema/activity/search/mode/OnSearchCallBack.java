/*
 * Receives the results of the search model's requests. It has one success method per request type,
 * each taking that request's parsed result, plus one shared failure method.
 */
package cn.telbero.cinema.activity.search.mode;

import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WordsSearchResult;

/**
 * 描述：数据请求结果返回监听
 * <p/>
 * <p/>
 */

public interface OnSearchCallBack {

    /**
     * Every request in SearchModeImpl calls this on failure without passing the error text, so the
     * receiver cannot tell which request failed.
     */
    void loadingError();

    void getHotMoviesData(MoviesResult result);

    void getSearchMovies(MoviesResult result);

    void getRecommendMovies(MoviesResult result);

    void getSearchEntrySuccess(EntrySearchEntity entrySearchEntity);

    void submitWishMovieSuccess(ResponseEntity entity);

    void getHotSearchDataSuccess(HotSearchEntity hotSearchEntity);

    void getSearchAllMovieSuccess(SearchAllResult searchAllResult);

    void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult);

    void getNewMovieSearchSuccess(SearchResult searchResult);
}
