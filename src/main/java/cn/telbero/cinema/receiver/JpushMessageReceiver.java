/*
 * Sorts push-service broadcasts by action. A registration broadcast logs the registration id, and
 * a received notification is logged through NotificationBarEvent. An opened notification hands its
 * alert text and extra JSON to NotificationBarEvent, which picks a screen. Custom messages and
 * other actions are ignored.
 */
package cn.telbero.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.utils.Log;
import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送
 */
@Deprecated
public class JpushMessageReceiver extends BroadcastReceiver {

    private static final String logTag = "JpushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // A new event object per broadcast, so the jump entity it keeps lasts only for this
        // delivery.
        NotificationBarEvent notificationBarEve = new NotificationBarEvent();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            Log.d(logTag, "======>registrationID:" + JPushInterface.getRegistrationID(context));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            notificationBarEve.receivingNotification(context, bundle.getString(JPushInterface.EXTRA_ALERT));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            // Passes the application's base context, not the receiver's; every screen that method
            // starts carries FLAG_ACTIVITY_NEW_TASK.
            notificationBarEve.openNotification(PumpkinApplication.getInstance().getBaseContext(), bundle.getString(JPushInterface.EXTRA_ALERT), bundle.getString(JPushInterface.EXTRA_EXTRA));
        }

    }

}
