/*
 * Connects the movie detail page to MovieDetailModeImpl. Each request method forwards its
 * arguments to the model along with this object, which serves as the model's MovieDetailCallback.
 * Each success callback from the model is passed straight to the matching view method, and
 * failures from every request meet in one onFailed carrying a message and a code. The presenter
 * holds only the model and view references, so it caches nothing and needs no call order.
 */
package cn.telbero.cinema.activity.moviedetail.presenter;

import cn.telbero.cinema.activity.moviedetail.mode.MovieDetailCallback;
import cn.telbero.cinema.activity.moviedetail.mode.MovieDetailMode;
import cn.telbero.cinema.activity.moviedetail.mode.MovieDetailModeImpl;
import cn.telbero.cinema.activity.moviedetail.view.MovieDetailView;
import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;

/**
 * 电影详情页--简介部分
 */

public class MovieDetailPresenterImpl implements MovieDetailCallback, MovieDetailPresenter {

    /**
     * Package-private, non-final references set once in the constructor. The model is created
     * internally and the view is supplied by the caller.
     */
    MovieDetailMode model;
    MovieDetailView view;

    public MovieDetailPresenterImpl(MovieDetailView view) {
        model = new MovieDetailModeImpl();
        this.view = view;
    }

    @Override
    public void getMovieDetail(int movieId, int seasonId) {
        // seasonId is passed through untouched. Any checks on it happen in the model, if anywhere.
        model.getMovieDetail(movieId, seasonId, this);
    }

    @Override
    public void getRecommendMovies(int videoId) {
        model.getRecommendMovies(videoId, this);
    }

    @Override
    public void submitAppraise(int movieId, int stars) {
        model.submitAppraise(movieId, stars, this);
    }

    @Override
    public void submitOrDeleteFavorite(int id, int type) {
        model.submitOrDeleteFavorite(id, type, this);
    }

    @Override
    public void getDetailCommentData(GetDetailCommentBody mGetDetailCommentBody) {
        model.getDetailCommentData(mGetDetailCommentBody, this);
    }

    @Override
    public void getMovieDetailSuccess(MovieDetailResult movieDetailResult) {
        view.getMovieDetailSuccess(movieDetailResult);
    }

    @Override
    public void getRecommendMoviesSuccess(MoviesResult reccommendResult) {
        view.getRecommendMoviesSuccess(reccommendResult);
    }

    /**
     * The model returns the stars value alongside its message, and both reach the view exactly as
     * received.
     */
    @Override
    public void submitAppraiseSuccess(String message, int stars) {
        view.submitAppraiseSuccess(message, stars);
    }

    @Override
    public void submitOrDeleteFavoriteSuccess(String message, int type) {
        view.submitOrDeleteFavoriteSuccess(message, type);
    }

    @Override
    public void getDetailCommentDataSuccess(DetailCommentResult detailCommentResult) {
        view.getDetailCommentDataSuccess(detailCommentResult);
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult result) {
        view.getAddOrDelReviewSuccess(result);
    }

    /**
     * The callback name differs from the view method it calls, commitCommentShareSuccess, so a
     * search by name will not link the two.
     */
    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
        view.commitCommentShareSuccess(result);
    }

    /**
     * All seven requests share this path. The code is forwarded unchanged and, with the message,
     * is the only data the view gets about the failure.
     */
    @Override
    public void onFailed(String message, int code) {
        view.onFailed(message, code);
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody mCommitAddOrDelReviewBody) {
        model.commitAddOrDelReview(mCommitAddOrDelReviewBody, this);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody mCommitCommentShareBody) {
        model.commitCommentShare(mCommitCommentShareBody, this);
    }


}
