/*
 * Receives the outcome of each LoginMode request: one success method per request type,
 * onGetCodeFailure for a failed code request, and onFailure with a message for every other failed
 * request.
 */
package cn.telbero.cinema.activity.login.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.UserResult;

public interface OnLoginCallBack {

    void onGetCode(ResponseEntity response);

    void login(UserResult result);

    void getInternationLogin(InternationalUserLoginResult result);

    void onGetHistorySuccess(HistoryEntity historyEntity);

    void onGetCollectSuccess(FavoriteEntity favoriteEntity);

    void onGetCodeFailure();

    void onFailure(String errorMsg);
}
