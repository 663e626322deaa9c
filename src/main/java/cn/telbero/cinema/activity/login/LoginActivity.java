/*
 * Runs a phone-number and SMS-code login screen. The get-code button starts a 60-second countdown,
 * and the first tick of that countdown asks the presenter to send the code. The login button is
 * guarded against repeat taps for 3 seconds and calls either the presenter's domestic login or its
 * international login, chosen by the global overseas flag. Presenter results reach the LoginView
 * callbacks, which post them to LoginHandler so that storing the user, push binding and navigation
 * all run in handleMessage. The domestic path requests the fan list before opening MainActivity,
 * while the international path opens MainActivity directly.
 */
package cn.telbero.cinema.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.login.presenter.LoginPresenter;
import cn.telbero.cinema.activity.login.presenter.LoginPresenterImpl;
import cn.telbero.cinema.activity.login.view.LoginView;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.FansListResult;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.receiver.SmsContent;
import cn.telbero.cinema.utils.Constants;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.RegexUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;

/**
 * 登录界面
 */
public class LoginActivity extends PumpkinBaseActivity implements View.OnClickListener, LoginView {

    /**
     * Created in onCreate with this activity as its view; onClick and SendCodeTimer both call it,
     * so it has to exist before any click or timer tick.
     */
    private LoginPresenter presenter;
    private Button btnLogin;
    private Button btnGetCode;
    /**
     * True while a new code may be requested. The first timer tick clears it, and onFinish or
     * getCodeFailed set it back. LoginInputWatcher also reads it to pick the get-code button
     * colour.
     */
    private boolean codeSendable = true;
    /**
     * Set just before a login request and cleared by a runnable posted 3000 ms later, whatever the
     * request's outcome, so a second tap inside that window sends nothing.
     */
    private boolean loginInProgress = false; // 防止快速点击
    /**
     * Reset to the wall-clock time in milliseconds each time the activity is created.
     */
    public static long currentTime;
    /**
     * Distinct message codes: loginSuccess posts the first, internationalLoginSuccess posts the
     * third, and the second clears resetPending.
     */
    private static final int MSG_LOGIN_SUCCESS = 1110;
    private static final int MSG_RESET_PENDING = 1111;
    private static final int MSG_INTERNATIONAL_LOGIN_SUCCESS = 1112;

    private TextView tvServiceTerm;
    private TextView tvPrivacyPolicy;
    private SendCodeTimer codeTimer;
    private EditText etPhone;
    /**
     * Static, and reassigned by initView, so it holds the code field of the most recently created
     * instance.
     */
    public static EditText identifyCodeEt;
    private ImageView ivBack;
    private SmsContent smsContent;
    /**
     * Re-read and trimmed from the phone field at the start of every click, before the switch
     * runs.
     */
    private String phoneNumber;
    /**
     * Built during field initialisation, so it already exists when onCreate hands it to
     * SmsContent.
     */
    private LoginHandler handler = new LoginHandler(this);
    /**
     * Processes login results in handleMessage. The activity is held weakly, so a message that
     * arrives late does not keep a finished screen alive and can be dropped.
     */
    private class LoginHandler extends Handler {

        private WeakReference<LoginActivity> activityRef;
        public LoginHandler(LoginActivity activity) {
            super();
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();

            // Nothing is stored and no navigation happens once the activity is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_PENDING:// 重置pending
                    resetPending = false;
                    break;
                case MSG_LOGIN_SUCCESS:
                    // Removes any still-queued domestic success messages, so a duplicate result
                    // queued behind this one is not processed a second time.
                    LoginActivity.this.handler.removeMessages(MSG_LOGIN_SUCCESS);
                    final UserInfo userInfo = (UserInfo) msg.obj;
                    Log.e("GGGGGG","userInfo.user_renew_desc:" + userInfo.user_renew_desc);
                    // The renew description and phone are saved to shared preferences; initView
                    // reads USER_PHONE back to prefill the phone field on the next visit.
                    SPUtils.getInstance().saveString("USER_RENEW_DESC",userInfo.user_renew_desc);
                    SPUtils.getInstance().saveString("USER_PHONE",userInfo.user_phone);

                    Log.d("LoginActivity","登录成功");
                    // The session id is stored under the key session_id for later requests.
                    SPUtils.getInstance().saveString("session_id", userInfo.user_session_id_str);
                    //绑定手机号
                    cloudPushService.bindPhoneNumber(String.valueOf(userInfo.user_phone), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailed(String s, String s1) {

                        }
                    });
                    //绑定账号
                    cloudPushService.bindAccount(String.valueOf(userInfo.user_id), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            android.util.Log.d("绑定账户  ", s);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            Log.d("绑定账户  ", s + "  " + s1);
                        }
                    });

                    Log.d("userinfo ", "登录成功后 " + userInfo.toString());
                    // 将用户信息存入本地数据库
                    PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
                    PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
                    LoginUserManager.getInstance().setUserInfo(userInfo);
                    UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
                    UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());

                    // 开启MQTT连接
                    PumpkinGlobal.getInstance().connectMqtt();

                    // 清除数据库数据
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();

                    // 检查并发送日志
                    VCLogGlobal.getInstance().checkAndSend(true);

                    PumpkinGlobal.getInstance().setCommonLog(activity, userInfo.user_vip_state, userInfo.user_phone);

                    if (getIntent() != null && getIntent().getStringExtra("from") != null) {
                        getIntent().getStringExtra("from").equals("js");
                    }

                    Log.d("userinfo ", "从存储中获取 " + String.valueOf(UserInfoGlobal.getInstance().getUserId()));
                    Log.d("userinfo ", "从存储中获取 " + LoginUserManager.getInstance().getUserInfo().toString());

                    // The progress dialog stays up; the fan-list callbacks decide whether to open
                    // MainActivity.
                    requestFansList(userInfo);
                    break;
                case MSG_INTERNATIONAL_LOGIN_SUCCESS:
                    LoginActivity.this.handler.removeMessages(MSG_INTERNATIONAL_LOGIN_SUCCESS);
                    // The international response is copied field by field into a new UserInfo, so
                    // the storage and singleton calls below take the same type as the domestic
                    // path.
                    final InternationalUserLoginEntity entity = (InternationalUserLoginEntity) msg.obj;
                    // Shows the failure toast and leaves every stored and global login state
                    // untouched.
                    if (entity == null){
                        ToastUtil.showToast(R.string.login_fail,2000);
                        return;
                    }
                    UserInfo mUserInfo = new UserInfo();
                    mUserInfo.user_id = entity.user_id;
                    mUserInfo.user_nickname = entity.user_nickname;
                    mUserInfo.user_phone = entity.user_phone;
                    mUserInfo.user_photo = entity.user_photo;
                    mUserInfo.user_gender = entity.user_gender;
                    mUserInfo.user_date_of_birth = entity.user_date_of_birth;
                    mUserInfo.user_is_first_start = entity.user_is_first_start;
                    mUserInfo.user_give_vip = entity.user_give_vip;
                    mUserInfo.user_vip_start_date = entity.international_user_start_date;
                    mUserInfo.user_vip_end_date = entity.international_user_end_date;
                    mUserInfo.user_session_id_str = entity.user_session_id_str;
                    // Maps international_user_type as follows: NEW_USER gives type 0 and VIP state
                    // 3, VIP gives type 1 and VIP state 2, and PAST_DUE gives VIP state 3 with the
                    // type left as the new object holds it. Any other value leaves both fields as
                    // constructed.
                    if ("NEW_USER".equals(entity.international_user_type)){
                        mUserInfo.user_type_int = 0;
                        mUserInfo.user_vip_state = 3;
                    }else if ("VIP".equals(entity.international_user_type)){
                        mUserInfo.user_type_int = 1;
                        mUserInfo.user_vip_state = 2;
                    }else if ("PAST_DUE".equals(entity.international_user_type)){
                        mUserInfo.user_vip_state = 3;
                    }

                    // Unlike the domestic path, no renew description is saved here; only the phone
                    // and session id are written.
                    SPUtils.getInstance().saveString("USER_PHONE",entity.user_phone);
                    Log.d("绑定账户", "登录成功  ");
                    SPUtils.getInstance().saveString("session_id", entity.user_session_id_str);
                    //绑定手机号
                    cloudPushService.bindPhoneNumber(String.valueOf(mUserInfo.user_phone), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailed(String s, String s1) {

                        }
                    });
                    //绑定账号
                    cloudPushService.bindAccount(String.valueOf(mUserInfo.user_id), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            android.util.Log.d("绑定账户  ", s);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            Log.d("绑定账户  ", s + "  " + s1);
                        }
                    });

                    // 将用户信息存入本地数据库
                    PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(mUserInfo);
                    PumpkinGlobal.getInstance().vipStatus = mUserInfo.user_vip_state;
                    LoginUserManager.getInstance().setUserInfo(mUserInfo);
                    UserInfoGlobal.getInstance().setUserId(mUserInfo.user_id);
                    UserInfoGlobal.getInstance().setPhone(mUserInfo.user_phone);
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(mUserInfo.getUser_seed_int());

                    // 开启MQTT连接
                    PumpkinGlobal.getInstance().connectMqtt();

                    // 清除数据库数据
                    PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();

                    // 检查并发送日志
                    VCLogGlobal.getInstance().checkAndSend(true);

                    PumpkinGlobal.getInstance().setCommonLog(activity, mUserInfo.user_vip_state, mUserInfo.user_phone);

                    if (getIntent() != null && getIntent().getStringExtra("from") != null) {
                        getIntent().getStringExtra("from").equals("js");
                    }

                    // Opens the main screen without requesting the fan list and without calling
                    // finish. When the new screen covers this one, onPause dismisses the progress
                    // dialog.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 登录类型，由 LOGIN_TYPE 传入
     */
    private int loginType = 0;

    /* 判断是否防抖 */
    private boolean resetPending = false;
    /**
     * Obtained at the end of onCreate. handleMessage only uses it after a login request, which can
     * only start after onCreate has returned.
     */
    private CloudPushService cloudPushService;
    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Asks for READ_SMS at runtime only on API levels above 22, where dangerous permissions
        // are granted at run time. Request code 1 is not handled anywhere in this class.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {//用户未赋予该权限
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_SMS}, 1);
            }
        }

        // Records the creation time in the static field, overwriting the value from any earlier
        // instance.
        currentTime = System.currentTimeMillis();
        presenter = new LoginPresenterImpl(this);
        // Must be read before initView, which uses loginType == 1 to pick the login
        // button text.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        initView();

        // Watches the SMS content URI and its descendants, passing the handler and this activity
        // to the observer. onDestroy unregisters it.
        smsContent = new SmsContent(handler, this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
        cloudPushService = PushServiceFactory.getCloudPushService();
    }

    /**
     * Finds the views, attaches listeners, applies the disabled-looking initial style, builds the
     * countdown and prefills a saved phone number. onCreate reads loginType before calling this.
     */
    private void initView() {

        ivBack = (ImageView) findViewById(R.id.left_button);

        etPhone = (EditText) findViewById(R.id.phone_num_et);
        btnGetCode = (Button) findViewById(R.id.get_code_bt);
        identifyCodeEt = (EditText) findViewById(R.id.identify_code_et);
        btnLogin = (Button) findViewById(R.id.login_bt);
        tvServiceTerm = (TextView) findViewById(R.id.service_term);//服务协议
        tvPrivacyPolicy = (TextView) findViewById(R.id.private_policy);//隐私条款

        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        tvServiceTerm.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);

        // Both buttons start out looking disabled but remain clickable; onClick repeats the
        // validation itself.
        btnGetCode.setTextColor(Color.GRAY);
        btnLogin.setTextColor(getResources().getColor(R.color.login_disabled_text));
        btnLogin.setBackgroundResource(R.drawable.login_btn_bg_disable);

        if (loginType == 1) {
            btnLogin.setText(R.string.pre_login_button_free_trial);
        }

        // Wraps each link label in HTML underline tags so it reads as a link.
        tvServiceTerm.setText(Html.fromHtml( "<u>" + getString(R.string.service_term) + "</u>"));
        tvPrivacyPolicy.setText(Html.fromHtml( "<u>" + getString(R.string.private_policy) + "</u>"));

        etPhone.addTextChangedListener(new LoginInputWatcher());
        identifyCodeEt.addTextChangedListener(new LoginInputWatcher());

        // 60 seconds in total, ticking every second.
        codeTimer = new SendCodeTimer(60000,1000);

        // 如果保存有已登录成功过的用户手机号，则预填入手机号
        String phone = SPUtils.getInstance().getString("USER_PHONE");
        // The watchers were attached above, so this setText fires them. A saved 11-digit number
        // turns the get-code button to its active colour straight away.
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
    }


    @Override protected void onStart() {
        super.onStart();
    }


    /**
     * Only shows a toast; the countdown was already running before the request went out.
     */
    @Override public void getCodeSuccess(ResponseEntity ent) {
        ToastUtil.showToast(R.string.identity_code_sent, 2000);
    }

    /**
     * Posts the user to the handler instead of handling it here, so the work is skipped if the
     * activity is finishing. On null content only a toast is shown, and loginInProgress lapses on
     * its own timer.
     */
    @Override
    public void loginSuccess(UserResult userResult) {

        if (userResult != null && userResult.content != null) {
            final Message msg = handler.obtainMessage();
            msg.what = MSG_LOGIN_SUCCESS;
            msg.obj = userResult.content;
            handler.sendMessage(msg);

        } else {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
        }

    }

    @Override
    public void internationalLoginSuccess(InternationalUserLoginResult userResult) {
        if (userResult != null && userResult.content != null) {
            final Message msg = handler.obtainMessage();
            msg.what = MSG_INTERNATIONAL_LOGIN_SUCCESS;
            msg.obj = userResult.content;
            handler.sendMessage(msg);
        } else {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
        }
    }

    /**
     * Every downloaded history row gets isNeedUpload set to 1 before the whole list is saved in
     * one call.
     */
    @Override public void getHistoryMovies(HistoryEntity ent) {
        if (ent != null && ent.content != null) {
            // 将云端获取的历史写入数据库
            for (History history : ent.content) {
                history.isNeedUpload = 1;
            }
            PumpkinGlobal.getInstance().mHistoryMovieOperator.saveMultHistoryList(ent.content);
        }
    }

    /**
     * Favorites are saved unchanged in one bulk call; a null entity or null content is ignored.
     */
    @Override public void getCollectMovies(FavoriteEntity ent) {

        if (ent != null && ent.content != null) {
            // 将云端获取的收藏写入数据库
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveMultFavoriteList(
                ent.content);
        }
    }

    /**
     * Stops the countdown early and restores the resend state, so the user can ask again
     * immediately instead of waiting out the 60 seconds.
     */
    @Override public void getCodeFailed() {
        Log.d("===========", "请求失败");
        codeTimer.cancel();
        codeSendable = true;
        btnGetCode.setTextColor(getResources().getColor(R.color.tab_select));
        btnGetCode.setText(getResources().getString(R.string.identity_code_resend));
        btnGetCode.setClickable(true);
    }

    /**
     * Dismisses the progress dialog and shows the message text supplied by the presenter.
     */
    @Override public void loadError(String msg) {
        dismissProgressDialog();
        ToastUtil.showToast(msg, 2000);

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, including the link and back buttons, and the
        // keyboard is hidden and any toast cancelled before the switch.
        phoneNumber = etPhone.getText().toString().trim();
        String identifyCode = identifyCodeEt.getText().toString().trim();
        hideSoftInput(view);
        ToastUtil.cancelToast();
        switch (view.getId()) {
            case R.id.service_term://服务协议
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_H5", Constants.TERMOFSERVICEURL);
                startActivity(intent);
                break;
            case R.id.private_policy://隐私条款
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("WEB_H5", Constants.PRIVACYPOLICYURL);
                startActivity(intent2);
                break;
            case R.id.left_button:
                finish();
                break;
            // Checks run in this order: cooldown, then an exact length of 11, then network. Unlike
            // the watcher, this path does not check that the number is all digits.
            case R.id.get_code_bt:
                VCLogGlobal.getInstance().setActionLog("L5");
                if (!codeSendable) {
                    ToastUtil.showToast(R.string.identity_code_too_freq, 2000);
                    return;
                }
                if (phoneNumber == null || "".equals(phoneNumber) || phoneNumber.toString().trim()
                    .length() != 11) {
                    ToastUtil.showToast(R.string.phone_num_error, 2000);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // 向服务器请求验证码
                codeTimer.start();
                break;

            // Checks length 11, a non-empty code and the network, then applies the repeat-tap
            // guard. The progress dialog shown here is dismissed by loadError, onPause or the
            // fan-list error branch.
            case R.id.login_bt:
                VCLogGlobal.getInstance().setActionLog("L6");
                if (phoneNumber == null || "".equals(phoneNumber) || phoneNumber.toString().trim()
                    .length() != 11) {
                    ToastUtil.showToast(R.string.phone_num_error, 2000);
                    return;
                }
                if (identifyCode == null || identifyCode.equals("")) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.identity_code_null, 2000);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                if (!loginInProgress) {//防止重复请求
                    loginInProgress = true;
                    showProgressDialog(this);
                    // The global overseas flag picks the international endpoint, whose result
                    // comes back through internationalLoginSuccess instead of loginSuccess.
                    if (PumpkinGlobal.getInstance().isOverseas){
                        presenter.internationalLogin(phoneNumber, identifyCode);
                    }else {
                        presenter.login(phoneNumber, identifyCode);
                    }

                    // The flag is cleared by time alone, not by the response: a reply taking
                    // longer than 3 s leaves the button open to a second request.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            loginInProgress = false;
                        }
                    }, 3000);
                }
                break;
        }
    }



    /**
     * 请求粉丝列表数据
     */
    private void requestFansList(final UserInfo userInfo) {

        // Uses the user id that handleMessage stored just before this call, with the arguments 0
        // and 30.
        RequestManager.get_user_fan_list(UserInfoGlobal.getInstance().getUserId(), 0,
            30, new ObserverCallback() {
                @Override public void onSuccess(BaseEntity entity) {
                    // The cast assumes this callback always delivers a FansListResult.
                    FansListResult fansListResult = (FansListResult) entity;
                    handleFansList(fansListResult);
                }

                public void handleFansList(FansListResult fansListResult) {
                    // On error code "99999" a log line is written, the progress dialog is
                    // dismissed and the screen stays open.
                    // Any other code shows the welcome toast, opens MainActivity and finishes this
                    // activity.
                    if (fansListResult.error_code.equals("99999")) {
                        Log.d("LoginActivity", "error_code = " + fansListResult.error_code);
                        dismissProgressDialog();
                    } else {
                        // loginType 1 gets a different success toast, which fits the free-trial
                        // button text initView set for the same value.
                        if(loginType == 1)
                            ToastUtil.showToast(R.string.login_success,2000);
                        else
                            ToastUtil.showToast(R.string.login_welcome_to_app, 2000);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

                // A failed request or a network error still opens the main screen and closes this
                // one, so login is not blocked by the fan list.
                @Override public void onFailed(String msg) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    closePage();
                }

                @Override public void onNetError(String msg) {
                    super.onNetError(msg);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    closePage();
                }
            });

    }


    /**
     * 关闭当前页面
     */
    private void closePage() {
        this.finish();
    }


    /**
     * Dismisses the progress dialog whenever the screen is no longer in front, which includes
     * covering it with MainActivity.
     */
    @Override protected void onPause() {
        super.onPause();

        dismissProgressDialog();
    }


    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Unregisters the observer registered in onCreate and cancels the countdown, so no tick
     * touches the views after destruction.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContent);
        codeTimer.cancel();
    }

    /**
     * Both fields share this logic, and each edit recomputes the style from both fields. The login
     * button looks active only for 11 digits plus a non-empty code, and the get-code colour also
     * follows codeSendable. For example, "1380013" has 7 characters, so both buttons turn grey.
     */
    class LoginInputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            String phone = etPhone.getText().toString().trim();
            String code = identifyCodeEt.getText().toString().trim();
            if (phone != null && phone.length() == 11 && RegexUtils.checkDigit(phone)) {
                if (code != null && code.length() > 0) {
                    btnLogin.setTextColor(getResources().getColor(R.color.white_color));
                    btnLogin.setBackgroundResource(R.drawable.login_btn);
                } else {
                    btnLogin.setTextColor(getResources().getColor(R.color.login_disabled_text));
                    btnLogin.setBackgroundResource(R.drawable.login_btn_bg_disable);
                }
                if (codeSendable) {
                    btnGetCode.setTextColor(getResources().getColor(R.color.tab_select));
                } else {
                    btnGetCode.setTextColor(Color.GRAY);
                }
            } else {
                btnGetCode.setTextColor(Color.GRAY);
                btnLogin.setTextColor(getResources().getColor(R.color.login_disabled_text));
                btnLogin.setBackgroundResource(R.drawable.login_btn_bg_disable);
            }

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * CountDownTimer delivers the first onTick right after start(), so the code request goes out
     * with no one-second delay.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override public void onTick(long millisUntilFinished) {
            // codeSendable is cleared on the first tick, so sendCode runs only once per countdown.
            if (codeSendable) {
                codeSendable = false;
                presenter.sendCode(etPhone.getText().toString().trim());
                btnGetCode.setClickable(false);
                btnGetCode.setTextColor(Color.GRAY);
            }
            // Shows whole seconds remaining using integer division; for example, 45,800 ms shows
            // as 45.
            btnGetCode.setText(getResources().getString(R.string.timekeeping,
                "" + millisUntilFinished / 1000));
        }


        /**
         * Restores the resend label, colour and clickability, and allows a new request once the 60
         * seconds have passed.
         */
        @Override public void onFinish() {
            codeTimer.cancel();
            btnGetCode.setTextColor(getResources().getColor(R.color.tab_select));
            btnGetCode.setText(getResources().getString(R.string.identity_code_resend));
            btnGetCode.setClickable(true);
            codeSendable = true;
        }
    }


}
