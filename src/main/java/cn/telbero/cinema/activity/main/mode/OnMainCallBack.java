/*
 * Receives the app info that the main model fetched.
 */
package cn.telbero.cinema.activity.main.mode;

import cn.telbero.cinema.entity.AppInfoEntity;

public interface OnMainCallBack {
    void getNewApp(AppInfoEntity infoEntity);
}
