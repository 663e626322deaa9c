/*
 * Entry point the main view calls to start the app info request.
 */
package cn.telbero.cinema.activity.main.presenter;

public interface MainPresenter {
    void getNewApp(String os ,int versionCode,int status);
}
