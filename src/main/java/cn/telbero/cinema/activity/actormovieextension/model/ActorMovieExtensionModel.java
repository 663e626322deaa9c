/*
 * Loads the movie list for one actor id through RequestManager and reports the outcome to the
 * caller's callback. On failure the message is dropped and only onFail is signalled. On success
 * the entity is cast to ActorMovieExtensionResult and handed on unchanged.
 */
package cn.telbero.cinema.activity.actormovieextension.model;

import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ActorMovieExtensionModel implements IActorMovieExtensionModel {

    @Override
    public void getActorMovieExtensionData(String actorId, final OnActorMovieExtensionCallBack callBack) {
        RequestManager.get_movie_list_by_actor(actorId, new ObserverCallback() {

            //请求失败
            @Override
            public void onFailed(String message) {
                // The failure text is not passed on; the callback only learns that the request
                // failed.
                callBack.onFail();
            }

            //获取数据
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Relies on this request yielding an ActorMovieExtensionResult; any other entity
                // type throws ClassCastException here.
                handleResult((ActorMovieExtensionResult) baseEntity);
            }

            //处理数据
            public void handleResult(ActorMovieExtensionResult result) {
                callBack.onSuccessGetActorMovieExtension(result);
            }
        });
    }
}
