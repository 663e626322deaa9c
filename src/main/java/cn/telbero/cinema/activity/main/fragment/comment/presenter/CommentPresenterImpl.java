/*
 * Connects the comment view to the model. Request methods hand the body to the model with this
 * presenter as the callback. Callback methods pass each result or failure to the view unchanged.
 * The constructor builds its own CommentModelImpl, so the model cannot be swapped from outside.
 */
package cn.telbero.cinema.activity.main.fragment.comment.presenter;

import cn.telbero.cinema.activity.main.fragment.comment.model.CommentCallback;
import cn.telbero.cinema.activity.main.fragment.comment.model.CommentModelImpl;
import cn.telbero.cinema.activity.main.fragment.comment.model.ICommentModel;
import cn.telbero.cinema.activity.main.fragment.comment.view.ICommentView;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;

/**
 * 评论相关接口调用实现
 */

public class CommentPresenterImpl implements CommentCallback , ICommentPresenter{

    /**
     * Created once in the constructor and shared by all four requests; it keeps no per-request
     * state.
     */
    private ICommentModel model;
    /**
     * Called on every reply without a null check, so the view must still be usable when a response
     * arrives.
     */
    private ICommentView view;

    public CommentPresenterImpl(ICommentView view){
        this.view = view;
        model = new CommentModelImpl();
    }

    @Override
    public void getLobbyListSuccess(LobbyListResult result) {
        view.getLobbyListSuccess(result);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        view.getAddOrDelCommentSuccess(result);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        view.getCommentLikeSuccess(result);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
        // The view names this step commitCommentShareSuccess rather than getCommentShareSuccess,
        // so the mapping is by role, not by name.
        view.commitCommentShareSuccess(result);
    }

    @Override
    public void onFailed(String msg, int type) {
        // The type code (0 lobby list, 1 add or delete, 2 like, 3 share) passes through to the
        // view untouched.
        view.onFailed(msg,type);
    }

    @Override
    public void getLobbyList(GetLobbyListBody body) {
        // Passing this routes the reply back into this presenter's callback methods, which then
        // reach the view.
        model.getLobbyList(body, this);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body) {
        model.addOrDelComment(body, this);
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        model.commentLike(body, this);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body) {
        model.commitCommentShare(body, this);
    }
}
