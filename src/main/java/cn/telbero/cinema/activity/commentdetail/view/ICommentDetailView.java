package cn.telbero.cinema.activity.commentdetail.view;

import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailResult;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;

/**
 * 评论详情,请求数据的返回
 */
public interface ICommentDetailView {

    /**
     * 返回子评论的请求结果
     */
    void getCommentDetailSuccess(CommentDetailResult commentDetailList);

    /**
     * 返回请求是否成功
     */
    void getAddOrDelReviewSuccess(AddOrDelReviewResult result, int isLike);

    /**
     * 返回评论头信息的结果
     */
    void getCommentDetailHeadSuccess(CommentDetailHeadResult result);

    /**
     * 返回是否点赞或取消点赞的请求
     */
    void getCommentLikeSuccess(CommentLikeResult result);

    /**
     * 评论分享
     */
    void commitCommentShareSuccess(CommentShareResult result);

    /**
     * 返回关注的请求结果
     */
    void getAttentionSuccess(AttentionResult searchList);


    /**
     * 添加或者删除影评
     */
    void getAddOrDelCommentSuccess(AddOrDelCommentResult commentResult);

    /**
     * 请求失败
     */
    void onFail(String message, int type);

}
