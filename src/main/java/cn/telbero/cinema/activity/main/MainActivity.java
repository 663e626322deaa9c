/*
 * The main screen: five bottom tabs, each showing one fragment inside a single container.
 * selectTab creates each fragment lazily and adds it under a fixed tag; after that it is only
 * hidden or shown, so each tab keeps its state while another is on screen. The starting tab and
 * any push message come from the launching intent, both on creation and in onNewIntent. A second
 * tap on the current tab scrolls home or category to the top. Back needs two presses within 2000
 * ms, tracked by a flag that a delayed handler message clears.
 */
package cn.telbero.cinema.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.alipush.CurrentMsgQueue;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.main.fragment.classify.CatagoryOutFragment;
import cn.telbero.cinema.activity.main.fragment.comment.CommentFragment;
import cn.telbero.cinema.activity.main.fragment.find.FindListFragment;
import cn.telbero.cinema.activity.main.fragment.home.FragmentHomePage;
import cn.telbero.cinema.activity.main.fragment.self.New_SelfPageFragment;
import cn.telbero.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener;
import cn.telbero.cinema.receiver.NotificationBarEvent;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.thumbnail.GlideApp;

import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

/**
 * 主页：首页、分类、影评、发现、我的 五个底部 tab
 */
public class MainActivity extends PumpkinBaseActivity implements View.OnClickListener, OnChangeTabSelfInfoListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_COMMENT = 2;
    public static final int TAB_FIND = 3;
    public static final int TAB_SELF = 4;

    /** 隐藏退出提示 */
    private static final int MSG_HIDE_EXIT_HINT = 10;

    /**
     * Indexed by the TAB_ constants, as are tabIds and fragments. The tags let fragments restored
     * by the fragment manager after recreation be found again instead of being added twice.
     */
    private static final String[] FRAGMENT_TAGS = {"home", "category", "comment", "find", "self"};

    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_category, R.id.main_tab_comment,
            R.id.main_tab_find, R.id.main_tab_self};

    private final Fragment[] fragments = new Fragment[5];
    private View[] tabs;
    private ImageView selfTabImage;
    /**
     * -1 means no tab yet, so the first selectTab call never returns early.
     */
    private int currentTab = -1;

    /** 是否已按过一次返回键 */
    private boolean exitPressed = false;
    private MainHandler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = new View[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        selfTabImage = (ImageView) findViewById(R.id.main_tab_self_img);

        // After the activity is recreated, the fragment manager already holds the earlier
        // fragments. Picking them up by tag keeps selectTab from adding duplicates, and slots
        // still null are filled on first use.
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[i]);
        }
        selectTab(readTab(getIntent()));
        refreshTabSelfInfo();
        openPushMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent rather than the one the activity
        // started with.
        setIntent(intent);
        selectTab(readTab(intent));
        openPushMessage(intent);
    }

    /**
     * TO_KEY 为要打开的 tab；通知栏打开分类时只带 id
     */
    private int readTab(Intent intent) {
        // Example: with TO_KEY missing, id 3 gives TAB_FIND. id 7 is out of range and falls back
        // to the current tab, or to TAB_HOME when none is selected yet.
        int tab = intent.getIntExtra("TO_KEY", -1);
        if (tab < 0) {
            tab = intent.getIntExtra("id", -1);
        }
        if (tab < 0 || tab >= tabIds.length) {
            tab = currentTab < 0 ? TAB_HOME : currentTab;
        }
        return tab;
    }

    /**
     * 打开推送消息：启动页带过来的 extraMap，或登录过程中暂存的消息
     */
    private void openPushMessage(Intent intent) {
        String msg = intent.getStringExtra("extraMap");
        if (TextUtils.isEmpty(msg)) {
            msg = CurrentMsgQueue.getInstance().getMsg();
        }
        // The queue is cleared in every case, so a stored message is opened at most once. A
        // message from the intent also discards any older queued one.
        CurrentMsgQueue.getInstance().setMsg(null);
        if (!TextUtils.isEmpty(msg)) {
            Log.d(TAG, "openPushMessage " + msg);
            new NotificationBarEvent().openNotification(this, msg);
        }
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_CATEGORY:
                return new CatagoryOutFragment();
            case TAB_COMMENT:
                return new CommentFragment();
            case TAB_FIND:
                return new FindListFragment();
            case TAB_SELF:
                return new New_SelfPageFragment();
            default:
                return new FragmentHomePage();
        }
    }

    /**
     * Callers must pass 0 to 4; any other value fails on the array index.
     */
    public void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every other visible fragment is hidden in the same transaction, which also covers
            // restored fragments that were left visible.
            if (i != tab && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.main_fragment_container, fragments[tab], FRAGMENT_TAGS[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        currentTab = tab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                // Tapping the tab already shown does not reselect it; instead it asks that tab's
                // fragment to scroll to the top.
                if (i == currentTab) {
                    scrollToTop(i);
                } else {
                    selectTab(i);
                }
                return;
            }
        }
    }

    /**
     * 再次点击当前 tab 时回到列表顶部
     */
    private void scrollToTop(int tab) {
        // The casts hold because createFragment builds exactly these types for these slots. The
        // other tabs have no scroll action.
        if (tab == TAB_HOME && fragments[tab] != null) {
            ((FragmentHomePage) fragments[tab]).setStick();
        } else if (tab == TAB_CATEGORY && fragments[tab] != null) {
            ((CatagoryOutFragment) fragments[tab]).setStick();
        }
    }

    /**
     * 用户信息变化后刷新底部“我的” tab 上的头像
     */
    @Override
    public void refreshTabSelfInfo() {
        if (selfTabImage == null || isFinishing()) {
            return;
        }
        // With no logged-in user or no photo, the default icon is shown. Otherwise the photo loads
        // cropped to a circle, with the icon shown while loading and on error.
        String avatar = LoginUserManager.getInstance().getUserInfo() == null
                ? null : LoginUserManager.getInstance().getUserInfo().user_photo;
        if (TextUtils.isEmpty(avatar)) {
            selfTabImage.setImageResource(R.drawable.main_tab_self_icon);
        } else {
            GlideApp.with(this).load(avatar).placeholder(R.drawable.main_tab_self_icon)
                    .error(R.drawable.main_tab_self_icon).circleCrop().into(selfTabImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 发现页全屏播放时先退出全屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only the orientation changes here; the press is consumed and does not count toward
            // exit.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // The first press shows the hint and arms the flag for 2000 ms; a second press before the
        // handler clears it exits the process.
        if (!exitPressed) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);
            exitPressed = true;
            handler.sendEmptyMessageDelayed(MSG_HIDE_EXIT_HINT, 2000);
            return;
        }
        exitPressed = false;
        exitProcess();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending hint message so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity in memory.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_HIDE_EXIT_HINT) {
                activity.exitPressed = false;
            }
        }
    }
}
