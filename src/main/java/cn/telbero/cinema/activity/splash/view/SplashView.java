/*
 * Screen-side contract that receives splash image data or is told the load failed.
 */
package cn.telbero.cinema.activity.splash.view;

import cn.telbero.cinema.activity.splash.entity.SplashEntity;

public interface SplashView {
    void getSplashImageData(SplashEntity splashEntity);
    void loadError();
}
