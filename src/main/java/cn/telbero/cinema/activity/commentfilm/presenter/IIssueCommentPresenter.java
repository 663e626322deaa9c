/*
 * Requests a comment-writing screen can make: add or delete a comment, upload one comment picture
 * by index, and fetch basic movie information.
 */
package cn.telbero.cinema.activity.commentfilm.presenter;

import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

import okhttp3.RequestBody;

public interface IIssueCommentPresenter {
    void addOrDelComment(GetAddOrDelCommentBody entity);

    void uploadCommentPic(int picIndex, RequestBody imageBody);

    void getBasicMovieInfo(int mMovieId);
}
