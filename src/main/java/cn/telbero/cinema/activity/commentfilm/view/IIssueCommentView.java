/*
 * Receives the results of the presenter's requests: the add-or-delete reply, an uploaded picture's
 * result, basic movie information, and failures carrying a message and a network error code.
 */
package cn.telbero.cinema.activity.commentfilm.view;

import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;

public interface IIssueCommentView {

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);

    void getAddCommentPic(IssueCommentPicResult result);

    void getBasicMovieInfoSuccess(BasicMovieInfoResult result);

    void onFailed(String msg, int networkError);
}
