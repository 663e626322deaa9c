/*
 * A full-screen popup that slides a device picker in from the right so the user can choose a
 * screen-projection target. It lists renderers found on the same Wi-Fi through ClingManager, and
 * it also searches for devices on the same account through AccountProjectScreen. Construction
 * inflates and wires the views, starts both searches and builds the translation animators. show()
 * registers the window as a network observer and plays the enter slide. The state field decides
 * whether dismiss() only slides the panel back from the expanded guide or closes the window.
 * Network callbacks and empty results swap the lists for tip views, and item taps pass the chosen
 * device to OnActionListener.
 */
package cn.telbero.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.projectscreen.AccountProjectScreen;
import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.IDevice;
import com.library.upnpdlna.listener.DeviceListChangedListener;
import com.library.upnpdlna.service.manager.ClingManager;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 投屏弹出窗口
 *
 */
public class ProjectScreenActionPopupWindow extends PopupWindow implements NetObserver {

    /**
     * Acts only when connectivity is lost: both lists are replaced by the no-network tip and both
     * refresh spinners stop. A true value does nothing here.
     */
    @Override
    public void netChange(boolean isConnected) {
        // Skips all view updates while the popup is hidden or the app is in the background.
        if (!isActivityActive()) {
            return;
        }
        if (!isConnected) {
            showWifiEmptyTip(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            setSameAccountDeviceListNoDataUI(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            stopRotateAnimation(accountRefreshIcon);
            stopRotateAnimation(wifiRefreshIcon);
        }
    }

    /**
     * Shows the network name and restarts the same-Wi-Fi search. Unlike the other two callbacks,
     * it does not check isActivityActive first.
     */
    @Override
    public void nowNetIsWifi() {
        showCurrentWifiName();
        searchWifiDevices();
    }

    /**
     * Only the Wi-Fi list gets the mobile-network tip, because the account search needs just some
     * network (see searchAccountDevices).
     */
    @Override
    public void nowNetIsMobile() {
        if (!isActivityActive()) {
            return;
        }
        showWifiEmptyTip(activity.getResources().getString(R.string.can_not_project_screen_because_of_mobile_net));
    }

    /**
     * Activity 存在、应用处于前台且弹窗正在显示
     */
    private boolean isActivityActive() {
        return activity != null && AndroidUtil.isAppOnForeground(activity) && isShowing();
    }

    /**
     * The name comes from PumpkinNetObserved and is shown after a fixed label.
     */
    private void showCurrentWifiName() {
        wifiNameView.setText("当前Wi-Fi: " + PumpkinNetObserved.getInstance().getNowConnectWifiName());
        wifiNameView.setVisibility(View.VISIBLE);
    }

    private static final String TAG = "HorizontalActivity - ProjectScreenActionPopupWindow";
    /**
     * Panel states: NONE means not shown or already closing, IDLE means the panel covers the right
     * half, and GUIDE_EXIT means the panel is slid fully open with the guide visible.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_GUIDE_EXIT = 2;
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    /**
     * Created once per window and handed to the listener along with whichever same-account device
     * is tapped.
     */
    private AccountProjectScreen accountProjectScreen;

    private View contentView;
    private BaseProjectScreenActivity activity;
    private LayoutInflater inflater;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout closeLayout;  //关闭

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private RecyclerView wifiRecyclerView;
    private RecyclerView accountRecyclerView;
    private SameWifiDeviceListAdapter sameWifiAdapter;
    private SameAccountDeviceListAdapter sameAccountAdapter;
    private ImageView wifiRefreshIcon;
    private ImageView accountRefreshIcon;
    private TextView wifiNameView;
    private TextView accountTipView;
    private RelativeLayout wifiRefreshLayout;
    private RelativeLayout accountRefreshLayout;
    private TextView guideText;
    private NestedScrollView wifiScrollView;
    private NestedScrollView accountScrollView;
    private WebView webView;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator centerAnimator;
    private ObjectAnimator exitAnimator;
    private ObjectAnimator returnAnimator;
    private ObjectAnimator guideEnterAnimator;
    private ObjectAnimator guideExitAnimator;

    private PopupPagerAdapter pagerAdapter;
    /**
     * The translationX of contentView while the panel is open, so only the right half shows; for
     * example, a real screen width of 1920 px gives 960.
     */
    private int rightTranslateX;
    /**
     * Drives dismiss() and the guide button; show() sets it to IDLE and dismiss() ends at NONE.
     */
    private int state = STATE_NONE;
    private OnActionListener actionListener;
    /**
     * Set while a search runs, so refresh taps don't start a second overlapping search; see
     * searchWifiDevices and updateWifiDeviceList for when each is cleared.
     */
    private boolean isWifiSearching = false;
    private boolean isAccountSearching = false;
    /**
     * Reported by isDismissNeedUnbindService; only the Wi-Fi item tap clears it, and the delayed
     * close in dismiss() sets it back to true.
     */
    private boolean unbindOnDismiss = true;
    /**
     * Used only for post and postDelayed; it is bound to the looper of the thread that constructs
     * the window.
     */
    private WindowHandler handler = new WindowHandler(this);

    /**
     * Host callbacks: item choices, dismiss (fired from the OnDismissListener after the window is
     * really removed) and postShow (fired 600 ms after show).
     */
    public interface OnActionListener {
        void onSameWifiItemSelect(ClingDevice device);

        void onSameAccountItemSelect(AccountProjectScreen manager, DeviceEntity device);

        void dismiss();

        void postShow();

        void refresh();
    }

    /**
     * Holds the window only weakly and handles no messages, so it serves just as a queue for
     * posted runnables.
     */
    private class WindowHandler extends Handler {

        private WeakReference<ProjectScreenActionPopupWindow> windowRef;

        private WindowHandler(ProjectScreenActionPopupWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Calling twice closes from either state: from GUIDE_EXIT, the first call collapses the guide
     * to IDLE and the second starts the exit. From IDLE, the first call exits and the second finds
     * NONE and does nothing.
     */
    private void closeWindow() {
        dismiss();
        dismiss();
    }

    /**
     * A state machine, not an immediate close. GUIDE_EXIT slides the panel back to half width,
     * IDLE slides it off screen and removes the window after 400 ms, and NONE ignores the call.
     * Repeated taps during the exit slide are therefore harmless.
     */
    @Override
    public void dismiss() {
        if (state == STATE_GUIDE_EXIT) {
            state = STATE_IDLE;
            guideText.setText(activity.getResources().getString(R.string.project_screen_guide));
            returnAnimator.start();
        } else if (state == STATE_IDLE) {
            // State moves to NONE before the animation starts, so further dismiss calls during the
            // 400 ms slide do nothing.
            state = STATE_NONE;
            // Stops the network callbacks once the panel begins to leave, so they don't touch
            // views of a closing window.
            PumpkinNetObserved.getInstance().removeNetObserver(this);
            exitAnimator.start();
            // The 400 ms delay equals the exit animator's duration, so the window is removed only
            // after the slide-out has finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    superDismiss();
                    unbindOnDismiss = true;
                }
            }, 400);
        }
    }

    /**
     * Calls PopupWindow.dismiss() directly, bypassing the state machine above; this removes the
     * window and triggers the OnDismissListener.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Relies on the no-argument PopupWindow constructor; all setup happens in initWindow.
     */
    public ProjectScreenActionPopupWindow(BaseProjectScreenActivity activity) {
        initWindow(activity);
    }

    public boolean isDismissNeedUnbindService() {
        return unbindOnDismiss;
    }

    /**
     * Order matters: the views must exist before refreshDevices uses the adapters and icons, and
     * initAnimators needs contentView and guideText to be set.
     */
    private void initWindow(final BaseProjectScreenActivity activity) {
        accountProjectScreen=new AccountProjectScreen();
        rightTranslateX = AppUtil.getScreenRealWidth(activity) / 2;
        Log.i(TAG, "zhang rightTranslateX = " + rightTranslateX + " *** width " + AppUtil.getScreenRealWidth(activity) + " &&& height " + AppUtil.getScreenRealHeight(activity) + " ^^^ " + AppUtil.getStatusBarHeight(activity));
        this.activity = activity; /*---- 记录当前活动 ----*/

        inflater = LayoutInflater.from(activity); /*----- 初始化填充器 inflater ----*/

        // Inflated without a parent; the popup's MATCH_PARENT size set below decides its bounds.
        contentView = inflater.inflate(R.layout.project_screen_popup_window, null);
        setContentView(contentView);

        // The window covers the whole screen. Clipping is off so it may extend under the system
        // bars, and outside touches are delivered to the interceptor below.
        setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.project_screen_popup_window_bg));
        // Taps outside the window go through the dismiss state machine, so the first outside tap
        // from the guide state only collapses the guide.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Applies the flags set above to the window.
        update();

        // Runs after the real removal in superDismiss, not when dismiss() merely starts an
        // animation.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.dismiss();
                }
            }
        });

        initViews();
        refreshDevices();
        initAnimators();
    }

    /**
     * Each animator is built only once, because of the null checks, and every one runs for 400 ms.
     * With a 1920 px screen, enter goes from 1920 to 960, center from 960 to 0, return from 0 to
     * 960, and exit from 960 to 1920.
     */
    private void initAnimators() {
        if (enterAnimator == null) {
            enterAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), rightTranslateX);
            enterAnimator.setDuration(400);
        }
        if (centerAnimator == null) {
            centerAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, 0);
            centerAnimator.setDuration(400);
        }
        if (exitAnimator == null) {
            exitAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
            exitAnimator.setDuration(400);
        }
        if (returnAnimator == null) {
            returnAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0, rightTranslateX);
            returnAnimator.setDuration(400);
        }
        if (guideEnterAnimator == null) {
            // The guide text animators move between the real screen width minus 20 dp and 20 dp.
            guideEnterAnimator = ObjectAnimator.ofFloat(guideText, "translationX", AppUtil.getScreenRealWidth(activity) - AppUtil.dp2px(activity, 20), AppUtil.dp2px(activity, 20));
            guideEnterAnimator.setDuration(400);
        }
        if (guideExitAnimator == null) {
            guideExitAnimator = ObjectAnimator.ofFloat(guideText, "translationX", AppUtil.dp2px(activity, 20), AppUtil.getScreenRealWidth(activity) - AppUtil.dp2px(activity, 20));
            guideExitAnimator.setDuration(400);
        }
    }

    // 显示Popup窗口
    public void show(View parent) {
        // Showing twice is ignored, so the observer is not added again and the enter slide does
        // not restart.
        if (isShowing()) {
            return;
        }
        // Must be IDLE before any tap arrives; in NONE, both dismiss() and the guide button do
        // nothing.
        state = STATE_IDLE;
        PumpkinNetObserved.getInstance().addNetObserver(this);
        // The slide starts just before the window is attached, so the panel first appears at the
        // right edge.
        enterAnimator.start();
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // After 600 ms, which is longer than the 400 ms enter slide, a tap on the popup's decor
        // view (the empty area) dismisses it, and the host is notified through postShow.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View decorView = (View) getDecorView2();
                if (decorView != null) {
                    decorView.setOnClickListener(new View.OnClickListener() {  //点击空白区域
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                if (actionListener != null) {
                    actionListener.postShow();
                }
            }
        }, 600);
    }

    // 通过反射取 PopupWindow 的 mDecorView
    private Object getDecorView2() {
        try {
            // getSuperclass() here resolves to PopupWindow, whose private field is read by
            // reflection. Any failure is logged and yields null, and then click-to-dismiss on the
            // empty area is simply not installed.
            Field field = getClass().getSuperclass().getDeclaredField("mDecorView");
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    private void initViews() {
        // Hides the navigation bar. The listener then reapplies the full set of immersive flags
        // each time the system UI visibility changes, such as when a swipe reveals the bars.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions;
                // IMMERSIVE_STICKY exists from API 19; older versions fall back to LOW_PROFILE.
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        leftLayout = (RelativeLayout) contentView.findViewById(R.id.layout_left);
        rightLayout = (RelativeLayout) contentView.findViewById(R.id.layout_right);
        // Registering a listener makes the panel clickable, so taps inside it are consumed here
        // and don't reach the decor-view click listener installed in show(), which would dismiss.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        guideText = (TextView) contentView.findViewById(R.id.tv_project_screen_guide);
        // Toggles the expanded guide. From IDLE, the panel slides to translationX 0, the label
        // switches to the exit text and an action log is recorded. From GUIDE_EXIT, it slides back
        // to half width. In NONE, the tap does nothing.
        guideText.setOnClickListener(new View.OnClickListener() {  //点击《投屏指南》
            @Override
            public void onClick(View v) {
                switch (state) {
                    case STATE_IDLE:
                        state = STATE_GUIDE_EXIT;
                        guideText.setText(activity.getResources().getString(R.string.exit_project_screen_guide));
                        centerAnimator.start();
                        VCLogGlobal.getInstance().setActionLog("B7");
                        break;
                    case STATE_GUIDE_EXIT:
                        state = STATE_IDLE;
                        guideText.setText(activity.getResources().getString(R.string.project_screen_guide));
                        returnAnimator.start();
                        break;
                }

            }
        });

        closeLayout = (RelativeLayout) contentView.findViewById(R.id.img_close);
        // Goes through the dismiss state machine, so from the expanded guide the first tap only
        // collapses it.
        closeLayout.setOnClickListener(new View.OnClickListener() {  //点击关闭
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(false);
        // Setting a WebViewClient keeps page navigation inside this WebView. The page loads once,
        // when the window is built.
        webView.setWebViewClient(new WebViewClient() {

        });
        webView.loadUrl("https://cinema.example/s/t/app/v_screen.html");

        // Both pages come from the same layout, so the later ID lookups must go through wifiView
        // or accountView to get the right instance.
        View wifiView = inflater.inflate(R.layout.base_device_recycler_view, null);
        View accountView = inflater.inflate(R.layout.base_device_recycler_view, null);

        // The pager gets one page, matching the single entry in tabTitles.
        List<View> views = new ArrayList<>();
        views.add(wifiView);
        pagerAdapter = new PopupPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);

        wifiNameView = (TextView) wifiView.findViewById(R.id.textView);
        wifiRefreshIcon = (ImageView) wifiView.findViewById(R.id.img_refresh);
        wifiScrollView = (NestedScrollView) wifiView.findViewById(R.id.scrollView);
        wifiRefreshLayout = (RelativeLayout) wifiView.findViewById(R.id.layout_refresh);
        // Ignored while a Wi-Fi search is still running.
        wifiRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWifiSearching) {
                    searchWifiDevices();
                }
            }
        });

        wifiRecyclerView = (RecyclerView) wifiView.findViewById(R.id.recyclerView);
        wifiRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        wifiRecyclerView.setLayoutManager(layoutManager1);
        sameWifiAdapter = new SameWifiDeviceListAdapter(R.layout.item_textview);
        wifiRecyclerView.setAdapter(sameWifiAdapter);
        sameWifiAdapter.bindToRecyclerView(wifiRecyclerView);
        // A net type of "1" is treated as Wi-Fi and shows the network name, "0" gets the mobile
        // tip, and any other value gets the no-network tip.
        if (PumpkinNetObserved.getInstance().getNowNetType().equals("1")) {
            showCurrentWifiName();
        } else if (PumpkinNetObserved.getInstance().getNowNetType().equals("0")) {
            showWifiEmptyTip(activity.getResources().getString(R.string.can_not_project_screen_because_of_mobile_net));
        } else {
            showWifiEmptyTip(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
        }
        // Records the device as selected in ClingManager before telling the host, then closes from
        // either panel state via closeWindow.
        sameWifiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (actionListener == null) {
                    return;
                }
                ClingManager.getInstance().setSelectedDevice(sameWifiAdapter.getData().get(position));
                actionListener.onSameWifiItemSelect(sameWifiAdapter.getData().get(position));
                // isDismissNeedUnbindService returns false until the delayed close started by
                // closeWindow below has run. The flag is restored after that close.
                unbindOnDismiss = false;
                closeWindow();
            }  //投屏WIFI下的设备
        });

        accountRefreshIcon = (ImageView) accountView.findViewById(R.id.img_refresh);
        accountScrollView = (NestedScrollView) accountView.findViewById(R.id.scrollView);
        accountRefreshLayout = (RelativeLayout) accountView.findViewById(R.id.layout_refresh);
        // A new account search starts only if none is running, but the action log and the spinner
        // restart happen on every tap.
        accountRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAccountSearching) {
                    searchAccountDevices();
                }
                VCLogGlobal.getInstance().setActionLog("B8");
                startRotateAnimation(accountRefreshIcon);
            }
        });
        accountTipView = (TextView) accountView.findViewById(R.id.textView);
        // This page's label stays hidden; its empty view carries the messages.
        accountTipView.setVisibility(View.GONE);

        accountRecyclerView = (RecyclerView) accountView.findViewById(R.id.recyclerView);
        accountRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        accountRecyclerView.setLayoutManager(layoutManager2);
        sameAccountAdapter = new SameAccountDeviceListAdapter(R.layout.item_textview);
        accountRecyclerView.setAdapter(sameAccountAdapter);
        sameAccountAdapter.bindToRecyclerView(accountRecyclerView);
        // Dismisses before notifying the host. Unlike the Wi-Fi path, unbindOnDismiss stays true.
        sameAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (actionListener == null) {
                    return;
                }
                dismiss();
                actionListener.onSameAccountItemSelect(accountProjectScreen, sameAccountAdapter.getItem(position)); //投屏同账号设备列表
            }
        });
    }

    /**
     * 搜索同 Wi-Fi 与同账号的设备
     */
    private void refreshDevices() {
        // Called once from construction; later searches come from refresh taps and the network
        // callbacks.
        searchWifiDevices();
        searchAccountDevices();
    }

    /**
     * Inflated without a parent, as the empty views in this class need.
     */
    private View inflateView(int layoutResID) {
        return inflater.inflate(layoutResID, null);
    }

    /**
     * Appends without checking for duplicates, so a device already in the list would appear twice.
     * Does nothing before the adapter exists.
     */
    public void insertNewWifiDevice(ClingDevice device) {
        if (sameWifiAdapter != null) {
            sameWifiAdapter.addData(device);
        }
    }

    /**
     * Removes the first entry equal to the device through List.remove, then redraws the whole
     * list.
     */
    public void removeWifiDevice(ClingDevice device) {
        if (sameWifiAdapter != null) {
            sameWifiAdapter.getData().remove(device);
            sameWifiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null friendly name is shown as the text "null", because of String.valueOf.
     */
    public class SameWifiDeviceListAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

        private SameWifiDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClingDevice item) {
            helper.setText(R.id.txt_device, String.valueOf(item.getDevice().getDetails().getFriendlyName()));
        }
    }

    /**
     * As with the Wi-Fi list, a null device_name is shown as "null".
     */
    public class SameAccountDeviceListAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {

        public SameAccountDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceEntity item) {
            helper.setText(R.id.txt_device, String.valueOf(item.device_name));
        }
    }

    /**
     * Clears the list so the adapter's empty view, newly inflated on each call, shows the message;
     * a null message becomes an empty string.
     */
    public void setSameAccountDeviceListNoDataUI(String msg) {
        View emptyView = inflateView(R.layout.layout_can_not_project_screen);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        msg = msg == null ? "" : msg;
        textView.setText(msg);
        sameAccountAdapter.getData().clear();
        sameAccountAdapter.notifyDataSetChanged();
        sameAccountAdapter.setEmptyView(emptyView);
    }

    /**
     * Same as the account version, but it also hides the Wi-Fi name line, since there is then no
     * usable network name to show.
     */
    private void showWifiEmptyTip(String msg) {
        wifiNameView.setVisibility(View.GONE);
        View emptyView = inflateView(R.layout.layout_can_not_project_screen);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        msg = msg == null ? "" : msg;
        textView.setText(msg);
        sameWifiAdapter.getData().clear();
        sameWifiAdapter.notifyDataSetChanged();
        sameWifiAdapter.setEmptyView(emptyView);
    }

    /**
     * A null or empty list only stops the spinner and leaves the current rows in place; otherwise
     * it replaces the adapter's data.
     */
    public void setSameAccountDeviceList(List<DeviceEntity> deviceList) {
        stopRotateAnimation(accountRefreshIcon);
        Log.e(TAG, "same_account - " + (deviceList == null ? "null" : deviceList.size()));
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        sameAccountAdapter.setNewData(deviceList);
    }

    /**
     * A fresh animation is made for each start, and the linear interpolator keeps the spin at a
     * constant speed.
     */
    private Animation createRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_around_center);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        return animation;
    }

    private void startRotateAnimation(ImageView view) {
        Animation animation = createRotateAnimation();
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * Clearing the animation stops the spin and leaves the icon at rest.
     */
    private void stopRotateAnimation(ImageView view) {
        view.clearAnimation();
    }

    /**
     * 获取同一 WIFI 下面的设备
     */
    private void searchWifiDevices() {
        // The flag and spinner are set first. On Wi-Fi, updateWifiDeviceList reads the current
        // renderer list and clears the flag after 3 s; otherwise both are reset at once. Each call
        // registers a new device-added listener on the registry.
        Log.i(TAG, "调用 getSameWifiDevice() 方法 ... ");
        isWifiSearching = true;
        startRotateAnimation(wifiRefreshIcon);
        ClingManager.getInstance().searchDevices();
        if (PumpkinNetObserved.getInstance().getNowNetType().equals("1")) {
            updateWifiDeviceList();
        } else {
            isWifiSearching = false;
            stopRotateAnimation(wifiRefreshIcon);
        }
        /*
         * 广播注册表的监听，如果出现设备的新增，更新设备列表
		 */
        if (ProjectScreenManager.getInstance().getBrowseRegistryListener() != null) {
            ProjectScreenManager.getInstance().getBrowseRegistryListener()
                    .setOnDeviceListChangedListener(new DeviceListChangedListener() {
                        @Override
                        public void onDeviceAdded(final IDevice device) {
                            Log.d(TAG, "onDeviceAdded ...............................");
                            // Registry callbacks are posted to the handler, so the list rebuild
                            // runs on its looper. Removals are ignored here and handled only
                            // through removeWifiDevice.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateWifiDeviceList();
                                }
                            });
                        }

                        @Override
                        public void onDeviceRemoved(IDevice device) {
                        }
                    });
        }
    }

    private void searchAccountDevices() {
        // Without a network it shows the tip and returns without setting isAccountSearching or
        // starting the spinner.
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            setSameAccountDeviceListNoDataUI(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            return;
        }
        isAccountSearching = true;
        startRotateAnimation(accountRefreshIcon);
        accountProjectScreen.searchSameAccountDevice(new AccountProjectScreen.OnFindSameAccountDeviceListener() {
            @Override
            public void onResult(List<DeviceEntity> devices) {
                // An empty result shows the check-account tip. In both cases the spinner stops and
                // the search flag clears, so another refresh can run.
                if (devices == null || devices.size() == 0) {
                    setSameAccountDeviceListNoDataUI(activity.getResources().getString(R.string.please_check_device_account_is_open_and_same));
                } else {
                    setSameAccountDeviceList(devices);
                }
                stopRotateAnimation(accountRefreshIcon);
                isAccountSearching = false;
            }
        });
    }

    private void placeholder() {
    }

    /**
     * 更新同一 WIFI 下的设备列表
     */
    private void updateWifiDeviceList() {

        // Takes one snapshot of the renderers ClingManager currently knows. A non-empty snapshot
        // replaces the adapter's data with a copy on the UI thread.
        final Collection<ClingDevice> devices = ClingManager.getInstance().getDmrDevices();
        Log.d(TAG, "updateDeviceList....." + String.valueOf(devices != null ? devices.size() : 0));
        if (devices != null && devices.size() != 0) {  //如果上面发现有跟本机处于同样网络的设备
            Log.e(TAG, String.valueOf(devices.size()));
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {  //在 UI 线程显示 Wi-Fi 的名字
                    @Override
                    public void run() {
                        showCurrentWifiName();
                        sameWifiAdapter.setNewData(new ArrayList<>(devices));
                    }
                });
            }
        }
        // After 3 s, the searching flag clears and the spinner stops. The same-Wi-Fi tip appears
        // only if the snapshot was empty and the adapter is still empty, so a device added by
        // insertNewWifiDevice within those 3 s suppresses it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isWifiSearching = false;
                if ((devices == null || devices.size() == 0) && sameWifiAdapter.getData().size() == 0) {
                    showWifiEmptyTip(activity.getResources().getString(R.string.please_check_device_wifi_is_same));
                }
                stopRotateAnimation(wifiRefreshIcon);
            }
        }, 3000);
    }

    /**
     * Also acts as the tab layout's CustomTabProvider, so it supplies the tab views and their
     * selected and unselected looks.
     */
    private class PopupPagerAdapter extends PagerAdapter implements SlidingTabLayout.CustomTabProvider {

        private List<View> views;
        private int[] tabTitles = {R.string.projection_screen_model_title_wifi};

        private PopupPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null view list yields zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the page view itself, matching what instantiateItem returns.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            if (position < 2) {
                title = activity.getResources().getString(tabTitles[position]);
            }
            return title;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built in advance, so they are only attached here and detached in
            // destroyItem.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Position 0 starts with the selected look, matching setCurrentTab(0); other tabs
            // start unselected.
            View convertView = inflater.inflate(R.layout.layout_project_screen_window_tab, parent, false);
            TextView indicatorView = (TextView) convertView.findViewById(R.id.imageView);
            if (position == 0) {
                indicatorView.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f21c1c1c));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f2222222));
                indicatorView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public void tabSelect(View tabView) {
            // Uses the same color and indicator visibility as the initial selected tab from
            // getCustomTabView.
            tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f21c1c1c));
            ((TextView) tabView.findViewById(R.id.imageView)).setVisibility(View.VISIBLE);
        }

        @Override
        public void tabUnselect(View tabView) {
            // Uses the same color and hidden indicator as an initially unselected tab.
            tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f2222222));
            ((TextView) tabView.findViewById(R.id.imageView)).setVisibility(View.INVISIBLE);
        }
    }

}
