/*
 * Sends the movie detail screen's network requests and forwards their typed results to a
 * MovieDetailCallback. Each method wraps one RequestManager call, or one of two for favorites, in
 * an anonymous ObserverCallback. On success, that callback casts the BaseEntity to the class the
 * request returns and calls the matching success method. On failure, it calls onFailed with a
 * fixed code that names the request, so one callback can serve every request. submitAppraise and
 * submitOrDeleteFavorite pass the caller's state back with the reply message, so the caller can
 * tell which action succeeded.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.appraise.UserAppraise;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class MovieDetailModeImpl implements MovieDetailMode {
    @Override
    public void getMovieDetail(int movieId, int seasonId, final MovieDetailCallback callback) {
        RequestManager.get_movie(movieId, seasonId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast assumes get_movie replies with a MovieDetailResult; another entity type
                // throws ClassCastException.
                MovieDetailResult movieDetailResult = (MovieDetailResult)entity;
                deliverMovieDetailResult(movieDetailResult);
            }

            @Override
            public void onFailed(String exception) {
                // Code 0 marks a failed detail request.
                callback.onFailed(exception, 0);
            }

            public void deliverMovieDetailResult(MovieDetailResult result) {
                callback.getMovieDetailSuccess(result);
            }
        });
    }

    @Override
    public void getRecommendMovies(int movie_id, final MovieDetailCallback callback) {
        RequestManager.get_movie_recommend(movie_id, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                MoviesResult moviesResult = (MoviesResult)entity;
                deliverRecommendMoviesResult(moviesResult);
            }

            @Override
            public void onFailed(String exception) {
                // Code 1 marks a failed recommendation request.
                callback.onFailed(exception, 1);
            }
            public void deliverRecommendMoviesResult(MoviesResult result) {
                callback.getRecommendMoviesSuccess(result);
            }
        });
    }

    @Override
    public void submitAppraise(int movie_id, final int state, final MovieDetailCallback callback) {
        // The request body is built here from the arguments plus the logged-in user's id from
        // UserInfoGlobal, so the user session must be set before this is called.
        UserAppraise mUserAppraise = new UserAppraise();
        mUserAppraise.movie_id = movie_id;
        mUserAppraise.state = state;
        mUserAppraise.user_id = UserInfoGlobal.getInstance().getUserId();
        RequestManager.user_movie_like(mUserAppraise, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                ResponseEntity responseEntity = (ResponseEntity)entity;
                deliverAppraiseResult(responseEntity);
            }
            public void deliverAppraiseResult(ResponseEntity result) {
                // The reply's content text is passed on with the state captured from the argument,
                // not with anything the server returned.
                callback.submitAppraiseSuccess(result.content, state);
            }

            @Override
            public void onFailed(String exception) {
                // Code 2 marks a failed appraise request.
                callback.onFailed(exception, 2);
            }
        });
    }

    @Override
    public void submitOrDeleteFavorite(int movie_id, final int state, final MovieDetailCallback callback) {
        // Only state 1 adds a favorite; every other value, e.g. 0 or 2, takes the delete branch.
        if(state == 1) {
            RequestManager.user_movie_favorite(movie_id, new ObserverCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    ResponseEntity responseEntity = (ResponseEntity)entity;
                    deliverFavoriteResult(responseEntity);
                }
                public void deliverFavoriteResult(ResponseEntity result) {
                    callback.submitOrDeleteFavoriteSuccess(result.content, state);
                }

                @Override
                public void onFailed(String exception) {
                    // Both branches report failure with code 3, so an add and a delete failure
                    // look the same except for the state the caller remembers.
                    callback.onFailed(exception, 3);
                }
            });
        }else{
            RequestManager.delete_user_movie_favorite(movie_id, new ObserverCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    ResponseEntity responseEntity = (ResponseEntity) entity;
                    deliverUnfavoriteResult(responseEntity);
                }

                public void deliverUnfavoriteResult(ResponseEntity result) {
                    // As with adding, the caller's state is echoed back, so the same success
                    // method serves both outcomes.
                    callback.submitOrDeleteFavoriteSuccess(result.content, state);
                }
                @Override
                public void onFailed(String exception) {
                    callback.onFailed(exception, 3);
                }
            });
        }
    }

    @Override
    public void getDetailCommentData(GetDetailCommentBody bean, final MovieDetailCallback callback) {
        // Uses the same endpoint as DetailCommentModelImpl.getDetailCommentData, but reports
        // through MovieDetailCallback with failure code 5.
        RequestManager.get_criticism_by_movie(bean, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                DetailCommentResult result = (DetailCommentResult)entity;
                deliverDetailCommentResult(result);
            }
            public void deliverDetailCommentResult(DetailCommentResult result) {
                callback.getDetailCommentDataSuccess(result);
            }

            @Override
            public void onFailed(String exception) {
                callback.onFailed(exception,5);
            }
        });
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody bean, final MovieDetailCallback callback) {
        // The body decides whether a review is added or deleted; the reply is cast to
        // AddOrDelReviewResult, and failures use code 6.
        RequestManager.add_or_del_review(bean, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                AddOrDelReviewResult result = (AddOrDelReviewResult)entity;
                deliverAddOrDelReviewResult(result);
            }
            public void deliverAddOrDelReviewResult(AddOrDelReviewResult result) {
                callback.getAddOrDelReviewSuccess(result);
            }
            @Override
            public void onFailed(String exception) {
                callback.onFailed(exception,6);
            }
        });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody bean, final MovieDetailCallback callback) {
        // Records a share of a comment; the reply is cast to CommentShareResult, and failures use
        // code 7.
        RequestManager.add_share_record(bean, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                CommentShareResult result = (CommentShareResult)entity;
                deliverCommentShareResult(result);
            }
            public void deliverCommentShareResult(CommentShareResult result) {
                callback.getCommentShareSuccess(result);
            }
            @Override
            public void onFailed(String exception) {
                callback.onFailed(exception,7);
            }
        });
    }
}
