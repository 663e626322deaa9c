/*
 * Implemented by the screen to receive the loaded actor movie result, or a notice that the request
 * failed.
 */
package cn.telbero.cinema.activity.actormovieextension.view;

import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public interface IActorMovieExtensionView {

    void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result);

    //请求失败
    void onFail();
}
