/*
 * Queries the app base URL through Retrofit's asynchronous enqueue and hands the parsed
 * AppInfoEntity to the callback.
 */
package cn.telbero.cinema.activity.main.mode;

import cn.telbero.cinema.entity.AppInfoEntity;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.request.Network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainModeImpl implements MainMode {

    @Override
    public void getNewApp(String os, int versionCode, int status,final OnMainCallBack callBack) {
        RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(os,versionCode,status).enqueue(new Callback<AppInfoEntity>() {
            @Override
            public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
                // Non-2xx responses and transport failures (the empty onFailure below) are both
                // ignored, so the callback fires only on success. Even then, the body it receives
                // may be null.
                if (response.isSuccessful()){
                    AppInfoEntity entity = response.body();
                    callBack.getNewApp(entity);
                }

            }

            @Override
            public void onFailure(Call<AppInfoEntity> call, Throwable t) {
            }
        });
    }
}
