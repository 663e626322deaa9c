/*
 * Routes an opened push notification to the right screen. System notice taps arrive in
 * onSysNoticeOpened, which turns the extra map into JSON and relaunches this activity with it
 * under "extraMap". onCreate and onNewIntent both pass their intent to handlePushIntent. If the
 * main activity exists, the payload is opened at once. While the app sits on the login,
 * multifunction or splash screen, the payload is parked in CurrentMsgQueue. Otherwise the splash
 * screen is started with it. Every route ends with this activity finishing.
 */
package cn.telbero.cinema.activity.alipush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.login.LoginActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.splash.SplashActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.receiver.NotificationBarEvent;
import cn.telbero.cinema.utils.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;

import java.util.Map;

public class AliPushPopupActivity extends AndroidPopupActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_push_popup);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    private void handlePushIntent(Intent intent) {
        Log.e("onNotificationOpened", "initJump");

        if (intent != null) {

            // With the main activity present, the payload is opened straight away using the
            // application's base context rather than this activity, which finishes right after.
            if (PumpkinApplication.getInstance().hasMainActivity()) {
                new NotificationBarEvent()
                        .openNotification(PumpkinApplication.getInstance().getBaseContext(), intent.getStringExtra("extraMap"));
                this.finish();
            } else {
                Activity currentActivity = ActivityShowingManager.getInstance().getCurrentActivity();
                // On these entry screens the message is only stored. CurrentMsgQueue holds one
                // value, so a second push arriving here replaces the first.
                if (currentActivity != null && (
                        currentActivity instanceof MultifunctionActivity
                                || currentActivity instanceof LoginActivity
                                || currentActivity instanceof SplashActivity)) {
                    Log.e("AliPushActivity", "保存消息 initAliPushJump");
                    android.util.Log.v("alipush ", "保存消息" + intent.getStringExtra("extraMap"));
                    CurrentMsgQueue.getInstance().setMsg(intent.getStringExtra("extraMap"));
                } else {
                    Log.e("AliPushActivity", "跳转到欢迎界面 initAliPushJump" + intent.getStringExtra("extraMap"));
                    // Without a payload no splash screen is started; the finish below then just
                    // closes this activity.
                    if (intent.getStringExtra("extraMap") != null) {
                        startActivity(new Intent(this, SplashActivity.class).putExtra("extraMap", intent.getStringExtra("extraMap")));
                    }
                }
                this.finish();
            }

        } else {
            // No intent means no payload, so only the main screen is opened.
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Gson gson = new Gson();
        // Serializes the map to a JSON object string, e.g. a map with key "id" and value "7"
        // becomes {"id":"7"}.
        String extMapString = gson.toJson(extMap);
        Log.e("AlipushPopupActivity ", String.valueOf(extMapString));
        // Relaunches this activity instead of routing here, so both entry paths share
        // handlePushIntent.
        startActivity(new Intent(this,AliPushPopupActivity.class).putExtra("extraMap",extMapString));
        this.finish();
    }


}
