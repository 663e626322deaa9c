// Stand-in for the cloud push SDK (com.alibaba.sdk.android.push), which no registry serves.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Hands out the push service. There is no push server here, so every bind answers as failed.
 */
public class PushServiceFactory {

    static final String NO_SERVICE = "NO_PUSH_SERVICE";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onFailed(NO_SERVICE, "no push service is available to bind account " + account);
        }

        @Override
        public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
            callback.onFailed(NO_SERVICE, "no push service is available to bind a phone number");
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** Starts the push channel. There is no push server, so nothing is registered. */
    public static void init(Context context) {
    }
}
