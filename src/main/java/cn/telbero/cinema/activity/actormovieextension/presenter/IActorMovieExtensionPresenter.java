/*
 * Entry point a screen calls to start loading the movies for an actor id.
 */
package cn.telbero.cinema.activity.actormovieextension.presenter;

public interface IActorMovieExtensionPresenter {

    void getActorMovieExtensionData(String actorId);
}
