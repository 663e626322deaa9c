// Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Broadcast actions and extras of push messages. No push channel exists here, so nothing sends
 * these broadcasts and the device has no registration id.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.api.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.EXTRA";

    /** Empty: this device never registered with a push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
