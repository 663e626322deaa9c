/*
 * Sends the splash request through the network manager and forwards its result to the given
 * callback. Each emitted item is cast to a splash entity and passed to the success method, and an
 * error reports failure. The subscription handle and the completion signal are ignored, so the
 * request cannot be cancelled from here.
 */
package cn.telbero.cinema.activity.splash.mode;

import cn.telbero.cinema.activity.splash.entity.SplashEntity;
import cn.telbero.cinema.network.RequestManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashModeImpl implements SplashMode {
    @Override
    public void getSplashImage(String channel, String md5, final OnSplashCallback callback) {
        // The manager takes the checksum first and the channel second, the reverse of this
        // method's order.
        RequestManager.get_new_splash(md5, channel, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object t) {
                // Assumes every emitted item is a splash entity; any other type would throw at the
                // cast.
                deliverSplashEntity((SplashEntity) t);
            }

            public void deliverSplashEntity(SplashEntity t) {
                callback.onGetImageSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
