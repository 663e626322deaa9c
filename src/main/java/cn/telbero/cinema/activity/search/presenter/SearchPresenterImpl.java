/*
 * Turns search requests from the screen into calls on a SearchModeImpl, and hands each result back
 * to a SearchView. Every request method forwards its arguments to the mode with this object as the
 * callback. The matching OnSearchCallBack method below then passes the result object to the view.
 * No data is kept between calls. The only state is the mode created in the constructor and the
 * view passed into it.
 */
package cn.telbero.cinema.activity.search.presenter;

import cn.telbero.cinema.activity.search.mode.OnSearchCallBack;
import cn.telbero.cinema.activity.search.mode.SearchMode;
import cn.telbero.cinema.activity.search.mode.SearchModeImpl;
import cn.telbero.cinema.activity.search.view.SearchView;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WishListEntity;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.utils.Log;

public class SearchPresenterImpl implements OnSearchCallBack , SearchPresenter{

    private SearchMode mode;//操作类
    private SearchView view;//视图类

    /**
     * The presenter builds and owns its own SearchModeImpl. The view is stored without a check,
     * and every callback calls it directly, so it must not be null.
     */
    public SearchPresenterImpl(SearchView view) {
        mode = new SearchModeImpl();
        this.view = view;
    }

    /**热门影视*/
    @Override
    public void getHotMoviesData() {
        mode.getHotMoviesData(this);
    }

    /**搜索影视*/
    @Override
    public void getSearchMovies(String keyword) {
        mode.getSearchMovies(keyword,this);
    }

    /** 获取推荐电影 */
    @Override
    public void getRecommendMovies() {
        mode.getRecommendMovies(this);
    }

    /** 提交许愿影片*/
    @Override
    public void submitWishMovieSuccess(WishListEntity wishListEntity) {
        mode.submitWishMovieSuccess(wishListEntity,this);
    }

    /** 获取热门推荐*/
    @Override
    public void getHotSearchData() {
        mode.getHotSearchData(this);
    }

    /**
     * This overload is the callback for getHotMoviesData(); the no-argument version above starts
     * the request.
     */
    @Override
    public void getHotMoviesData(MoviesResult moviesResult) {
        view.getHotMoviesData(moviesResult);
    }

    /**
     * This overload is the callback for getSearchMovies(String).
     */
    @Override
    public void getSearchMovies(MoviesResult moviesResult) {
        view.getSearchMovies(moviesResult);
    }

    /**推荐影视*/
    @Override
    public void getRecommendMovies(MoviesResult moviesResult) {
        view.getRecommendMovies(moviesResult);
    }

    /** 提交许愿影片 */
    @Override
    public void submitWishMovieSuccess(ResponseEntity responseEntity) {
        view.submitWishMovieSuccess(responseEntity);
    }

    /**词条搜索结果*/
    @Override
    public void getSearchEntrySuccess(EntrySearchEntity entity) {
        view.getEntryData(entity);
    }


    /**词条搜索*/
    @Override
    public void getSearchEntry(String keyword) {
        mode.getSearchEntryData(keyword,this);
    }

    /**
     * One error callback shared by every request; it has no arguments, so the view cannot tell
     * which request failed.
     */
    @Override
    public void loadingError() {
        view.loadingError();
    }


    /**影视搜索结果*/
    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchAllResult) {
        view.getSearchAllMovieSuccess(searchAllResult);
        // Writes a fixed debug marker to the log after the view has received the result.
        Log.d("-------->","---->14");
    }

    /**不纠错搜索结果*/
    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult) {
        view.getNewMovieSearchWordsSuccess(wordsSearchResult);
    }


    /** 获取热门推荐 */
    @Override
    public void getHotSearchDataSuccess(HotSearchEntity entity) {
        view.getHotSearchData(entity);
    }

    /**影视搜索*/
    @Override
    public void getSearchAllMovie(String keyword,String type,int pageNum,int pamount) {
        // Passes all four arguments to the mode in the same positions they arrived in, whatever
        // their parameter names.
        mode.getSearchAllMovie(keyword,type,pageNum,pamount,this);
    }

    @Override
    public void getNewMovieSearchWords(String keyword) {
        // The single argument, named type in SearchPresenter, is passed to the mode unchanged.
        mode.getNewMovieSearchWords(keyword,this);
    }

    @Override
    public void getNewMovieSearch(String keyword, String type) {
        mode.getNewMovieSearch(keyword,type,this);
    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult searchResult) {
        view.getNewMovieSearchSuccess(searchResult);
    }
}
