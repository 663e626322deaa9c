/*
 * Declares the three comment actions: loading comments, adding or deleting one, and liking one.
 * None returns a value, so results must arrive some other way.
 */
package cn.telbero.cinema.activity.moviedetail.presenter;

import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;

/**
 * 评论部分
 */
public interface IDetailCommentPresenter {
    void getDetailCommentData(GetDetailCommentBody mGetDetailCommentBody);

    void addOrDelComment(GetAddOrDelCommentBody addOrDelCommentBody);

    void commentLike(GetCommentLikeBody mGetCommentLikeBody);
}
