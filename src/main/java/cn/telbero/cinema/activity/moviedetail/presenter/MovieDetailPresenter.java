package cn.telbero.cinema.activity.moviedetail.presenter;

import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;

/**
 * 电影详情页--简介部分
 */
public interface MovieDetailPresenter {

    /**
     * Loads the detail of a movie, for one of its seasons.
     */
    void getMovieDetail(int movieId, int seasonId);

    /**
     * 获取推荐影片
     */
    void getRecommendMovies(int videoId);

    /**
     * 提交影片评价
     */
    void submitAppraise(int movieId, int stars);

    /**
     * 收藏
     */
    void submitOrDeleteFavorite(int id, int type);

    /**
     * 获取电影评论带notice数据
     */
    void getDetailCommentData(GetDetailCommentBody mGetDetailCommentBody);

    /**
     * 发表或删除评论带notice接口
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody mCommitAddOrDelReviewBody);

    /**
     * 提交评论分享接口
     */
    void commitCommentShare(CommitCommentShareBody mCommitCommentShareBody);

}
