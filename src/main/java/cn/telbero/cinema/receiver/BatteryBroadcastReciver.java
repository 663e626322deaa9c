/*
 * Opens HorizonPlayActivity whenever any broadcast reaches this receiver; the intent's action and
 * extras are never read.
 */
package cn.telbero.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telbero.cinema.activity.videoplay.HorizonPlayActivity;

public class BatteryBroadcastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent playIntent = new Intent(context, HorizonPlayActivity.class);
        // Needed because a receiver's context is not an activity.
        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(playIntent);
    }
}
