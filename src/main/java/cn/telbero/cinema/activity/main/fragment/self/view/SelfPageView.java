/*
 * Screen callbacks for user data, international user data, TV login success and load errors.
 */
package cn.telbero.cinema.activity.main.fragment.self.view;

import cn.telbero.cinema.entity.user.UserResult;

public interface SelfPageView {

    void getUserData(UserResult userResult);
    void getInternationalUserDataSuccess(UserResult userResult);
    void submitTvLoginSuccess();
    void loadingError();

}
