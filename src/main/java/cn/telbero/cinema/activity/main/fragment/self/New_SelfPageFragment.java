/*
 * Shows the signed-in user's profile tab. It inflates the page, loads an activity banner, and on
 * each resume fetches domestic or international user data through the presenter, choosing by
 * PumpkinGlobal.isOverseas when the network is up. Presenter callbacks store the returned UserInfo
 * in LoginUserManager, UserInfoGlobal and SPUtils, ask the host activity to refresh its tab, then
 * post MSG_UPDATE_USER_UI to UiHandler, which redraws the widgets from LoginUserManager's cached
 * copy. Taps go through one onClick switch that opens other screens. A QR scan comes back through
 * onActivityResult to the handler, which extracts a device id and sends a scan-login message over
 * MQTT, while MessageObserved callbacks toggle an unread-message dot.
 */
package cn.telbero.cinema.activity.main.fragment.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.MyFansActivity;
import cn.telbero.cinema.activity.MyFollowActivity;
import cn.telbero.cinema.activity.MyLevelActivity;
import cn.telbero.cinema.activity.MyMovieCommentsActivity;
import cn.telbero.cinema.activity.MyPumpkinSeedActivity;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenter;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.activity.persioncenter.PersonalInformationActivity;
import cn.telbero.cinema.activity.setting.SettingActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.scan.ScanLoginEntity;
import cn.telbero.cinema.entity.scan.ScanLoginRequest;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.activity.MessageActivity;
import cn.telbero.cinema.router.callback.ParseErrorCallback;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.user.activity.MovieLikeActivity;
import cn.telbero.cinema.user.activity.MyModalActivity;
import cn.telbero.cinema.user.adapter.MedalAdapter;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.utils.thumbnail.GlideApp;
import cn.telbero.cinema.view.SeeTimeView;
import cn.telbero.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;
import cn.telbero.cinema.zxing.app.CaptureActivity;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observed.MessageObserved;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UrlUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.Utils;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.lang.ref.WeakReference;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 *
 * 首页 - 我们
 *
 */

public class New_SelfPageFragment extends PumpkinBaseFragment implements View.OnClickListener,SelfPageView,MessageObserver {

    private static final String TAG = New_SelfPageFragment.class.getSimpleName();
    private CircleImageView headerImage;
    private ImageView backgroundImage;
    private ImageView scanImage;
    private TextView vipLoginText;
    private TextView settingText;
    private TextView nameText;
    private TextView messageDotText;
    private TextView vipReminderText;
    private TextView cacheText;
    private TextView historyText;
    private TextView collectText;
    private ImageView myPageImage;
    private TextView phoneText;
    private RelativeLayout vipRemindLayout;
    private TextView vipRemindMsgText;
    private TextView vipRemindText;
    private Button vipRemindButton;
    private ImageView vipRemindImage;
    private ImageView messageImage;
    /**
     * What codes for UiHandler. An update message carries no data and redraws from the cached user
     * info. A scan message carries the raw scanned text in msg.obj.
     */
    private static final int MSG_UPDATE_USER_UI = 4000;
    private static final int MSG_SCAN_RESULT = 4003;
    /**
     * Created when the field initializes, so the no-argument Handler constructor binds it to the
     * Looper of the thread that builds the fragment. Presenter callbacks and onActivityResult post
     * here instead of touching views directly.
     */
    private UiHandler uiHandler = new UiHandler(this);
    /**
     * Passed when CaptureActivity is started and matched in onActivityResult. The banner web page
     * uses the literal request code 2 instead.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private SelfPresenter presenter;
    private MainActivity mainActivity;
    private LinearLayout userNameLayout;
    private LinearLayout medalLayout;
    private RecyclerView recyclerView;
    private RelativeLayout bannerLayout;
    private BannerViewPager bannerViewPager;
    private NormalIndicator bannerIndicator;
    private MedalAdapter medalAdapter;
    private TextView attentionNumberText;
    private TextView fansNumberText;
    private TextView commentNumberText;
    private RelativeLayout attentionLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout commentLayout;
    private TextView medalNameText;
    private TextView pumpkinNumberText;
    private TextView watchTimeText;
    private SeeTimeView seeTimeView;
    private TextView movieLikeText;
    private TextView settingTextView;
    /**
     * Set only by the domestic getUserData path. While it is null or empty, the pumpkin-seed tap
     * opens MyPumpkinSeedActivity directly instead of calling
     * PumpkinHandleServiceManager.jumpPage.
     */
    private String integralUrl;
    /**
     * Device id parsed from the most recent scan. The MQTT reply listeners compare incoming
     * replies against this field, so a newer scan replaces the id that older replies are checked
     * against. The short-link path writes it from a worker thread.
     */
    private String scanDeviceId;
    // 点击刷新间隔：如果两次间隔小于500,则不进入
    //上次点击的时间
    private long lastClickTime = 0;
    /**
     * Only banner image taps use this gap together with lastClickTime. The other clickable views
     * are throttled by NoFastClickUtils inside onClick.
     */
    private static final int CLICK_INTERVAL_MS = 500;
    /**
     * The host activity, cast and stored in onAttach. After fresh user data has been saved,
     * refreshTabSelfInfo is called on it so the host can update its own tab.
     */
    private OnChangeTabSelfInfoListener refreshListener;

    /**
     * Registers with MessageObserved so receiveMessage can toggle the unread dot, and creates the
     * presenter that refreshUserData needs from the first onResume on. The matching removal
     * happens in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageObserved.getInstance().add(this);
        presenter = new SelfPresenterImpl(this);
    }

    /**
     * Unregisters from MessageObserved, pairing the add in onCreate so the fragment no longer
     * receives notices after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageObserved.getInstance().remove(this);
    }

    /**
     * Finds every view the handler and onClick use and sets the medal list to scroll horizontally,
     * but leaves its adapter for bindClickListeners. It then starts the banner request. The cast
     * to MainActivity requires the host to be that class; any other host throws ClassCastException
     * here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.new_fragment_self, container, false);
        headerImage = mView.findViewById(R.id.img_user_header);
        backgroundImage = mView.findViewById(R.id.backgroud_top);
        scanImage = mView.findViewById(R.id.txt_scan);
        vipLoginText = mView.findViewById(R.id.vip_login);
        settingText = mView.findViewById(R.id.txt_setting);
        nameText = mView.findViewById(R.id.txt_name);
        vipReminderText = mView.findViewById(R.id.vip_login_reminder);
        messageDotText = mView.findViewById(R.id.tv_message_dot);
        cacheText = mView.findViewById(R.id.cache);
        historyText = mView.findViewById(R.id.txt_history);
        collectText = mView.findViewById(R.id.txt_collect);
        myPageImage = mView.findViewById(R.id.tv_mypage);
        vipRemindLayout = mView.findViewById(R.id.myself_vipremind_rl);
        vipRemindMsgText = mView.findViewById(R.id.myself_vipremind_rl_msg);
        vipRemindText = mView.findViewById(R.id.myself_vipremind_rl_tv);
        vipRemindButton = mView.findViewById(R.id.myself_vipremind_rl_btn);
        vipRemindImage = mView.findViewById(R.id.myself_vipremind_rl_iv);
        messageImage = mView.findViewById(R.id.img_message);
        myPageImage = mView.findViewById(R.id.tv_mypage);
        phoneText = mView.findViewById(R.id.tv_phone);
        userNameLayout = mView.findViewById(R.id.ll_user_name);
        medalLayout = mView.findViewById(R.id.layout_medal);
        recyclerView = mView.findViewById(R.id.recyclerViewModal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 添加分割线
        RecyclerItemHorizontalDecoration dividerItemDecoration = new RecyclerItemHorizontalDecoration(getActivity(), 3, ContextCompat.getColor(getActivity(), R.color.transparent));
        recyclerView.addItemDecoration(dividerItemDecoration);
        attentionNumberText = mView.findViewById(R.id.tv_attention_number);
        fansNumberText = mView.findViewById(R.id.tv_fans_number);
        commentNumberText = mView.findViewById(R.id.tv_comment_text_number);
        attentionLayout = mView.findViewById(R.id.rl_attention);
        fansLayout = mView.findViewById(R.id.rl_fans);
        commentLayout = mView.findViewById(R.id.rl_comment_text);
        medalNameText = mView.findViewById(R.id.tv_medal_name);
        pumpkinNumberText = mView.findViewById(R.id.tv_pumpkin_number);
        seeTimeView = mView.findViewById(R.id.see_time_view);
        watchTimeText = mView.findViewById(R.id.txt_watch_movie_time);
        bannerLayout = mView.findViewById(R.id.layout_banner);
        bannerViewPager = mView.findViewById(R.id.banner_view_pager);
        bannerIndicator = mView.findViewById(R.id.bottom_scale_layout);
        movieLikeText = mView.findViewById(R.id.tv_movie_like);
        settingTextView = mView.findViewById(R.id.tv_setting);
        // mainActivity is the context for the pay, message, scan and banner web intents and for
        // the network check in refreshUserData.
        mainActivity = (MainActivity) getActivity();
        // A new banner request is sent each time the view is created, so returning to a recreated
        // view reloads the list.
        loadActivityBanner();
        return mView;
    }

    /**
     * Fails fast when the host does not implement OnChangeTabSelfInfoListener, so refreshListener
     * is non-null whenever user data arrives after attachment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnChangeTabSelfInfoListener)) {
            Log.e("9999", "selfFragment mOnChangeTabSelfInfoListener is null");
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } else {
            Log.e("9999", "selfFragment onattach");
            refreshListener = (OnChangeTabSelfInfoListener) context;
        }
    }


    /**
     * 加载活动
     */
    private void loadActivityBanner() {
        // On success the list is passed to handleActivityList. On failure the message is only
        // logged, and the banner layout keeps whatever visibility it already had.
        RequestManager.getActivity(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleActivityList((ActivityListEntity) entity);
            }

            private void handleActivityList(ActivityListEntity entity) {
                // The height is set before checking the list, so it is applied even when the
                // banner ends up hidden.
                adjustBannerHeight();

                cn.telbero.cinema.utils.Log.v("list === ", "onSuccess");
                // A null or empty content list hides the whole banner area with GONE. Any
                // non-empty list shows it and builds the pager.
                if (null != entity.getContent() && 0 != entity.getContent().size()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    cn.telbero.cinema.utils.Log.v("list === ",  entity.getContent().size() + "");
                    PageBean pageBean = new PageBean.Builder<>()
                            .setDataObjects(entity.getContent())
                            .setIndicator(bannerIndicator)
                            .builder();
                    // With exactly one page, the indicator is made INVISIBLE. Unlike GONE, this
                    // keeps the indicator's space in the layout.
                    if (null != entity.getContent() && 1 == entity.getContent().size()) {
                        bannerIndicator.setVisibility(View.INVISIBLE);
                    }
                    // getItemView runs for each page. It loads that item's picture, using the
                    // default banner drawable while loading and on error, and attaches a tap
                    // handler that opens the item's URL in WebViewActivity.
                    bannerViewPager.setPageListener(pageBean, R.layout.item_mine_activity_banner, new PageHelperListener() {
                        @Override
                        public void getItemView(final View view, final Object item) {
                            ImageView imageView = view.findViewById(R.id.imageView);
                            GlideUtils.loadImageViewLoadingFitCenter(getActivity(), ((ActivityListEntity.ContentBean) item).getActivity_pic_url_str(), imageView, R.drawable.img_mine_activity_banner_default, R.drawable.img_mine_activity_banner_default);
                            //设置图标点击事件
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Drops a tap that comes less than 500 ms after the last
                                    // accepted one. For example, if lastClickTime is 1000 and a
                                    // tap comes at 1400, the gap of 400 returns early; a tap at
                                    // 1600 is accepted and becomes the new lastClickTime.
                                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                                        return;
                                    }
                                    lastClickTime = System.currentTimeMillis();
                                    VCLogGlobal.getInstance().setActionLog("U15");
                                    String url = ((ActivityListEntity.ContentBean) item).getActivity_url_str();
                                    Intent intent = new Intent(mainActivity, WebViewActivity.class);
                                    //http 相关连接
                                    intent.putExtra("WEB_H5", url);
                                    // Request code 2 routes the return to onActivityResult, which
                                    // refreshes user data only when the web page finishes with
                                    // result code 3.
                                    startActivityForResult(intent, 2);
                                }
                            });
                        }
                    });
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                cn.telbero.cinema.utils.Log.v("list === ", errorMessage + "  onFailed");
            }
        });
    }

    /**
     * 修改自己页面 banner图大小
     */
    private void adjustBannerHeight() {
        //AppUtil.getScreenRealWidth(getActivity()) 屏幕宽度
        int selfPageBannerHeight = (AppUtil.getScreenRealWidth(getActivity()) * 53) / 180;
        // The height is screen width times 53 divided by 180, using integer division. For example,
        // a 1080 px wide screen gives 57240 / 180 = 318 px.
        cn.telbero.cinema.utils.Log.d("NewSelf",  "" + ("bannerHeight = " + selfPageBannerHeight));
        // The cast to LinearLayout.LayoutParams requires the banner layout's parent to be a
        // LinearLayout; any other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = selfPageBannerHeight;
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Binding is done here, after onCreateView has found the views. The medal adapter is created
     * here as well, and must exist before UiHandler's update calls setNewData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
    }

    /**
     * Every tappable view gets this fragment as its listener, so all taps go through the single
     * onClick switch keyed by view id. The medal adapter is attached to the RecyclerView here.
     */
    private void bindClickListeners() {
        medalAdapter = new MedalAdapter(R.layout.item_modal);
        recyclerView.setAdapter(medalAdapter);
        vipLoginText.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        cacheText.setOnClickListener(this);
        historyText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        myPageImage.setOnClickListener(this);
        settingText.setOnClickListener(this);
        pumpkinNumberText.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        vipRemindButton.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        movieLikeText.setOnClickListener(this);
        settingTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A false result from NoFastClickUtils.noFastClick skips the whole switch, so a rapid
        // second tap on any bound view is ignored.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_message:
                //消息提醒
                startActivity(new Intent(mainActivity, MessageActivity.class));
                VCLogGlobal.getInstance().setActionLog("U16");
                break;
            case R.id.myself_vipremind_rl_btn:
                //跳转开通web页面
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                    Intent intent = new Intent(mainActivity, PayWebActivity.class);
                    String goldUrl =SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                    if(goldUrl == null){
                        PumpkinAppGlobal.getInstance().getConfig();
                    }else {
                        intent.putExtra("PAY_H5_URL",goldUrl);
                        intent.putExtra("FROM_PAGE_CODE","X11");
                        startActivity(intent);
                        SPUtils.getInstance().saveString("PAY_FROM_CODE", "X11");
                        VCLogGlobal.getInstance().setActionLog("U14");
                    }
                }
                break;
            case R.id.img_user_header:
                //点击修改用户名/头像
                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                VCLogGlobal.getInstance().setActionLog("U4");
                break;
            case R.id.ll_user_name:
                // The level screen receives the current user id from UserInfoGlobal, which
                // getUserData or getInternationalUserDataSuccess fills.
                startActivity(new Intent(getActivity(),MyLevelActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                break;
            case R.id.vip_login:
                //开通VIP
                if (PumpkinGlobal.getInstance().isOverseas) {
                    if (SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL") != null) {
                        Intent intent  = new Intent(getActivity(), PayWebActivity.class);//开通vip页面
                        String url = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                        if(url == null){
                            PumpkinAppGlobal.getInstance().getConfig();
                        }else {
                            intent.putExtra("PAY_H5_URL",url);
                            intent.putExtra("FROM_PAGE_CODE","X11");
                            startActivity(intent);
                            VCLogGlobal.getInstance().setActionLog("U1");
                        }
                    }
                }else {
                    if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                        Intent intent  = new Intent(getActivity(), PayWebActivity.class);//开通vip页面
                        String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        if(url == null){
                            PumpkinAppGlobal.getInstance().getConfig();
                        }else {
                            intent.putExtra("PAY_H5_URL",url);
                            intent.putExtra("FROM_PAGE_CODE","X11");
                            startActivity(intent);
                            VCLogGlobal.getInstance().setActionLog("U1");
                        }
                    }
                }
                break;
            case R.id.cache:
                //用户点击缓存理解页面
                Intent cacheIntent = new Intent(getActivity(), CacheMoviesActivity.class);
                cacheIntent.putExtra("FROM_PAGE_CODE", "X11");
                getActivity().startActivity(cacheIntent);
                VCLogGlobal.getInstance().setActionLog("U5");
                break;
            case R.id.txt_history:
                //用户点击历史页面
                Intent historyIntent = new Intent(getActivity(), MovieHistoryActivity.class);
                historyIntent.putExtra("FROM_PAGE_CODE", "X11");
                getActivity().startActivity(historyIntent);
                VCLogGlobal.getInstance().setActionLog("U13");
                break;
            case R.id.txt_collect:
                //用户点击收藏页面
                Intent likeIntent = new Intent(getActivity(), MovieCollectActivity.class);
                likeIntent.putExtra("FROM_PAGE_CODE", "X11");
                getActivity().startActivity(likeIntent);
                VCLogGlobal.getInstance().setActionLog("U10");
                break;
            case R.id.txt_scan:
                //检测摄像头是否可用
                if (!Utils.cameraIsCanUse()) {
                    ToastUtil.showToast(R.string.camera_parameters_tips, 2000);
                    return;
                } else {
                    //用户扫码登录 电视端
                    startActivityForResult(new Intent(mainActivity, CaptureActivity.class), REQUEST_CODE_SCAN);
                    VCLogGlobal.getInstance().setActionLog("U8");
                }
                break;
            case R.id.txt_setting:
                //用户设置界面
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                VCLogGlobal.getInstance().setActionLog("U7");
                break;
            case R.id.tv_setting:
                //用户设置界面
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                VCLogGlobal.getInstance().setActionLog("U7");
                break;
            case R.id.tv_mypage:
                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                VCLogGlobal.getInstance().setActionLog("U4");
                break;
            // The extras read fields of LoginUserManager's UserInfo directly, so that info must
            // already be set by a user-data callback before this tap.
            case R.id.layout_medal:
                VCLogGlobal.getInstance().setActionLog("U17");
                startActivity(new Intent(getActivity(), MyModalActivity.class)
                        .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId())
                        .putExtra("user_name", LoginUserManager.getInstance().getUserInfo().user_nickname)
                        .putExtra("user_avatar", LoginUserManager.getInstance().getUserInfo().user_photo));
                break;
            case R.id.rl_attention:
                //“关注”
                VCLogGlobal.getInstance().setActionLog("U18");
                startActivity(new Intent(getActivity(),MyFollowActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                break;
            case R.id.rl_fans:
                //“粉丝”
                VCLogGlobal.getInstance().setActionLog("U19");
                startActivity(new Intent(getActivity(),MyFansActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                break;
            case R.id.rl_comment_text:
                //“评论”
                VCLogGlobal.getInstance().setActionLog("U21");
                // The comment count is passed as the label's current text, that is, whatever the
                // last UI update wrote. Before any update, that is the layout's initial text.
                startActivity(new Intent(getActivity(),MyMovieCommentsActivity.class)
                        .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId())
                        .putExtra("comment_num",commentNumberText.getText().toString()));
                break;
            case R.id.tv_pumpkin_number:
                //点击我的南瓜子
                VCLogGlobal.getInstance().setActionLog("U20");
                // When the server supplied an integral URL, the tap goes through jumpPage. If that
                // URL cannot be parsed, the error callback falls back to the local seed page.
                // Without a URL, the seed page opens directly.
                if (!TextUtils.isEmpty(integralUrl)) {
                    new PumpkinHandleServiceManager().jumpPage(getActivity(), integralUrl, new ParseErrorCallback() {
                        @Override
                        public void onErrorCallback() {
                            openPumpkinSeedPage();
                        }
                    });
                    break;
                }
                openPumpkinSeedPage();
                break;
            case R.id.tv_movie_like:
                //我喜欢的电影
                VCLogGlobal.getInstance().setActionLog("U22");
                startActivity(new Intent(getActivity(), MovieLikeActivity.class));
                break;

        }
    }

    /**
     * 我的南瓜子
     */
    private void openPumpkinSeedPage() {
        // The seed page receives the user id, the comment label's text, and the seed count from
        // LoginUserManager's UserInfo as a string, so user info must already be cached.
        startActivity(new Intent(getActivity(), MyPumpkinSeedActivity.class)
                .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance()
                .getUserId()).putExtra("comment_num",commentNumberText.getText().toString())
                .putExtra("pumpkin_seed_num", String.valueOf(LoginUserManager.getInstance()
                        .getUserInfo().getUser_seed_int())));
    }

    /**
     * syncRemind runs before the refresh; refreshUserData then requests fresh user data each time
     * the tab resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        PumpkinGlobal.getInstance().syncRemind();
        //界面刷新时候刷新数据
        refreshUserData();
        cn.telbero.cinema.utils.Log.i("9999","onResume:");
    }

    /**
     * 进入我们界面，加载后台数据
     */
    private void refreshUserData() {
        // With a network, only one endpoint is called, chosen by the region flag. The callbacks
        // can switch the flag and call the other endpoint.
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            if (PumpkinGlobal.getInstance().isOverseas) {
                presenter.getInternationalUserData();
            } else {
                presenter.getUserData();
            }
        } else {
            // Offline, the handler redraws from whatever UserInfo is already cached in
            // LoginUserManager. If nothing is cached, nothing is drawn.
            uiHandler.sendEmptyMessage(MSG_UPDATE_USER_UI);
        }
    }

    @Override
    public void submitTvLoginSuccess() {
    }

    /**
     * A null result or null content returns without posting a UI update, so the page keeps its
     * previous state.
     */
    @Override
    public void getUserData(UserResult userResult) {
        if (userResult == null || userResult.content == null) {
            cn.telbero.cinema.utils.Log.i("9999",  "userResult:"+(userResult == null ? 0 : 1));
            return;
        }
        cn.telbero.cinema.utils.Log.d(TAG, "userResult.error_code = " + userResult.error_code);
        // Error code "19908" marks the user as overseas and re-requests through the international
        // endpoint. No data from this response is stored.
        if(userResult.error_code.equals("19908")){
            PumpkinGlobal.getInstance().isOverseas = true;
            //请求国际用户接口
            presenter.getInternationalUserData();
            return;
        }
        UserInfo user = userResult.content;
        cn.telbero.cinema.utils.Log.i("9999","userInfo.user_date_of_birth:"+(user.user_date_of_birth==null?0:user.user_date_of_birth));
        cn.telbero.cinema.utils.Log.i("9999","userInfo.user_photo:"+(user.user_photo==null?0:user.user_photo));
        // The user is stored in the persisted user-info store, in LoginUserManager (which the
        // handler reads), in UserInfoGlobal (id, phone, seed count), and as USER_TYPE_INT in
        // SPUtils. Only after that is the redraw posted, so the handler sees the new values.
        PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(user);
        LoginUserManager.getInstance().setUserInfo(user);
        UserInfoGlobal.getInstance().setUserId(user.user_id);
        UserInfoGlobal.getInstance().setPhone(user.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(user.getUser_seed_int());
        cn.telbero.cinema.utils.Log.e("9999", "configEntity.user_type_int:" + user.user_type_int);
        SPUtils.getInstance().saveInt("USER_TYPE_INT", user.user_type_int);
        // Only this domestic path updates integralUrl. The international path leaves any earlier
        // value in place.
        integralUrl = user.getIntegral_url();
        // The host tab is told to refresh only after the new user info has been saved, so it reads
        // current data.
        if (refreshListener != null) {
            cn.telbero.cinema.utils.Log.e("9999", "selfPageFragment 刷新tab:");
            refreshListener.refreshTabSelfInfo();
        }
        //更新界面ui
        uiHandler.sendEmptyMessage(MSG_UPDATE_USER_UI);
    }

    /**
     * Does nothing when content is null. Unlike getUserData, it does not check userResult itself
     * for null before reading content.
     */
    @Override
    public void getInternationalUserDataSuccess(UserResult userResult) {
        if (userResult.content != null) {
            UserInfo user = userResult.content;
            cn.telbero.cinema.utils.Log.d(TAG, "haiwai result.error_code = " + userResult.error_code);
            // Error code "0" from the international endpoint clears the overseas flag and
            // re-requests domestic data, discarding this response.
            if (userResult.error_code.equals("0")) {
                PumpkinGlobal.getInstance().isOverseas = false;
                //请求内地用户接口
                presenter.getUserData();
                return;
            }
            //赋值
            user.user_vip_start_date = user.international_user_start_date;
            user.user_vip_end_date = user.international_user_end_date;
            //国际会员 免费用户（NEW_USER）,VIP用户（VIP），会员过期的（PAST_DUE)
            if ("NEW_USER".equals(user.international_user_type)) {
                user.user_type_int = 0;
                user.user_vip_state = 3;
            } else if ("VIP".equals(user.international_user_type)) {
                user.user_type_int = 1;
                user.user_vip_state = 2;
            } else if ("PAST_DUE".equals(user.international_user_type)) {
                user.user_vip_state = 3;
            }
            cn.telbero.cinema.utils.Log.e("9999", "国际会员user---》" + user.user_photo);
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(user);
            LoginUserManager.getInstance().setUserInfo(user);
            UserInfoGlobal.getInstance().setUserId(user.user_id);
            UserInfoGlobal.getInstance().setPhone(user.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(user.getUser_seed_int());
            cn.telbero.cinema.utils.Log.e("9999", "configEntity.user_type_int:" + user.user_type_int);
            SPUtils.getInstance().saveInt("USER_TYPE_INT", user.user_type_int);
            if (refreshListener != null) {
                cn.telbero.cinema.utils.Log.e("9999", "selfPageFragment 刷新tab:");
                refreshListener.refreshTabSelfInfo();
            }
            //更新界面ui
            uiHandler.sendEmptyMessage(MSG_UPDATE_USER_UI);
        }
    }

    /**
     * On a failed request, the page still redraws from the cached user info, so it shows the last
     * known data instead of blank labels.
     */
    @Override
    public void loadingError() {
        //更新界面ui
        uiHandler.sendEmptyMessage(MSG_UPDATE_USER_UI);
        cn.telbero.cinema.utils.Log.i("9999", "userResult is failed:");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is handed to UiHandler as msg.obj instead of being parsed
                    // here. The handler's try block then covers parsing failures.
                    String result = data.getStringExtra("SCAN_RESULT");
                    Message message = uiHandler.obtainMessage();
                    message.what = MSG_SCAN_RESULT;
                    message.obj = result;
                    uiHandler.sendMessage(message);
                } else if (resultCode == 300) {
                    data.getStringExtra("LOCAL_PHOTO_RESULT");
                }
                break;
            // 从 web页面回来 刷新用户接口
            case 2:
                // Only result code 3 from the banner web page refreshes user data. Any other
                // result leaves the page as it is.
                if (resultCode == 3) {
                    cn.telbero.cinema.utils.Log.e("New_SelfPageFragment ", "从 web页面回来 刷新用户信息");
                    refreshUserData();
                }
                break;
        }
    }

    /**
     * 通知标志
     */
    @Override
    public void receiveMessage(NoticeBean noticeBean) {
        // An unread count of zero hides the dot with INVISIBLE, keeping its space. Any other
        // count, including a negative one, shows it.
        int unreadMessageNum = noticeBean.getContent().getUnread_message_number();
        messageDotText.setVisibility((0 == unreadMessageNum) ? View.INVISIBLE : View.VISIBLE);
        cn.telbero.cinema.utils.Log.d("Notice", "New_SelfPageFragment receiveMessage " + unreadMessageNum);
    }

    /**
     * Serializes view updates for this fragment on the handler's Looper. It holds the fragment
     * through a WeakReference and reads the outer fields directly.
     */
    private class UiHandler extends Handler {
        private WeakReference<New_SelfPageFragment> fragmentRef;

        public UiHandler(New_SelfPageFragment fragment) {
            super();
            fragmentRef = new WeakReference<New_SelfPageFragment>(fragment);
        }

        /**
         * Before handling either message, returns without doing anything if the fragment's
         * activity is null or finishing, so views are not updated after the host has gone away.
         */
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            New_SelfPageFragment fragment = fragmentRef.get();
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_USER_UI:
                    // Removing any still-queued update messages coalesces a burst into one redraw.
                    // For example, if onResume and a presenter callback both posted, the first one
                    // handled clears the second.
                    uiHandler.removeMessages(MSG_UPDATE_USER_UI);
                    UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    cn.telbero.cinema.utils.Log.e("9999", "UPDATE_LOGIN_UI----userInfo--->" + userInfo);
                    if (userInfo != null) {
                        SPUtils.getInstance().getString("LOCATION_CITY");
                        String startDate = userInfo.user_vip_start_date;
                        String endDate = userInfo.user_vip_end_date;
                        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
                        cn.telbero.cinema.utils.Log.d("New_SelfPageFragment 头像", userInfo.user_photo);
                        // The avatar URL is rewritten by GlideUtils.getHandleWHUrl for a square of
                        // the base_dimen_112 size in both width and height. The login placeholder
                        // is used while loading and on error.
                        String coverUrl = GlideUtils.getHandleWHUrl(userInfo.user_photo, (int) getResources().getDimension(R.dimen.base_dimen_112), (int) getResources().getDimension(R.dimen.base_dimen_112));
                        GlideUtils.loadCircleImageView(PumpkinGlobal.getInstance().mContext, coverUrl, headerImage, R.drawable.userphoto_login, R.drawable.userphoto_login);
                        headerImage.handleGender(userInfo.user_gender);
                        // A null nickname, or one that is blank after trimming, shows the
                        // nick_reminder string instead of an empty name.
                        if (userInfo.user_nickname == null || "".equals(userInfo.user_nickname.trim())) {
                            nameText.setText(R.string.nick_reminder);
                        } else {
                            nameText.setText(userInfo.user_nickname);
                        }
                        // The medal list is replaced on each redraw, and the item listener is set
                        // again each time. Tapping any medal opens the same MyModalActivity as the
                        // medal row.
                        medalAdapter.setNewData(userInfo.getModalBeanList());
                        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                VCLogGlobal.getInstance().setActionLog("U17");
                                startActivity(new Intent(getActivity(), MyModalActivity.class)
                                        .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId())
                                        .putExtra("user_name", LoginUserManager.getInstance().getUserInfo().user_nickname)
                                        .putExtra("user_avatar", LoginUserManager.getInstance().getUserInfo().user_photo));
                            }
                        });
                        phoneText.setText(userInfo.user_phone);
                        int vipStatus = userInfo.user_vip_state;
                        // VIP state 2 shows the membership name with start and end dates, and adds
                        // " CH" for overseas users. State 3 shows the expired text. Any other
                        // state shows the prompt to open VIP.
                        if (vipStatus == 2) {
                            if (PumpkinGlobal.getInstance().isOverseas) {
                                vipReminderText.setText(getString(R.string.international_vip_name) + getString(R.string.vipreminder, startDate, endDate) + " CH");
                            } else {
                                vipReminderText.setText(getString(R.string.vip_name) + getString(R.string.vipreminder, startDate, endDate));
                            }
                        } else if (vipStatus == 3) {
                            vipReminderText.setText(getString(R.string.vip_name) + getString(R.string.vippast));
                        } else {
                            vipReminderText.setText(getString(R.string.vip_name) + getString(R.string.open_vip_reminder));
                        }

                        GlideApp.with(mainActivity).load(userInfo.user_vip_renew_pic).into(vipRemindImage);
                        SPUtils.getInstance().saveInt("USER_VIP_RENEW_STATUS", userInfo.user_auto_status);
                        String dueStatus = endDate;
                        // The renew banner needs all of the following: a non-zero
                        // USER_VIP_RENEW_DAYS, days left (the day difference plus one) between 0
                        // and that setting, and a non-zero auto status. For example, a difference
                        // of 4 gives 5, which is shown for a setting of 7 and hidden for a setting
                        // of 3.
                        int day = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                        int dueDate = DateTools.getDataDayDiffCount(dueStatus);
                        dueDate = dueDate + 1;
                        if (0 == day) {
                            vipRemindLayout.setVisibility(View.GONE);
                        } else {
                            if (dueDate > day || dueDate < 0) {
                                vipRemindLayout.setVisibility(View.GONE);
                            } else {
                                if (userInfo.user_auto_status == 0) {
                                    vipRemindLayout.setVisibility(View.GONE);
                                } else {
                                    vipRemindLayout.setVisibility(View.VISIBLE);
                                    String phoneNiumber = userInfo.user_phone;
                                    // The remaining-days message is filled only when the phone
                                    // number has more than 7 characters. In it, %s is replaced by
                                    // the day count. The renew text is set whether or not the
                                    // phone check passes.
                                    if (phoneNiumber != null && phoneNiumber.length() > 7) {
                                        phoneNiumber = phoneNiumber.substring(0, 3) + "****" + phoneNiumber.substring(7);
                                        String surplusMsg = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT").replace("%s", dueDate + "");
                                        vipRemindMsgText.setText(surplusMsg);
                                        cn.telbero.cinema.utils.Log.i("=========dueDate===", dueDate + "");
                                    }
                                    String remindMsg = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                    vipRemindText.setText(remindMsg);
                                }
                            }
                        }
                        // Overseas users never see the renew banner, whatever the day check above
                        // decided.
                        if (PumpkinGlobal.getInstance().isOverseas) {
                            vipRemindLayout.setVisibility(View.GONE);
                        }
                        fansNumberText.setText(userInfo.getUser_fun_count_str());
                        attentionNumberText.setText(userInfo.getUser_follow_count_str());
                        commentNumberText.setText(userInfo.getUser_comment_count_str());
                        medalNameText.setText(userInfo.getUser_level_str());
                        // The seed label is the seed_num string followed directly by the integer
                        // count, with no separator added here.
                        pumpkinNumberText.setText(String.valueOf(getResources().getString(R.string.seed_num) + userInfo.getUser_seed_int()));
                        seeTimeView.setData(userInfo.getSeeTimeEntity());
                        watchTimeText.setText(userInfo.getUser_movie_total_str());
                    }
                    break;
                case MSG_SCAN_RESULT:
                    // Clears any other queued scan messages so that only this result is processed.
                    uiHandler.removeMessages(MSG_SCAN_RESULT);
                    try {
                        final String scanResult = (String) msg.obj;
                        cn.telbero.cinema.utils.Log.i("EEEE", "scanResult:" + scanResult);
                        // A result containing "?" is parsed directly. The device id is the text
                        // after the first "d=" and up to the next "&". For example, "tv?d=ABC&x=1"
                        // splits to "ABC&x=1", "&" is at index 3, and the id is "ABC". A result
                        // without "d=" throws, and the catch below swallows it, so nothing is
                        // sent.
                        if (scanResult.contains("?")) {
                            String deviceId = scanResult.split("d=")[1];
                            scanDeviceId = deviceId.substring(0);
                            if (deviceId.contains("&")) {
                                int position = scanResult.split("d=")[1].indexOf("&");
                                scanDeviceId = deviceId.substring(0, position);
                            }
                            cn.telbero.cinema.utils.Log.i("EEEE", "device_id:" + scanDeviceId);
                            ScanLoginRequest scanLoginRequest = new ScanLoginRequest();
                            ScanLoginEntity scanLoginEntity = new ScanLoginEntity();
                            scanLoginEntity.device_id = scanDeviceId;
                            scanLoginEntity.user_info = LoginUserManager.getInstance().getUserInfo();
                            scanLoginRequest.content = scanLoginEntity;
                            scanLoginRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                            scanLoginRequest.timestamp = System.currentTimeMillis();
                            scanLoginRequest.msg_type = "scan_login";
                            scanLoginRequest.platform = PumpkinParameters.platform;
                            // The payload sent is built by MqttMessageFormat.scanQRLogin from the
                            // user id, the parsed device id and the cached user info.
                            String scanLoginJsonStr = MqttMessageFormat.scanQRLogin(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(scanLoginEntity.device_id), LoginUserManager.getInstance().getUserInfo());
                            if (PumpkinGlobal.getInstance().mMQTT != null) {
                                // Nothing is sent when no MQTT client exists. The listener handles
                                // replies for this send and ignores send confirmations.
                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(scanLoginJsonStr, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                    @Override
                                    public void receiveMessage(String topic, MqttMessage mqttMessage) {
                                        String jsonString = new String(mqttMessage.getPayload());
                                        cn.telbero.cinema.utils.Log.i("EEEE", "jsonString:" + jsonString);
                                        String messageType = DataUtils.getMQTTMessageType(jsonString);
                                        // A success toast appears only for a "scan_login_success"
                                        // reply whose device id equals the latest scanDeviceId,
                                        // and whose user id and phone device id match this user
                                        // and this phone. Other replies are ignored.
                                        if (messageType.equals("scan_login_success")) {
                                            ScanLoginRequest loginRequest = DataUtils.getScanLoginRequest(jsonString);
                                            if (loginRequest != null && loginRequest.content != null && null != scanDeviceId) {
                                                if (loginRequest.content.device_id.equals(scanDeviceId) && loginRequest.content.user_id == UserInfoGlobal.getInstance().getUserId() && loginRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId())) {
                                                    ToastUtil.showToast(R.string.scan_login_tv_success, 2000);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void sendMessageSuccess(int tag, MQTT.message_type type) {

                                    }
                                });
                            }
                            cn.telbero.cinema.utils.Log.i("EEEE", "scanLoginMessage:" + scanLoginJsonStr);
                        } else {
                            // 短链接需先取得跳转后的地址，放到子线程中
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A result without "?" is treated as a short link. It is
                                    // resolved to its redirect target on this worker thread, so
                                    // the network lookup stays off the handler's thread. The
                                    // target is then parsed the same way for "d=" and "&".
                                    try {
                                        String path = UrlUtils.getRedirectUrl(scanResult);
                                        cn.telbero.cinema.utils.Log.i("EEEE", "path:" + path);
                                        if (path.contains("?")) {
                                            String deviceId = path.split("d=")[1];
                                            scanDeviceId = deviceId.substring(0);
                                            if (deviceId.contains("&")) {
                                                int position = path.split("d=")[1].indexOf("&");
                                                scanDeviceId = deviceId.substring(0, position);
                                            }
                                            cn.telbero.cinema.utils.Log.i("EEEE", "device_id:" + scanDeviceId);
                                            ScanLoginRequest scanLoginRequest = new ScanLoginRequest();
                                            ScanLoginEntity scanLoginEntity = new ScanLoginEntity();
                                            scanLoginEntity.device_id = scanDeviceId;
                                            scanLoginEntity.user_info = LoginUserManager.getInstance().getUserInfo();
                                            scanLoginRequest.content = scanLoginEntity;
                                            scanLoginRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                                            scanLoginRequest.timestamp = System.currentTimeMillis();
                                            scanLoginRequest.msg_type = "scan_login";
                                            scanLoginRequest.platform = PumpkinParameters.platform;
                                            // In this short-link path the payload is the
                                            // ScanLoginRequest serialized with fastjson, unlike
                                            // the direct path, which uses MqttMessageFormat.
                                            String scanLoginJsonStr = JSON.toJSONString(scanLoginRequest);
                                            if (PumpkinGlobal.getInstance().mMQTT != null) {
                                                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(scanLoginJsonStr, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                                    @Override
                                                    public void receiveMessage(String topic, MqttMessage mqttMessage) {
                                                        String jsonString = new String(mqttMessage.getPayload());
                                                        cn.telbero.cinema.utils.Log.i("EEEE", "jsonString:" + jsonString);
                                                        String messageType = DataUtils.getMQTTMessageType(jsonString);
                                                        if (messageType.equals("scan_login_success")) {
                                                            ScanLoginRequest loginRequest = DataUtils.getScanLoginRequest(jsonString);
                                                            if (loginRequest != null && loginRequest.content != null && scanDeviceId != null) {
                                                                if (loginRequest.content.device_id.equals(scanDeviceId) && loginRequest.content.user_id == UserInfoGlobal.getInstance().getUserId() && loginRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId())) {
                                                                           ToastUtil.showToast(R.string.scan_login_tv_success, 2000);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void sendMessageSuccess(int tag, MQTT.message_type type) {

                                                    }
                                                });
                                            }
                                            cn.telbero.cinema.utils.Log.i("EEEE", "scanLoginMessage:" + scanLoginJsonStr);
                                        }
                                    } catch (Exception e) {
                                        // Any failure during redirect resolution, parsing or
                                        // sending is logged on the worker thread, and no login
                                        // message is sent.
                                        e.printStackTrace();
                                        cn.telbero.cinema.utils.Log.i("EEEE", "e:" + e.getMessage());
                                    }

                                }
                            }).start();
                        }

                    } catch (Exception e) {
                        // Exceptions from parsing a direct scan result, such as a missing "d=",
                        // end here and are only printed. The user sees no message.
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
