package cn.telbero.cinema.activity.moviedetail.view;

import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailResult;

/**
 * 电影详情页--简介部分
 */

public interface MovieDetailView {
    /**
     * 获取详情成功
     */
    void getMovieDetailSuccess(MovieDetailResult movieDetailResult);

    /**
     * 获取推荐影片
     */
    void getRecommendMoviesSuccess(MoviesResult reccommendResult);

    /**
     * 提交影片评价
     */
    void submitAppraiseSuccess(String message, int stars);

    /**
     * 收藏状态改变
     */
    void submitOrDeleteFavoriteSuccess(String message, int type);

    /**
     * 获取评论带notice成功
     */
    void getDetailCommentDataSuccess(DetailCommentResult detailCommentResult);

    /**
     * 发表或删除评论带notice成功
     */
    void getAddOrDelReviewSuccess(AddOrDelReviewResult result);

    /**
     * 提交评论分享成功
     */
    void commitCommentShareSuccess(CommentShareResult result);

    /**
     * 异常反馈
     */
    void onFailed(String message, int code);

}
