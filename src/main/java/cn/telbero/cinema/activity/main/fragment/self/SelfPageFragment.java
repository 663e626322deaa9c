/*
 * Builds the user's "self" page, which shows the avatar, nickname, a phone or city line and
 * membership status, plus entries that open collection, history, cache, feedback, settings, about,
 * playback repair, payment and a QR scanner. Each resume asks the presenter for fresh user data,
 * using the overseas variant when PumpkinGlobal says so. Successful callbacks store the user in
 * shared singletons and post MSG_REFRESH_USER, and FragmentHandler then renders from
 * LoginUserManager. A scan result is posted as MSG_SCAN_RESULT; the handler extracts a device id,
 * publishes a scan_login request over MQTT and matches the reply against scannedDeviceId.
 */
package cn.telbero.cinema.activity.main.fragment.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenter;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.activity.persioncenter.PersonalInformationActivity;
import cn.telbero.cinema.activity.setting.AboutActivity;
import cn.telbero.cinema.activity.setting.FeedBackActivity;
import cn.telbero.cinema.activity.setting.PlayRepairActivity;
import cn.telbero.cinema.activity.setting.SettingActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.entity.scan.ScanLoginEntity;
import cn.telbero.cinema.entity.scan.ScanLoginRequest;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.zxing.app.CaptureActivity;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UrlUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Serves both as the click listener for every row and as the SelfPageView the presenter calls back
 * into; onCreate hands this instance to the presenter.
 */
public class SelfPageFragment extends PumpkinBaseFragment implements View.OnClickListener, SelfPageView
{
    private TextView titleText ;
    private LinearLayout loginOrRegisterLayout ;
    private ImageView userHeaderImage ;
    private TextView nameText  ;
    private TextView reminderText ;
    private RelativeLayout vipLoginLayout ;
    private RelativeLayout scanLayout;
    private TextView vipLoginText ;
    private TextView vipLoginReminderText ;
    private TextView cacheText ;
    private TextView feedbackText ;
    private TextView settingText  ;
    private TextView aboutText  ;
    private TextView playRepairText;
    private TextView historyText ;
    private TextView collectText ;
    /**
     * What codes for the two message kinds FragmentHandler handles; handling one removes any
     * copies of the same code still waiting in the queue.
     */
    private static final int MSG_REFRESH_USER = 4000 ;
    private static final int MSG_SCAN_RESULT = 4003 ;
    /**
     * Set in onCreateView and used as the context for the network check, the about and scanner
     * intents, and the avatar's circle transform.
     */
    private MainActivity mainActivity ;
    private SelfPresenter presenter ;

    /**
     * Passed to startActivityForResult when the scanner opens, and checked again in
     * onActivityResult to recognise the scanner's reply.
     */
    private final static int REQUEST_CODE_SCAN = 1 ;
    /**
     * Device id parsed from the latest scanned code. The handler or the redirect thread writes it,
     * and the MQTT reply listener reads it, so a reply only counts when it names the most recently
     * scanned device.
     */
    private String scannedDeviceId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before any view exists; the presenter's results come back to this fragment
        // through the SelfPageView methods getUserData, getInternationalUserDataSuccess,
        // loadingError and submitTvLoginSuccess.
        presenter = new SelfPresenterImpl(this) ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_self, container , false) ;
        titleText = (TextView) mView.findViewById(R.id.top_title_content) ;
        loginOrRegisterLayout = (LinearLayout) mView.findViewById(R.id.ll_login_or_register) ;
        userHeaderImage = (ImageView) mView.findViewById(R.id.img_user_header) ;
        nameText = (TextView) mView.findViewById(R.id.txt_name) ;
        reminderText = (TextView) mView.findViewById(R.id.txt_reminder) ;
        vipLoginLayout = (RelativeLayout) mView.findViewById(R.id.rl_vip_login) ;
        scanLayout = (RelativeLayout) mView.findViewById(R.id.rl_scan) ;
        vipLoginText = (TextView) mView.findViewById(R.id.vip_login) ;
        vipLoginReminderText = (TextView) mView.findViewById(R.id.vip_login_reminder) ;
        cacheText = (TextView) mView.findViewById(R.id.cache) ;
        feedbackText = (TextView) mView.findViewById(R.id.feedback) ;
        settingText = (TextView) mView.findViewById(R.id.my_setting) ;
        aboutText = (TextView) mView.findViewById(R.id.about_me) ;
        playRepairText = (TextView) mView.findViewById(R.id.play_repair) ;
        historyText = (TextView) mView.findViewById(R.id.txt_history) ;
        collectText = (TextView) mView.findViewById(R.id.txt_collect) ;
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity() ;
        return mView ;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has bound every view field, because
        // initViews dereferences them all.
        initViews() ;
    }

    private void initViews()
    {
        // Every clickable row below routes to onClick, which dispatches on the view id.
        titleText.setText(R.string.my_content) ;
        loginOrRegisterLayout.setOnClickListener(this) ;
        vipLoginLayout.setOnClickListener(this) ;
        scanLayout.setOnClickListener(this);
        cacheText.setOnClickListener(this) ;
        feedbackText.setOnClickListener(this) ;
        settingText.setOnClickListener(this) ;
        aboutText.setOnClickListener(this) ;
        playRepairText.setOnClickListener(this) ;
        historyText.setOnClickListener(this);
        collectText.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back from the profile, payment or settings screens
        // re-reads the user and redraws the page.
        refreshUserData() ;
        Log.i("9999", "onResume:");
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserData()
    {
        // With a connection, the presenter is asked for data and answers later through one of the
        // callbacks below. Offline, the page is rendered at once from whatever LoginUserManager
        // already holds.
        if (NetworkUtil.isNetworkAvailable(mainActivity))
        {

            if (PumpkinGlobal.getInstance().isOverseas) {
                presenter.getInternationalUserData() ;
            }
            else {
                presenter.getUserData() ;
            }
        }
        else
        {
            handler.sendEmptyMessage(MSG_REFRESH_USER);
        }
    }


    @Override
    public void getUserData(UserResult userResult)
    {
        // Only a result that carries content is stored and rendered; a null result or empty
        // content is just logged and the page stays as it was.
        if (userResult != null && userResult.content != null)
        {
            final UserInfo user_info_key = userResult.content;

            Log.i("9999", "userInfo.user_date_of_birth:" + (user_info_key.user_date_of_birth == null ? 0 : user_info_key.user_date_of_birth));
            Log.i("9999", "userInfo.user_photo:" + (user_info_key.user_photo == null ? 0 : user_info_key.user_photo));
            // The user is written to three places: the stored user record, LoginUserManager (which
            // the handler renders from), and UserInfoGlobal's id and phone (which the scan-login
            // reply check compares against).
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(user_info_key);
            LoginUserManager.getInstance().setUserInfo(user_info_key);
            UserInfoGlobal.getInstance().setUserId(user_info_key.user_id);
            UserInfoGlobal.getInstance().setPhone(user_info_key.user_phone);
            // Posted rather than drawn here, so the view work runs in FragmentHandler on the
            // handler's looper.
            handler.sendEmptyMessage(MSG_REFRESH_USER);
        }
        else
        {
            Log.i("9999", "userResult:" + (userResult != null ? 1 : 0));

        }
    }

    @Override
    public void getInternationalUserDataSuccess(UserResult userResult) {
        // Translates the international fields into the domestic ones the renderer reads, then
        // stores and refreshes the user in the same way getUserData does.
        if (userResult.content != null) {
            final UserInfo user_info_key = userResult.content;

            // Copied so the vipreminder text shows the international membership period.
            user_info_key.user_vip_start_date = user_info_key.international_user_start_date;
            user_info_key.user_vip_end_date = user_info_key.international_user_end_date;
            // NEW_USER gives type 0 and state 3, VIP gives type 1 and state 2, and PAST_DUE sets
            // state 3 but keeps the received type; any other value leaves both fields as they
            // came. Because the renderer keys only on state, NEW_USER and PAST_DUE users see the
            // same vippast text.
            if ("NEW_USER".equals(user_info_key.international_user_type)) {
                user_info_key.user_type_int = 0;
                user_info_key.user_vip_state = 3;
            } else if ("VIP".equals(user_info_key.international_user_type)) {
                user_info_key.user_type_int = 1;
                user_info_key.user_vip_state = 2;
            } else if ("PAST_DUE".equals(user_info_key.international_user_type)) {
                user_info_key.user_vip_state = 3;
            }
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(user_info_key);
            LoginUserManager.getInstance().setUserInfo(user_info_key);
            UserInfoGlobal.getInstance().setUserId(user_info_key.user_id);
            UserInfoGlobal.getInstance().setPhone(user_info_key.user_phone);
            handler.sendEmptyMessage(MSG_REFRESH_USER);
        }
    }

    @Override
    public void loadingError()
    {
        // On failure the page is still redrawn from the cached user, so the last known profile
        // stays visible.
        handler.sendEmptyMessage(MSG_REFRESH_USER);
        Log.i("9999", "userResult is failed:");
    }


    /**
     * Each branch opens one screen and records an action-log code. Most intents carry
     * FROM_PAGE_CODE "X11"; the profile, feedback, settings and scanner intents carry no extras.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_collect:
            {
                Intent intent = new Intent(getActivity() , MovieCollectActivity.class) ;
                intent.putExtra("FROM_PAGE_CODE" , "X11") ;
                getActivity().startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("U10") ;
                break ;
            }
            case R.id.about_me:
            {
                Intent intent = new Intent(mainActivity , AboutActivity.class) ;
                intent.putExtra("FROM_PAGE_CODE" , "X11") ;
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("U9") ;
                break ;
            }
            case R.id.ll_login_or_register:
            {
                startActivity(new Intent(getActivity() , PersonalInformationActivity.class));
                VCLogGlobal.getInstance().setActionLog("U4") ;
                break ;
            }
            case R.id.rl_vip_login:
            {
                // The payment page opens only when a pay URL is stored under
                // H5_ANDROID_NEW_PAY_URL. With none stored the click does nothing, and code U1 is
                // logged only when the page actually starts.
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null)
                {
                    Intent intent = new Intent(getActivity() , PayWebActivity.class) ;
                    String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                    if (payUrl != null)
                    {
                        intent.putExtra("PAY_H5_URL" , payUrl);
                        intent.putExtra("FROM_PAGE_CODE" , "X11");
                        startActivity(intent) ;
                        VCLogGlobal.getInstance().setActionLog("U1");
                    }
                    else
                    {
                        PumpkinAppGlobal.getInstance().getConfig() ;
                    }
                }
                break ;
            }
            case R.id.txt_history:
            {
                Intent intent = new Intent(getActivity() , MovieHistoryActivity.class) ;
                intent.putExtra("FROM_PAGE_CODE" , "X11") ;
                getActivity().startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("U13") ;
                break ;
            }
            case R.id.cache:
            {
                Intent intent = new Intent(getActivity() , CacheMoviesActivity.class) ;
                intent.putExtra("FROM_PAGE_CODE" , "X11") ;
                getActivity().startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("U5") ;
                break ;
            }
            case R.id.rl_scan:
            {
                // If the camera check fails, a toast is shown and the method returns before
                // logging, so U8 is recorded only for scans that were actually launched.
                if (Utils.cameraIsCanUse() )
                {
                    Intent intent = new Intent(mainActivity , CaptureActivity.class);
                    // The scanner's answer arrives in onActivityResult under REQUEST_CODE_SCAN.
                    startActivityForResult(intent , REQUEST_CODE_SCAN) ;

                }
                else
                {
                    ToastUtil.showToast(R.string.camera_parameters_tips, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("U8") ;
                break ;
            }
            case R.id.play_repair:
            {
                Intent intent = new Intent(getActivity() , PlayRepairActivity.class) ;
                intent.putExtra("FROM_PAGE_CODE" , "X11") ;
                getActivity().startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("ND1") ;
                break ;
            }
            case R.id.feedback:
            {
                getActivity().startActivity(new Intent(getActivity() , FeedBackActivity.class));
                VCLogGlobal.getInstance().setActionLog("U6") ;
                break ;
            }
            case R.id.my_setting:
            {
                getActivity().startActivity(new Intent(getActivity() , SettingActivity.class));
                VCLogGlobal.getInstance().setActionLog("U7") ;
                break ;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled. On RESULT_OK the SCAN_RESULT text is passed
        // to the handler as MSG_SCAN_RESULT, where the parsing and the MQTT send take place.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                String s = data.getStringExtra("SCAN_RESULT");
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message handlerMessage = handler.obtainMessage() ;
                handlerMessage.what = MSG_SCAN_RESULT;
                handlerMessage.obj = s ;
                handler.sendMessage(handlerMessage);
            } else if (resultCode == 300) {
                data.getStringExtra("LOCAL_PHOTO_RESULT");
            }
        }
    }


    /**
     * Initialised with the fragment, so it exists before onResume or any presenter callback can
     * post to it.
     */
    private FragmentHandler handler = new FragmentHandler(this) ;
    private class FragmentHandler extends Handler
    {
        /**
         * Held weakly, so queued messages do not keep the fragment reachable through this
         * reference.
         */
        private WeakReference<SelfPageFragment> fragmentRef ;
        public FragmentHandler(SelfPageFragment fragment)
        {
            fragmentRef = new WeakReference<SelfPageFragment>(fragment) ;
        }
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            SelfPageFragment fragment = fragmentRef.get() ;
            // Messages that arrive after the host activity is gone or finishing are dropped before
            // any view is touched.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            {
                return;
            }
            switch (msg.what)
            {
                case MSG_REFRESH_USER:
                {
                    // Clears refreshes still waiting in the queue, so several posts made close
                    // together (for example an offline render followed by a late callback) draw
                    // the page once.
                    handler.removeMessages(MSG_REFRESH_USER);
                    // Rendering always reads LoginUserManager rather than the message, so when no
                    // user is held every view keeps its current content.
                    UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    if (userInfo != null)
                    {
                        String cityName = SPUtils.getInstance().getString("LOCATION_CITY") ;
                        String user_vip_start_date = userInfo.user_vip_start_date;
                        String user_vip_end_date = userInfo.user_vip_end_date;
                        // The global vipStatus is updated on every render, including offline
                        // renders from cached data.
                        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
                        // All avatar paths share these options: userphoto_login shows while
                        // loading and on error, and the image is cropped to a circle.
                        RequestOptions options = new RequestOptions() ;
                        options.placeholder(R.drawable.userphoto_login);
                        options.error(R.drawable.userphoto_login);
                        options.transform(new GlideCircleTransform(mainActivity)) ;
                        // Avatar source order: the local file at headUrl when it is set and
                        // exists, otherwise the remote user_photo. A null or empty headUrl goes
                        // straight to the remote photo.
                        if (  LoginUserManager.getInstance().headUrl != null &&  !"".equals(LoginUserManager.getInstance().headUrl))
                        {
                            File file = new File(LoginUserManager.getInstance().headUrl) ;
                            if (file != null && file.exists())
                            {
                                Glide.with(PumpkinGlobal.getInstance().mContext).load(file).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(userHeaderImage) ;

                            }
                            else
                            {
                                String fileUrl = userInfo.user_photo ;
                                // The photo URL may carry <width> and <height> placeholders. Both
                                // are replaced with base_dimen_112 in pixels as a float string, so
                                // a 224px dimension turns <width> into "224.0".
                                if (userInfo.user_photo != null && userInfo.user_photo.contains("<width>"))
                                {
                                    fileUrl = userInfo.user_photo.replace("<width>" , ""+getResources().getDimension(R.dimen.base_dimen_112)).replace("<height>" , ""+getResources().getDimension(R.dimen.base_dimen_112)) ;
                                }
                                Glide.with(PumpkinGlobal.getInstance().mContext).load(fileUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(userHeaderImage) ;

                            }
                        }
                        else
                        {
                            String fileUrl = userInfo.user_photo ;
                            // Same placeholder substitution as the branch above, used when no
                            // headUrl is set.
                            if (userInfo.user_photo != null && userInfo.user_photo.contains("<width>"))
                            {
                                fileUrl = userInfo.user_photo.replace("<width>" , ""+getResources().getDimension(R.dimen.base_dimen_112)).replace("<height>" , ""+getResources().getDimension(R.dimen.base_dimen_112)) ;
                            }
                            Glide.with(PumpkinGlobal.getInstance().mContext).load(fileUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(userHeaderImage) ;
                        }
                        // A null nickname, or one that is blank after trimming, shows the
                        // nick_reminder prompt instead.
                        if (userInfo.user_nickname == null || "".equals(userInfo.user_nickname.toString().trim()))
                        {
                            nameText.setText(R.string.nick_reminder);
                        }
                        else
                        {
                            nameText.setText(userInfo.user_nickname);
                        }
                        // State 2 shows the masked phone. Otherwise a non-empty LOCATION_CITY
                        // gives a welcome line, and with neither the line is cleared.
                        if (userInfo.user_vip_state == 2)
                        {
                            // masked phone number
                            String phoneNumber = userInfo.user_phone;
                            // Characters 4 to 7 are hidden, so "13812345678" becomes
                            // "138****5678". A 7-character number keeps its first three plus
                            // "****", and anything shorter is shown as it is.
                            String displayedPhone = (phoneNumber != null && phoneNumber.length() >= 7) ? phoneNumber.substring(0 , 3) + "****" + phoneNumber.substring(7) : (phoneNumber == null ? "" : phoneNumber);
                            reminderText.setText(displayedPhone);
                        }
                        else if (cityName != null && !"".equals(cityName))
                        {
                            reminderText.setText(getString(R.string.welcome_info , cityName));
                        }
                        else
                        {
                            reminderText.setText("");
                        }

                        // State 2 shows the membership start and end dates with the renew label,
                        // state 3 shows vippast with the same label, and any other state shows the
                        // open-membership prompt and the open_vip label.
                        if (userInfo.user_vip_state == 2)
                        {
                            vipLoginReminderText.setText(getString(R.string.vipreminder , user_vip_start_date , user_vip_end_date));
                            vipLoginText.setText(getResources().getString(R.string.renew_vip));
                        }
                        else if (userInfo.user_vip_state == 3)
                        {
                            vipLoginReminderText.setText(getString(R.string.vippast));
                            vipLoginText.setText(getResources().getString(R.string.renew_vip));
                        }
                        else
                        {
                            vipLoginReminderText.setText(getString(R.string.open_vip_reminder));
                            vipLoginText.setText(getResources().getString(R.string.open_vip));
                        }
                    }
                    break ;
                }
                case MSG_SCAN_RESULT:
                {
                    // Drops any scan results still queued, so only this one is processed.
                    handler.removeMessages(MSG_SCAN_RESULT);
                    try
                    {
                        // Any failure in this branch is caught below and reported to
                        // ExceptionErrorCollectManager. Examples are a missing SCAN_RESULT (null
                        // here) or a code with "?" but no "d=", where index 1 does not exist.
                        final String scanResult = (String) msg.obj;
                        Log.i("EEEE", "scanResult:" + scanResult);
                        // A code that already holds a query string is parsed right here on the
                        // handler's thread. A code without "?" is resolved through its redirect on
                        // a worker thread first.
                        if (scanResult.contains("?"))
                        {
                            // device id is the value of the "d=" parameter
                            String device_id = scanResult.split("d=")[1];
                            // For "a?d=ABC&k=1" the part after "d=" is "ABC&k=1", and the "&" at
                            // index 3 trims it to "ABC"; "a?d=ABC" keeps "ABC" whole.
                            scannedDeviceId = device_id.substring(0);
                            if (device_id.contains("&"))
                            {
                                scannedDeviceId = device_id.substring(0, scanResult.split("d=")[1].indexOf("&"));

                            }
                            Log.i("EEEE", "device_id:" + scannedDeviceId);
                            // The request carries the scanned device id and the full current user.
                            // It is stamped with this phone's device id, the current time,
                            // msg_type scan_login and the platform, then serialised with fastjson.
                            ScanLoginRequest scanLoginRequest = new ScanLoginRequest();
                            ScanLoginEntity scanLoginEntity = new ScanLoginEntity();
                            scanLoginEntity.device_id = scannedDeviceId;
                            scanLoginEntity.user_info = LoginUserManager.getInstance().getUserInfo();
                            scanLoginRequest.content = scanLoginEntity;
                            scanLoginRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                            scanLoginRequest.timestamp = System.currentTimeMillis();
                            scanLoginRequest.msg_type = "scan_login";
                            scanLoginRequest.platform = PumpkinParameters.platform;
                            String scanLoginMessage = JSON.toJSONString(scanLoginRequest);
                            // Without an MQTT client the request is only built and logged; nothing
                            // is sent and no reply listener is registered.
                            if (PumpkinGlobal.getInstance().mMQTT != null)
                            {
                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(scanLoginMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                    @Override
                                    public void receiveMessage(String topic, MqttMessage message)
                                    {
                                        String jsonString = new String(message.getPayload());
                                        Log.i("EEEE", "jsonString:" + jsonString);
                                        String messageType = DataUtils.getMQTTMessageType(jsonString);
                                        if (messageType.equals("scan_login_success"))
                                        {
                                            ScanLoginRequest scanLoginRequest = DataUtils.getScanLoginRequest(jsonString) ;
                                            // A reply counts only if it is scan_login_success and
                                            // names the scanned device, the current user id and
                                            // this phone's device id. Every other reply is ignored
                                            // without feedback.
                                            if (scanLoginRequest != null && scanLoginRequest.content != null && scannedDeviceId != null && scanLoginRequest.content.device_id.equals(scannedDeviceId) && scanLoginRequest.content.user_id == UserInfoGlobal.getInstance().getUserId() && scanLoginRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId()))
                                            {
                                                ToastUtil.showToast(R.string.scan_login_tv_success , 2000  );
                                            }
                                        }
                                    }

                                    @Override
                                    public void sendMessageSuccess(int code, MQTT.message_type messageType) {
                                    }
                                });
                            }
                            Log.i("EEEE", "scanLoginMessage:" + scanLoginMessage);
                        } else {
                            // resolve the redirect off the main thread
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getRedirectUrl follows the scanned link. The final URL
                                        // then goes through the same "d=" parsing, request
                                        // building and MQTT send as the direct branch; if that URL
                                        // has no "?" nothing is sent.
                                        String path = UrlUtils.getRedirectUrl(scanResult);
                                        Log.i("EEEE", "path:" + path);
                                        if (path.contains("?")) {
                                            String device_id = path.split("d=")[1];
                                            // Written from this worker thread, and later read by
                                            // the reply listener to match the answer.
                                            scannedDeviceId = device_id.substring(0);
                                            if (device_id.contains("&")) {
                                                scannedDeviceId = device_id.substring(0, path.split("d=")[1].indexOf("&"));

                                            }
                                            Log.i("EEEE", "device_id:" + scannedDeviceId);
                                            ScanLoginRequest scanLoginRequest = new ScanLoginRequest();
                                            ScanLoginEntity scanLoginEntity = new ScanLoginEntity();
                                            scanLoginEntity.device_id = scannedDeviceId;
                                            scanLoginEntity.user_info = LoginUserManager.getInstance().getUserInfo();
                                            scanLoginRequest.content = scanLoginEntity;
                                            scanLoginRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                                            scanLoginRequest.timestamp = System.currentTimeMillis();
                                            scanLoginRequest.msg_type = "scan_login";
                                            scanLoginRequest.platform = PumpkinParameters.platform;
                                            String scanLoginMessage = JSON.toJSONString(scanLoginRequest);
                                            if (PumpkinGlobal.getInstance().mMQTT != null) {
                                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(scanLoginMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                                    @Override
                                                    public void receiveMessage(String topic, MqttMessage message) {
                                                        String jsonString = new String(message.getPayload());
                                                        Log.i("EEEE", "jsonString:" + jsonString);
                                                        String messageType = DataUtils.getMQTTMessageType(jsonString);
                                                        if (messageType.equals("scan_login_success")) {
                                                            ScanLoginRequest scanLoginRequest = DataUtils.getScanLoginRequest(jsonString);
                                                            if (scanLoginRequest != null && scanLoginRequest.content != null && scannedDeviceId != null && scanLoginRequest.content.device_id.equals(scannedDeviceId) && scanLoginRequest.content.user_id == UserInfoGlobal.getInstance().getUserId() && scanLoginRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId())) {
                                                                ToastUtil.showToast(R.string.scan_login_tv_success, 2000);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void sendMessageSuccess(int code, MQTT.message_type messageType) {
                                                    }
                                                });
                                            }
                                            Log.i("EEEE", "scanLoginMessage:" + scanLoginMessage);
                                        }
                                    } catch (Exception e) {
                                        // Caught inside the runnable because the outer try only
                                        // covers creating and starting the thread, not its run.
                                        ExceptionErrorCollectManager.getInstance().collectError(e);
                                        e.printStackTrace();
                                        Log.i("EEEE", "e:" + e.getMessage());
                                    }
                                }
                            });
                            thread.start();
                        }
                    }
                    catch (Exception e)
                    {
                        // Covers the direct-parse branch and starting the worker thread; errors
                        // are reported and the message is simply dropped.
                        ExceptionErrorCollectManager.getInstance().collectError(e);
                        e.printStackTrace();
                    }
                    break ;
                }
            }
        }
    }
    /**
     * Required by SelfPageView; this page takes no action when the presenter reports a TV login
     * success.
     */
    @Override
    public void submitTvLoginSuccess() {

    }
}
