/*
 * Builds a profile screen that shows the signed-in user's avatar, nickname, phone, level and
 * medals, above a vertical list of movie category rows, and offers log-out and customer-service
 * actions. onCreate reads the launch extras, builds the views and, when a network is available,
 * starts the upcoming, history and favourite requests plus the user and customer-info requests.
 * The three movie callbacks each set a flag, and the last of them posts MSG_LOAD_COMPLETE to
 * DetainmentHandler. The handler then merges the server rows with synthetic history and favourite
 * rows and hands them to HomeCategoryAdapter. The handler also shows the cached user profile
 * first, which the network user result later overwrites.
 */
package cn.telbero.cinema.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.login.adapter.DetainmentProductsRecyclerAdapter;
import cn.telbero.cinema.activity.main.fragment.home.presenter.HomePresenter;
import cn.telbero.cinema.activity.main.fragment.home.presenter.HomePresenterImpl;
import cn.telbero.cinema.activity.main.fragment.home.view.HomeView;
import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeEntity;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.renew.CustomerMessageEntity;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.user.adapter.MedalAdapter;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.CallCustomerPhoneAlertDialog;
import cn.telbero.cinema.view.customdialog.CustomerAlertDialog;
import cn.telbero.cinema.view.customdialog.DetainmentDialog;
import cn.telbero.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.vd.BaseVideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.edge.pcdn.PcdnManager;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 欠费
 */
public class DetainmentActivity extends PumpkinNoSwipBaseActivity implements View.OnClickListener, HomeView {
    private static final String TAG = "DetainmentActivity";
    /**
     * Passed as the second argument of the history request in onCreate, with 0 as the first, so at
     * most one batch of this size is fetched.
     */
    private static final int HISTORY_PAGE_SIZE = 50;
    /**
     * Same as the history size but for the favourites request, also started with 0 as its first
     * argument.
     */
    private static final int FAVORITE_PAGE_SIZE = 30;
    /**
     * 加载完成
     */
    private static final int MSG_LOAD_COMPLETE = 1000;
    /**
     * 网络出错
     */
    private static final int MSG_NET_ERROR = 1001;
    /**
     * 检查列表
     */
    private static final int MSG_CHECK_LISTS = 1002;
    /**
     * 加载用户信息
     */
    private static final int MSG_LOAD_USER_INFO = 1003;
    /**
     * 请求拨号权限
     */
    private static final int REQUEST_CALL_PERMISSION = 1;



    //电影分类列表
    private RecyclerView mainRecyclerView;
    //勋章展示列表
    private RecyclerView medalRecyclerView;
    //勋章adapter
    private MedalAdapter medalAdapter;
    //退出登录按钮
    private TextView unloginButton;
    //头像
    private CircleImageView avatarView;
    //用户昵称
    private TextView nicknameView;
    //用户手机号
    private TextView phoneView;
    //用户等级
    private TextView levelView;
    //返回键
    private ImageView backButton;
    /**
     * Set in initView and used by the adapter, the dialogs and the handler as this
     * screen's context.
     */
    private DetainmentActivity activity;
    /**
     * Created in onCreate before any request is made; its results come back through the HomeView
     * callbacks this activity implements.
     */
    private HomePresenter presenter;
    /**
     * Built during field initialisation, so it exists before onCreate runs; it holds this activity
     * through a weak reference and runs its messages on the main thread's looper.
     */
    private DetainmentHandler handler = new DetainmentHandler(this);
    /**
     * Starts empty and is replaced by the upcoming result's list; the completion handler then
     * inserts the history and favourite rows into this same list before giving it to the adapter.
     */
    private List<HomeEntity> homeEntities = new ArrayList<>();
    /**
     * Replaced by the server's history list, or cleared when the server returns none; read only
     * when the rows are built.
     */
    private List<History> historyList = new ArrayList<>();
    /**
     * Same handling as historyList, for favourites.
     */
    private List<Favorite> favoriteList = new ArrayList<>();
    /**
     * The three loaded flags only ever go from false to true, so the rows are built once all three
     * callbacks have run, whatever order they arrive in.
     */
    private boolean collectLoaded = false;
    private boolean historyLoaded = false;
    private boolean upcomingLoaded = false;
    /**
     * Created in initView; the handler fills it with the merged category rows.
     */
    private HomeCategoryAdapter homeAdapter;
    /**
     * Read from the launching intent in onCreate with a default of 0, as are the other renew
     * values below.
     */
    private int currentTrailledPosition;
    private int renewCategoryPosition;
    /**
     * Null when the launching intent has no such extra.
     */
    private String trailerId;
    private int renewPageNumber;
    /**
     * Cast from a serializable extra; stays null when the extra is absent.
     */
    private ArrayList<RenewCategoryDetail> renewDetailList;
    private int renewDetailTotalPage;
    private int renewDetailTotalSize;
    /**
     * Created on the first tap of the customer button and reused for later taps.
     */
    private CustomerAlertDialog customerDialog;
    /**
     * Created lazily like customerDialog and reused; its title is reset to the current phone on
     * each show.
     */
    private CallCustomerPhoneAlertDialog callPhoneDialog;
    /**
     * These three stay null until loadCustomerInfo succeeds, so a dialog opened earlier shows null
     * text and an empty phone.
     */
    private String customerTitle;
    private String customerDesc;
    /**
     * Read both by the dial dialog and after the call permission is granted, so both dial the same
     * number.
     */
    private String customerPhone;
    private ImageView customerButton;

    /**
     * Overrides the base-class hook with false for this screen.
     */
    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detainment);
        // The presenter must exist before the requests below, which are its calls.
        presenter = new HomePresenterImpl(this);
        currentTrailledPosition = getIntent().getIntExtra("CURRENT_TRAILLED_POSITION", 0);
        renewCategoryPosition = getIntent().getIntExtra("RENEW_CUR_CATEGORY_POSITION", 0);
        trailerId = getIntent().getStringExtra("TRAILLER_ID");
        renewPageNumber = getIntent().getIntExtra("RENEW_PAGE_NUMBER", 0);
        // Unchecked cast; if the extra holds another serializable type, the cast fails with a
        // ClassCastException here.
        renewDetailList = (ArrayList<RenewCategoryDetail>) getIntent().getSerializableExtra("RENEW_DETAIL_LIST");
        renewDetailTotalPage = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_PAGE", 0);
        renewDetailTotalSize = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_SIZE", 0);
        Log.i("KKKK","DetainmentActivity---->mCurrentTrailledPosition:"+currentTrailledPosition+";mRenewCurCategoryPosition:"+renewCategoryPosition);
        Log.i("KKKK","mTotalPage:"+renewDetailTotalPage+";mTotalSize:"+ renewDetailTotalSize);
        // Views and adapters must exist before the requests start, since every callback writes
        // into them.
        initView();
        // Offline, nothing is requested, so the three flags stay false, the category list stays
        // empty and the log-out button is never made visible by this code; only the cached profile
        // from initView is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            presenter.getUpcomingMovies();
            presenter.getHistoryMoives(0, HISTORY_PAGE_SIZE);
            presenter.getCollectMovies(0, FAVORITE_PAGE_SIZE);
            loadUserInfo();
            loadCustomerInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    private void initView() {
        // Must be set before the handler message below, because the handler returns early while
        // this field is null.
        activity = this;
        avatarView = (CircleImageView) findViewById(R.id.iv_headimage);
        nicknameView = (TextView) findViewById(R.id.text_username);
        phoneView = (TextView) findViewById(R.id.text_phonenumber);
        levelView = (TextView) findViewById(R.id.tv_level);
        mainRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        medalRecyclerView = (RecyclerView) findViewById(R.id.recycler_madel);
        unloginButton = (TextView) findViewById(R.id.btn_unlogin);
        backButton = (ImageView) findViewById(R.id.iv_back);
        customerButton = (ImageView) findViewById(R.id.img_customer);
        // The adapter is attached first with no rows; the completion handler fills it later.
        homeAdapter = new HomeCategoryAdapter(activity);
        mainRecyclerView.setAdapter(homeAdapter);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        mainRecyclerView.setLayoutManager(layoutManager);
        // Medals scroll horizontally, without reversed layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        medalRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a transparent horizontal spacer between medal items, built with the value 3.
        RecyclerItemHorizontalDecoration horizontalDecoration = new RecyclerItemHorizontalDecoration(this,3, ContextCompat.getColor(this,R.color.transparent));
        medalRecyclerView.addItemDecoration(horizontalDecoration);
        medalAdapter = new MedalAdapter(R.layout.item_modal);
        medalRecyclerView.setAdapter(medalAdapter);

        unloginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        // Shows the cached profile at once; the user request started in onCreate overwrites these
        // views when it succeeds.
        handler.sendEmptyMessage(MSG_LOAD_USER_INFO);
        // Widens the back button's touch area by 40 on each side without changing its drawn size.
        AppUtil.expandViewTouchDelegate(backButton, 40,40,40,40);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(){
        // A failed request is ignored, so the cached profile shown by the handler stays on screen.
        RequestManager.user(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleUserResult((UserResult) entity);
            }

            @Override
            public void onFailed(String result) {

            }
            // Does nothing when the result or its content is null; otherwise each field overwrites
            // the cached values.
            private void handleUserResult(UserResult userResult){
                if (userResult != null && userResult.content != null) {
                    nicknameView.setText(String.valueOf(userResult.content.user_nickname));
                    if (!TextUtils.isEmpty(userResult.content.user_phone)) {
                        // The phone line is the expire_tip string followed by the phone in
                        // brackets, so a tip "T" and phone "123" give "T(123)"; an empty phone
                        // keeps the earlier text.
                        phoneView.setText(String.valueOf(getResources().getString(R.string.expire_tip)+"("+userResult.content.user_phone + ")"));
                    }
                    if (!TextUtils.isEmpty(userResult.content.getUser_level_str())) {
                        levelView.setText(String.valueOf(userResult.content.getUser_level_str()));
                    }
                    // Replaces the medal list in full with the server's list.
                    medalAdapter.setNewData(userResult.content.getModalBeanList());
                    avatarView.handleGender(userResult.content.user_gender);
                    // userphoto_login is used both while loading and when loading fails.
                    GlideUtils.loadCircleImageView(activity, userResult.content.user_photo, avatarView, R.drawable.userphoto_login, R.drawable.userphoto_login);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped here, so double taps cannot open two
        // dialogs or finish twice.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_unlogin:
                //退出登录确认dialog
                VCLogGlobal.getInstance().setActionLog("P10");
                // A new confirmation dialog is built for each tap; its listener is attached right
                // after it is shown.
                final DetainmentDialog mDetainDialog = new DetainmentDialog(activity);
                mDetainDialog.show();
                mDetainDialog.setClicklistener(new DetainmentDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //发送投屏停止信息
                        ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                        // The progress dialog is dismissed only in the logout callbacks below, on
                        // success or failure.
                        showProgressDialog(DetainmentActivity.this);
                        //退出之前清除内存
                        PumpkinGlobal.getInstance().vipStatus = 4;
                        //清除内存中的历史记录信息
                        PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
                        //清除内存中的收藏记录信息
                        PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
                        //清除该用户的头像信息
                        LoginUserManager.getInstance().headUrl = "";

                        //清除用户信息的缓存

                        LoginUserManager.getInstance().setUserInfo(null);
                        // Local user state is cleared before the server is told, so the device is
                        // signed out even if the logout request fails.
                        PumpkinGlobal.getInstance().userInfoOperator.deleteUserInfo();
                        //通知服务器退出登录
                        RequestManager.logout(new ObserverCallback() {
                            @Override
                            public void onSuccess(BaseEntity entity) {
                                handleLogoutResult((ResponseEntity) entity);
                            }

                            @Override
                            public void onFailed(String message) {
                                dismissProgressDialog();
                            }
                            private void handleLogoutResult(ResponseEntity result){
                                dismissProgressDialog();
                            }
                        });
                        //将用户信息设置为未登录
                        UserInfoGlobal.getInstance().setUserId(0);
                        // Together with the two calls around it, this resets the global user id,
                        // phone and seed count to the signed-out values 0, "" and 0.
                        UserInfoGlobal.getInstance().setPhone("");
                        UserInfoGlobal.getInstance().setPumpkinSeedNum(0);

                        //用户退出登录时需要检测并上传日志文件
                        VCLogGlobal.getInstance().checkAndSend(true);
                        //将用户之前的播放记录修改为未登录的状态
                        PumpkinGlobal.getInstance().setCommonLog(DetainmentActivity.this, 4, "0");
                        //如果正在打开P2P功能
                        if (PumpkinAppGlobal.getInstance().P2P_ENABLED == 1) {
                            // P2P is stopped only when the global flag equals 1.
                            PcdnManager.stop("vod");
                        }
                        // Releases every video view so no playback survives into the signed-out
                        // state.
                        BaseVideoView.releaseAllVideos();
                        //跳转到多功能页
                        Intent intent = new Intent(DetainmentActivity.this, MultifunctionActivity.class);
                        // The extra 0 tells MultifunctionActivity which mode to open in; the value
                        // is read there.
                        intent.putExtra("MULTIFUNCTION_TYPE", 0);

                        startActivity(intent);
                        // The screen is finished before the dialog is dismissed; both run in the
                        // same callback.
                        finish();
                        mDetainDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        mDetainDialog.dismiss();
                    }

                    @Override
                    public void onBack() {
                        mDetainDialog.dismiss();
                        // Backing out of the dialog leaves this screen too, while Cancel only
                        // closes the dialog.
                        activity.finish();
                    }
                });
                break;
            case R.id.img_customer:
                //客服按钮
                VCLogGlobal.getInstance().setActionLog("P36");
                // Both this action log and the ones in the dialogs are written before the dialog
                // is shown or closed.
                showCustomerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示客服dialog
     */
    private void showCustomerDialog() {
        // Created once with the customer dialog style and kept for later taps.
        if (customerDialog == null) {
            customerDialog = new CustomerAlertDialog(this, R.style.customer_dialog_style);
        }

        // Title and content come from loadCustomerInfo and may still be null if that request has
        // not finished or failed.
        customerDialog.setTitle(customerTitle)
                .setContent(customerDesc);

        customerDialog.show();

        // The listener is set again on every show, replacing the earlier one on the reused dialog.
        customerDialog.setOnclickListener(new CustomerAlertDialog.OnClickListener() {
            @Override
            public void enter() {
                //立即拨号按钮
                VCLogGlobal.getInstance().setActionLog("P37");
                customerDialog.dismiss();
                //隐藏客服dialog ， 弹出拨号dialog
                showCallPhoneDialog();

            }

            @Override
            public void cancel() {
                //暂不拨打按钮
                VCLogGlobal.getInstance().setActionLog("P38");
                customerDialog.dismiss();
            }
        });
    }

    /**
     * 显示拨号dialog
     */
    private void showCallPhoneDialog() {
        // Created once; later calls only change its title and listener.
        if (callPhoneDialog == null) {
            callPhoneDialog = new CallCustomerPhoneAlertDialog(this, R.style.customer_dialog_style);
        }
        // The title shows the number itself, which is the same value dialled on confirm.
        callPhoneDialog.setTitle(customerPhone);

        callPhoneDialog.show();
        callPhoneDialog.setOnclickListener(new CallCustomerPhoneAlertDialog.OnClickListener() {
            @Override
            public void enter() {
                //立即拨号
                if(!TextUtils.isEmpty(customerPhone)){
                    callPhoneDialog.dismiss();
                    callPhone(customerPhone);
                }else {
                    ToastUtil.showToast("号码错误", 2000);
                }
            }
        });
    }

    /**
     * 打电话
     * @param phone 手机号
     */
    public void callPhone(String phone) {
        // ACTION_CALL places the call without the dialer's confirmation. It needs the CALL_PHONE
        // permission at run time, or startActivity throws a SecurityException, so without it the
        // permission is asked for first and the call is placed once it is granted.
        if (!Utils.isGranted(this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is prefixed with the tel scheme, so "12345" becomes the URI tel:12345.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // The only number dialled here is the customer phone, so that is the call placed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(customerPhone);
            } else {
                ToastUtil.showToast("您没有授权该权限，请在设置中打开授权", 2000);
            }
        } else {
            // Any other request code is passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This callback and the banner, reservation, daily-and-prevue and onNetError callbacks are
     * empty here; only the upcoming, history, favourite and error results affect this screen.
     */
    @Override
    public void getHomeData(HomeResult result) {

    }

    @Override
    public void getBannerDate(BannerResult result) {

    }

    @Override
    public void getAddOrDelReservationMovies(OrderEntity baseEntity) {

    }

    @Override
    public void getHistoryMovies(HistoryEntity baseEntity) {
        // The flag is set before the null check, so even a null response counts as reported.
        historyLoaded = true;
        if (baseEntity != null) {
            if (baseEntity.content != null && baseEntity.content.size() > 0) {
                //设置当前拿到的历史记录全部都需要上传
                for (History history : baseEntity.content) {
                    // Every fetched entry is flagged with 1 before being stored.
                    history.isNeedUpload = 1;
                }
                //将历史记录信息放到内存中
                PumpkinGlobal.getInstance().mHistoryMovieOperator.saveMultHistoryList(baseEntity.content);
                // The field now refers to the server's list, which the handler later wraps in the
                // history row.
                historyList = baseEntity.content;
            } else {
                // An empty server list clears both the in-memory field and the stored history; a
                // null response leaves both unchanged.
                if (historyList != null) {
                    historyList.clear();
                }
                //如果服务器上面没有历史记录信息，则将其从内存SP中移除
                PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
            }
        }
        // The row list is built only once all three requests have reported. Whichever of the
        // three callbacks arrives last posts the completion message, also when its response
        // carried nothing.
        if (historyLoaded && upcomingLoaded && collectLoaded) {
            handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
        }
        Log.i(TAG, "getHistoryMovies");
    }

    @Override
    public void getCollectMovies(FavoriteEntity favoriteEntity) {
        // Set first, as in the history callback, so a null response still counts.
        collectLoaded = true;
        if (favoriteEntity != null && favoriteEntity.content != null) {
            if (favoriteEntity.content != null && favoriteEntity.content.size() > 0) {
                //将收藏信息放到内存中
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveMultFavoriteList(favoriteEntity.content);
                // Stores the server list in memory and keeps the same list for the favourites row.
                favoriteList = favoriteEntity.content;
            } else {
                // An empty server list clears the field and the stored favourites.
                if (favoriteList != null) {
                    favoriteList.clear();
                }
                //如果服务器上面没有收藏信息，则将其从内存SP中移除
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
            }

        }
        if (historyLoaded && upcomingLoaded && collectLoaded) {
            handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
        }
        Log.i(TAG, "getCollectMovies");
    }

    @Override
    public void getUpcomingMovies(HomeResult movieUpcomingResult) {
        // Set even when the result is null, so a failed upcoming request still lets the rows be
        // built from history and favourites.
        upcomingLoaded = true;
        if (movieUpcomingResult != null && movieUpcomingResult.content != null) {
            // A null result or content keeps the earlier list, which on first load is the empty
            // list from the field's initialiser.
            homeEntities = movieUpcomingResult.content;

        }
        if (historyLoaded && upcomingLoaded && collectLoaded) {
            handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
        }
        Log.i(TAG, "getUpcomingMovies");
    }

    @Override
    public void getError() {
        // The handler shows a toast only when the adapter already holds rows.
        handler.sendEmptyMessage(MSG_NET_ERROR);
    }

    @Override
    public void getDailyAndPrevueData(HomeDailyAndPrevueResult result) {

    }

    @Override
    public void onNetError(String message) {

    }

    @Override
    public void onBackPressed() {
        // The base call handles the back press first; the throttle check only decides whether
        // finish is called again.
        super.onBackPressed();
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        finish();
    }

    /**
     * 页面数据 handler
     */
    private class DetainmentHandler extends Handler {
        //记录上次用户头像的url
        private String lastAvatarUrl="";

        /**
         * A weak reference, so a queued message does not keep a finished activity alive.
         */
        private WeakReference<DetainmentActivity> activityRef;

        DetainmentHandler(DetainmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * All branches touch views, so they rely on running on the main thread.
         */
        @Override
        public void handleMessage(Message msg) {
            DetainmentActivity mainActivity = activityRef.get();

            // Returns without handling when the activity field is not set yet or the screen is
            // finishing, so no view is updated after finish.
            if (activity == null || activity.isFinishing()) return;

            switch (msg.what) {
                case MSG_LOAD_COMPLETE:

                    //移除加载成功消息
                    handler.removeMessages(MSG_LOAD_COMPLETE);
                    // Only non-empty lists get a synthetic row.
                    boolean hasHistory = historyList != null && historyList.size() > 0;
                    boolean hashCollect = favoriteList != null && favoriteList.size() > 0;
                    // With server rows present, the synthetic rows go after the first server row.
                    if (homeEntities != null && homeEntities.size() > 0) {
                        if (hashCollect) {
                            //收藏记录对象
                            HomeEntity favoriteHomeEntity = new HomeEntity();
                            // The negative id and type 20 mark the favourites row; the adapter
                            // branches on type 20 to link it to the favourites screen.
                            favoriteHomeEntity.category_id = "-15";
                            favoriteHomeEntity.category_type = 20;
                            favoriteHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                            favoriteHomeEntity.category_page_code = "X17";
                            favoriteHomeEntity.favoriteList = favoriteList;
                            // Inserted at index 1: server rows [A, B] become [A, F, B].
                            homeEntities.add(1, favoriteHomeEntity);
                        }
                        if (hasHistory) {
                            //历史记录对象
                            HomeEntity historyHomeEntity = new HomeEntity();
                            // Type 10 marks the history row for the adapter's history branch.
                            historyHomeEntity.category_id = "-14";
                            historyHomeEntity.category_type = 10;
                            historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                            historyHomeEntity.category_page_code = "X16";
                            historyHomeEntity.historyList = historyList;
                            // Also inserted at index 1, so it lands before the favourites row: [A,
                            // F, B] becomes [A, H, F, B].
                            homeEntities.add(1, historyHomeEntity);
                        }

                        //从服务器接口拿到的数据存在
                        if (homeEntities != null) {
                            // The adapter is cleared before the new list is set, so rows are not
                            // added on top of old ones.
                            mainActivity.homeAdapter.clear();
                            homeAdapter.setDataList(homeEntities);
                        }
                    } else {
                        // With no server rows, the synthetic rows start the list instead.
                        if (homeEntities != null && homeEntities.size() == 0) {
                            //如果从服务器没有任何数据
                            if (hashCollect) {
                                //收藏记录对象
                                HomeEntity favoriteHomeEntity = new HomeEntity();
                                favoriteHomeEntity.category_id = "-15";
                                favoriteHomeEntity.category_type = 20;
                                favoriteHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                                favoriteHomeEntity.category_page_code = "X17";
                                favoriteHomeEntity.favoriteList = favoriteList;
                                // Inserted at index 0, so the empty list becomes [F].
                                homeEntities.add(0, favoriteHomeEntity);
                            }
                            if (hasHistory) {
                                //历史记录对象
                                HomeEntity historyHomeEntity = new HomeEntity();
                                historyHomeEntity.category_id = "-14";
                                historyHomeEntity.category_type = 10;
                                historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                                historyHomeEntity.category_page_code = "X16";
                                historyHomeEntity.historyList = historyList;
                                // Also at index 0, so [F] becomes [H, F], with history first as in
                                // the other branch.
                                homeEntities.add(0, historyHomeEntity);
                            }
                            if (homeEntities != null) {
                                mainActivity.homeAdapter.clear();
                                homeAdapter.setDataList(homeEntities);
                            }
                        }
                    }
                    //显示退出登录按钮
                    unloginButton.setVisibility(View.VISIBLE);
                    break;
                // Removing any other queued net error messages means one burst of failures gives
                // at most one toast from this pass.
                case MSG_NET_ERROR:
                    handler.removeMessages(MSG_NET_ERROR);
                    //已有分类数据时提示网络错误
                    if (homeAdapter.getDataList()!=null&&homeAdapter.getDataList().size() > 0) {
                        Log.i("DDDD","here is ");
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {
                        Log.i("DDDD","here  2 is ");
                    }
                    break;
                case MSG_CHECK_LISTS:
                    //检测列表数据
                    handler.removeMessages(MSG_CHECK_LISTS);
                    break;
                // Shows the profile cached by LoginUserManager; without a cached user, nothing
                // changes.
                case MSG_LOAD_USER_INFO:
                    //加载用户头像 和用户名
                    //从缓存获取用户信息
                    UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        nicknameView.setText(userInfo.user_nickname);
                        phoneView.setText(userInfo.user_phone);
                        // A non-empty headUrl is treated as a local file path for the avatar.
                        if (LoginUserManager.getInstance().headUrl != null && !"".equals(LoginUserManager.getInstance().headUrl)) {
                            //找到头像信息
                            File headFile = new File(LoginUserManager.getInstance().headUrl);
                            // A local file is loaded with a placeholder and error image, a circle
                            // transform and a cross-fade.
                            if (headFile != null && headFile.exists()) {
                                //头像文件存在
                                //Glide加载本地图片
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.drawable.userphoto_login);
                                options.error(R.drawable.userphoto_login);
                                options.transform(new GlideCircleTransform(activity));
                                options.dontAnimate();
                                Glide.with(PumpkinGlobal.getInstance().mContext).load(headFile).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(avatarView);
                            }
                            //头像文件不存在 则需要加载线上头像
                            else {
                                //在当前图片未显示前
                                if(userInfo.user_photo != null && !userInfo.user_photo.equals(lastAvatarUrl)){
                                    // Remembers the URL given to Glide so the same photo is not
                                    // loaded again by a later message.
                                    lastAvatarUrl = userInfo.user_photo;
                                    if(userInfo.user_photo.contains("<width>")) {
                                        // Both size placeholders are filled with the pixel value
                                        // of base_dimen_112 as a float, so a dimension of 168 px
                                        // turns "<width>" into "168.0".
                                        lastAvatarUrl = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_112)).replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_112));
                                    }

                                    // The online photo has an error image but no placeholder, so
                                    // the view keeps its current image while loading.
                                    RequestOptions options = new RequestOptions();
                                    options.error(R.drawable.userphoto_login);
                                    options.transform(new GlideCircleTransform(activity));
                                    options.dontAnimate();
                                    Glide.with(PumpkinGlobal.getInstance().mContext).load(lastAvatarUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(avatarView);

                                }
                            }
                        }
                        //本地未保存头像信息，则加载线上头像
                        else {
                            //在当前图片未显示前
                            if(userInfo.user_photo != null && !userInfo.user_photo.equals(lastAvatarUrl)){
                                // Same loading path as the branch above, taken when no local
                                // avatar path is stored.
                                RequestOptions options = new RequestOptions();
                                options.error(R.drawable.userphoto_login);
                                options.transform(new GlideCircleTransform(activity));
                                options.dontAnimate();
                                lastAvatarUrl = userInfo.user_photo;
                                if(userInfo.user_photo.contains("<width>")) {
                                    lastAvatarUrl = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_112)).replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_112));
                                }

                                // Loads through the global context rather than the activity.
                                Glide.with(PumpkinGlobal.getInstance().mContext).load(lastAvatarUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(avatarView);

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 主页数据显示
     */
    private class HomeCategoryAdapter extends ListBaseAdapter<HomeEntity> {

        /**
         * Taken from the constructor's context and used to inflate each row.
         */
        private LayoutInflater inflater;

        private Context context;

        /**
         * The context is the activity, used for inflating, resources and starting screens from the
         * rows.
         */
        public HomeCategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;

        }





        /**
         * Uses the base class's view type, and every row inflates the same item_home layout.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Inflated against the parent without attaching, as RecyclerView requires.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建布局
            View itemLayoutView = inflater.inflate(R.layout.item_home, parent, false);
            //创建viewHolder用于存放布局中的控件
            CategoryViewHolder mViewHolder = new CategoryViewHolder(itemLayoutView);

            return mViewHolder;

        }

        /**
         * Empties the base class's data list without a change notification.
         */
        public void clearData() {
            mDataList.clear();
        }

        /**
         * Rows outside the data list or with a null entry are left as they were.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            CategoryViewHolder homeViewHolder = (CategoryViewHolder) holder;
            //当前获取的大分类下面对应的影片详情数据
            if (position < mDataList.size()) {
                //获取分类ID 分类详情
                final HomeEntity curCategory = mDataList.get(position);
                if (mDataList.size() > 0 && curCategory != null) {
                    Log.e("PPPPPPP","category_type"+curCategory.category_type);
                    // Each bind gives the row's inner list a new horizontal layout manager,
                    // replacing the one from the holder's previous use.
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);

                    //设置recycleview的LayoutManager
                    homeViewHolder.recyclerView.setLayoutManager(layoutManager);
                    //设置viewholder的大小不变
                    homeViewHolder.recyclerView.setHasFixedSize(true);
                    //设置分类标题
                    homeViewHolder.titleView.setText(curCategory.category_name);
                    if(mDataList != null && position >= 0 && position < mDataList.size() && mDataList.size() > 0){
                        Log.e("PPPPPPP","if==="+curCategory.category_type);
                        // A new inner adapter is built for each bind from the row's HomeEntity, so
                        // its products match this row even on recycled holders.
                        DetainmentProductsRecyclerAdapter adapter = new DetainmentProductsRecyclerAdapter(context, curCategory);
                        homeViewHolder.recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    // Type 5 rows show their title bar only when the category name is non-empty.
                    if (curCategory.category_type == 5) {
                        homeViewHolder.moreLayout.setVisibility(View.GONE);
                        homeViewHolder.arrowView.setVisibility(View.GONE);
                        if (curCategory.category_name != null && !"".equals(curCategory.category_name)) {
                            homeViewHolder.topLayout.setVisibility(View.VISIBLE);
                        } else {
                            homeViewHolder.topLayout.setVisibility(View.GONE);
                        }
                    }
                    //历史记录
                    else if (curCategory.category_type == 10) {
                        // The history row's link opens the history screen and writes the H24
                        // action log.
                        homeViewHolder.moreLayout.setVisibility(View.GONE);
                        homeViewHolder.arrowView.setVisibility(View.VISIBLE);
                        homeViewHolder.moreText.setText(context.getResources().getString(R.string.all_tip));

                        homeViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mBundle = new Bundle();
                                context.startActivity(new Intent(context, MovieHistoryActivity.class).putExtras(mBundle));
                                VCLogGlobal.getInstance().setActionLog("H24");
                            }
                        });

                    }
                    //收藏
                    else if (curCategory.category_type == 20) {
                        // The favourites row's link opens the favourites screen and writes the H23
                        // action log.
                        homeViewHolder.moreLayout.setVisibility(View.GONE);
                        homeViewHolder.arrowView.setVisibility(View.VISIBLE);
                        homeViewHolder.moreText.setText(context.getResources().getString(R.string.all_tip));

                        homeViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mBundle = new Bundle();
                                context.startActivity(new Intent(context, MovieCollectActivity.class).putExtras(mBundle));
                                VCLogGlobal.getInstance().setActionLog("H23");
                            }
                        });

                    }
                    //其余都为默认（点击 “更多” 按钮 跳往分类）
                    else {
                        // Any other type links to the category screen with its id and name.
                        homeViewHolder.moreLayout.setVisibility(View.GONE);
                        homeViewHolder.topLayout.setVisibility(View.VISIBLE);
                        homeViewHolder.moreText.setText(context.getResources().getString(R.string.more));
                        homeViewHolder.arrowView.setVisibility(View.GONE);
                        homeViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MovieClassifyActivity.class);
                                //设置分类ID
                                intent.putExtra("CATEGORY_ID", curCategory.category_id);
                                intent.putExtra("CATEGORY_NAME", curCategory.category_name);
                                intent.putExtra("FROM_PAGE_CODE", "X3");
                                intent.putExtra("TO_PAGE_CODE", "X5");
                                //如果是剧集分类
                                if (curCategory.category_type == 4) {
                                    // Type 4 is passed on as 4; every other type is sent as 0.
                                    intent.putExtra("CATEGORY_TYPE", 4);
                                } else {
                                    intent.putExtra("CATEGORY_TYPE", 0);
                                }
                                DetainmentActivity.this.startActivity(intent);

                                VCLogGlobal.getInstance().setActionLog("H18", curCategory.category_id, "");
                            }
                        });
                    }
                    // These two run after every branch, so the divider and arrow end up hidden on
                    // all rows.
                    homeViewHolder.lineView.setVisibility(View.GONE);
                    homeViewHolder.arrowView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Holds one category row: the title bar, the more link and the inner horizontal product
         * list.
         */
        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            //顶部View
            FrameLayout topLayout;
            TextView titleView;
            LinearLayout moreLayout;
            TextView moreText;
            RecyclerView recyclerView;

            View lineView;

            ImageView arrowView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                topLayout = (FrameLayout) itemView.findViewById(R.id.top_rl);
                titleView = (TextView) itemView.findViewById(R.id.title);
                moreLayout = (LinearLayout) itemView.findViewById(R.id.more);
                moreText = (TextView) itemView.findViewById(R.id.txt_more);
                // This id holds the row's horizontal product list.
                recyclerView = (RecyclerView) itemView.findViewById(R.id.viewpager);
                lineView = itemView.findViewById(R.id.lineView);
                arrowView = (ImageView) itemView.findViewById(R.id.his_coll_img_right);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 加载客服信息
     */
    private void loadCustomerInfo() {
        // Failures are ignored, leaving title, description and phone as they were, null on first
        // load.
        RequestManager.get_customer_info(new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity entity) {
                handleCustomerInfo((CustomerMessageEntity) entity);
            }

            @Override
            public void onFailed(String result) {

            }
            private void handleCustomerInfo(CustomerMessageEntity customerMessage){
                // Expects the result and its content to be present; the title is copied as is.
                customerTitle = customerMessage.getContent().getCustomer_title();

                String[] desc = customerMessage.getContent().getCustomer_desc();
                // Only the first description line is shown; an empty array leaves customerDesc
                // unchanged.
                if(desc.length > 0){
                    customerDesc = desc[0];
                }
                // This number is used both as the dial dialog's title and for the call.
                customerPhone = customerMessage.getContent().getPhone();
            }
        });
    }
}
