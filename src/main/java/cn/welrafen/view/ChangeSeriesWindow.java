/*
 * Full-screen popup that slides an episode-picking panel in from the right and closes itself after
 * three seconds without a touch. show starts the slide-in animator, shows the popup, arms a
 * tap-to-close listener on the popup's decor view and starts the countdown; any touch restarts the
 * countdown. dismiss plays the slide-out and only closes the popup 400 ms later in finishDismiss,
 * and the dismissing flag blocks a second close in between.
 */
package cn.welrafen.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeries;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class ChangeSeriesWindow extends PopupWindow {

    private static final String logTag = "HorizontalActivity - " + ChangeSeriesWindow.class.getSimpleName();

    private Activity activity;

    // 用于选集的UI
    private RelativeLayout rightLayout;

    // 所有播放类型都有的UI与功能
    private View contentView;
    private LayoutInflater inflater;
    private SeriesGridView seriesGridView;

    private int slideOffset = 0;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private CountDownTimer autoDismissTimer;

    /**
     * Handler() binds to the looper of the constructing thread, so the window must be built on a
     * thread with a Looper, normally the UI thread; it carries the delayed runnables of show and
     * dismiss.
     */
    private WindowHandler handler = new WindowHandler(this);

    private boolean pending;
    /**
     * True from the start of the slide-out until finishDismiss has run, so the timer and a tap
     * cannot both start the hide animation.
     */
    private boolean dismissing;

    private class WindowHandler extends Handler {
        private WeakReference<ChangeSeriesWindow> windowRef;

        private WindowHandler(ChangeSeriesWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public SeriesGridView getSeriesGridView() {
        return seriesGridView;
    }

    public ChangeSeriesWindow(Activity activity) {
        init(activity);
    }

    public void init(Activity activity) {
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.layout_change_series, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置高
        setClippingEnabled(false);

        // Every touch in the popup restarts the three-second countdown; returning false lets the
        // touch reach the popup's views as usual.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                restartAutoDismiss();

                return false;
            }
        });

        update();

        initViews(activity);

        initAnimators(activity);
    }

    private void initViews(final Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change visibility, the full set of hide flags is applied again
        // so that reappearing bars get hidden. SDK 19 and up use sticky immersive mode, and older
        // versions use low-profile mode instead.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flag = Build.VERSION.SDK_INT >= 19
                        ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        });

        rightLayout = (RelativeLayout) contentView.findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // The right panel gets two fifths of the real screen width, for example 1920 * 2 / 5 = 768
        // px, with integer division rounding down.
        layoutParams.width = AppUtil.getScreenRealWidth(activity) * 2 / 5;
        rightLayout.setLayoutParams(layoutParams);

        seriesGridView = (SeriesGridView) contentView.findViewById(R.id.seriesGridView);
    }

    private void initAnimators(Activity activity) {
        Log.d(logTag, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + slideOffset);
        // The panel moves from one screen width to the right back to slideOffset, which stays 0,
        // over 400 ms. The hide animator runs the reverse over the same 400 ms that dismiss waits.
        showAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), slideOffset);
        showAnimator.setDuration(400);

        hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX", slideOffset, AppUtil.getScreenWidth(activity));
        hideAnimator.setDuration(400);
    }

    public void show(View parent) {
        if (isShowing()) {
            return;
        }

        if (showAnimator != null) {
            showAnimator.start();
        }
        showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

        // 点击空白处关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 600 ms after the popup is shown. The decor view comes from reflection and
                // may be null, in which case tapping outside the panel does not close the window.
                View decorView = (View) findDecorView();
                if (decorView != null) {
                    decorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }
        }, 600);

        // 设置三秒自动关闭
        restartAutoDismiss();
    }

    /**
     * Cancels any running countdown before starting a new 3000 ms one, so only the latest show or
     * touch counts; onTick ignores its 1000 ms ticks. If the window is already closed when the
     * countdown finishes, dismiss returns at its isShowing check.
     */
    private void restartAutoDismiss() {
        Log.d(logTag, "重新倒计时 关闭选集窗口。。。");

        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }

        autoDismissTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }

        if (dismissing) {
            return;
        }
        dismissing = true;

        // The popup stays showing while the panel slides out, so isShowing remains true until
        // finishDismiss runs.
        hideAnimator.start();

        // 等隐藏动画结束后再真正关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishDismiss();
            }
        }, 400);
    }

    /**
     * Scrolls the grid back to the top so the next show starts there, closes the popup through
     * PopupWindow's own dismiss, then clears dismissing so a later dismiss works again.
     */
    private void finishDismiss() {
        if (seriesGridView != null) {
            seriesGridView.scrollTo(0, 0);
        }
        super.dismiss();

        dismissing = false;
    }

    // 通过反射取得 PopupWindow 的 mDecorView
    private Object findDecorView() {
        Object object = null;
        try {
            // getSuperclass is PopupWindow only while this class extends it directly. Any failure,
            // such as a missing field, is logged and leaves the result null.
            Field mDecorView = getClass().getSuperclass().getDeclaredField("mDecorView");
            mDecorView.setAccessible(true);
            object = mDecorView.get(this);
        } catch (Exception e) {
            Log.e(logTag, e.getLocalizedMessage());
        }
        return object;
    }

    public void setData(List<PumpkinSeries> series, int currentPlayId) {
        seriesGridView.loadSeriesData(series);
        seriesGridView.setDefaultSelect(currentPlayId);
    }
}
