/*
 * Shows a full-screen popup whose right-hand panel lists the playback qualities of a
 * PumpkinDataSource and slides in from the right edge. init inflates the layout, wires
 * outside-touch dismissal, forces immersive system UI on the host activity and builds the slide
 * animators. setData fills the list, and show starts the slide-in plus a three-second auto-close
 * countdown. Every close goes through dismiss, which plays the slide-out and calls the real
 * PopupWindow dismiss 400 ms later, guarded by the dismissing flag. Tapping a row reports its
 * index and key prefix through OnChangeChipRateSelectListener.
 */
package cn.welrafen.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.vd.PumpkinDataSource;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 切换辑码率的浮层
 *
 */
public class SelectChipRateWindow extends PopupWindow {

    private static final String LOG_TAG = "HorizontalActivity - " + SelectChipRateWindow.class.getSimpleName();

    private LayoutInflater inflater;
    private Activity activity;

    private View contentView;
    private RelativeLayout rightLayout;
    private ListView listView;
    private ChipRateAdapter adapter;

    private ObjectAnimator showAnimator;
    /**
     * Resting X offset of the content. It stays 0, so both animators move the content between the
     * screen width (off-screen right) and its normal place.
     */
    private int translationOffset = 0;

    private ObjectAnimator hideAnimator;

    /**
     * True from the start of the slide-out until dismissNow runs, so repeated dismiss calls during
     * those 400 ms do nothing.
     */
    private boolean dismissing;

    private OnChangeChipRateSelectListener listener;

    private CountDownTimer dismissTimer;

    /**
     * Runs the delayed runnables posted by show and dismiss; its own message handling does
     * nothing.
     */
    private WindowHandler handler = new WindowHandler(this);

    public SelectChipRateWindow(Activity activity) {
        super();
        init(activity);
    }


    /**
     * Must run before show or setData, because it creates the adapter, list and animators they
     * use. The constructor calls it; calling it again rebuilds the content view and the animators.
     */
    public void init(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.layout_select_chip_rate, null);
        //设置内容界面
        this.setContentView(contentView);
        //设置主界面大小
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);


        // Lets the popup extend beyond the screen bounds, so the full-screen content is not pushed
        // inside them.
        this.setClippingEnabled(false);

        //设置外部是否可以点击
        this.setOutsideTouchable(true);
        // With outside touches enabled, a touch outside the popup window arrives as
        // ACTION_OUTSIDE. It is consumed and starts the animated dismiss; any other event returns
        // false and reaches the content normally.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        //刷新布局
        update();
        setupViews(activity);

        initAnimations(activity);
    }

    private void setupViews(final Activity activity) {
        // Hides the navigation bar as soon as the window is built.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Whenever the system bars change visibility, for example when a touch brings the
        // navigation bar back, the full-screen flags are applied again. This replaces any listener
        // the activity's decor view already had.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                int uiOptions;
                // IMMERSIVE_STICKY exists only from API 19, so older versions fall back to
                // low-profile mode.
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        rightLayout = (RelativeLayout) contentView.findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // The quality panel takes one third of the real screen width; for example, 1920 px gives a
        // 640 px panel.
        lp.width = AppUtil.getScreenRealWidth(activity) / 3;
        rightLayout.setLayoutParams(lp);

        listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new ChipRateAdapter();
        listView.setAdapter(adapter);

    }


    private void initAnimations(Activity activity) {
        // 动画
        Log.d(LOG_TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translationOffset);
        // The screen width is read once here, so the start and end points of both animators do not
        // follow later size changes.
        showAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), translationOffset);
        showAnimator.setDuration(400);

        hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX", translationOffset, AppUtil.getScreenWidth(activity));
        hideAnimator.setDuration(400);
    }

    public void show(View parent) {
        // A second show while the window is visible is ignored, and that includes the 400 ms
        // slide-out.
        if (isShowing()) return;

        // The animator starts before the window is attached, so the content is already off-screen
        // at the right edge when it first draws.
        if (showAnimator != null) showAnimator.start();

        this.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

        // The popup's decor view is reached by reflection 600 ms later, after the slide-in has
        // ended. A click on it that no child consumes dismisses the window; if reflection fails,
        // no listener is attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = (View) findDecorView();
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            }
        }, 600);


        // Every show restarts the auto-close countdown.
        startDismissCountdown();
    }

    /**
     * Cancels any earlier timer so only one countdown is live, then dismisses after 3000 ms; the
     * one-second ticks do nothing. The timer is not cancelled on dismiss, so a late onFinish
     * simply returns because dismiss checks isShowing.
     */
    private void startDismissCountdown() {
        Log.d(LOG_TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }

        dismissTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) return;
        // 防止连续点击多次都耗时400ms执行
        if (dismissing) return;
        dismissing = true;

        // The delay below matches the 400 ms animator duration, so the window is removed only
        // after the content has slid off-screen.
        hideAnimator.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        }, 400);
    }

    /**
     * Reads the private mDecorView field declared in the direct superclass, PopupWindow. On any
     * exception, such as a missing field, it logs the message and returns null.
     */
    private Object findDecorView() {
        try {
            Field mDecorField = this.getClass().getSuperclass()
                    .getDeclaredField("mDecorView");
            mDecorField.setAccessible(true);
            Object mDecor = mDecorField.get(this);
            return mDecor;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Skips the animation and clears the flag, so the dismiss after a later show can run.
     */
    private void dismissNow() {
        super.dismiss();
        dismissing = false;
    }

    /**
     * 设置窗数据  并刷新
     */
    public void setData(PumpkinDataSource dataSource) {
        // Replaces the whole data source; the list redraws with the new count and the current
        // index that source holds.
        adapter.setDataSource(dataSource);
        adapter.notifyDataSetChanged();
    }

    public void setOnChangeChipRateSelectListener(OnChangeChipRateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rows come from dataSource.urlsMap, and the row at dataSource.currentUrlIndex is drawn in the
     * highlight colour.
     */
    private class ChipRateAdapter extends BaseAdapter {

        private PumpkinDataSource dataSource;

        public ChipRateAdapter setDataSource(PumpkinDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        private ChipRateAdapter(PumpkinDataSource dataSource) {
            this.dataSource = dataSource;
        }

        public ChipRateAdapter() {

        }

        @Override
        public int getCount() {
            Log.d(LOG_TAG, "清晰度 数量 " + (dataSource != null ? dataSource.urlsMap.size() : 0));
            // A null data source gives an empty list, so no rows are bound before setData.
            return dataSource != null ? dataSource.urlsMap.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataSource.getKeyFromDataSource(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.jz_layout_clarity_item, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.video_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The label comes from the key at this position. A two-part key such as A_B shows as A
            // (B). A one-part result such as A_, whose trailing empty part split drops, shows as
            // A. Any other key, including one without an underscore, shows an empty label.
            String[] qualitys = null;
            String item = "";
            if (dataSource.getKeyFromDataSource(position).contains("_")) {
                qualitys = dataSource.getKeyFromDataSource(position).split("_");
                if (qualitys.length == 2) {
                    item = qualitys[0] + " (" + qualitys[1] + ")";
                } else if (qualitys.length == 1) {
                    item = qualitys[0];
                }
            }

            // The colour is set on every bind because rows are recycled and may still carry
            // another row's colour.
            if (position == dataSource.currentUrlIndex) {
                holder.label.setTextColor(Color.parseColor("#fff42c2c"));
            } else {
                holder.label.setTextColor(Color.parseColor("#ffffff"));
            }
            holder.label.setText(item);


            // Copied to a final local so the click listener can read it; it is null when the key
            // has no underscore.
            final String[] finalQualitys = qualitys;
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing without a network connection, and taps on the current row do
                    // nothing either.
                    if(!PumpkinNetObserved.getInstance().netWorkIsAvailable())
                    {
                        return;
                    }
                    if (position != dataSource.currentUrlIndex) {
                        if (listener != null) {
                            // Reports the first part of the key, for example A for A_B, or an
                            // empty string when the key has no underscore.
                            listener.onChanged(position, finalQualitys != null ? finalQualitys[0] : "");
                        }

                        // Recolours only the rows now on screen, where child i shows adapter
                        // position getFirstVisiblePosition() + i. currentUrlIndex is not changed
                        // here, so rows bound later still follow whatever index the data source
                        // holds.
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            ViewHolder rowHolder = (ViewHolder) listView.getChildAt(i).getTag();
                            if (position == listView.getFirstVisiblePosition() + i) {
                                rowHolder.label.setTextColor(Color.parseColor("#ffff4c2c"));
                            } else {
                                rowHolder.label.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }

                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView label;
        }
    }

    /**
     * Receives the tapped row index and the part of its key before the underscore.
     */
    public interface OnChangeChipRateSelectListener {
        void onChanged(int position, String chipInfo);
    }

    private class WindowHandler extends Handler {

        private WeakReference<SelectChipRateWindow> windowRef;

        private WindowHandler(SelectChipRateWindow window) {
            windowRef = new WeakReference<SelectChipRateWindow>(window);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
