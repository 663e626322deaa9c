/*
 * Receives the results of MovieDetailModeImpl's requests. There is one success method for each
 * request, and all failures go through onFailed, tagged with a type code.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;

public interface MovieDetailCallback {
    void getMovieDetailSuccess(MovieDetailResult result);
    void getRecommendMoviesSuccess(MoviesResult result);
    /**
     * state is the value the caller submitted, echoed back, not a value read from the reply.
     */
    void submitAppraiseSuccess(String message, int state);
    void submitOrDeleteFavoriteSuccess(String message, int state);
    void getDetailCommentDataSuccess(DetailCommentResult result);
    void getAddOrDelReviewSuccess(AddOrDelReviewResult result);
    void getCommentShareSuccess(CommentShareResult result);
    /**
     * type names the failed request as MovieDetailModeImpl sets it: 0 detail, 1 recommendations, 2
     * appraise, 3 favorite add or delete, 5 comments, 6 review, 7 share.
     */
    void onFailed(String exception, int type);
}
