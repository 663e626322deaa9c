/*
 * Connects the splash view to the splash model. A request from the view goes to the model with
 * this presenter as the callback, and the model's success or failure comes back here and is passed
 * on to the view as image data or a load error. The presenter creates its own model and keeps the
 * view for its whole lifetime.
 */
package cn.telbero.cinema.activity.splash.presenter;

import cn.telbero.cinema.activity.splash.entity.SplashEntity;
import cn.telbero.cinema.activity.splash.mode.OnSplashCallback;
import cn.telbero.cinema.activity.splash.mode.SplashMode;
import cn.telbero.cinema.activity.splash.mode.SplashModeImpl;
import cn.telbero.cinema.activity.splash.view.SplashView;

public class SplashPresenterImpl implements OnSplashCallback,SplashPresenter {

    private SplashMode splashMode;
    private SplashView splashView;

    public SplashPresenterImpl(SplashView view){
        this.splashMode = new SplashModeImpl();
        this.splashView = view;
    }

    @Override
    public void getSplashImage(String channle, String md5) {
        splashMode.getSplashImage(channle, md5, this);
    }

    @Override
    public void onGetImageSuccess(SplashEntity entity) {
        splashView.getSplashImageData(entity);
    }

    @Override
    public void onFailure() {
        splashView.loadError();
    }

}
