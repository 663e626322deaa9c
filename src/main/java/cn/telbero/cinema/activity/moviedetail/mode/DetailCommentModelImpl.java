/*
 * Sends the comment-related network requests for a movie's detail page and turns the raw replies
 * into typed results for an IDetailCommentCallback. Each method passes its request body to one
 * RequestManager call along with an anonymous ObserverCallback. That callback casts the returned
 * BaseEntity to the expected result class and forwards it to the matching success method. All
 * three requests report errors through the same onFailed, so the caller cannot tell from the
 * callback which request failed. The model keeps no state between calls.
 */
package cn.telbero.cinema.activity.moviedetail.mode;

import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DetailCommentModelImpl implements IDetailCommentModel {
    @Override
    public void getDetailCommentData(GetDetailCommentBody getDetailCommentBody, final IDetailCommentCallback callback) {
        RequestManager.get_criticism_by_movie(getDetailCommentBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast assumes get_criticism_by_movie always delivers a DetailCommentResult;
                // any other entity type throws ClassCastException inside the network callback.
                DetailCommentResult detailCommentResult = (DetailCommentResult)entity;
                deliverDetailCommentResult(detailCommentResult);
            }
            // This helper is called only from onSuccess above and exists to forward the typed
            // result.
            public void deliverDetailCommentResult(DetailCommentResult result) {
                callback.getDetailCommentDataSuccess(result);
            }
            @Override
            public void onFailed(String exception) {
                // The error string is passed on unchanged.
                callback.onFailed(exception);
            }
        });
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, final IDetailCommentCallback callback) {
        // The same request serves both adding and deleting; the body decides which, and the reply
        // is cast to AddOrDelCommentResult.
        RequestManager.add_or_del_content(getAddOrDelCommentBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                AddOrDelCommentResult addOrDelCommentResult = (AddOrDelCommentResult)entity;
                deliverAddOrDelCommentResult(addOrDelCommentResult);
            }
            public void deliverAddOrDelCommentResult(AddOrDelCommentResult result) {
                callback.getAddOrDelCommentSuccess(result);
            }

            @Override
            public void onFailed(String exception) {
                callback.onFailed(exception);
            }
        });
    }

    @Override
    public void commentLike(GetCommentLikeBody getCommentLikeBody, final IDetailCommentCallback callback) {
        // The like reply is cast to CommentLikeResult and passed to getCommentLikeSuccess;
        // failures share onFailed with the other two requests.
        RequestManager.like_criticism(getCommentLikeBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                CommentLikeResult result = (CommentLikeResult)entity;
                deliverCommentLikeResult(result);
            }
            public void deliverCommentLikeResult(CommentLikeResult result) {
                callback.getCommentLikeSuccess(result);
            }

            @Override
            public void onFailed(String exception) {
                callback.onFailed(exception);
            }
        });
    }
}
