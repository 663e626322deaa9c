/*
 * Lists the requests the movie detail screen makes: detail, recommendations, like state, favorite,
 * comments, reviews and shares. Each request answers asynchronously through a MovieDetailCallback.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;

public interface MovieDetailMode {

    /**
     * seasonId is passed with movieId to the detail request.
     */
    void getMovieDetail(int movieId, int seasonId, MovieDetailCallback callback);
    void getRecommendMovies(int movie_id, MovieDetailCallback callback);
    void submitAppraise(int movie_id, int appraiseState, MovieDetailCallback callback);
    /**
     * favoriteState 1 adds the movie to favorites; MovieDetailModeImpl treats any other value as a
     * delete.
     */
    void submitOrDeleteFavorite(int movie_id, int favoriteState, MovieDetailCallback callback);
    void getDetailCommentData(GetDetailCommentBody bean, MovieDetailCallback callback);
    void commitAddOrDelReview(CommitAddOrDelReviewBody bean, MovieDetailCallback callback);
    void commitCommentShare(CommitCommentShareBody bean, MovieDetailCallback callback);
}
