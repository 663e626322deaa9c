/*
 * Runs the app's start screen: it shows a stored or bundled splash image with a seconds countdown,
 * refreshes the splash configuration from the server, and then routes the user to the main screen,
 * an international pay tip screen or the multifunction screen. Most of the work is posted to
 * SplashHandler, whose messages run on the main thread. onCreate starts the countdown and the
 * server request, the presenter callbacks post save or show messages, and the end of the countdown
 * or a tap posts MSG_JUMP_HOME. That jump refreshes the session id for a logged-in user and,
 * through jumpAfterAuth and fetchHomeInfo, starts the next screen and finishes. State is shared
 * through SPUtils preference keys, which carry splash settings between launches and link data to
 * the next screen, and through the splash image and video download tables held by PumpkinGlobal.
 */
package cn.telbero.cinema.activity.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.alipush.CurrentMsgQueue;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.splash.entity.SplashEntity;
import cn.telbero.cinema.activity.splash.entity.SplashInfo;
import cn.telbero.cinema.activity.splash.presenter.SplashPresenter;
import cn.telbero.cinema.activity.splash.presenter.SplashPresenterImpl;
import cn.telbero.cinema.activity.splash.view.SplashView;
import cn.telbero.cinema.activity.web.InternationalPayTipActivity;
import cn.telbero.cinema.download.DownLoadObserver;
import cn.telbero.cinema.download.ImageDownManager;
import cn.telbero.cinema.download.entity.BaseDownInfo;
import cn.telbero.cinema.entity.authentication.GetTokenResult;
import cn.telbero.cinema.entity.user.FansListResult;
import cn.telbero.cinema.moviedownload.DownloadManager;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.network.UtilString;
import cn.telbero.cinema.utils.FileUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.GlideApp;
import cn.telbero.vclog.VCLogGlobal;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.clip.util.ImageUtils;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends PumpkinBaseActivity implements View.OnClickListener, SplashView
{

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Message ids handled by SplashHandler. MSG_SAVE_SPLASH_DATA carries the server's SplashInfo
     * in msg.obj and is posted from getSplashImageData.
     */
    private static final int MSG_SAVE_SPLASH_DATA = 100;
    /**
     * 开屏显示
     */
    private static final int MSG_SHOW_SPLASH_IMAGE = 101;

    /**
     * 开屏 跳转主页
     */
    private static final int MSG_JUMP_HOME = 102;
    /**
     * Decodes the bundled start image, scaled to two thirds of the screen, into defaultBitmap,
     * which the cached-splash fallbacks then display.
     */
    private static final int MSG_LOAD_DEFAULT_IMAGE = 103;
    /**
     * Builds the common log and a MAIN start-up log from the logged-in user's VIP state and phone.
     */
    private static final int MSG_SEND_START_LOG = 104;
    /**
     * Posted from onCreate when the version-based cleanup flag is off. It reconciles video
     * download tasks on a worker thread.
     */
    private static final int MSG_MANAGE_DOWNLOADS = 105;

    /**
     * Carries the number of seconds to display in arg1. Each handled message reposts itself with
     * arg1 minus one until the jump is scheduled.
     */
    private static final int MSG_COUNTDOWN = 106;

    /**
     * 1000毫秒
     */
    public static final int DELAY_MILLIS = 1000;
    /**
     * 下面的jumpType 代表 1---》内部链接 2汇聚页 0 默认
     */
    private int jumpType;
    /**
     * Created during field initialisation, so every method, including the presenter callbacks, can
     * post onto the main-thread queue. All routing decisions run through its handleMessage.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * 开始页 显示图片
     */
    private ImageView splashImage;
    /**
     * Shows the remaining seconds and posts MSG_JUMP_HOME when tapped.
     */
    private Button skipButton;
    /**
     * Link area over the splash image. initSplashData sets its visibility from the stored link
     * fields, and MSG_SHOW_SPLASH_IMAGE hides it when no splash is cached.
     */
    private RelativeLayout moreLayout;
    private CloudPushService pushService;
    /**
     * Fetches new splash configuration and reports back through getSplashImageData or loadError.
     */
    private SplashPresenter presenter;
    /**
     * Fallback image for showCachedSplash and for the empty-cache branch of MSG_SHOW_SPLASH_IMAGE.
     * It stays null until MSG_LOAD_DEFAULT_IMAGE is handled.
     */
    private Bitmap defaultBitmap;
    private String sessionId;
    /**
     * Screen size in pixels. It is used for the image layout, for Glide's override size and for
     * the <width>/<height> placeholders in splash image URLs.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Splash duration in milliseconds, read from SPLASH_WAIT_TIME. Zero skips the splash and jumps
     * home at once.
     */
    private int waitTime;
    /**
     * Loaded from preferences at start-up. A later server response overwrites the preferences but
     * not these fields, so this launch keeps using the previous configuration.
     */
    private String internalChain;            //开屏页轮播图跳转的key
    private String outsideChain;        //第三方外链跳转的key

    private String internalChainType;       //跳转到内部链接的测试类型 key
    private String subjectDesc;             //汇聚页描述

    /**
     * Countdown length in seconds. It is public and static, and onCreate overwrites it on each
     * launch that shows the splash.
     */
    public static int MAX_COUNT = 5;
    private final int timeoutMillis = 5 * 1000;

    /**
     * Sets up the screen in a fixed order: window flags, layout, duplicate-launch check, the
     * one-time version flag, stored splash settings, then either the countdown plus server refresh
     * or an immediate jump, and last the download cleanup or management.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置全屏;
        hideBottomUIMenu();
        setContentView(R.layout.activity_splash);

        // When the task already holds other activities and this start came from the launcher's
        // MAIN intent, the splash finishes at once. Android then shows the existing task instead
        // of stacking a second start screen on it.
        if (!isTaskRoot())
        {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN))
            {
                finish();
                return;
            }
        }


        presenter = new SplashPresenterImpl(this);

        splashImage = (ImageView) findViewById(R.id.img_splash);
        skipButton = (Button) findViewById(R.id.btn_splash);
        AppUtil.expandViewTouchDelegate(skipButton, 50, 50, 50, 50);

        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        // Despite its name, true means an earlier launch already saved the flag. A false reading
        // is treated as the first launch.
        boolean isFirst = SPUtils.getInstance().getBoolean("FIRST_ENTER_APP");

        int versionCode = AppUtil.getVersionCode(SplashActivity.this);
        Log.e(TAG, "versionCode:" + versionCode + ";isFirstEnterApp:" + isFirst);

        if (!isFirst)
        {
            // The cleanup decision is made once, on the launch that finds the flag false. Version
            // codes of 103 or lower record true and later ones record false. The flag read further
            // down then chooses between deleting unfinished downloads and managing them.
            if (versionCode <= 103)
            {
                SPUtils.getInstance().saveBoolean("DELETE_DOWNLOAD_DATA_BEFORE_456", true);
            } else
            {
                SPUtils.getInstance().saveBoolean("DELETE_DOWNLOAD_DATA_BEFORE_456", false);
            }
        }
        /**
         * 保存一下之前APP是否启动过
         */
        if (!isFirst)
        {
            // Saved after the version check, so that check only runs while the flag still reads
            // false.
            SPUtils.getInstance().saveBoolean("FIRST_ENTER_APP", true);
        }

        skipButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        screenWidth = ScreenUtils.getScreenWidth(SplashActivity.this);
        screenHeight = ScreenUtils.getScreenHeight(SplashActivity.this);
        // 设置适当的长宽
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);


        // The image fills the whole screen, matching the override size given to Glide later.
        this.splashImage.setLayoutParams(params);
        // Must run before the waitTime check, since it loads waitTime and the link fields from
        // preferences.
        initSplashData();

        // 判断一下,需要显示图片数据不,如果需要依次下载图片
        if (this.waitTime != 0)
        {
            //开屏页显示
            this.splashImage.setVisibility(View.VISIBLE);
            // Integer division drops the remainder: a SPLASH_WAIT_TIME of 3500 gives a countdown
            // of 3; a wait under one second still counts down from 1.
            MAX_COUNT = Math.max(1, waitTime / 1000);
            // Initial label shown before the first MSG_COUNTDOWN is handled. The handler rewrites
            // it with the same number.
            SpannableString ss1 = new SpannableString(getString(R.string.splash_skip, MAX_COUNT + ""));
            skipButton.setText(ss1);
            // Sent without delay. With MAX_COUNT 3 the handler shows 3, then 2 and 1 one second
            // apart, and posts MSG_JUMP_HOME one second after showing 1, about three seconds in
            // all.
            Message msg = Message.obtain();
            msg.what = MSG_COUNTDOWN;
            msg.arg1 = MAX_COUNT;
            handler.sendMessage(msg);
            // Shows the previously stored splash at once, so the screen is filled while the server
            // request is pending.
            showCachedSplash();

            // Without a network no request is made. The cached image stays up and the countdown
            // still ends in MSG_JUMP_HOME.
            if (NetworkUtil.isNetworkAvailable(this))
            {
                LoginUserManager user = LoginUserManager.getInstance();
                String channel = user.channel;
                // A missing or empty stored MD5 is sent as "-1". MSG_SAVE_SPLASH_DATA stores the
                // MD5 of the last saved response here.
                String md5 = SPUtils.getInstance().getString("SPLASH_MD5");
                if (md5 == null || md5.equals(""))
                {
                    md5 = "-1";
                }
                // The reply arrives through getSplashImageData or loadError.
                presenter.getSplashImage(channel, md5);
            }
        } else
        {
            // 直接跳转主页
            handler.sendEmptyMessage(MSG_JUMP_HOME);
        }


        // When the flag is true, unfinished tasks are deleted from the download table and download
        // management is not started on this launch.
        if (SPUtils.getInstance().getBoolean("DELETE_DOWNLOAD_DATA_BEFORE_456"))
        {
            /**
             * 删除数据库中未完成的下载任务
             */
            List<VideoDownloadInfo> infos = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
            if (infos != null && infos.size() > 0)
            {
                for (int i = 0; i < infos.size(); i++)
                {
                    // Each unfinished task is removed using its download URL as the tag.
                    PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(infos.get(i).downloadUrl);
                }
            }
        } else
        {
            // Posted rather than called, so the network type check and the worker thread start
            // from the handler.
            handler.sendEmptyMessage(MSG_MANAGE_DOWNLOADS);
        }


    }

    /**
     * Asks the server for a fresh user session id and decides the next screen from the reply.
     */
    private void refreshSessionId()
    {
        //刷新用户 session id
        RequestManager.refresh_user_session_id(new ObserverCallback()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                handleTokenResult((GetTokenResult) entity);
            }

            public void handleTokenResult(GetTokenResult result)
            {
                // The reply counts as a success when its content is present and its error code is
                // not 50008. Then the new id is stored and jumpAfterAuth continues. Any other
                // reply opens MultifunctionActivity from the login package.
                if (result.getContent() != null && !result.error_code.equals("50008"))
                {
                    SPUtils.getInstance().saveString("session_id", result.getContent().getUser_session_id_str());
                    Log.d(TAG, "获取 session_id 成功");
                    jumpAfterAuth();
                } else
                {
                    jumpToMultifunction();
                }
            }

            @Override
            public void onFailed(String reason)
            {
                Log.d(TAG, "refresh_user_session_id onFailed " + reason);
                // A failed request is handled like a rejected reply and opens the multifunction
                // screen.
                jumpToMultifunction();
            }

            @Override
            public void onNetError(String errorMsg)
            {
                super.onNetError(errorMsg);
                Log.d(TAG, "refresh_user_session_id onNetError " + errorMsg);
                // A network error still continues as if authenticated, keeping whatever session id
                // is already stored.
                jumpAfterAuth();
            }
        });
    }

    /**
     * Builds a CLEAR_TOP intent that forwards the launching intent's extraMap push payload, then
     * picks the pay tip screen or the main screen.
     */
    private void jumpAfterAuth()
    {
        Intent intent = getIntent();
        Intent launchIntent = new Intent();
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        if (intent != null)
        {
            Log.d(TAG, "initAliPushJump " + intent.getStringExtra("extraMap"));
            // Forwards the push payload extra, which may be null, to the next screen.
            launchIntent.putExtra("extraMap", intent.getStringExtra("extraMap"));
        }

        //海外用户
        if (PumpkinGlobal.getInstance().isOverseas && LoginUserManager.getInstance().getUserInfo().user_vip_state == 3)
        {
            // 跳转国际VIP提示
            launchIntent.setClass(this, InternationalPayTipActivity.class);
            // Overseas users with VIP state 3 go straight to the pay tip screen, without the
            // fan-list request.
            startActivity(launchIntent);
            //跳转完成后就退出本activity
            closeActivity();
            Log.d(TAG, "authOkJumpMainActivity InternationalPayTipActivity");
            return;
        }
        Log.d(TAG, "authOkJumpMainActivity MainActivity");
        // Other users reach MainActivity only after fetchHomeInfo's request completes.
        launchIntent.setClass(this, MainActivity.class);
        fetchHomeInfo(launchIntent);
    }

    private void closeActivity()
    {
        finish();
    }

    /**
     * Unlike jumpAfterAuth, this does not put the push payload on the intent. It stores the
     * payload in CurrentMsgQueue, turns off the transition animation and finishes this activity.
     */
    private void jumpToMultifunction()
    {
        Intent it = getIntent();
        if (it != null)
        {
            //记录阿里推送的消息
            CurrentMsgQueue.getInstance().setMsg(it.getStringExtra("extraMap"));
        }

        Intent intent = new Intent(this, MultifunctionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Requests the first page of 30 fans for the current user and then starts the given intent.
     * Every callback path finishes this activity, whether or not the intent was started.
     */
    private void fetchHomeInfo(final Intent intent)
    {
        Log.d(TAG, "getHomeInfo");
        RequestManager.get_user_fan_list(UserInfoGlobal.getInstance().getUserId(), 0, 30, new ObserverCallback()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                handleFansResult((FansListResult) entity);
            }

            public void handleFansResult(FansListResult result)
            {
                if (result != null && result.error_code != null)
                {
                    // Error code 99999 is the one reply that finishes without starting the intent.
                    // A null result or a null error code still starts it.
                    if (!result.error_code.equals("99999"))
                    {
                        startActivity(intent);
                    }
                } else
                {
                    startActivity(intent);
                }
                closeActivity();
                Log.d(TAG, "getHomeInfo onSuccess");
            }

            @Override
            public void onFailed(String reason)
            {
                // Failures and network errors still start the next screen, so a failed request
                // does not block start-up.
                startActivity(intent);
                closeActivity();
                Log.d(TAG, "getHomeInfo onFailed");
            }

            @Override
            public void onNetError(String errorMsg)
            {
                super.onNetError(errorMsg);
                startActivity(intent);
                closeActivity();
                Log.d(TAG, "getHomeInfo onNetError");
            }
        });
    }

    /**
     * Binds the stored phone number and the last user id to the cloud push service, skipping each
     * one when its stored value is empty. The results are only logged.
     */
    private void bindPushAccount()
    {
        pushService = PushServiceFactory.getCloudPushService();
        //绑定手机号码
        String phone = SPUtils.getInstance().getString("USER_PHONE");
        if (!TextUtils.isEmpty(phone))
        {
            pushService.bindPhoneNumber(String.valueOf(phone), new CommonCallback()
            {
                @Override
                public void onSuccess(String s)
                {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage)
                {
                }
            });
        }
        String user_id = SPUtils.getInstance().getString("LAST_USER_ID");
        if (!TextUtils.isEmpty(user_id))
        {
            pushService.bindAccount(String.valueOf(user_id), new CommonCallback()
            {
                @Override
                public void onSuccess(String s)
                {
                    android.util.Log.d("绑定账户  ", s);
                }

                @Override
                public void onFailed(String s, String s1)
                {
                    Log.d("绑定账户  ", s + "  " + s1);
                }
            });
        }
    }

    /**
     * 显示缓存的开屏图片
     */
    private void showCachedSplash()
    {
        // Uses the last record of the splash table. Glide shows the bundled start image while
        // loading and when the file cannot be loaded, and scales the image to the screen with
        // center crop.
        List<SplashInfo> splashInfos = PumpkinGlobal.getInstance().imageOperator.getSplashInfoList();
        Log.i(TAG + "---getSplashOperator", "splashInfos.size():" + (splashInfos == null));
        if (splashInfos != null && splashInfos.size() > 0)
        {
            String imageFile = splashInfos.get(splashInfos.size() - 1).fileName;
            //全展
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.start_image);
            options.error(R.drawable.start_image);
            options.override(screenWidth, screenHeight);
            Log.i(TAG + "---getSplashOperator", "imageFile:" + imageFile);
            GlideApp.with(PumpkinGlobal.getInstance().mContext).load(imageFile).apply(options).centerCrop().into(splashImage);
            // The skip button is made visible only when a cached splash exists. Otherwise its
            // visibility stays as initSplashData left it.
            skipButton.setVisibility(View.VISIBLE);
        } else
        {
            // With no stored record, the view falls back to defaultBitmap.
            splashImage.setImageBitmap(defaultBitmap);
        }
    }

    /**
     * 取存储数据
     */
    private void initSplashData()
    {
        // Reads the values saved by earlier getSplashImageData calls. The switch below and the
        // final check decide whether the link area is shown.
        sessionId = SPUtils.getInstance().getString("session_id");
        waitTime = SPUtils.getInstance().getInt("SPLASH_WAIT_TIME");
        internalChain = SPUtils.getInstance().getString("SPLASH_INTERNAL_CHAIN");
        outsideChain = SPUtils.getInstance().getString("SPLASH_OUTSIDE_CHAIN");
        internalChainType = SPUtils.getInstance().getString("SP_SPLASH_INTERNAL_CHAIN_TYPE");     //跳转到内部链接的测试类型 key
        subjectDesc = SPUtils.getInstance().getString("SP_SUBJECT_DESC");

        Log.i(TAG + "---initSpData", internalChain + "");
        Log.i(TAG + "---initSpData", internalChainType + "");

        // For movie and season, the layout is shown whenever the stored chain or type is
        // non-empty. For subject, it is shown only with a non-empty description. An empty or
        // unknown type hides it.
        switch (this.internalChainType)
        {
            case "movie":             //电影
                if (internalChain.equals("") && internalChainType.equals(""))
                {
                    moreLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                } else
                {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "season":     //连续剧
                if (internalChain.equals("") && internalChainType.equals(""))
                {
                    moreLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                } else
                {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "subject":             //汇聚页
                if (UtilString.isStringEmpty(subjectDesc))
                {
                    moreLayout.setVisibility(View.GONE);
                } else
                {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "":
                moreLayout.setVisibility(View.GONE);
                break;
            default://其余跳主页
                moreLayout.setVisibility(View.GONE);
                break;
        }
        // Applied after the switch. With no internal and no outside link, the layout is hidden
        // whatever the type is; for example, subject with a description but both links empty stays
        // hidden.
        if (internalChain.equals("") && outsideChain.equals(""))
        {
            moreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSplashImageData(SplashEntity splashData)
    {

        // A null response is handled like a load error: the cached splash is shown again.
        if (splashData != null)
        {
            SplashInfo splash = splashData.content;
            // Stored now for the next launch. The fields read by initSplashData keep this launch's
            // values, so a tap still uses the old link.
            SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN", splash.splash_internal_chain);
            SPUtils.getInstance().saveString("SPLASH_OUTSIDE_CHAIN", splash.splash_outside_chain);
            SPUtils.getInstance().saveString("SP_SPLASH_INTERNAL_CHAIN_TYPE", splash.splash_internal_chain_type);     //跳转到内部链接的测试类型 key

            SPUtils.getInstance().saveString("SP_SUBJECT_DESC", splash.subject_desc);             //汇聚页描述


            // Saving the image record and downloading the image are handed to MSG_SAVE_SPLASH_DATA
            // on the handler.
            Message message = handler.obtainMessage();
            message.what = MSG_SAVE_SPLASH_DATA;
            message.obj = splashData.content;
            handler.sendMessage(message);

            Log.i(TAG + "---getSplashImageData", splash.splash_internal_chain + "");
            Log.i(TAG + "---getSplashImageData", splash.subject_desc + "");
        } else
        {
            // 如果加载失败就显示本地图片
            handler.sendEmptyMessage(MSG_SHOW_SPLASH_IMAGE);
        }
    }

    /**
     * A failed request is treated like a missing response, and MSG_SHOW_SPLASH_IMAGE shows what is
     * cached.
     */
    @Override
    public void loadError()
    {
        //直接显示数据缓存数据不啊
        handler.sendEmptyMessage(MSG_SHOW_SPLASH_IMAGE);
    }

    @Override
    public void onClick(View view)
    {
        // Routes taps on the skip button and on the link area. Both are filtered by
        // NoFastClickUtils, so rapid repeat taps post no extra jumps.
        switch (view.getId())
        {
            case R.id.btn_splash:
                if (NoFastClickUtils.noFastClick())
                {
                    // The SP1 action log marks a tap on skip.
                    VCLogGlobal.getInstance().setActionLog("SP1");
                    handler.sendEmptyMessage(MSG_JUMP_HOME);
                }

                break;
            case R.id.rl_more:

                if (NoFastClickUtils.noFastClick())
                {

                    // Without a valid network, only a toast is shown and the countdown continues.
                    if (NetworkUtil.isNetworkValidate(this))
                    {
                        if (internalChain != null && !(internalChain.equals("")))
                        {                                       //内部
                            // jumpType is set before posting, and MSG_JUMP_HOME saves it as
                            // JUMP_TYPE for the next screen. SP2 logs the tapped internal link.
                            jumpType = 1;
                            handler.sendEmptyMessage(MSG_JUMP_HOME);
                            VCLogGlobal.getInstance().setActionLog("SP2", internalChain);
                        } else
                        {
                            // With no internal link, the type is recorded as 2 but no jump is
                            // posted. The value is saved when the countdown's own jump runs.
                            jumpType = 2;
                        }
                    } else
                    {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }

                }


                break;
            default:
                break;

        }
    }

    /**
     * 开始下载图片
     */
    private void downloadSplashImage(String downUrl)
    {
        // Downloads a splash image and keeps its splash-table record, keyed by the resolved URL,
        // updated with progress state and file path.
        ImageDownManager.getInstance().download(downUrl, new DownLoadObserver()
        {
            @Override
            public void onNext(BaseDownInfo downloadInfo)
            {
                super.onNext(downloadInfo);
                String downUrl = downloadInfo.getUrl();
                Log.i(TAG + "---downloadImage", "downUrl:" + downUrl);
                Log.i(TAG + "---downloadImage", "2downloadInfo.getState():" + downloadInfo.getState());
                // State is stored per URL. MSG_SHOW_SPLASH_IMAGE treats state 4 on the last record
                // as a finished file.
                PumpkinGlobal.getInstance().imageOperator.updateState(downUrl, downloadInfo.getState());
                if (downloadInfo.getFileName() != null)
                {
                    // The file name is resolved under the app's private files directory and stored
                    // as the record's save path.
                    File file = new File(getFilesDir(), downloadInfo.getFileName());
                    String saveFile = file.getAbsolutePath();
                    PumpkinGlobal.getInstance().imageOperator.updateSaveFile(downUrl, saveFile);
                }
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * 下载管理
     */
    private void manageDownloads()
    {
        // Runs on a worker thread when on WiFi. If no download is active, it repairs task states
        // against the files on disk and starts at most one task. Otherwise it only resets tasks in
        // state 8.
        if (!DownloadManager.getInstance().isDownloading)
        {
            String downUrl = SPUtils.getInstance().getString("DOWNLOAD_MOVIE_TAG");
            // A null task list ends management before any counting.
            List<VideoDownloadInfo> tasks = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
            if (tasks == null)
            {
                return;
            }

            // Counts finished and unfinished videos by is_type. Type 1 is counted as a movie and
            // every other type as a teleplay.
            int downloadCacheMovieNum = 0;
            int downloadCacheTeleplayNum = 0;

            int totalDownloadMovieNum = 0;
            int totalDownloadTeleplayNum = 0;


            List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
            if (downloadCacheInfos != null)
            {

                Log.e(TAG, "downloadCacheInfos--size:" + downloadCacheInfos.size());
                for (int i = 0; i < downloadCacheInfos.size(); i++)  //获取缓存视频个数
                {
                    if (downloadCacheInfos.get(i).is_type == 1)
                    {
                        downloadCacheMovieNum++;
                    }
                }
                // Whatever is not type 1 in the finished list counts as a teleplay.
                downloadCacheTeleplayNum = downloadCacheInfos.size() - downloadCacheMovieNum;


                Log.e(TAG, "downloadCacheMovieNum:" + downloadCacheMovieNum + ";downloadCacheTeleplayNum：" + downloadCacheTeleplayNum);
            }

            int noFinishDownloadCacheMovieNum = 0;
            int noFinishDownloadCacheTeleplayNum = 0;


            List<VideoDownloadInfo> downloadNofinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();
            if (downloadNofinishedInfos != null)
            {
                Log.e(TAG, "downloadNofinishedInfos---size" + downloadNofinishedInfos.size());
                for (int j = 0; j < downloadNofinishedInfos.size(); j++)
                {
                    if (downloadNofinishedInfos.get(j).is_type == 1)
                    {
                        noFinishDownloadCacheMovieNum++;
                    }
                }
                noFinishDownloadCacheTeleplayNum = downloadNofinishedInfos.size() - noFinishDownloadCacheMovieNum;

                // An unfinished type 2 video whose video_id also appears among finished videos is
                // not counted twice. For example, finished movie A plus series B, and unfinished
                // series B and C, give totals of 1 movie and 2 teleplays.
                for (int j = 0; j < downloadNofinishedInfos.size(); j++)
                {
                    if (downloadNofinishedInfos.get(j).is_type == 2 && downloadCacheInfos != null)
                    {
                        for (int k = 0; k < downloadCacheInfos.size(); k++)
                        {
                            if (downloadNofinishedInfos.get(j).video_id == downloadCacheInfos.get(k).video_id)
                            {
                                noFinishDownloadCacheTeleplayNum--;
                            }
                        }
                    }
                }
                Log.e(TAG, "noFinishDownloadCacheMovieNum:" + noFinishDownloadCacheMovieNum + ";noFinishDownloadCacheTeleplayNum：" + noFinishDownloadCacheTeleplayNum);
            }


            totalDownloadMovieNum = downloadCacheMovieNum + noFinishDownloadCacheMovieNum;
            totalDownloadTeleplayNum = downloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;

            Log.e(TAG, "totalDownloadMovieNum:" + totalDownloadMovieNum + ";totalDownloadTeleplayNum:" + totalDownloadTeleplayNum);

            // Repair and restart only happen while totals stay within 30 movies and 4 teleplays.
            // Above either limit, nothing is changed.
            if (totalDownloadMovieNum <= 30 && totalDownloadTeleplayNum <= 4)
            {
                for (VideoDownloadInfo task : tasks)
                {

                    // 完整文件，置为已完成
                    File file = task.saveFile;
                    // A task whose file exists and whose downloaded bytes reach a non-zero file
                    // size is marked finished (state 4) in memory and in the table.
                    if (file != null && file.exists() && task.fileSize != 0 && task.fileSize <= task.downloadSize)
                    {
                        if (task.state != 4)
                        {
                            task.state = 4;
                            PumpkinGlobal.getInstance().mloadOperator.updateState(task.downloadUrl, 4);
                        }
                    }
                }

                for (VideoDownloadInfo task : tasks)
                {

                    // 不完整文件,置为待下载
                    File file = task.saveFile;
                    // A task marked 4 whose file exists but whose size is unknown (0) or larger
                    // than the downloaded bytes is put back to state 0.
                    if (file != null && file.exists() && (task.fileSize != 0 && task.fileSize > task.downloadSize || task.fileSize == 0) && task.state == 4)
                    {
                        task.state = 0;
                        PumpkinGlobal.getInstance().mloadOperator.updateState(task.downloadUrl, 0);
                    }
                }

                if (tasks != null && tasks.size() > 0)
                {
                    for (VideoDownloadInfo info : tasks)
                    {

                        // States 8 and 7 go back to 0 when the target directory has room for the
                        // remaining bytes. For example, with fileSize 500 and downloadSize 200,
                        // room for 300 is checked.
                        if (info.getState() == 8 && FileUtils.isSdcardAvailable(info.getFullDir(), info
                                .getFileSize() - info.getDownloadSize()))
                        {
                            info.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                        }

                        if (info.getState() == 7 && FileUtils.isSdcardAvailable(info.getFullDir(), info
                                .getFileSize() - info.getDownloadSize()))
                        {
                            info.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                        }


                        //将暂停的任务恢复
                        if (info.getState() == 6 && FileUtils.isSdcardAvailable(info.getFullDir(), info
                                .getFileSize() - info.getDownloadSize()))
                        {
                            // Runs after the 8 and 7 checks in the same pass. A state 6 task
                            // becomes 1 when its remaining bytes fit.
                            info.setState(1);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 1);
                        }
                    }

                    // A non-empty DOWNLOAD_MOVIE_TAG names the task to resume. Without it, the
                    // first runnable task is chosen by state.
                    if (downUrl != null && !("").equals(downUrl))
                    {
                        for (VideoDownloadInfo info : tasks)
                        {

                            // 处理任务不是当前了
                            if (!info.getDownloadUrl().equals(downUrl) && info.getState
                                    () == 1)
                            {
                                // Any other task still in state 1 is set back to 0, so only the
                                // stored task is treated as running.
                                info.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                            }

                            // 处理任务还在
                            if (info.getDownloadUrl().equals(downUrl))
                            {
                                // The stored task is restarted unless it is in state 2 or 4, and
                                // only when its remaining bytes fit.
                                if (!(info.getState() == 2 || info.getState() == 4))
                                {

                                    if (FileUtils.isSdcardAvailable(info.getFullDir(), info
                                            .getFileSize() - info.getDownloadSize()))
                                    {
                                        DownloadManager.getInstance().download(info);
                                    }
                                }
                            }
                        }
                    } else
                    {
                        for (VideoDownloadInfo info : tasks)
                        {

                            // 重新开始第一个状态为 1 的任务
                            if (info.getState() == 1)
                            {
                                String name = info.getDownloadUrl();

                                if (FileUtils.isSdcardAvailable(info.getFullDir(), info
                                        .getFileSize() - info.getDownloadSize()))
                                {
                                    // The task is cancelled with code 100 and then downloaded
                                    // again. The return after the space check means only the first
                                    // state 1 task is looked at, even when it cannot start.
                                    DownloadManager.getInstance().cancel(100, info);
                                    DownloadManager.getInstance().download(info);
                                }

                                return;
                            }
                        }

                        if (downUrl != null && !("").equals(downUrl))
                        {
                            for (VideoDownloadInfo info : tasks)
                            {
                                if (info.getState() == 1 && !info.getDownloadUrl().equals
                                        (downUrl))
                                {
                                    info.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                                }
                            }
                        } else
                        {
                            for (VideoDownloadInfo info : tasks)
                            {

                                // 开始第一个状态为 6 的任务
                                if (info.getState() == 6)
                                {
                                    String name = info.getDownloadUrl();

                                    // Reached only when no task is in state 1. The first task in
                                    // state 6 is started if its remaining bytes fit, and the
                                    // method returns either way.
                                    if (FileUtils.isSdcardAvailable(info.getFullDir(), info
                                            .getFileSize() - info.getDownloadSize()))
                                    {
                                        DownloadManager.getInstance().download(info);
                                    }

                                    return;
                                }
                            }

                            if (downUrl == null || ("").equals(downUrl))
                            {
                                for (VideoDownloadInfo info : tasks)
                                {

                                    // 开始第一个状态为 0 的任务
                                    if (info.getState() == 0)
                                    {
                                        String name = info.getDownloadUrl();

                                        // Next comes the first task in state 0, with the same rule
                                        // of stopping after the first match.
                                        if (FileUtils.isSdcardAvailable(info.getFullDir(), info
                                                .getFileSize() - info.getDownloadSize()))
                                        {
                                            DownloadManager.getInstance().download(info);
                                        }

                                        return;
                                    }
                                }
                            }

                            if (downUrl == null || ("").equals(downUrl))
                            {
                                for (VideoDownloadInfo info : tasks)
                                {

                                    // 开始第一个状态为 8 的任务
                                    if (info.getState() == 8)
                                    {
                                        String name = info.getDownloadUrl();

                                        // Last comes the first task in state 8.
                                        if (FileUtils.isSdcardAvailable(info.getFullDir(), info
                                                .getFileSize() - info.getDownloadSize()))
                                        {
                                            DownloadManager.getInstance().download(info);
                                        }

                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else
        {
            // While a download is already running, only tasks in state 8 with enough free space
            // are returned to 0, and nothing is started.
            List<VideoDownloadInfo> tasks = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
            if (tasks != null && tasks.size() > 0)
            {
                for (VideoDownloadInfo info : tasks)
                {

                    if (info.getState() == 8 && FileUtils.isSdcardAvailable(info.getFullDir(), info
                            .getFileSize() - info.getDownloadSize()))
                    {
                        info.setState(0);
                        PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                    }
                }
            }
        }
    }

    /**
     * 非 WiFi 情况下更新状态为 1 的任务的状态
     */
    private void updateDownloadStates()
    {
        // Runs on a worker thread when the connection is mobile only, and rewrites the states of
        // tasks left in state 1.
        List<VideoDownloadInfo> tasks = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();

        if (tasks != null && tasks.size() > 0)
        {
            for (VideoDownloadInfo info : tasks)
            {

                // For example, fileSize 100 with downloadSize 40 becomes state 2, and 100 with 100
                // becomes state 4. Other state 1 tasks, such as those with a file size of 0, are
                // left unchanged.
                if (info.getState() == 1 && info.downloadSize < info.fileSize)
                {
                    info.setState(2);
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 2);
                } else if (info.getState() == 1 && info.downloadSize == info.fileSize && info.fileSize > 0)
                {
                    info.setState(4);
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 4);
                }
            }
        }
    }

    /**
     * Only logs the new orientation. Android calls this only for changes the activity declares it
     * handles; for other changes it recreates the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Log.d(TAG, "tester onConfigurationChanged 当前为横屏");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Log.d(TAG, "tester onConfigurationChanged 当前为竖屏");
        }
    }

    /**
     * On Lollipop and later, draws the system bar backgrounds, clears the translucent status bar
     * and makes the navigation bar translucent. Earlier versions get a translucent status bar.
     */
    protected void hideBottomUIMenu()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // Draw system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 启动页handler，弱引用持有Activity
     */
    private class SplashHandler extends Handler
    {
        private static final int DEFAULT_MSG_FLAG = 1;
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity)
        {
            activityRef = new WeakReference<SplashActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg)
        {
            // Messages that arrive after the activity is gone or finishing are dropped. A pending
            // countdown or jump therefore does nothing once finish has been called.
            final SplashActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing())
            {
                switch (msg.what)
                {

                    case MSG_COUNTDOWN:

                        // Removing pending countdowns first keeps a single chain running, even if
                        // one was posted twice.
                        handler.removeMessages(MSG_COUNTDOWN);
                        int count = msg.arg1 - 1;
                        // Shows arg1 itself, then schedules arg1 minus one. When that reaches
                        // zero, the jump follows one second later, so a count of 1 jumps after one
                        // more second.
                        SpannableString ss1 = new SpannableString(getString(R.string.splash_skip, msg.arg1 + ""));
                        skipButton.setText(ss1);
                        if (count >= 1)
                        {
                            Message msg2 = Message.obtain();
                            msg2.what = MSG_COUNTDOWN;
                            msg2.arg1 = count;
                            this.sendMessageDelayed(msg2, DELAY_MILLIS);
                        } else if (count == 0)
                        {
                            handler.sendEmptyMessageDelayed(MSG_JUMP_HOME, DELAY_MILLIS);
                        }
                        break;
                    case MSG_MANAGE_DOWNLOADS:
                        // Removed first so repeated posts run once. On WiFi, manageDownloads runs
                        // on a new thread; on a mobile-only connection, updateDownloadStates runs
                        // on one. With neither, nothing is done.
                        handler.removeMessages(MSG_MANAGE_DOWNLOADS);
                        //WiFi 网络状态下，管理下载任务
                        if (AndroidUtil.isNetworkConnectedByWifi(activity))
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    manageDownloads();
                                }
                            }).start();
                        else
                        {

                            // 移动网络下更新下载状态
                            if (AndroidUtil.isOnlyMobileType(activity))
                            {
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        updateDownloadStates();
                                    }
                                }).start();
                            }
                        }
                        break;
                    case MSG_SEND_START_LOG:
                        handler.removeMessages(MSG_SEND_START_LOG);
                        // Defaults of 4 and "0" are used when no user info is stored.
                        int vip = 4;
                        String phone = "0";
                        if (LoginUserManager.getInstance().getUserInfo() != null)
                        {
                            vip = LoginUserManager.getInstance().getUserInfo().user_vip_state;
                            phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        }
                        PumpkinGlobal.getInstance().setCommonLog(activity, vip, phone);
                        PumpkinGlobal.getInstance().setStartUpLog(PumpkinGlobal.STARTUP_KIND.MAIN, "");
                        break;
                    case MSG_SAVE_SPLASH_DATA:
                        //保存数据，
                        Log.d(TAG + "---SAVE_SPLASH_DATA", "进入到了SAVE");
                        handler.removeMessages(MSG_SAVE_SPLASH_DATA);
                        // Takes the SplashInfo posted by getSplashImageData.
                        final SplashInfo splash = (SplashInfo) msg.obj;
                        if (splash != null)
                        {
                            //区分开 数据
                            splash.img_path = splash.splash_image_url;                      //开屏页链接
                            // The image URL and MD5 are copied into the fields the splash table
                            // uses. The MD5 stored below is what onCreate sends with the next
                            // request.
                            splash.md5 = splash.splash_image_mds;                                                 //开屏页MD5
                            // A NullPointerException from save is swallowed; the MD5 is then not
                            // stored, and the download is still attempted.
                            try
                            {
                                PumpkinGlobal.getInstance().imageOperator.save(splash);
                                SPUtils.getInstance().saveString("SPLASH_MD5", splash.md5);    //存储md5
                            } catch (NullPointerException ex)
                            {
                            }

                            if (!TextUtils.isEmpty(splash.img_path))
                            {
                                String downloadUrl = splash.img_path;
                                // Fills the size placeholders. On a 1080 by 1920 screen,
                                // ".../<width>x<height>.jpg" becomes ".../1080x1920.jpg".
                                downloadUrl = downloadUrl.replace("<width>", String.valueOf(screenWidth));
                                downloadUrl = downloadUrl.replace("<height>", String.valueOf(screenHeight));
                                Log.i(TAG + "---SAVE_SPLASH_DATA", "SAVE_SPLASH_DATA  imageUrl:" + downloadUrl);
                                // A download starts only when the resolved URL differs from the
                                // last one saved in SPLASH_IMAGE_URL.
                                if (!SPUtils.getInstance().getString("SPLASH_IMAGE_URL").equals(downloadUrl))
                                {
                                    Log.i(TAG + "---SAVE_SPLASH_DATA", "SAVE_SPLASH_DATA  imageUrl:" + downloadUrl);
                                    downloadSplashImage(downloadUrl);
                                    // Saved once the download is started, so later responses with
                                    // the same resolved URL start no new download here.
                                    SPUtils.getInstance().saveString("SPLASH_IMAGE_URL", downloadUrl);
                                }

                            }
                        }
                        break;

                    case MSG_LOAD_DEFAULT_IMAGE:
                        handler.removeMessages(MSG_LOAD_DEFAULT_IMAGE);
                        // The bitmap is zoomed to two thirds of each screen side; for 1080 by 1920
                        // that is 720 by 1280.
                        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_image);
                        defaultBitmap = ImageUtils.zoomImage(defaultBitmap, (screenWidth / 3) * 2, (screenHeight / 3) * 2);
                        splashImage.setImageBitmap(defaultBitmap);
                        break;
                    case MSG_SHOW_SPLASH_IMAGE:
                        //显示开屏页
                        Log.d(TAG + "---SHOW_SPLASH_IMAGE", "进入到了SHOW");
                        handler.removeMessages(MSG_SHOW_SPLASH_IMAGE);
                        // The last record decides what is shown. A finished file is loaded
                        // directly; otherwise an older record or the bundled image is shown, and
                        // the last record is downloaded again.
                        List<SplashInfo> splashInfos = PumpkinGlobal.getInstance().imageOperator.getSplashInfoList();
                        if (splashInfos != null && splashInfos.size() > 0)
                        {
                            Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE :" + "1");
                            Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE" + "====" + "state:" + splashInfos.get(splashInfos.size() - 1).state);
                            // State 4 is the finished state written by downloadSplashImage's
                            // progress updates.
                            if (splashInfos.get(splashInfos.size() - 1).state == 4)
                            {
                                String imageFile = splashInfos.get(splashInfos.size() - 1).fileName;
                                Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE" + " " + "imageFile:" + imageFile);
                                //全展
                                RequestOptions options = new RequestOptions();
                                // Here a background drawable is the placeholder while loading, and
                                // the start image is used only on error.
                                options.placeholder(R.drawable.catagory_drawlayout_item_bg);
                                options.error(R.drawable.start_image);
                                options.override(screenWidth, screenHeight);
                                GlideApp.with(PumpkinGlobal.getInstance().mContext).load(imageFile).apply(options).centerCrop().into(splashImage);
                                skipButton.setVisibility(View.VISIBLE);
                            } else
                            {   //不是下载完成，就用上一次的缓存

                                Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE" + " " + ":" + "2" + "  size:" + splashInfos.size());
                                // With at least two records, the second-to-last file is shown and
                                // that record is deleted from the table by its image path.
                                if (splashInfos.size() - 2 >= 0)    //如果未下载完成 ，
                                {

                                    String imageFile = splashInfos.get(splashInfos.size() - 2).fileName;
                                    Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE :" + "3" + "    imageFile:" + imageFile);
                                    RequestOptions options = new RequestOptions();
                                    options.error(R.drawable.start_image);
                                    options.override(screenWidth, screenHeight);
                                    GlideApp.with(PumpkinGlobal.getInstance().mContext)
                                            .load(imageFile)
                                            .apply(options)
                                            .centerCrop()
                                            .into(splashImage);
                                    //未下载完成 删除数据库重新下载
                                    PumpkinGlobal.getInstance().imageOperator.deleteInfoByTag(splashInfos.get(splashInfos.size() - 2).img_path); //删除数据库
                                } else
                                {
                                    // With a single unfinished record, the bundled start image is
                                    // shown.
                                    Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE :" + "4");
                                    RequestOptions options = new RequestOptions();
                                    options.error(R.drawable.start_image);
                                    options.override(screenWidth, screenHeight);
                                    GlideApp.with(PumpkinGlobal.getInstance().mContext)
                                            .load(R.drawable.start_image)
                                            .apply(options)
                                            .centerCrop()
                                            .into(splashImage);

                                }
                                // The last record's URL is resolved with the screen size and
                                // downloaded again, so a later launch can find it finished.
                                if (!TextUtils.isEmpty(splashInfos.get(splashInfos.size() - 1).img_path))
                                {
                                    String downloadUrl = splashInfos.get(splashInfos.size() - 1).img_path;
                                    downloadUrl = downloadUrl.replace("<width>", String.valueOf(screenWidth));
                                    downloadUrl = downloadUrl.replace("<height>", String.valueOf(screenHeight));
                                    Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE :" + "6" + " downloadUrl：" + downloadUrl);
                                    downloadSplashImage(downloadUrl);
                                }
                            }
                        } else
                        {
                            // An empty table hides the skip button and link area, shows
                            // defaultBitmap and removes the stored MD5, so the next request is not
                            // sent with it.
                            Log.i(TAG + "---SHOW_SPLASH_IMAGE", "SHOW_SPLASH_IMAGE :" + "5");
                            // 如果关闭启动页广告，则不显示
                            skipButton.setVisibility(View.GONE);
                            moreLayout.setVisibility(View.GONE);
                            splashImage.setImageBitmap(defaultBitmap);

                            SPUtils.getInstance().deleteData("SPLASH_MD5");
                        }

                        break;
                    case MSG_JUMP_HOME:

                        // Clears any other pending jump and the countdown, so a skip tap and the
                        // timer do not both route.
                        handler.removeMessages(MSG_JUMP_HOME);
                        handler.removeMessages(MSG_COUNTDOWN);
                        Log.e("SplashActivity", "LoginUserManager.getInstance().getUserInfo()--->" + LoginUserManager.getInstance().getUserInfo());
                        if (LoginUserManager.getInstance().getUserInfo() != null)
                            Log.e("SplashActivity", "LoginUserManager.getInstance().getUserInfo().user_id--->" + LoginUserManager.getInstance().getUserInfo().user_id);

                        // A stored user with a non-zero id refreshes the session before routing.
                        // Anyone else goes straight to the multifunction screen.
                        if (LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().getUserInfo().user_id != 0)
                        {
                            refreshSessionId();
                        } else
                        {
                            jumpToMultifunction();
                        }


                        // These preferences pass the splash link and jump type to the next screen.
                        // They are written in this same handler pass, before control returns to
                        // the main looper.
                        SPUtils.getInstance().saveInt("Main_FROM_PAGE", 1);
                        SPUtils.getInstance().saveInt("JUMP_TYPE", jumpType);
                        SPUtils.getInstance().saveString("INTENT_INTERNAL_CHAIN", internalChain);
                        SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN_TYPE", internalChainType);
                        SPUtils.getInstance().saveString("SUBJECT_DESC", subjectDesc);

                        break;

                    default:
                        break;
                }
            }
        }
    }
}
