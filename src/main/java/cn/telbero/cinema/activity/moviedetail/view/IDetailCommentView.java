/*
 * Receives comment results: one success method for each request kind, plus an onFailed shared by
 * all of them that carries only a message string.
 */
package cn.telbero.cinema.activity.moviedetail.view;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;

/**
 * 评论部分
 */

public interface IDetailCommentView {
    void getDetailCommentDataSuccess(DetailCommentResult detailCommentResult);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult);

    void getCommentLikeSuccess(CommentLikeResult commentLikeResult);

    void onFailed(String message);
}
