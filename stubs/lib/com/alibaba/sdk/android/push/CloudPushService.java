// Stand-in for the cloud push SDK (com.alibaba.sdk.android.push), which no registry serves.
package com.alibaba.sdk.android.push;

/** Binds this device to a user account or phone number on the push service. */
public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void bindPhoneNumber(String phoneNumber, CommonCallback callback);
}
