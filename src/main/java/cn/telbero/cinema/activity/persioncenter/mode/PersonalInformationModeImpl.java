/*
 * Network-backed model: each method passes its input to a RequestManager call and maps the
 * ObserverCallback result onto the matching listener method. Profile updates go through
 * update_user and head images through update_photo. Successes are cast to ResponseEntity; failures
 * pass the message string on unchanged.
 */
package cn.telbero.cinema.activity.persioncenter.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import okhttp3.RequestBody;

public class PersonalInformationModeImpl implements PersonalInformatiionMode {
    @Override
    public void UpdatePersonalInformation(UserInfo userInfo, final OnPersonalInformationListener listener) {
        RequestManager.update_user(userInfo, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The cast assumes the update_user callback delivers a ResponseEntity; any other
                // BaseEntity subtype throws ClassCastException here.
                ResponseEntity mTempEntity = (ResponseEntity) baseEntity;
                listener.updatePersonalInformationSuccess(mTempEntity);
            }

            @Override
            public void onFailed(String msg) {
                // The failure message is passed through as is, and no retry is made.
                listener.onPersonalInformationFailure(msg);
            }
        });
    }

    @Override
    public void UpdatePersonalHeadImage(RequestBody body, final OnPersonalInformationListener listener) {
        RequestManager.update_photo(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The same ResponseEntity assumption holds for the update_photo response.
                ResponseEntity mTempEntity = (ResponseEntity) baseEntity;
                listener.updatePersonalHeadImage(mTempEntity);
            }

            @Override
            public void onFailed(String msg) {
                listener.onPersonalHeadFailure(msg);
            }
        });
    }
}
