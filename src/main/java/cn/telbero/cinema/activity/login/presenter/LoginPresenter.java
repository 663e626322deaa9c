/*
 * Actions the login screen asks for: send a code, log in two ways, and page history and favorites.
 */
package cn.telbero.cinema.activity.login.presenter;

public interface LoginPresenter {

    void sendCode(String phone);

    void login(String phone, String code);

    void getHistoryMoives(int page,int pageSize);

    void getCollectMovies(int page,int pageSize);

    void internationalLogin(String account,String password);
}
