/*
 * Requests the login screen needs: get a code for a phone, log in by phone and code or by account
 * and password, and page through history and favorites; each reports through an OnLoginCallBack.
 */
package cn.telbero.cinema.activity.login.mode;

public interface LoginMode {

    void getCode(String phone, OnLoginCallBack callBack);

    void login(String phone, String code, OnLoginCallBack callBack);

    void getHistoryMovies(int page, int pageSize, OnLoginCallBack callBack);

    void getCollectMovies(int page, int pageSize, OnLoginCallBack callBack);

    void internationalLogin(String account, String password, OnLoginCallBack callBack);
}
