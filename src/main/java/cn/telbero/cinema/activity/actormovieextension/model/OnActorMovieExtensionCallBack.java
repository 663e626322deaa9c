/*
 * Receives the outcome of an actor movie request: the result on success, or a bare failure signal.
 */
package cn.telbero.cinema.activity.actormovieextension.model;

import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public interface OnActorMovieExtensionCallBack {

    void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result);

    void onFail();
}
