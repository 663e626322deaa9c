/*
 * Model contract for fetching app info from the server.
 */
package cn.telbero.cinema.activity.main.mode;

public interface MainMode {
    void getNewApp(String os, int versionCode, int status,OnMainCallBack callBack);
}
