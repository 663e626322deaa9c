/*
 * Connects the comment-writing screen to its model. Each request method hands its arguments to the
 * model and passes this object as the callback. Each callback method sends the model's result or
 * error straight to the view, unchanged. The class holds no state beyond the model and view
 * references.
 */
package cn.telbero.cinema.activity.commentfilm.presenter;

import cn.telbero.cinema.activity.commentfilm.model.IIssueCommentModel;
import cn.telbero.cinema.activity.commentfilm.model.IssueCommentCallback;
import cn.telbero.cinema.activity.commentfilm.model.IssueCommentModelImpl;
import cn.telbero.cinema.activity.commentfilm.view.IIssueCommentView;
import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;

import okhttp3.RequestBody;

public class IssueCommentPresenterImpl implements IssueCommentCallback, IIssueCommentPresenter{

    private IIssueCommentModel model;
    private IIssueCommentView view;

    public IssueCommentPresenterImpl(IIssueCommentView view){
        // The model is built here rather than passed in, so each presenter owns its own
        // IssueCommentModelImpl.
        model = new IssueCommentModelImpl();
        this.view = view;
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        view.getAddOrDelCommentSuccess(result);
    }

    @Override
    public void getAddCommentPic(IssueCommentPicResult result) {
        view.getAddCommentPic(result);
    }

    @Override
    public void getBasicMovieInfoSuccess(BasicMovieInfoResult result) {
        view.getBasicMovieInfoSuccess(result);
    }

    /**
     * Both the message and the network error code go to the view as received.
     */
    @Override
    public void onFailed(String msg, int networkError) {
        view.onFailed(msg,  networkError);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody entity) {
        // Nothing is returned here; outcomes reach the view only through the callback methods of
        // this class.
        model.addOrDelComment(entity, this);
    }

    @Override
    public void uploadCommentPic(int picIndex, RequestBody imageBody) {
        model.uploadCommentPic(picIndex, imageBody, this);
    }

    @Override
    public void getBasicMovieInfo(int mMovieId) {
        model.getBasicMovieInfo(mMovieId, this);
    }
}
