/*
 * Actions the self page's view asks its presenter to start.
 */
package cn.telbero.cinema.activity.main.fragment.self.presenter;

public interface SelfPresenter {
    void getUserData();

    void getInternationalUserData();

    void submitTvLogin(String userContent);

}
