/*
 * Joins the view and the model. It builds its own ActorMovieExtensionModel, passes the actor id to
 * it with itself as the callback, and relays success or failure to the view it was constructed
 * with. Results reach the view unchanged and unchecked.
 */
package cn.telbero.cinema.activity.actormovieextension.presenter;

import cn.telbero.cinema.activity.actormovieextension.model.ActorMovieExtensionModel;
import cn.telbero.cinema.activity.actormovieextension.model.IActorMovieExtensionModel;
import cn.telbero.cinema.activity.actormovieextension.model.OnActorMovieExtensionCallBack;
import cn.telbero.cinema.activity.actormovieextension.view.IActorMovieExtensionView;
import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public class ActorMovieExtensionPresenter implements OnActorMovieExtensionCallBack, IActorMovieExtensionPresenter {
    private IActorMovieExtensionView actorMovieExtensionView;
    private IActorMovieExtensionModel actorMovieExtensionModel;

    public ActorMovieExtensionPresenter(IActorMovieExtensionView actorMovieExtensionView) {
        this.actorMovieExtensionView = actorMovieExtensionView;
        // The model is fixed here; callers cannot supply another implementation.
        actorMovieExtensionModel = new ActorMovieExtensionModel();
    }

    @Override
    public void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result) {
        actorMovieExtensionView.onSuccessGetActorMovieExtension(result);
    }

    @Override
    public void onFail() {
        actorMovieExtensionView.onFail();
    }

    @Override
    public void getActorMovieExtensionData(String actorId) {
        // Registering this presenter as the callback routes the reply back through
        // onSuccessGetActorMovieExtension or onFail above.
        actorMovieExtensionModel.getActorMovieExtensionData(actorId, this);
    }
}
