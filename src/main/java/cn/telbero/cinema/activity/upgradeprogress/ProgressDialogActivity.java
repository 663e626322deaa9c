/*
 * Shows upgrade progress in a dialog-sized window, plus an estimate of receive speed. Progress
 * arrives as "UPDATEPROGRESS" broadcasts. Speed is sampled every 2 seconds by a Timer thread. Both
 * sources post Messages to the main-thread handler, which is the only place the views are touched.
 * onCreate seeds the traffic baseline before scheduling the timer, and onDestroy stops the timer
 * before clearing the handler and unregistering the receiver. Pressing back sends the user to the
 * home screen and leaves this activity open.
 */
package cn.telbero.cinema.activity.upgradeprogress;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogActivity extends Activity {

    /**
     * 显示progress的bar
     */
    private ProgressBar progressBar;

    /**
     * 显示进度数值的text
     */
    private TextView progressText;

    /**
     * 显示网络速度的text
     */
    private TextView speedText;

    /**
     * 显示网络速度handler的message
     */
    private final int speedMessageWhat = 15;

    /**
     * 显示progress handler的message
     */
    private final int progressMessageWhat = 16;



    /**
     * Runs on the thread that created the activity, so the timer thread and the receiver never set
     * text directly. The case labels compile because both message ids are final ints with constant
     * initializers.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case speedMessageWhat : {
                    // Drops any other speed update still queued, so only the message being handled
                    // is shown from this batch.
                    handler.removeMessages(speedMessageWhat);
                    String speed = (String) msg.obj;
                    speedText.setText("" + speed);
                    break;
                }
                case progressMessageWhat : {
                    // Same as above for progress: a queued older or newer progress message of this
                    // kind is discarded.
                    handler.removeMessages(progressMessageWhat);
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");
                    break;
                }
                default : {
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; here that is the
            // default no-op.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_layout);

        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Window width is 80% of the display, e.g. a 1080 px wide display gives 864 px; the height
        // follows the layout.
        wl.width = (int) (dis.getWidth() * 0.8);
        getWindow().setAttributes(wl);

        // Registered before the views are looked up, but onReceive only posts to the handler, and
        // the handler runs after onCreate returns, so the view fields are set by then.
        registerBoradcastReceiver();

        TextView titleTxt = findViewById(R.id.txt_title);
        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.txt_schedule);
        speedText = findViewById(R.id.txt_speed);
        // The baseline must be taken before the first timer run, or the first delta would span all
        // traffic since boot.
        lastRxKb = getTrafficKb();
        lastSampleTime = System.currentTimeMillis();
        timer = new Timer();
        // First sample after 1 s, then every 2 s, on the Timer's own thread. speedTimerTask is a
        // field initialized at construction, so it already exists here despite being declared
        // lower down.
        timer.schedule(speedTimerTask, 1000, 2000);

    }

    /**
     * 上一次收集到的总流量（单位kb）
     */
    private long lastRxKb = 0;

    /**
     * 上一次收集流量数据的时间
     */
    private long lastSampleTime = 0;

    /**
     * 定时计算网速的timer
     */
    private Timer timer;

    /**
     * 收集设备接收的总流量数值kb，当前应用不支持流量统计时返回0
     * @return total received traffic with kb.
     */
    private long getTrafficKb() {
        long traffic = 0;
        ApplicationInfo androidPackage = getApplicationInfo();
        int uid = androidPackage.uid;
        // Only this app's counter is used to test for support; the value actually returned is the
        // device-wide total.
        long traffic_curt = TrafficStats.getUidRxBytes(uid);
        if (traffic_curt == TrafficStats.UNSUPPORTED) {
            traffic = 0;
        } else {
            traffic = TrafficStats.getTotalRxBytes();
            // Bytes to whole kilobytes, e.g. 5,242,880 bytes gives 5120.
            traffic = traffic / 1024;
        }
        return traffic;
    }

    /**
     * 计算当前时刻的网速
     */
    private void updateSpeed() {
        long curtKb = getTrafficKb();
        long curtSampleTime = System.currentTimeMillis();

        // Kilobytes per second from the delta over elapsed milliseconds, e.g. 400 kb over 2000 ms
        // gives 400 * 1000 / 2000 = 200, shown as "200 k/s".
        long speed = (curtKb - lastRxKb) * 1000 / (curtSampleTime - lastSampleTime);
        // The current sample becomes the baseline for the next run, so each figure covers only the
        // last interval.
        lastSampleTime = curtSampleTime;
        lastRxKb = curtKb;

        Message msg = handler.obtainMessage();
        msg.what = speedMessageWhat;
        msg.obj = String.valueOf(speed) + " k/s";
        // Called from the timer thread, so the text is handed to the main-thread handler.
        handler.sendMessage(msg);
    }

    TimerTask speedTimerTask = new TimerTask() {
        @Override
        public void run() {
            updateSpeed();
        }
    };


    /** 注册的界面更新的广播 */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UPDATEPROGRESS");
        // 注册广播
        registerReceiver(progressReceiver, myIntentFilter);
    }

    /** 解除注册的界面更新的广播 */
    public void unregisterBoradcastReceiver() {
        unregisterReceiver(progressReceiver);
        progressReceiver = null;
    }

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored; the filter only admits this one.
            if (action.equals("UPDATEPROGRESS")) {
                // Missing extras default to 0, so a broadcast without "progress" shows 0%.
                int progress = intent.getIntExtra("progress", 0);
                int isERROR = intent.getIntExtra("isERROR", 0);
                // An error broadcast closes the dialog straight away without showing its progress
                // value.
                if (isERROR == 1) {
                    finish();
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = progressMessageWhat;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // 点击返回键，让app进入后台
        Intent home = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK with the HOME category brings the launcher forward; super is not called, so the
        // activity is not finished.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no further updateSpeed call can post after the handler
        // is cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null token removes every pending message, so no view update runs after destruction.
        handler.removeCallbacksAndMessages(null);
        unregisterBoradcastReceiver();
        super.onDestroy();
    }
}
