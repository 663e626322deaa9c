/*
 * Acts as a presenter that registers itself as the listener on a SelfModeImpl it creates. Each
 * request started here therefore comes back through one of its callback methods to the matching
 * SelfPageView method. A failure from any of the three requests ends up in loadingError.
 */
package cn.telbero.cinema.activity.main.fragment.self.presenter;

import cn.telbero.cinema.activity.main.fragment.self.mode.OnLoadSelfListener;
import cn.telbero.cinema.activity.main.fragment.self.mode.SelfMode;
import cn.telbero.cinema.activity.main.fragment.self.mode.SelfModeImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.entity.user.UserResult;

public class SelfPresenterImpl implements OnLoadSelfListener, SelfPresenter {
    /**
     * Created once in the constructor and never replaced, so one model serves every request.
     */
    private SelfMode mode;
    private SelfPageView view;
    public SelfPresenterImpl(SelfPageView view) {
        this.mode = new SelfModeImpl();
        this.view = view;
    }

    @Override
    public void getUserData() {
        mode.getUserData(this);
    }

    @Override
    public void getInternationalUserData() {
        mode.getInternationalUserData(this);
    }

    @Override
    public void onUserDataSuccess(UserResult userResult) {
        view.getUserData(userResult);
    }

    @Override
    public void onGetInternationalDataSuccess(UserResult userResult) {
        view.getInternationalUserDataSuccess(userResult);
    }

    @Override
    public void submitTvLogin(String userContent) {
        mode.submitScanResult(userContent, this);
    }

    @Override
    public void onScanTvLoginListener() {
        view.submitTvLoginSuccess();
    }

    @Override
    public void onFailure() {
        // This is shared by all three requests, so the view cannot tell which one failed.
        view.loadingError();
    }
}
