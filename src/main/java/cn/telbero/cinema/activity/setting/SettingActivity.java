/*
 * Settings home screen. onCreate binds the rows to one click handler, and each onResume re-reads
 * the storage volumes to label the movie cache location and runs a silent update check. Clicks
 * open sub-pages, run a visible update check, clear image and home-page caches, or log out after a
 * confirmation dialog. Update results reach the views through a Handler whose four message codes
 * show or hide the red dot, open the update dialog and start the download service. newAppInfo is
 * shared between the dialog step and the download step.
 */
package cn.telbero.cinema.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.PersonalCenterSettingActivity;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.download.DownloadAppService;
import cn.telbero.cinema.entity.AppInfo;
import cn.telbero.cinema.entity.AppInfoEntity;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.user.activity.BlackListActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.CheckVersionDialog;
import cn.telbero.cinema.view.customdialog.SettingUnLoginDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.edge.pcdn.PcdnManager;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置的主页
 */

public class SettingActivity extends PumpkinBaseActivity implements View.OnClickListener {
    private static final String TAG = SettingActivity.class.getName();

    //page_code ： S0
    private ImageView leftButton;//返回按钮
    private TextView titleView;//标题
    private RelativeLayout movieCacheLayout;//视频缓存位置
    private RelativeLayout checkUpdateLayout;//检查更新
    private TextView aboutView;//关于我们
    private TextView versionCodeView;//当前版本号
    private TextView versionDotView;//更新小红点
    private TextView cacheTypeView;//视频缓存位置
    private TextView clearCacheView;//清理缓存
    private TextView exitLoginView;//退出登录
    private RelativeLayout personalInfoLayout;//个人信息选择
    private RelativeLayout blackListLayout;//黑名单
    private RelativeLayout playFixLayout;//播放修复
    private RelativeLayout feedbackLayout;//意见反馈
    /**
     * The four codes are only compared inside this Handler's callback, so they only need to differ
     * from each other.
     */
    private static final int MSG_SHOW_UPDATE_DOT = 42000;//显示小红点
    private static final int MSG_HIDE_UPDATE_DOT = 42001;//隐藏小红点
    private static final int MSG_SHOW_UPDATE_DIALOG = 42002;//显示检查更新弹出框
    private static final int MSG_START_DOWNLOAD = 42003;//开始下载新版本
    /**
     * Kept as fields so that onDestroy can dismiss a dialog that is still showing and
     * MSG_START_DOWNLOAD can reuse the AppInfo the dialog was opened with.
     */
    private CheckVersionDialog updateDialog;//弹出框对象
    private AppInfo newAppInfo;//新版本

    //Handler处理函数
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SHOW_UPDATE_DOT://显示小红点
                    versionDotView.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_UPDATE_DOT://隐藏小红点
                    versionDotView.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_UPDATE_DIALOG://设置更新弹出框
                    // The AppInfo arrives in message.obj from checkUpdate and is stored before the
                    // dialog opens. onContinue reads it later, and MSG_START_DOWNLOAD passes it to
                    // DownloadAppService.
                    newAppInfo = (AppInfo) message.obj;
                    updateDialog = new CheckVersionDialog(SettingActivity.this, newAppInfo);
                    updateDialog.show();
                    updateDialog.setClicklistener(new CheckVersionDialog.ClickListenerInterface() {
                        @Override
                        public void onBackKey() {

                        }

                        @Override
                        public void onContinue() {//确定更新
                            // The download is started through another message instead of directly.
                            // The action log then records whether the update was forced
                            // (isForceUpdate equal to 1) or optional.
                            handler.sendEmptyMessage(MSG_START_DOWNLOAD);//开始下载
                            if (newAppInfo.isForceUpdate == 1) {
                                VCLogGlobal.getInstance().setActionLog("H16");//强制更新点击确定
                            } else {
                                VCLogGlobal.getInstance().setActionLog("H14");//点击确定更新
                            }
                        }

                        @Override
                        public void onWait() {//稍后再说
                            VCLogGlobal.getInstance().setActionLog("H15");//点击稍后再说
                        }
                    });
                    break;
                case MSG_START_DOWNLOAD://开始下载
                    DownloadAppService.startDownLoadAppService(SettingActivity.this, newAppInfo, true);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from MovieCachePathActivity refreshes the cache
        // label, and the update check repeats each time the page comes to the front.
        refreshSettings();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.top_title_content);
        movieCacheLayout = (RelativeLayout) findViewById(R.id.rl_moviecache);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update);
        aboutView = (TextView) findViewById(R.id.about_me);
        versionCodeView = (TextView) findViewById(R.id.version_code);
        versionDotView = (TextView) findViewById(R.id.version_icon);
        cacheTypeView = (TextView) findViewById(R.id.txt_cache_type);
        clearCacheView = (TextView) findViewById(R.id.clear_cache);
        exitLoginView = (TextView) findViewById(R.id.exit_login);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.rl_personal_info_show);
        blackListLayout = (RelativeLayout) findViewById(R.id.rl_black_name);
        playFixLayout = (RelativeLayout) findViewById(R.id.rl_play_fix);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_i_will_tell);

        leftButton.setOnClickListener(this);
        movieCacheLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        exitLoginView.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        playFixLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        leftButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.my_setting);

        versionCodeView.setText(AppUtil.getVersion(getApplicationContext()));//获取软件版本号并显示
    }

    /**
     * 设置显示内容
     */
    private void refreshSettings() {
        String moviePath = "";
        ArrayList<StorageBean> data = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
        Log.i("HHHH", "  storageData:" + data.size());
        // Looks for a removable volume that is mounted, has no "usb" in its path and reports a
        // nonzero size. If several qualify, moviePath ends up holding the last one, and
        // non-removable volumes that pass are only logged.
        if (data != null && data.size() > 0) {//遍历找到可用的手机内存和sd卡
            for (StorageBean item : data) {
                if (!item.getPath().toLowerCase().contains("usb".toLowerCase()) && !item.getPath().contains("Usb")) {
                    if (item.getRemovable() == true && item.getMounted().equals("mounted") && StorageUtils.getTotalSize(item.getPath()) > 0) {
                        moviePath = item.getPath();
                        Log.i("HHHH", "  movieSDSavePath:" + moviePath);
                    }
                    if (item.getRemovable() == false && item.getMounted().equals("mounted") && StorageUtils.getTotalSize(item.getPath()) > 0) {
                        Log.i("HHHH", "movieSavePath:" + item.getPath());
                    }
                }
            }
        }
        // Without a usable removable volume, the cache choice falls back to 0 in both the
        // preference and LoginUserManager. For example, if type 1 was chosen and the SD card was
        // later removed, the label below switches to the phone text.
        if (moviePath == null || "".equals(moviePath)) {
            SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
            LoginUserManager.getInstance().moviePathType = 0;
        }
        // Only type 1 shows the SD card label; 0 or any other value shows the phone label.
        if (LoginUserManager.getInstance().moviePathType == 1) {//设置显示缓存路径
            cacheTypeView.setText(getResources().getString(R.string.movie_cache_sdcard));
        } else {
            cacheTypeView.setText(getResources().getString(R.string.movie_cache_phone));
        }

        exitLoginView.setVisibility(View.VISIBLE);
        // false keeps this check silent: only the red dot may change, and neither the dialog nor
        // the "already up to date" toast appears.
        checkUpdate(false);//检查更新
    }

    /**
     * 控件事件处理
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every row listener set in initViews routes here.
        int vId = v.getId();
        if (vId == R.id.left_button) {//返回按钮
            finish();
        } else if (vId == R.id.rl_moviecache) {//影片缓存控件
            Intent intent = new Intent(SettingActivity.this, MovieCachePathActivity.class);
            startActivity(intent);

        } else if (vId == R.id.check_update) {//检查更新控件
            // checkUpdate closes this progress dialog on every outcome: a response of any kind, a
            // failure, or no network.
            showProgressDialog(this);
            checkUpdate(true);
            VCLogGlobal.getInstance().setActionLog("S3");//点击检查更新
        } else if (vId == R.id.about_me) {//关于我们
            Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
            startActivity(intent);

        } else if (vId == R.id.rl_personal_info_show) {//个人信息控件
            Intent intent = new Intent(SettingActivity.this, PersonalCenterSettingActivity.class);
            startActivity(intent);

        } else if (vId == R.id.rl_black_name) {//黑名单
            Intent intent = new Intent(SettingActivity.this, BlackListActivity.class);
            startActivity(intent);

        } else if (vId == R.id.rl_play_fix) {//播放修复
            Intent intent = new Intent(SettingActivity.this, PlayRepairActivity.class);
            // PlayRepairActivity stores X11 as its source page code and forwards it to the
            // diagnosis page.
            intent.putExtra("FROM_PAGE_CODE", "X11");//FROM_PAGE_CODE传X11
            startActivity(intent);
            VCLogGlobal.getInstance().setActionLog("ND1");//应用程序点击进入播放修复

        } else if (vId == R.id.rl_i_will_tell) {//我来吐槽
            Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
            startActivity(intent);
        } else if (vId == R.id.clear_cache) {//清除缓存
            // The first toast is set for 10000 ms, but the delayed task cancels it after 3000 ms
            // and shows the finished toast. That delay is fixed and does not wait for the
            // disk-clearing thread started in clearCache.
            ToastUtil.showToast(R.string.clear_cache_doing, 10000);
            clearCache();
            VCLogGlobal.getInstance().setActionLog("S5");//应用程序点击清除缓存
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.clear_cache_finish, 3000);
                }
            }, 3000);
        } else if (vId == R.id.exit_login) {//退出登录
            VCLogGlobal.getInstance().setActionLog("S4");//应用程序点击退出登录
            // Declared final so the anonymous listener below can dismiss it.
            final SettingUnLoginDialog unLoginDialog = new SettingUnLoginDialog(SettingActivity.this);
            unLoginDialog.show();
            unLoginDialog.setClicklistener(new SettingUnLoginDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {//退出登录
                    // Local state is cleared first: the screen-projection flag, VIP status,
                    // history, favorites, avatar URL and stored user info, followed by the logout
                    // request.
                    ProjectScreenManager.getInstance().setProjectScreenDoing(false);//手动设置投屏状态为false
                    showProgressDialog(SettingActivity.this);
                    PumpkinGlobal.getInstance().vipStatus = 4;
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();//清空历史记录
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();//清空收藏记录
                    LoginUserManager.getInstance().headUrl = "";//清空头像url
                    LoginUserManager.getInstance().setUserInfo(null);//清空用户信息
                    PumpkinGlobal.getInstance().userInfoOperator.deleteUserInfo();//清空用户信息数据库
                    exitLoginView.setVisibility(View.GONE);//隐藏退出登录按钮
                    // The callback only dismisses the progress dialog and, on success, logs the
                    // action; nothing else here depends on the server's answer.
                    RequestManager.logout(new ObserverCallback() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            onLogoutResponse((ResponseEntity) baseEntity);
                        }

                        public void onLogoutResponse(ResponseEntity entity) {
                            dismissProgressDialog();
                            VCLogGlobal.getInstance().setActionLog("S11");//应用程序退出登陆成功
                        }

                        @Override
                        public void onFailed(String message) {//退出登陆失败
                            dismissProgressDialog();
                        }
                    });
                    // The shared UserInfoGlobal is reset to user id 0, an empty phone number and a
                    // seed count of 0.
                    UserInfoGlobal.getInstance().setUserId(0);
                    UserInfoGlobal.getInstance().setPhone("");
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(0);

                    VCLogGlobal.getInstance().checkAndSend(true);
                    PumpkinGlobal.getInstance().setCommonLog(SettingActivity.this, 4, "0");

                    // The "vod" PCDN service is stopped only when P2P_ENABLED equals 1.
                    if(PumpkinAppGlobal.getInstance().P2P_ENABLED ==1){
                        PcdnManager.stop("vod");
                    }

                    // Opening MultifunctionActivity and finishing removes the settings page from
                    // the back stack.
                    Intent intent = new Intent(SettingActivity.this, MultifunctionActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void doCancel() {//取消，返回
                    unLoginDialog.dismiss();
                }

                @Override
                public void onBack() {//关闭对话框并退出页面
                    // Back inside the dialog dismisses it and also closes the settings page,
                    // whereas doCancel keeps the page open.
                    unLoginDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * 检查更新
     */
    public void   checkUpdate(final boolean isNeedShowResult) {
        // Asks the app server for the latest build for this channel, installed version code and
        // platform. isNeedShowResult decides whether the user sees a dialog or toast, or only the
        // red dot changes.
        final String channel = LoginUserManager.getInstance().channel;
        if (NetworkUtil.isNetworkValidate(this)) {
            Call<AppInfoEntity> call = RequestManager.getRequest(Network.getAppBaseUrl())
                    .getNewApp(channel, AppUtil.getVersionCode(this), PumpkinParameters.platform);
            Log.i("9999", "Network.getAppBaseUrl() is " + Network.getAppBaseUrl());
            call.enqueue(new Callback<AppInfoEntity>() {
                @Override
                public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
                    if (response.isSuccessful()) {
                        Log.i("9999", "upgrade is");
                        AppInfoEntity baseEntity = response.body();
                        if (baseEntity != null) {
                            AppInfo newAppInfo = baseEntity.content;
                            // A build counts as newer only when species is non-null, non-empty
                            // and, parsed as an integer, larger than the installed version code.
                            // For example, species "120" against an installed 118 shows the dot
                            // and, when asked, the update dialog, while "118" hides the dot.
                            if (newAppInfo != null && newAppInfo.species != null && !("").equals(newAppInfo.species) && Integer.valueOf(newAppInfo.species).intValue() > AppUtil.getVersionCode(SettingActivity.this)) {
                                handler.sendEmptyMessage(MSG_SHOW_UPDATE_DOT);//显示小红点
                                if (isNeedShowResult) {
                                    Message message = handler.obtainMessage();
                                    message.what = MSG_SHOW_UPDATE_DIALOG;
                                    message.obj = newAppInfo;
                                    handler.sendMessage(message);//显示更新对话框
                                }
                            } else {//没有更新
                                handler.sendEmptyMessage(MSG_HIDE_UPDATE_DOT);//隐藏小红点
                                if (isNeedShowResult) {
                                    ToastUtil.showToast("已是最新,无需更新",2000);
                                }
                            }

                        } else {
                            Log.i("9999", "upgrade is failed1");
                        }
                    } else {
                        Log.i("9999", "upgrade is failed2");
                    }
                    // Dismissed after every response, successful or not; onFailure and the
                    // no-network branch below do the same.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<AppInfoEntity> call, Throwable t) {
                    Log.i("9999", "upgrade is failed3");
                    dismissProgressDialog();
                }
            });
        } else {//没有网络
            dismissProgressDialog();
            // The no-network toast appears only for the user-triggered check; the silent check
            // just closes the dialog.
            if (isNeedShowResult) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The memory cache is cleared on the calling main thread, while disk clearing runs on a
        // new thread because Glide requires clearDiskCache to run off the main thread. The stored
        // image records and four cached page-data keys in SPUtils are then deleted.
        Glide.get(this).clearMemory();//清除关于glideCache产生的memory缓冲区
        new Thread(new Runnable() {//里面包含文件操作，需要放到子线程
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();//表示只能在background thread中执行
            }
        }).start();
        PumpkinGlobal.getInstance().imageOperator.deleteAllInfo();//清空图片缓存记录
        SPUtils.getInstance().deleteData("HOME_LISTVIEW_DATE");//删除首页缓存
        SPUtils.getInstance().deleteData("HOME_BANNER_DATA_KEY");
        SPUtils.getInstance().deleteData("CLASSIFY_MOVIE_DATA");
        SPUtils.getInstance().deleteData("SPLENDID_MOVIE_DATA");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The leave-page action is logged before super.onDestroy, and an update dialog that is
        // still showing is dismissed so it does not stay attached to the destroyed activity's
        // window.
        VCLogGlobal.getInstance().setActionLog("S0");//离开页面
        super.onDestroy();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

    }
}
