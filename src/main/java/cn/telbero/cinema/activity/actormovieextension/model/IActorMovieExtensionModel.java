/*
 * Contract for loading the movies of one actor by id, with the outcome reported through the given
 * callback.
 */
package cn.telbero.cinema.activity.actormovieextension.model;

public interface IActorMovieExtensionModel {

    void getActorMovieExtensionData(String actorId, OnActorMovieExtensionCallBack callBack);
}
