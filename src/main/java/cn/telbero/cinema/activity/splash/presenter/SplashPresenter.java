/*
 * Presenter contract through which the splash screen asks for its image by channel and checksum.
 */
package cn.telbero.cinema.activity.splash.presenter;

public interface SplashPresenter {
    void getSplashImage(String channle, String md5);
}
