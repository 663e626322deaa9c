/*
 * Passes calls between the view and the model. The three-argument getNewApp starts the request
 * through a MainModeImpl. The one-argument overload, which that model calls back, forwards the
 * entity to the MainView.
 */
package cn.telbero.cinema.activity.main.presenter;

import cn.telbero.cinema.activity.main.mode.MainMode;
import cn.telbero.cinema.activity.main.mode.MainModeImpl;
import cn.telbero.cinema.activity.main.mode.OnMainCallBack;
import cn.telbero.cinema.activity.main.view.MainView;
import cn.telbero.cinema.entity.AppInfoEntity;

public class MainPresenterImpl implements OnMainCallBack,MainPresenter {
    private MainMode mode ;
    private MainView view;

    public MainPresenterImpl(MainView view){
        mode = new MainModeImpl();
        this.view = view;
    }

    @Override
    public void getNewApp(String os, int versionCode, int status) {
        mode.getNewApp(os,versionCode,status,this);
    }

    /**
     * This OnMainCallBack overload differs from the request method only by its parameter list.
     */
    @Override
    public void getNewApp(AppInfoEntity infoEntity) {
        view.getNewApp(infoEntity);
    }

}
