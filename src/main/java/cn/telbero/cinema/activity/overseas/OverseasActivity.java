/*
 * Shows three text views whose contents can be copied to the clipboard by long-pressing one and
 * tapping a small popup. Back presses follow a two-step confirm. The first press shows a toast and
 * sets a flag, which a delayed handler message clears after 2000 ms. A second press while the flag
 * is set stops all activities and exits. On destroy the activity disconnects MQTT, tells analytics
 * the process is being killed, reapplies a lighting setting, waits briefly on a thread pool, and
 * then kills its own process.
 */
package cn.telbero.cinema.activity.overseas;

import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;

import java.util.concurrent.TimeUnit;

public class OverseasActivity extends PumpkinNoSwipBaseActivity {
    private TextView wechatText, emailText, tencentText;
    /**
     * True from the first back press until the delayed message arrives. A back press while it is
     * true exits the app.
     */
    private boolean exitTipShown = false;
    private static final int EXIT_CONFIRM_MSG = 1111;

    /**
     * The Handler attaches to the looper of the thread that constructs the activity. Its only
     * effect is to reset exitTipShown when EXIT_CONFIRM_MSG is delivered. Returning true marks
     * every message as handled.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 消息处理
            int what = msg.what;
            switch (what) {
                case EXIT_CONFIRM_MSG:
                    exitTipShown = false;
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas);
        wechatText = findViewById(R.id.txt_wechat);
        emailText = findViewById(R.id.txt_email);
        tencentText = findViewById(R.id.txt_tencent);

        wechatText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyPopup(wechatText);
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });
        emailText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyPopup(emailText);
                return true;
            }
        });
        tencentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyPopup(tencentText);
                return true;
            }
        });
    }

    /**
     * The popup is built fresh on each long press. showAsDropDown would place it below the anchor,
     * but the negative y offset of 45 dp converted to pixels moves it up over the anchor text.
     */
    private void showCopyPopup(final TextView anchorText) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popup_copy, null);
        final TextView copyText = contentView.findViewById(R.id.text_copy);
        final PopupWindow popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//点击外部popupWindow消失
        popupWindow.setFocusable(true);//点击外部其他的 只有聚焦的能响应 可以响应
        // A background drawable is set so the outside-touch and focus settings above take effect
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorText, 0, -DipUtil.dip2px(this, 45f));

        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anchor's text is read and trimmed at tap time, so it reflects the text shown
                // at that moment.
                String value = anchorText.getText().toString().trim();
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(value);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 弹出退出提示框
     */
    @Override
    public void onBackPressed() {
        Log.i("4444", "mBackPressed:" + exitTipShown);
        if (!exitTipShown) {
            // Cancelling first stops repeated presses from queueing toasts behind one another.
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);
            exitTipShown = true;
            // The 2000 ms delay matches the toast duration. After it the flag resets and the next
            // press starts the cycle again.
            exitHandler.sendEmptyMessageDelayed(EXIT_CONFIRM_MSG, 2000);
        } else {
            PumpkinApplication.StopAllActivity();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MQTT is disconnected outside the try block, so it always runs before the analytics and
        // pool steps.
        PumpkinGlobal.getInstance().mMQTT.disConnectMqtt();
        try {
            // The analytics kill notice has to happen before killProcess below ends the process.
            MobclickAgent.onKillProcess(this);
            PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
            // This blocks for up to 300 ms, or less if the pool has already terminated, which
            // gives queued work a short window before the process dies.
            ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        // Killing the process ends the app outright, so nothing after onDestroy runs in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
