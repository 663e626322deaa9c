/*
 * Model contract for the self page, where each request reports its outcome to the listener it is
 * given.
 */
package cn.telbero.cinema.activity.main.fragment.self.mode;

public interface SelfMode {

    void getUserData(OnLoadSelfListener listener);

    void getInternationalUserData(OnLoadSelfListener listener);

    void submitScanResult(String userContent, OnLoadSelfListener listener);
}
