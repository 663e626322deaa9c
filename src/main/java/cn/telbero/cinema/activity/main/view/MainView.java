/*
 * Screen callback that receives the fetched app info entity.
 */
package cn.telbero.cinema.activity.main.view;

import cn.telbero.cinema.entity.AppInfoEntity;

public interface MainView {
    void getNewApp(AppInfoEntity entity);
}
