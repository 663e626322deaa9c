/*
 * Implements the search model by issuing one RequestManager call per method and adapting its
 * ObserverCallback to OnSearchCallBack. On success, each anonymous callback casts the BaseEntity
 * to the result type of its request. It then forwards the result to the matching success method
 * through a local deliverResultCallBack helper. On failure it drops the error string and calls
 * loadingError. No state is kept between calls, and each result is tied to its request only by the
 * callback method that receives it.
 */
package cn.telbero.cinema.activity.search.mode;

import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WishListEntity;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：模式层接口实现
 * <p/>
 */

public class SearchModeImpl implements SearchMode {

    /**
     * callBack is declared final so the anonymous ObserverCallback can capture it, which is the
     * same in every method below.
     */
    @Override
    public void getHotMoviesData(final OnSearchCallBack callBack) {
        RequestManager.get_movie_hot_search(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                // The cast expects RequestManager to return a MoviesResult for this request; any
                // other subtype throws ClassCastException inside onSuccess.
                deliverResultCallBack((MoviesResult) result);
            }

            @Override
            public void onFailed(String exception) {
                // The exception text is discarded, and only the generic loadingError hook fires.
                callBack.loadingError();
            }


            // This helper has no @Override and is called only from onSuccess in this class.
            public void deliverResultCallBack(MoviesResult result) {
                callBack.getHotMoviesData(result);
            }
        });
    }

    @Override
    public void getSearchEntryData(String movieName, final OnSearchCallBack callBack) {
        // Suggestion words for a name arrive as EntrySearchEntity and go to getSearchEntrySuccess.
        RequestManager.get_movie_search_words(movieName, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((EntrySearchEntity) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(EntrySearchEntity result) {
                callBack.getSearchEntrySuccess(result);
            }
        });
    }

    @Override
    public void getSearchMovies(String keyword, final OnSearchCallBack callBack) {
        // Keyword search and the recommendation request below both yield MoviesResult; they are
        // told apart only by the callback method that receives the result.
        RequestManager.get_movie_search(keyword, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((MoviesResult) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(MoviesResult result) {
                callBack.getSearchMovies(result);
            }
        });
    }

    @Override
    public void getRecommendMovies(final OnSearchCallBack callBack) {
        RequestManager.get_movie_search_like(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((MoviesResult) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(MoviesResult result) {
                callBack.getRecommendMovies(result);
            }
        });
    }

    @Override
    public void submitWishMovieSuccess(WishListEntity wishListEntity, final OnSearchCallBack callBack) {
        // The wish entity is passed straight to RequestManager, and the reply is a plain
        // ResponseEntity delivered through the callback method of the same name.
        RequestManager.add_movie_wish(wishListEntity, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((ResponseEntity) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(ResponseEntity entity) {
                callBack.submitWishMovieSuccess(entity);
            }
        });
    }

    @Override
    public void getHotSearchData(final OnSearchCallBack callBack) {
        // This HotSearchEntity request is separate from getHotMoviesData, which yields
        // MoviesResult; the two hot requests report to different callback methods.
        RequestManager.get_hot_search(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((HotSearchEntity) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(HotSearchEntity entity) {
                callBack.getHotSearchDataSuccess(entity);
            }
        });
    }

    @Override
    public void getSearchAllMovie(String keyword, String movie_id, int page, int pageSize, final OnSearchCallBack callBack) {
        // page and pageSize go to RequestManager unchanged, and no range check is made here.
        RequestManager.get_search_all_movie(keyword, movie_id, page, pageSize, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                deliverResultCallBack((SearchAllResult) result);
            }

            @Override
            public void onFailed(String exception) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(SearchAllResult entity) {
                callBack.getSearchAllMovieSuccess(entity);
            }
        });
    }

    @Override
    public void getNewMovieSearchWords(String movieNameStr, final OnSearchCallBack callBack) {
        // This suggestion request is separate from getSearchEntryData: it uses
        // get_new_movie_search_words and yields WordsSearchResult instead of EntrySearchEntity.
        RequestManager.get_new_movie_search_words(movieNameStr, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                deliverResultCallBack((WordsSearchResult) entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(WordsSearchResult result) {
                callBack.getNewMovieSearchWordsSuccess(result);
            }
        });
    }

    @Override
    public void getNewMovieSearch(String movieNameStr, String movieId, final OnSearchCallBack callBack) {
        // movieId is sent along with the name, both pass to RequestManager unchanged, and the
        // reply is cast to SearchResult.
        RequestManager.get_new_movie_search(movieNameStr, movieId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                deliverResultCallBack((SearchResult) entity);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }

            public void deliverResultCallBack(SearchResult result) {
                callBack.getNewMovieSearchSuccess(result);
            }
        });
    }
}
