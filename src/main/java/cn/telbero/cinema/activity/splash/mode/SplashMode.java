/*
 * Model contract for requesting a splash image by channel and checksum through a callback.
 */
package cn.telbero.cinema.activity.splash.mode;

public interface SplashMode {
    void getSplashImage(String channle, String md5, OnSplashCallback callback);
}
