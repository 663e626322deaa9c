/*
 * Receives a splash request's outcome: the parsed entity, or a failure without detail.
 */
package cn.telbero.cinema.activity.splash.mode;

import cn.telbero.cinema.activity.splash.entity.SplashEntity;

public interface OnSplashCallback {
    void onGetImageSuccess(SplashEntity entity);
    void onFailure();
}
