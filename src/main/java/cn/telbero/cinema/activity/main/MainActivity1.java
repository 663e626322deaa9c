/*
 * Hosts the four-tab main screen, checks saved downloads at startup and drives the in-app update
 * prompt. On creation it links a ViewPager of four fragments to a TabLayout with custom tab views.
 * It also sets incomplete downloads whose files are missing to state 2, and when offline with any
 * state-4 item offers the cache screen. It then asks the presenter for the newest app info; the
 * reply, like every update step, runs as a message on MainHandler. The handler stores the current
 * AppInfo, counts prompts per version in SPUtils and starts DownloadAppService. Back presses share
 * exitPressed with the forced-update dialog so that leaving takes two presses within 2000 ms.
 */
package cn.telbero.cinema.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.main.fragment.classify.ClassifyFragment;
import cn.telbero.cinema.activity.main.fragment.find.FindListFragment;
import cn.telbero.cinema.activity.main.fragment.home.FragmentHomePage;
import cn.telbero.cinema.activity.main.fragment.self.SelfPageFragment;
import cn.telbero.cinema.activity.main.presenter.MainPresenter;
import cn.telbero.cinema.activity.main.presenter.MainPresenterImpl;
import cn.telbero.cinema.activity.main.view.MainView;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.download.DownloadAppService;
import cn.telbero.cinema.entity.AppInfo;
import cn.telbero.cinema.entity.AppInfoEntity;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.CheckVersionDialog;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.sina.sinavideo.sdk.utils.VDUtility;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainActivity1 extends PumpkinBaseActivity implements MainView {

    private static final String TAG = MainActivity1.class.getName();

    /** 隐藏返回提示 */
    private static final int MSG_HIDE_EXIT_HINT = 10;
    /** spare */
    private static final int MSG_SPARE = 11;
    /** app的版本提示 */
    private static final int MSG_CHECK_VERSION = 12;
    /** 开始下载app链接 */
    private static final int MSG_START_DOWNLOAD = 13;
    /** 安装app */
    private static final int MSG_INSTALL_APK = 14;
    /** 稍后提醒 */
    private static final int MSG_WAIT_UPDATE = 15;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Labels and icons are parallel arrays indexed by tab position; they must stay in the same
     * order as the fragments added in initView, because getPageTitle and createTabView read them
     * by adapter position.
     */
    private String[] tabTitles = {"精选","分类","发现","我的"};
    private int[] tabIcons = {R.drawable.tab_home_btn,R.drawable.tab_rank_btn,R.drawable.tab_find_btn,R.drawable.tab_selfinfo_btn};
    private MainPresenter presenter;
    private RelativeLayout tabContainer;
    /**
     * Every update step and the exit-hint timeout run as messages on this handler, on the main
     * thread.
     */
    private MainHandler handler = new MainHandler(this);
    /**
     * Latest app info from the server; set only when MSG_CHECK_VERSION is handled and read by
     * onResume, the update dialog and the download messages, so it stays null until the first
     * check reply arrives.
     */
    private AppInfo appInfo;
    /** 是否是点击了返回键  点了第一次则不退出 */
    private boolean exitPressed = false;
    private List<VideoDownloadInfo> downloadInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Created before initView and before the version request at the end of onCreate, which
        // needs it.
        presenter = new MainPresenterImpl(this);
        initView();
        downloadInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        boolean isDownloaded = false;

        for (VideoDownloadInfo item : downloadInfos) {
            File file = item.saveFile;
            // An item is reset to state 2 only when its file is gone, some bytes were fetched, it
            // is short of its full size and its state is not 4; e.g. fileSize 100, downloadSize
            // 40, saveFile missing and state 1 becomes state 2.
            if ((file == null||!file.exists())&&item.downloadSize!=0&&item.fileSize>item.downloadSize&&item.state!=4) {

                item.state = 2;
                // Persisted by download URL so stored state matches the in-memory change.
                PumpkinGlobal.getInstance().mloadOperator.updateState(item.downloadUrl,2);
            }
            // Checked after the reset above; any item with state 4 enables the offline prompt.
            if(item.getState() == 4)
                isDownloaded = true;
        }
        // The cache page is offered only with no usable network and at least one state-4 item.
        if (!NetworkUtil.isNetworkValidate(MainActivity1.this)&&isDownloaded) {
            final ConfirmDialog dialog = new ConfirmDialog(this, R.string.ask_go_to_cache, R.string.go_cache, R.string.donot_go);
            dialog.show();
            // Confirm logs H19 and opens CacheMoviesActivity with page code X3; cancel only logs
            // H20; back dismisses the dialog.
            dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void onBack() {
                    dialog.dismiss();
                }

                @Override
                public void doConfirm() {
                    VCLogGlobal.getInstance().setActionLog("H19");
                    Intent intent = new Intent(MainActivity1.this, CacheMoviesActivity.class);
                    intent.putExtra("FROM_PAGE_CODE","X3");
                    startActivity(intent);

                }

                @Override
                public void doCancel() {
                    VCLogGlobal.getInstance().setActionLog("H20");
                }
            });
        }
        PumpkinGlobal.getInstance().wifiDownloadTag = true;

        Log.i("MMMM", "width is " + ScreenUtils.getScreenWidth(MainActivity1.this) + "  height is " + ScreenUtils.getScreenHeight(MainActivity1.this));
        Log.i("MMMM", "density is " + getResources().getDisplayMetrics().density);
        Log.i("MMMM", "densityDpi is " + getResources().getDisplayMetrics().densityDpi);
        Log.i("MMMM", "VDUtility.getModel() is " + VDUtility.getModel() + " VDUtility.getBrand() is " + VDUtility.getBrand() + " VDUtility.getOS() is " + VDUtility.getOS());

        // Channel, installed version code and platform go to the presenter; the reply comes back
        // through getNewApp.
        String currentType = LoginUserManager.getInstance().channel;
        presenter.getNewApp(currentType, AppUtil.getVersionCode(this),
                PumpkinParameters.platform);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both guards keep Integer.valueOf below from seeing null; a non-numeric species would
        // still throw NumberFormatException.
        if(appInfo ==null)
            return;
        if(appInfo.species == null)
            return;

        // A forced update still newer than the installed build is re-posted on every resume so its
        // dialog returns, e.g. species "120", installed 118, isForceUpdate 1.
        if (appInfo!=null&&appInfo.species != null && (Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(this)) && appInfo.isForceUpdate == 1) {

            handler.sendMessage(handler.obtainMessage(MSG_CHECK_VERSION, appInfo));
        } else if (Integer.valueOf(appInfo.species) == AppUtil.getVersionCode(MainActivity1.this)) {
            String fileName = appInfo.path.substring(appInfo.path.lastIndexOf("/"));
            File file = new File(getExternalFilesDir(null), "update.apk");
            //如果app已升级完毕
            if (file.exists()) {
                file.delete();
            }
            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);

        }
    }

    private void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 with four pages keeps every tab fragment alive while switching.
        viewPager.setOffscreenPageLimit(3);
        // The order of addFragment calls fixes page positions 0 to 3 and must match tabTitles and
        // tabIcons.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentHomePage(),getString(R.string.homepage));

        adapter.addFragment(new ClassifyFragment(),getString(R.string.classify));
        adapter.addFragment(new FindListFragment(),getString(R.string.find));
        adapter.addFragment(new SelfPageFragment(),getString(R.string.my_content));
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]).setText(tabTitles[0]), true);
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]).setText(tabTitles[1]), false);
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]).setText(tabTitles[2]), false);
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[3]).setText(tabTitles[3]), false);
        // Linking rebuilds the tabs from the adapter's page titles, which is why the custom views
        // are applied after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSmoothScrollingEnabled(true);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab gets an icon-and-label view from createTabView, using the same index into both
        // arrays.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.createTabView(i));
        }
        Log.i("UUUUU","mTablayout.getTabAt(0) is " + tabLayout.getTabAt(0).isSelected());
    }

    @Override
    public void getNewApp(AppInfoEntity appInfoEntity) {
        // A null reply is ignored; otherwise its content goes to the handler as MSG_CHECK_VERSION,
        // where it is cast to AppInfo.
        if (appInfoEntity != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CHECK_VERSION;
            msg.obj = appInfoEntity.content;
            handler.sendMessage(msg);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //UMshare framework release resource and clear data
        UMShareAPI.get(this).release();
        DataUtils.getEndDownloadLogData();
        FindListFragment.getFindListFragment().releaseVideo();
        PumpkinGlobal.getInstance();
        PumpkinGlobal.mMQTT.disConnectMqtt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives activity results here so it can complete its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed " + exitPressed);
        // In landscape, Back only takes the find tab's video out of full screen and forces
        // portrait; it never counts toward exiting.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FindListFragment.vdVideoView.setIsFullScreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
        }
        // The first press shows the hint for 2000 ms and posts MSG_HIDE_EXIT_HINT after the same
        // delay; presses at 0 and 1.5 s exit, while presses at 0 and 2.5 s only show the hint
        // again.
        if (!exitPressed) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);
            exitPressed = true;
            handler.sendEmptyMessageDelayed(MSG_HIDE_EXIT_HINT, 2000);
            return;
        }
        VCLogGlobal.getInstance().release(this);
        // A started find-tab video is logged and stopped before shutdown.
        if (FindListFragment.getFindListFragment().movieStarted) {
            FindListFragment.getFindListFragment().savePlayerActionLog("4", 0);
            FindListFragment.getFindListFragment().stopVideo();
        }
        Log.i("DDDD","DownloadManager.getInstance().isDownloading:" + DownloadManager.getInstance().isDownloading);


        // A running download is cancelled before the activities are stopped.
        if(DownloadManager.getInstance().isDownloading)
        {
            DownloadManager.getInstance().cancel(13);
        }
        exitPressed = false;
        ToastUtil.cancelToast();
        // super.onBackPressed is never called; leaving relies on
        // PumpkinApplication.StopAllActivity.
        PumpkinApplication.StopAllActivity();

    }

    /**
     * Positions follow addFragment order, and getItem returns the same fragment instance each time
     * it is asked.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public void addFragment(Fragment fg,String title) {
            fragments.add(fg);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Builds a label whose first character is covered by the tab icon drawn at half its
         * intrinsic size, e.g. a 96x96 icon drawn at 48x48, followed by the tab title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Drawable image = getResources().getDrawable(tabIcons[position]);
            image.setBounds(0, 0,image.getIntrinsicWidth() / 2, image.getIntrinsicHeight() / 2);
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            // The leading space is the slot the ImageSpan replaces over range 0 to 1.
            SpannableString spannableString = new SpannableString(" "+tabTitles[position]);
            if (!"".equals(spannableString)) {
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        }
        /**
         * Inflated without a parent and filled with the title and icon at the same index, so each
         * tab's look comes from bottom_layout instead of the default tab text.
         */
        public View createTabView(int position) {
            View view = LayoutInflater.from(MainActivity1.this).inflate(R.layout.bottom_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.txt_bottom_title);
            ImageView img = (ImageView) view.findViewById(R.id.img_bottom_icon);
            textView.setText(tabTitles[position]);
            img.setImageResource(tabIcons[position]);
            return view;
        }

    }

    /**
     * Holds the activity weakly, and reads and writes the activity's appInfo, exitPressed and
     * handler fields directly.
     */
    private class MainHandler extends Handler {
        private WeakReference<MainActivity1> activityRef;

        public MainHandler(MainActivity1 activity) {
            activityRef = new WeakReference<MainActivity1>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final MainActivity1 activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_EXIT_HINT:
                    // Drops any other queued timeout, then ends the two-press window opened by
                    // onBackPressed or the forced-update dialog.
                    handler.removeMessages(MSG_HIDE_EXIT_HINT);
                    exitPressed = false;
                    break;
                case MSG_CHECK_VERSION:
                    // Older queued checks are removed, and this message's object becomes the
                    // shared appInfo.
                    handler.removeMessages(MSG_CHECK_VERSION);
                    appInfo = (AppInfo) msg.obj;
                    if (appInfo == null)
                        return;
                    // APP_UPDATE_TIMES counts how often the dialog was shown and
                    // APP_UPDADE_VERSION holds the species it was last shown for; both persist in
                    // SPUtils across launches.
                    int updateTimes = SPUtils.getInstance().getInt("APP_UPDATE_TIMES");
                    int updateApkSpecies = SPUtils.getInstance().getInt("APP_UPDADE_VERSION");

                    //如果升级表示为空 或者 使用的不是升级表示
                    if (appInfo.species == null) {
                        return;

                    }else

                    if (appInfo.species != null && (Integer.valueOf(appInfo.species) == updateApkSpecies)
                            && updateTimes == 5 && appInfo.isForceUpdate != 1) {

                        // A non-forced version already prompted 5 times is skipped silently, e.g.
                        // stored version 120 with count 5 and server species 120.
                        return;
                    } else {
                        // A species newer than the last prompted one starts fresh: the old
                        // update.apk is deleted and the count reset, e.g. stored 119 with count 5
                        // and server 120 gives count 0.
                        if (Integer.valueOf(appInfo.species) > updateApkSpecies) {
                            String fileName = appInfo.path.substring(appInfo.path.lastIndexOf("/"));
                            File file = new File(getExternalFilesDir(null), "update.apk");
                            //删除已存在的安装包文件
                            if (file.exists()) {
                                file.delete();
                            }
                            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                            updateTimes = 0;
                        }
                        // The dialog shows only for a build newer than the installed one, with
                        // fewer than 5 earlier prompts or a forced update, so forced prompts keep
                        // counting past 5; installed 118, server 120 and count 0 give count 1 and
                        // stored version 120.
                        if ((Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(activity))
                                && (updateTimes < 5 || appInfo.isForceUpdate == 1)) {
                            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", ++updateTimes);
                            SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", Integer.valueOf(appInfo.species));
                            final CheckVersionDialog updateDialog = new CheckVersionDialog(activity, appInfo);
                            updateDialog.show();
                            updateDialog.setClicklistener(new CheckVersionDialog.ClickListenerInterface() {

                                @Override
                                public void onBackKey() {

                                    // For a forced update Back never dismisses the dialog; it
                                    // follows the same 2000 ms two-press rule as onBackPressed and
                                    // then finishes this activity.
                                    if (appInfo.isForceUpdate == 1) {
                                        if (!exitPressed) {
                                            ToastUtil.cancelToast();
                                            ToastUtil.showToast(R.string.exit_tip, 2000);
                                            exitPressed = true;
                                            handler.sendEmptyMessageDelayed(MSG_HIDE_EXIT_HINT, 2000);
                                            return;
                                        }
                                        exitPressed = false;
                                        activity.finish();

                                    } else {
                                        // A non-forced Back is handled like choosing wait.
                                        updateDialog.dismiss();
                                        handler.sendEmptyMessage(MSG_WAIT_UPDATE);
                                    }
                                }

                                @Override
                                public void onContinue() {
                                    Log.i("HHHH", "appInfo.isForceUpdate:" + appInfo.isForceUpdate);
                                    if (appInfo.isForceUpdate == 1) {
                                        VCLogGlobal.getInstance().setActionLog("H16");
                                    } else {
                                        VCLogGlobal.getInstance().setActionLog("H14");
                                    }
                                    // Both choices start DownloadAppService; continue passes true
                                    // and wait passes false.
                                    handler.sendEmptyMessage(MSG_START_DOWNLOAD);
                                }

                                @Override
                                public void onWait() {
                                    VCLogGlobal.getInstance().setActionLog("H15");
                                    handler.sendEmptyMessage(MSG_WAIT_UPDATE);
                                }
                            });

                        } else {
                            // When the server build is not newer than the installed one, the count
                            // goes back to 0.
                            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                        }

                    }
                    break;
                case MSG_START_DOWNLOAD:
                    handler.removeMessages(MSG_START_DOWNLOAD);
                    Log.i("UpdataAppThread", "222222222:");
                    // Relies on the appInfo stored by the last version check.
                    DownloadAppService.startDownLoadAppService(activity,appInfo,true);
                    break;
                case MSG_INSTALL_APK:
                    handler.removeMessages(MSG_INSTALL_APK);
                    String fileName1 = (String) msg.obj;
                    // Same file and directory that the version check and onResume delete, so one
                    // update package is kept at a time.
                    File updateApk = new File(activity.getExternalFilesDir(null), "update.apk");
                    Log.i("SSSS", "updateApk:" + updateApk);
                    if (updateApk.exists()) {
                        Log.i("SSSS", "updateApk.length():" + updateApk.length());
                        // Installation starts only when the file's MD5 from PumpkinGlobal equals
                        // appInfo.md5; on a mismatch nothing further happens.
                        boolean isRight = PumpkinGlobal.getInstance().md5sum(updateApk).equals(appInfo.md5);
                        {
                            //当md5值验证通过时,开始安装
                            if (isRight) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // NEW_TASK with the package-archive MIME type hands the file to
                                // the system installer.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(updateApk), "application/vnd.android.package-archive");
                                activity.startActivity(intent);
                            }

                        }
                    } else {
                        Log.i("SSSS", "文件不存在");
                    }
                    break;
                case MSG_WAIT_UPDATE:
                    handler.removeMessages(MSG_WAIT_UPDATE);
                    // Same service call as MSG_START_DOWNLOAD except that the final flag is false.
                    DownloadAppService.startDownLoadAppService(activity,appInfo,false);
                    break;
                default:
                    break;
            }
        }
    }


}
