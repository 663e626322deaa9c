/*
 * Receives comment-screen request results: one success method per request kind with its typed
 * result entity, and one shared failure method whose type code tells the requests apart.
 */
package cn.telbero.cinema.activity.commentfilm.model;

import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;

public interface IssueCommentCallback {

    /**
     * 请求失败   type[1 添加或删除评论、上传图片，2 获取基本信息]
     */
    void onFailed(String errorMessage, int type);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);

    void getAddCommentPic(IssueCommentPicResult result);

    void getBasicMovieInfoSuccess(BasicMovieInfoResult result);
}
