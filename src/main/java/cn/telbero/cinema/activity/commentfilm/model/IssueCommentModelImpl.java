/*
 * Carries out the comment-screen requests by forwarding each one to RequestManager and relaying
 * the outcome to the caller's IssueCommentCallback. Each anonymous ObserverCallback casts the
 * BaseEntity it receives to the result type of its request and passes it to the matching success
 * method, so RequestManager must deliver that type for each call. No state is kept between calls.
 * The callback is used without a null check and must be non-null.
 */
package cn.telbero.cinema.activity.commentfilm.model;

import cn.telbero.cinema.activity.commentfilm.IssueCommentConstants;
import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import okhttp3.RequestBody;

/**
 * Each method hands one RequestManager call a callback adapter. Failures are tagged with the
 * IssueCommentConstants tag of the request: comment add/delete, picture upload or movie info.
 */
public class IssueCommentModelImpl implements IIssueCommentModel {
    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body, final IssueCommentCallback callback) {
        RequestManager.add_or_del_content(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity mBaseEntity) {
                // A BaseEntity of any other subclass would throw ClassCastException here, inside
                // the observer.
                notifyAddOrDelCommentSuccess((AddOrDelCommentResult) mBaseEntity);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage, IssueCommentConstants.GET_COMMENT_CONTENT_TAG);
            }

            // Reachable only inside this anonymous observer; it hands the already-cast result to
            // the caller's success method.
            public void notifyAddOrDelCommentSuccess(AddOrDelCommentResult result) {
                callback.getAddOrDelCommentSuccess(result);
            }
        });
    }

    @Override
    public void uploadCommentPic(int picIndex, RequestBody imageBody, final IssueCommentCallback callback) {
        // picIndex is passed straight to RequestManager; this method adds nothing of its own to
        // mark which picture a result or failure belongs to.
        RequestManager.upload_comment_pic(picIndex, imageBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity mBaseEntity) {
                notifyCommentPicUploaded((IssueCommentPicResult) mBaseEntity);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage, IssueCommentConstants.GET_COMMENT_PIC_TAG);
            }

            public void notifyCommentPicUploaded(IssueCommentPicResult result) {
                callback.getAddCommentPic(result);
            }
        });
    }

    @Override
    public void getBasicMovieInfo(int movieId, final IssueCommentCallback callback) {
        // movieId is passed through unchecked; any validation is left to RequestManager and the
        // server.
        RequestManager.get_basic_movie_info(movieId, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity mBaseEntity) {
                notifyBasicMovieInfoSuccess((BasicMovieInfoResult) mBaseEntity);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage, IssueCommentConstants.GET_BASE_DETAIL_TAG);
            }

            public void notifyBasicMovieInfoSuccess(BasicMovieInfoResult result) {
                callback.getBasicMovieInfoSuccess(result);
            }
        });
    }
}
