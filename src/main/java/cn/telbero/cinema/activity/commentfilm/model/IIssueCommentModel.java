package cn.telbero.cinema.activity.commentfilm.model;

import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

import okhttp3.RequestBody;

/**
 * 发表评论接口
 */
public interface IIssueCommentModel {

    /**
     * 添加或删除评论
     */
    void addOrDelComment(GetAddOrDelCommentBody body, IssueCommentCallback callback);

    /**
     * 上传评论图片
     */
    void uploadCommentPic(int picIndex, RequestBody imageBody, IssueCommentCallback callback);

    /**
     * 获取影片基本信息
     */
    void getBasicMovieInfo(int movieId, IssueCommentCallback callback);
}
