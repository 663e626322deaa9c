/*
 * Callback contract through which the self page's model reports user data, international user
 * data, scan login success or failure.
 */
package cn.telbero.cinema.activity.main.fragment.self.mode;

import cn.telbero.cinema.entity.user.UserResult;

public interface OnLoadSelfListener {
    void onUserDataSuccess(UserResult userResult);

    void onGetInternationalDataSuccess(UserResult userResult);

    void onScanTvLoginListener();

    void onFailure();
}
