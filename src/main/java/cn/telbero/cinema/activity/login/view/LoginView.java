/*
 * Screen side of the login flow: receives each successful result from LoginPresenterImpl,
 * getCodeFailed when sending a code fails, and loadError with a message for every other failure.
 */
package cn.telbero.cinema.activity.login.view;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.UserResult;

public interface LoginView {

    void getCodeSuccess(ResponseEntity response);

    void loginSuccess(UserResult result);

    void internationalLoginSuccess(InternationalUserLoginResult result);

    void getHistoryMovies(HistoryEntity historyEntity);

    void getCollectMovies(FavoriteEntity favoriteEntity);

    void getCodeFailed();

    void loadError(String errorMsg);
}
