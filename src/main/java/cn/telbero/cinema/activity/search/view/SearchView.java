/*
 * Declares the callbacks a search screen implements to receive results. Each method takes one
 * result object, and loadingError takes none. In SearchPresenterImpl, each one is called from the
 * matching OnSearchCallBack method with the object the mode returned.
 */
package cn.telbero.cinema.activity.search.view;

import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WordsSearchResult;

public interface SearchView {

    /**热门影视*/
    void getHotMoviesData(MoviesResult moviesResult);

    /**搜索影视*/
    void getSearchMovies(MoviesResult moviesResult);

    /**推荐影视*/
    void getRecommendMovies(MoviesResult moviesResult);

    /** 提交许愿影片 */
    void submitWishMovieSuccess(ResponseEntity responseEntity);

    /** 词条搜索 */
    void getEntryData(EntrySearchEntity entity);

    /** 加载错误 */
    void loadingError();

    /**热门推荐*/
    void getHotSearchData(HotSearchEntity entity);

    /**影视搜索*/
    void getSearchAllMovieSuccess(SearchAllResult searchAllResult);

    /**不纠错搜索联想词搜索结果*/
    void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult);

    /**
     * Receives the SearchResult produced for SearchPresenter.getNewMovieSearch(keyword, type).
     */
    void getNewMovieSearchSuccess(SearchResult entity);
}
