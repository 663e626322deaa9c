/*
 * Connects LoginView to LoginModeImpl: each LoginPresenter call goes to the model with this object
 * as the callback, and each OnLoginCallBack result is passed straight to the matching LoginView
 * method. It builds its own LoginModeImpl, so the model cannot be replaced from outside. The view
 * is kept for the presenter's whole life, and results go to it whenever they arrive.
 */
package cn.telbero.cinema.activity.login.presenter;

import cn.telbero.cinema.activity.login.mode.LoginMode;
import cn.telbero.cinema.activity.login.mode.LoginModeImpl;
import cn.telbero.cinema.activity.login.mode.OnLoginCallBack;
import cn.telbero.cinema.activity.login.view.LoginView;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.UserResult;

public class LoginPresenterImpl implements OnLoginCallBack,LoginPresenter {

    /**
     * Built in the constructor; every request goes through it.
     */
    private LoginMode mode;
    private LoginView view;

    public LoginPresenterImpl(LoginView view) {
        this.mode = new LoginModeImpl();
        this.view = view;
    }

    @Override
    public void sendCode(String phone) {
        // Passing this makes the results come back through the OnLoginCallBack methods below.
        mode.getCode(phone,this);
    }

    @Override
    public void login(String phone, String code) {
        mode.login(phone, code,this);
    }

    @Override
    public void getHistoryMoives(int page, int pageSize) {
        mode.getHistoryMovies(page,pageSize,this);
    }

    @Override
    public void getCollectMovies(int page, int pageSize) {
        mode.getCollectMovies(page,pageSize,this);
    }

    @Override
    public void internationalLogin(String account, String password) {
        mode.internationalLogin(account, password,this);
    }

    @Override
    public void onGetCode(ResponseEntity response) {
        view.getCodeSuccess(response);
    }

    @Override
    public void login(UserResult result) {
        view.loginSuccess(result);
    }

    @Override
    public void getInternationLogin(InternationalUserLoginResult result) {
        view.internationalLoginSuccess(result);
    }

    @Override
    public void onGetHistorySuccess(HistoryEntity historyEntity) {
        view.getHistoryMovies(historyEntity);
    }

    @Override
    public void onGetCollectSuccess(FavoriteEntity favoriteEntity) {
        view.getCollectMovies(favoriteEntity);
    }

    @Override
    public void onGetCodeFailure() {
        // A failed code request has its own view method and carries no message.
        view.getCodeFailed();
    }

    @Override
    public void onFailure(String errorMsg) {
        // Every failure except the code request's ends here, so loadError covers login,
        // international login, history and favorites.
        view.loadError(errorMsg);
    }
}
