/*
 * Sends the self page's three network requests through RequestManager and turns each
 * ObserverCallback outcome into one call on the supplied OnLoadSelfListener. The user and
 * international requests cast the result to UserResult. The scan login casts to ResponseEntity but
 * never reads it. Every failure, whatever its message, maps to the same onFailure call, so a
 * listener cannot tell which request failed.
 */
package cn.telbero.cinema.activity.main.fragment.self.mode;

import android.util.Log;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SelfModeImpl implements SelfMode {

    @Override
    public void getUserData(final OnLoadSelfListener listener) {

        RequestManager.user(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast assumes this request yields a UserResult, and any other BaseEntity
                // subtype would throw ClassCastException here, before the listener is called.
                handleSuccess((UserResult) entity);

            }

            public void handleSuccess(UserResult userResult) {
                Log.i("9999", "userResult is success:");
                listener.onUserDataSuccess(userResult);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.i("9999", "userResult is failed:");
                // errorMsg is dropped, so only the fact of failure reaches the listener.
                listener.onFailure();
            }
        });
    }

    @Override
    public void getInternationalUserData(final OnLoadSelfListener listener) {
        RequestManager.get_international_user(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleSuccess((UserResult) entity);

            }

            public void handleSuccess(UserResult userResult) {
                Log.i("9999", "userResult is success:");
                listener.onGetInternationalDataSuccess(userResult);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.i("9999", "userResult is failed:");
                listener.onFailure();
            }
        });
    }

    @Override
    public void submitScanResult(String userContent, final OnLoadSelfListener listener) {
        RequestManager.screen_login(userContent, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The cast runs only to pass a typed value on, and handleScanResult ignores it.
                handleScanResult((ResponseEntity) entity);

            }

            public void handleScanResult(ResponseEntity responseEntity) {
                // The response contents are not checked, so any successful response counts as a
                // completed TV login.
                listener.onScanTvLoginListener();
            }

            @Override
            public void onFailed(String errorMsg) {
                listener.onFailure();
            }
        });
    }
}
