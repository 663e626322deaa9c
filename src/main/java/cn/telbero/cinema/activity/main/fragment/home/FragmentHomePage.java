/*
 * Runs the home tab of the main screen. It shows a pull-to-refresh list whose header holds one
 * daily recommendation, with tag labels, and a sideways strip of previews. Below the header come
 * category rows, and each row scrolls sideways and pages in more movies on its own. Presenter
 * callbacks store their results, write favorites, history and user info to local storage, and then
 * post a message id; HomeHandler applies these on its own thread, and most cases first drop queued
 * copies of the same id. Favorite and history results become rows with category ids -15 and -14
 * near the top of the list. User info drives a bottom bar that counts down to membership expiry,
 * and reservation changes travel through PrevueObservable, which this fragment both notifies and
 * observes.
 */
package cn.telbero.cinema.activity.main.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.classify.MovieClassifyActivity;
import cn.telbero.cinema.activity.collect.MovieCollectActivity;
import cn.telbero.cinema.activity.history.MovieHistoryActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.home.adapter.HomeDailyRecommendAdapter;
import cn.telbero.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.telbero.cinema.activity.main.fragment.home.adapter.WheelPagerAdapter;
import cn.telbero.cinema.activity.main.fragment.home.presenter.HomePresenter;
import cn.telbero.cinema.activity.main.fragment.home.presenter.HomePresenterImpl;
import cn.telbero.cinema.activity.main.fragment.home.view.HomeView;
import cn.telbero.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenter;
import cn.telbero.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.prevuemovie.PrevueActivity;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.banner.BannerEntity;
import cn.telbero.cinema.entity.banner.BannerResult;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.telbero.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.telbero.cinema.entity.home.HomeDailyRecommendEntity;
import cn.telbero.cinema.entity.home.HomeEntity;
import cn.telbero.cinema.entity.home.HomeListResult;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.home.OrderEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.listener.OnCinemavideoListener;
import cn.telbero.cinema.listener.PrevueObservable;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 主页
 */
public class FragmentHomePage extends PumpkinBaseFragment implements View.OnClickListener, HomeView,
        SelfPageView, OnCinemavideoListener, Observer {

    /**
     * Shown while the list is at its unscrolled position; onScrolled swaps it with homeTitleView
     * and the overlay search bar as the list moves.
     */
    private ImageView homeTitleImage; // 主页顶部标题图

    /**
     * Stays GONE for overseas users from onCreateView onward. The close and renew taps hide it.
     * Only MSG_USER_INFO_LOADED can make it visible, and only when the remaining days fall inside
     * the stored reminder window.
     */
    private RelativeLayout vipBottomLayout; // 会员提醒框总布局
    private TextView vipMsgText; // 会员到期日提醒
    private TextView vipContinueText; // 续费按钮
    private ImageView vipCloseImage; // 关闭按钮

    private final static String TAG = "FragmentHomePage";
    /**
     * Static, so every instance shares it and it outlives the view. It is set in onCreateView and
     * used for layout inflation, network checks and launching screens. HomeHandler ignores every
     * message while it is null or finishing.
     */
    private static MainActivity mainActivity;
    /**
     * Page size for the main list and for each row's sideways paging. A row asks for more only
     * when its item count is an exact multiple of this value, so changing it changes when row
     * paging triggers.
     */
    private final static int REQUEST_COUNT = 20; // 每页请求个数
    private final static int COLLECT_REQUEST_COUNT = 100; // 收藏列表，请求全部个数
    private final static int HISTORY_REQUEST_COUNT = 50; // 观看历史，请求全部个数
    private final static int TIMEOUT_MILLIS = 8000;
    /**
     * 600000 ms. If no sync flag is set and the last sync was nine minutes ago, a resume fetches
     * nothing. At ten minutes or more, the list is fetched again.
     */
    private final static int REFRESH_INTERVAL_MILLIS = 10 * 60 * 1000;  //收藏、历史同步间隔 10分钟

    /**
     * Holds the fragment whose view was created last. getInstance hands it out and builds a fresh
     * fragment only while it is still null.
     */
    private static FragmentHomePage instance;

    /**
     * Message ids handled by HomeHandler. Callbacks never touch the adapter directly; they send
     * one of these ids, and the handler changes the list in the order the messages arrive.
     */
    private static final int MSG_HOME_DATA_LOADED = 1000;
    private static final int MSG_HOME_MORE_LOADED = 1001;
    private static final int MSG_HOME_LOAD_EMPTY = 1002;
    private static final int MSG_LOAD_ERROR = 1003;
    private static final int MSG_HOME_THE_END = 1004;
    private static final int MSG_BANNER_LOADED = 1005;
    private static final int MSG_HISTORY_LOADED = 1006;
    private static final int MSG_FAVORITE_LOADED = 1007;
    private static final int MSG_ITEM_CHANGED = 1008;
    private static final int MSG_SCROLL_TO_TOP = 1009;
    private static final int MSG_RESERVATION_CHANGED = 1010;
    private static final int MSG_USER_INFO_LOADED = 1011;
    private static final int MSG_PREVUE_UPDATED = 1012;
    private static final int MSG_FAVORITE_CHANGED = 1013;
    private RecyclerView previewRecycler; //预告片推荐列表
    private TextView suitText; //标签 适合5+
    private TextView classifyOneText; //标签 分类1
    private TextView classifyTwoText; //标签 分类2
    private TextView classifyThreeText; //标签 国家地区
    private TextView classifyFourText; //标签 年代
    private TextView previewTitleText; //预告片片区

    private ImageView dailyRecommendImage; //每日一荐的封面
    private ImageView dailyCollectButton; //每日一荐的收藏按钮
    private LinearLayout dailyPlayLayout; //每日一荐的播放按钮
    private ImageView dailyDetailImage; //每日一荐详情入口按钮
    private RelativeLayout dailyRecommendLayout; //每日一荐（整体的布局）

    private View dotOne;
    private View dotTwo;
    private View dotThree;
    private View dotFour;

    private WheelPagerAdapter wheelPagerAdapter;

    private ImageView searchBtn; // 搜索按钮
    private ImageView searchHomeBtn; // 搜索按钮（上滑后）
    private RelativeLayout searchLayout; // 搜索框
    private ImageView homeTitleView; // 上滑或下滑时显示标题图

    /**
     * Passed as CATEGORY_ID in the player bundle when the header's play button is tapped.
     */
    private final String defaultCategoryId = "-24";

    /**
     * Last reservation reply that had content. MSG_RESERVATION_CHANGED reads its result_code, so
     * getAddOrDelReservationMovies assigns it before sending that message.
     */
    private OrderEntity orderEntity;
    /**
     * Holds the id from the most recent reservation tap; the reply handler pairs it with the
     * answer.
     */
    private String orderMovieId; // 预约的预告片id
    private List<HomeDailyRecommendEntity> dailyRecommendList; // 每日一荐列表
    private List<HomeDailyRecommendEntity> previewList;// 精彩预告列表
    private HomeDailyRecommendEntity dailyRecommendEntity;// 每日一荐
    private HomeDailyAndPrevueEntity dailyPrevueEntity; // 每日一荐+精彩预告外面父类Entity
    private HomeDailyAndPrevueEntity previewCategoryEntity; // 精彩预告+分类
    /**
     * Mirrors the header collect button: 1 shows the collected icon and any other value shows the
     * plain one. It is seeded from is_user_favorite when the header is bound and flipped between 0
     * and 1 on each collect tap.
     */
    private int dailyFavoriteState; // 收藏状态
    private UserInfo userInfo; // 用户信息
    /**
     * Latest reservation message received through update; MSG_PREVUE_UPDATED applies it to the
     * prevue rows.
     */
    private PrevueObservable.PrevueMessageInfo prevueMessageInfo; // 预约数据
    private OnChangeTabSelfInfoListener tabSelfInfoListener; // 刷新底tab我的图片


    /**
     * 顶部滑动专区
     */
    private int bannerHeight; // 滑动区高度

    private int pendingRequestCount;

    private int scrollOffsetTotal;
    private int scrollOffsetLast;

    private int lastPreviewOffset;
    private long lastCollectSyncTime = 0L; // 收藏的上次同步时间
    private long lastHistorySyncTime = 0L; // 播放历史的上次同步时间
    private long currentSyncTime = 0L;    //再次进入的系统时间

    private LRecyclerView listView; // 列表
    private LayoutInflater layoutInflater = null;
    private HomeListAdapter homeAdapter = null; // 主页内容列表适配器
    /**
     * Created with the fragment, so its looper belongs to the thread that constructed the
     * fragment.
     */
    private HomeHandler homeHandler = new HomeHandler(this);
    private View emptyView = null;
    /**
     * Inflated once in initHeaderView and added as the first header of the wrapping adapter.
     * Because of this header, data indices and adapter positions differ.
     */
    private View headerView = null;
    private LRecyclerViewAdapter lRecyclerAdapter = null;
    private HomePresenter homePresenter;
    private SelfPresenter selfPresenter;
    /**
     * Zero-based index of the last main-list page requested. Load more increments it before the
     * request, and getError steps it back. Pull refresh and the retry button reset it to 0.
     * getHomeData uses it to tell a first page (replace and cache) from a later one (append).
     */
    private int pageIndex = 0; // 页数

    /**
     * Hand-off buffer holding the latest page from the presenter or the cache. DATA_LOADED inserts
     * the history and favorite rows into it, then appends it to the adapter or sets it as the
     * adapter's list.
     */
    private List<HomeEntity> homeList = new ArrayList<>();
    private List<BannerEntity> bannerList = new ArrayList<>();
    private List<HomeDailyAndPrevueEntity> dailyPrevueList = new ArrayList<>();
    /**
     * Latest history from the server. The history row holds this same list object, so clearing it
     * in getHistoryMovies also empties the row's list.
     */
    private List<History> historyList = new ArrayList<>();
    /**
     * Latest favorites from the server, shared with the favorite row in the same way the history
     * list is shared with its row.
     */
    private List<Favorite> favoriteList = new ArrayList<>();

    /**
     * 状态变量
     */
    private static int currentCounter; // 当前计数
    /**
     * True from a pull refresh until the next data, more, end or error message. While it is set,
     * load more and a second refresh are refused, and the next page clears the adapter instead of
     * appending.
     */
    private boolean isRefreshing = false; // 刷新状态
    /**
     * Set while a retry from the refresh button is pending. It blocks further retry taps and makes
     * DATA_LOADED replace the list instead of appending. The data, empty, end and no-cache paths
     * clear it.
     */
    private boolean isRetryRequested = false; // 重试加载状态
    /**
     * Set when a page comes back with no content. Load more then only shows the end footer until a
     * pull refresh clears it.
     */
    private boolean isListEnd = false; // 到达末尾
    /**
     * One flag shared by the sideways paging of every category row, so only one row fetches at a
     * time. Request callbacks clear it, and a five-second timer in onBindViewHolder clears it as a
     * fallback.
     */
    private boolean isPreviewLoading = false;

    /**
     * The presenters are built before any view exists because their callbacks post to the handler,
     * not to views. Registering as an observer here pairs with deleteObserver in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePresenter = new HomePresenterImpl(this);
        selfPresenter = new SelfPresenterImpl(this);
        //开启观察者模式
        PrevueObservable.getInstance().addObserver(this);
    }

    /**
     * Only looks up views and records the activity; wiring them up is left to initHeaderView,
     * which runs from onActivityCreated after this method.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchHomeBtn = (ImageView) view.findViewById(R.id.search_home_btn);
        listView = (LRecyclerView) view.findViewById(R.id.list);
        homeTitleView = (ImageView) view.findViewById(R.id.home_title);
        emptyView = view.findViewById(R.id.empty_view);
        // refreshButton and the bottom-bar views are found here but get their listeners in
        // initHeaderView, so that method must not run before this one.
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        vipBottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_vip_rl);
        // Hiding the bar for overseas users here pairs with the isOverseas check in
        // MSG_USER_INFO_LOADED, which keeps it from ever being shown for them.
        if (PumpkinGlobal.getInstance().isOverseas){
            vipBottomLayout.setVisibility(View.GONE);
        }
        vipMsgText = (TextView) view.findViewById(R.id.bottom_vip_rl_msg);
        // setSelected(true) is the usual switch for a marquee on a single-line TextView; the
        // layout decides whether the message scrolls.
        vipMsgText.setSelected(true);
        vipContinueText = (TextView) view.findViewById(R.id.bottom_vip_rl_continue);
        vipCloseImage = (ImageView) view.findViewById(R.id.bottom_vip_rl_close);
        // mainActivity and instance are assigned here because initHeaderView, the click handlers
        // and HomeHandler all read them later.
        mainActivity = (MainActivity) getActivity();
        instance = this;
        return view;
    }

    /**
     * The host activity must implement OnChangeTabSelfInfoListener; any other context makes attach
     * throw. The listener is called after each user-info load to refresh the bottom tab's profile
     * image.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeTabSelfInfoListener) { // 获取mOnChangeTabSelfInfoListener
            Log.e(TAG, "homeFragment onattach");
            tabSelfInfoListener = (OnChangeTabSelfInfoListener) context;
        } else {
            Log.e(TAG, "homeFragment mOnChangeTabSelfInfoListener is null");
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting both sync clocks now means the ten-minute rule in onResume cannot fire on the
        // first resume. Only the global flags can trigger an earlier sync. The initial data comes
        // from the setRefreshing(true) at the end of initHeaderView.
        lastCollectSyncTime = System.currentTimeMillis();
        lastHistorySyncTime = System.currentTimeMillis();
        initHeaderView();
    }

    /**
     * Does nothing without a network. With one, favorites and history are refetched independently
     * when either of their global flags is set or their clock has run ten minutes. Both flags for
     * that kind are cleared and the clock is reset at the same time. User info is fetched on every
     * networked resume, from the international endpoint for overseas users.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            Log.i(TAG, "onResume1");
            currentSyncTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect
                    || (currentSyncTime - lastCollectSyncTime) >= REFRESH_INTERVAL_MILLIS) {
                PumpkinGlobal.getInstance().isClickCollect = false;
                PumpkinGlobal.getInstance().isDeleteCollect = false;
                Log.i(TAG, "presenter getCollectMovies ");
                homePresenter.getCollectMovies(0, COLLECT_REQUEST_COUNT);
                lastCollectSyncTime = currentSyncTime;
            }
            if (PumpkinGlobal.getInstance().isEnterPlay || PumpkinGlobal.getInstance().isDeletePlay ||
                    (currentSyncTime - lastHistorySyncTime) >= REFRESH_INTERVAL_MILLIS) {
                PumpkinGlobal.getInstance().isEnterPlay = false;
                PumpkinGlobal.getInstance().isDeletePlay = false;
                Log.i(TAG, "presenter getHistoryMoives ");
                homePresenter.getHistoryMoives(0, HISTORY_REQUEST_COUNT);
                lastHistorySyncTime = currentSyncTime;
            }
            if (PumpkinGlobal.getInstance().isOverseas){
                selfPresenter.getInternationalUserData();
            }else {
                selfPresenter.getUserData(); // 查询用户会员到期时间
            }

            // Stops the pull-refresh indicator on every networked resume, even while a refresh
            // request started earlier is still in flight.
            listView.refreshComplete();
        }
    }
    /**
     * Applies the same resync rules when the tab is shown again, but without a network check. It
     * clears only isClickCollect and isEnterPlay, so the delete flags stay set until onResume or
     * MSG_FAVORITE_CHANGED clears them.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        if (!isHidden) {
            currentSyncTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect
                    || (currentSyncTime - lastCollectSyncTime) >= REFRESH_INTERVAL_MILLIS) {
                PumpkinGlobal.getInstance().isClickCollect = false;
                homePresenter.getCollectMovies(0, COLLECT_REQUEST_COUNT);
                lastCollectSyncTime = currentSyncTime;
            }
            if (PumpkinGlobal.getInstance().isEnterPlay || PumpkinGlobal.getInstance().isDeletePlay
                    || (currentSyncTime - lastHistorySyncTime) >= REFRESH_INTERVAL_MILLIS) {
                PumpkinGlobal.getInstance().isEnterPlay = false;
                homePresenter.getHistoryMoives(0, HISTORY_REQUEST_COUNT);
                lastHistorySyncTime = currentSyncTime;
            }
        }
    }

    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkValidate(mainActivity)) {
                RecyclerViewStateUtils.setFooterViewState(mainActivity, listView, (pageIndex + 1) * REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                pageIndex++;
                homePresenter.getHomeData(pageIndex, REQUEST_COUNT);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }

        }
    };

    /**
     * Builds the list header and sizes its images. It points the buttons at onClick and configures
     * the main list with its refresh, load-more and scroll listeners. It depends on views and
     * mainActivity set in onCreateView, so it must run after that method.
     */
    private void initHeaderView() {
        layoutInflater = LayoutInflater.from(mainActivity);
        headerView = layoutInflater.inflate(R.layout.fragment_homepage_head_new, null);
        dailyRecommendLayout = (RelativeLayout) headerView.findViewById(R.id.layout_home_daily_recommend);
        dailyRecommendImage = (ImageView) headerView.findViewById(R.id.image_top_daily_recommend);
        // 封面高度按屏幕宽度 476:328 计算
        int height = ScreenUtils.getScreenWidth(getActivity()) * 476 / 328;
        // Example: a 1080-pixel-wide screen gives 1080 * 476 / 328 = 1567 with integer division,
        // so the cover view is 1080 x 1567. bindDailyAndPrevue requests the image at this same
        // size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), height);
        dailyRecommendImage.setLayoutParams(layoutParams);
        dailyCollectButton = (ImageView) headerView.findViewById(R.id.home_daily_recommend_collect);
        dailyCollectButton.setOnClickListener(this);
        dailyPlayLayout = (LinearLayout) headerView.findViewById(R.id.home_daily_recommend_play);
        dailyPlayLayout.setOnClickListener(this);
        dailyDetailImage = (ImageView) headerView.findViewById(R.id.home_daily_recommend_detail);
        dailyDetailImage.setOnClickListener(this);
        previewTitleText = (TextView) headerView.findViewById(R.id.home_text_preview);
        previewRecycler = (RecyclerView) headerView.findViewById(R.id.home_recycler_preview);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置为横向排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        previewRecycler.setLayoutManager(layoutManager);
        suitText = (TextView) headerView.findViewById(R.id.text_suit);
        classifyOneText = (TextView) headerView.findViewById(R.id.text_classify_one);
        classifyTwoText = (TextView) headerView.findViewById(R.id.text_classify_two);
        classifyThreeText = (TextView) headerView.findViewById(R.id.text_classify_three);
        classifyFourText = (TextView) headerView.findViewById(R.id.text_classify_forth);
        dotOne = headerView.findViewById(R.id.home_dot_one);
        dotTwo = headerView.findViewById(R.id.home_dot_two);
        dotThree = headerView.findViewById(R.id.home_dot_three);
        dotFour = headerView.findViewById(R.id.home_dot_four);
        // 初始化滑动区高度：按最小边的 5/9 计算
        int width = ScreenUtils.getScreenWidth(mainActivity);
        // Takes the shorter screen side, so the area keeps the same height whether the device is
        // held upright or sideways.
        width = ScreenUtils.getScreenWidth(mainActivity) > ScreenUtils.getScreenHeight(mainActivity) ?
                ScreenUtils.getScreenHeight(mainActivity) : width;
        // Divides before multiplying: a width of 1080 gives 120 * 5 = 600, and 1081 also gives 600
        // because the remainder is dropped.
        bannerHeight = width / 9 * 5;
        Log.i(TAG + " - OOOO", "height:" + bannerHeight);
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);

        searchBtn = (ImageView) headerView.findViewById(R.id.search_btn);
        homeTitleImage = (ImageView) headerView.findViewById(R.id.image_home_title);

        refreshButton.setVisibility(View.VISIBLE);
        // These clicks all go to onClick, which switches on the view id; the header's collect,
        // play and detail buttons were routed there above.
        vipBottomLayout.setOnClickListener(this);
        vipMsgText.setOnClickListener(this);
        vipContinueText.setOnClickListener(this);
        vipCloseImage.setOnClickListener(this);
        searchHomeBtn.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        // A no-op listener still makes the bar clickable, so taps on it are consumed instead of
        // reaching the list underneath.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /**
         * 列表配置
         */
        homeAdapter = new HomeListAdapter(mainActivity);
        // homeAdapter holds the rows, and the wrapper adds the header and footer around them.
        // Handler code therefore converts a data index with getAdapterPosition(false, i) before
        // calling notifyItemChanged.
        lRecyclerAdapter = new LRecyclerViewAdapter(homeAdapter);
        listView.setAdapter(lRecyclerAdapter);

        //创建自定义的LinearLayoutManager来处理WrapContent问题
        final WrapContentLinearLayoutManager listLayoutManager = new WrapContentLinearLayoutManager(mainActivity);
        listView.setLayoutManager(listLayoutManager);
        listView.setRefreshProgressStyle(0);
        listView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //let the header view be the first
        lRecyclerAdapter.addHeaderView(headerView);
        /**
         * 监听接口
         */
        //下拉刷新
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if ((RecyclerViewStateUtils.getFooterViewState(listView) == LoadingFooter.State.Loading) || isRefreshing) {
                    Log.d(TAG, "the state is Loading, just wait..");
                    listView.refreshComplete();
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);
                if (NetworkUtil.isNetworkValidate(mainActivity)) {

                    isListEnd = false;

                    // Notifies before the requests go out. The adapter still holds the old rows
                    // until the first data message clears them, because isRefreshing is set.
                    lRecyclerAdapter.notifyDataSetChanged();
                    currentCounter = 0;
                    isRefreshing = true;
                    pageIndex = 0;
                    scrollOffsetLast = 0;
                    lastPreviewOffset = 0;
                    homePresenter.getDailyAndPrevueData();
                    homePresenter.getHomeData(pageIndex, REQUEST_COUNT);
                    homePresenter.getCollectMovies(pageIndex, COLLECT_REQUEST_COUNT);
                    homePresenter.getHistoryMoives(pageIndex, HISTORY_REQUEST_COUNT);
                } else {
                    listView.refreshComplete();
                }
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(listView);
                if ((state == LoadingFooter.State.Loading) || isRefreshing) {
                    Log.d(TAG, "the state is Loading, just wait..");
                    return;
                }

                Log.d(TAG, "mCurrentCounter is " + currentCounter + "  (REQUEST_PAGE +1) * REQUEST_COUNT is " + (pageIndex + 1) * REQUEST_COUNT);
                if (!isListEnd) {
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, listView, (pageIndex + 1) * REQUEST_COUNT,
                                LoadingFooter.State.Loading, null);
                        pageIndex++;
                        homePresenter.getHomeData(pageIndex, REQUEST_COUNT);
                    } else {
                        if ((state == LoadingFooter.State.Loading) || isRefreshing) {
                            isRefreshing = false;
                            listView.refreshComplete();
                            refreshAdapter();
                        }
                        listView.removeFooter();
                        Log.e(TAG, "11111=========111111111");
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, listView, (pageIndex + 1) * REQUEST_COUNT,
                            LoadingFooter.State.TheEnd, null);
                }
            }
        });
        //执行下拉刷新
        listView.setRefreshing(true);
        listView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                Log.i(TAG, "distanceY：" + dy);
                if (dy > 0 && dy < (bannerHeight - DipUtil.dip2px(mainActivity, 53))) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchHomeBtn.setVisibility(View.VISIBLE);
                    homeTitleView.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.GONE);
                    homeTitleImage.setVisibility(View.GONE);

                    // Example: with a 441-pixel span and dy = 100, the alpha is 25500 / 441 = 57
                    // of 255. Multiplying before dividing keeps the integer result from collapsing
                    // to 0.
                    int tempAlpha = 255 * dy / (bannerHeight - DipUtil.dip2px(mainActivity, 53));
                    searchLayout.getBackground().setAlpha(tempAlpha);

                    // While the first adapter item is completely visible, the page counts as
                    // unscrolled, so the plain header overrides the fade just applied.
                    if (listLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        searchLayout.setVisibility(View.GONE);
                        searchHomeBtn.setVisibility(View.GONE);
                        homeTitleView.setVisibility(View.GONE);
                        searchBtn.setVisibility(View.VISIBLE);
                        homeTitleImage.setVisibility(View.VISIBLE);
                    }
                } else if(dy<=0) {
                    searchLayout.setVisibility(View.GONE);
                    searchHomeBtn.setVisibility(View.GONE);
                    homeTitleView.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);
                    homeTitleImage.setVisibility(View.VISIBLE);
                }else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchHomeBtn.setVisibility(View.VISIBLE);
                    homeTitleView.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.GONE);
                    homeTitleImage.setVisibility(View.GONE);
                    searchLayout.getBackground().setAlpha(255);
                }
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollStateChanged(int state) {
                Log.i(TAG + " - SCORLL", "state" + state);
                // Image loading pauses during any scroll or fling and resumes when the list
                // settles. Each row's sideways list does the same in its own scroll listener.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(PumpkinApplication.getContext()).resumeRequests();
                } else {
                    Glide.with(PumpkinApplication.getContext()).pauseRequests();
                }
            }
        });

    }

    /**
     * Fills the header from the daily/preview groups. The group with category_type 6 supplies the
     * daily recommendation, and the group with type 7 supplies the preview strip and its title. If
     * several groups share a type, the last one wins; a null or empty list changes nothing. The
     * preview strip gets a new adapter on every call.
     */
    private void bindDailyAndPrevue(List<HomeDailyAndPrevueEntity> dailyAndPrevueEntities) {
        if (dailyAndPrevueEntities == null || dailyAndPrevueEntities.size() == 0 ) {
            return;
        }
        for (int i = 0; i < dailyAndPrevueEntities.size(); i++) {
            int type = dailyAndPrevueEntities.get(i).category_type;
            if (type == 6) {
                dailyPrevueEntity = dailyAndPrevueEntities.get(i);
                dailyRecommendList = dailyPrevueEntity.contents;
            }
            if (type == 7) {
                previewCategoryEntity = dailyAndPrevueEntities.get(i);
                if (previewCategoryEntity != null)
                    previewTitleText.setText(previewCategoryEntity.category_name);
                previewList = previewCategoryEntity.contents;
            }
        }
        // Only the first item of the type 6 group is shown. dailyRecommendEntity keeps it for the
        // collect, play and detail buttons, and those buttons refuse to act while it is null.
        if (dailyRecommendList != null && dailyRecommendList.size() > 0) {
            dailyRecommendEntity = dailyRecommendList.get(0);
            String imageUrl = dailyRecommendEntity.movie_image_url;
            if (!TextUtils.isEmpty(imageUrl)) {
                int height = ScreenUtils.getScreenWidth(getActivity()) * 476 / 328;
                // The image URL carries <width> and <height> placeholders, filled with the cover
                // view's pixel size, for example 1080 and 1567 on a 1080-wide screen. The
                // requested image then matches the view it is drawn into.
                imageUrl = imageUrl.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(getActivity())))
                        .replace("<height>", String.valueOf(height));
                RequestOptions requestOptions = new RequestOptions();
                // Placeholder and error share one default image, so a failed load looks the same
                // as one still pending.
                requestOptions.placeholder(R.drawable.defult_home_daily);
                requestOptions.error(R.drawable.defult_home_daily);
                Glide.with(PumpkinApplication.getContext()).load(imageUrl).apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade()).into(dailyRecommendImage);
            }

            if (!TextUtils.isEmpty(dailyRecommendEntity.movie_degree)) {
                suitText.setVisibility(View.VISIBLE);
                dotOne.setVisibility(View.VISIBLE);
                suitText.setText(dailyRecommendEntity.movie_degree);
            }
            // Seeds the local toggle that onClick flips. A value of 1 shows the collected icon;
            // anything else shows the plain icon.
            dailyFavoriteState = dailyRecommendEntity.is_user_favorite;
            if (dailyFavoriteState == 1) {
                dailyCollectButton.setImageResource(R.drawable.icon_video_detail_collect_success);
            } else {
                dailyCollectButton.setImageResource(R.drawable.icon_home_daily_collect);
            }


            // Example: a value with three parts split by "/" shows only the first two, both with
            // their dots, and a single part shows one label. split never returns null, so only the
            // length decides. A null movie_category would throw here.
            String[] movieCategroys = dailyRecommendEntity.movie_category.split("/");

            if (movieCategroys != null && movieCategroys.length > 0) {
                if (movieCategroys.length == 1) {
                    classifyOneText.setVisibility(View.VISIBLE);
                    classifyOneText.setText(movieCategroys[0]);
                    dotTwo.setVisibility(View.VISIBLE);
                }
                if (movieCategroys.length >= 2) {
                    classifyOneText.setVisibility(View.VISIBLE);
                    classifyTwoText.setVisibility(View.VISIBLE);
                    classifyOneText.setText(movieCategroys[0]);
                    classifyTwoText.setText(movieCategroys[1]);
                    dotThree.setVisibility(View.VISIBLE);
                    dotTwo.setVisibility(View.VISIBLE);
                }
            }
            String countryAndArea = dailyRecommendEntity.movie_country;
            // The country and year labels appear only when their text is non-empty; the year has
            // no dot after it.
            if (!TextUtils.isEmpty(countryAndArea)) {
                classifyThreeText.setVisibility(View.VISIBLE);
                classifyThreeText.setText(countryAndArea);
                dotFour.setVisibility(View.VISIBLE);
            }
            String age = dailyRecommendEntity.movie_year;
            if (!TextUtils.isEmpty(age)) {
                classifyFourText.setVisibility(View.VISIBLE);
                classifyFourText.setText(age);
            }
        }
        // Passes previewList even when no type 7 group arrived, in which case the adapter gets the
        // list from an earlier bind, or null.
        HomeDailyRecommendAdapter adapter = new HomeDailyRecommendAdapter(getActivity(), previewList);
        previewRecycler.setAdapter(adapter);
        // A tap logs the movie id and position, then opens SplendidPreviewActivity with the tapped
        // item, its position and the preview group's category id.
        adapter.setOnHomePreviewItemClick(new HomeDailyRecommendAdapter.OnHomePreviewItemClick() {
            @Override
            public void onItemClick(int position) {
                VCLogGlobal.getInstance().setActionLog("H38", previewList.get(position).trailler_movieId + "", position + "");
                if (previewList != null) {
                    Intent gotoSplendidPreview = new Intent(getActivity(), SplendidPreviewActivity.class);
                    gotoSplendidPreview.putExtra("MOVIE_ID", previewList.get(position).trailler_movieId);
                    gotoSplendidPreview.putExtra("MOVIE_TYPE", previewList.get(position).movie_type);
                    gotoSplendidPreview.putExtra("CATEGORY_ID", previewCategoryEntity.category_id);
                    gotoSplendidPreview.putExtra("MOVIE_POSITION", position);
                    gotoSplendidPreview.putExtra("FROM_PAGE_CODE", "X3");
                    gotoSplendidPreview.putExtra("IS_FROM_HOME_PREVIEW", true);
                    startActivity(gotoSplendidPreview);
                }
            }
        });
    }

    /**
     * Notifies the wrapping adapter rather than homeAdapter, so the header and footer are included
     * in the rebind along with the rows.
     */
    private void refreshAdapter() {
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Adds after the rows already shown and grows currentCounter; for example, 20 rows shown plus
     * a 20-row page gives 40.
     */
    private void appendHomeList(List<HomeEntity> list) {
        homeAdapter.addAll(list);
        currentCounter += list.size();
    }

    /**
     * Sorts a page result into one message. A non-empty page 0 is cached under HOME_LISTVIEW_DATE
     * for loadCachedData and sent as DATA_LOADED, and a non-empty later page goes as MORE_LOADED.
     * Empty content marks the list ended, and a null result sends LOAD_EMPTY. Cache failures are
     * printed and ignored so the page still shows.
     */
    @Override
    public void getHomeData(HomeResult result) {
        if (result != null) {
            if (result.content != null && result.content.size() > 0) {
                if (pageIndex == 0) {
                    try {
                        SPUtils.getInstance().saveObject("HOME_LISTVIEW_DATE", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeList = result.content;
                    Log.d(TAG, "homelist.size--->" + homeList.size());
                    homeHandler.sendEmptyMessage(MSG_HOME_DATA_LOADED);
                } else {
                    if (result.content != null && result.content.size() > 0) {
                        homeList = result.content;
                        homeHandler.sendEmptyMessage(MSG_HOME_MORE_LOADED);
                    }
                }

            } else {
                isListEnd = true;
                homeHandler.sendEmptyMessage(MSG_HOME_THE_END);
            }

        } else {
            homeHandler.sendEmptyMessage(MSG_HOME_LOAD_EMPTY);
        }
    }

    /**
     * Stores the banner list and caches the whole result for loadCachedData. The message it sends
     * rebinds the header from dailyPrevueList, not from bannerList.
     */
    @Override
    public void getBannerDate(BannerResult result) {
        if (result != null && result.content != null) {
            bannerList = result.content;
            Log.i(TAG, "result.content.size():" + result.content.size());
            homeHandler.sendEmptyMessage(MSG_BANNER_LOADED);
            Log.i(TAG, "getBannerDate:" + (bannerList == null ? 0 : 1));
            try {
                SPUtils.getInstance().saveObject("HOME_BANNER_DATA_KEY", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors the server history into the local database. Every item is marked isNeedUpload = 1
     * and saved, and an empty reply clears both the list and the stored history. A null reply
     * sends no message, so the history row keeps what it had.
     */
    @Override
    public void getHistoryMovies(HistoryEntity historyEntity) {

        Log.i(TAG, "getHistoryMovies");
        if (historyEntity != null) {
            if (historyEntity.content != null && historyEntity.content.size() > 0) {
                for (History history : historyEntity.content) {
                    history.isNeedUpload = 1;
                }
                PumpkinGlobal.getInstance().mHistoryMovieOperator.saveMultHistoryList(historyEntity.content);
                historyList = historyEntity.content;
            } else {
                if (historyList != null) {
                    historyList.clear();
                }
                PumpkinGlobal.getInstance().mHistoryMovieOperator.deleteAllHistoryInfo();
            }
            homeHandler.sendEmptyMessage(MSG_HISTORY_LOADED);
        }
    }

    /**
     * Same pattern for favorites: a non-empty list is saved and kept, and an empty one clears the
     * list and the stored favorites. Either way FAVORITE_LOADED updates the row. A null reply or
     * null content sends nothing.
     */
    @Override
    public void getCollectMovies(FavoriteEntity favoriteEntity) {
        if (favoriteEntity != null && favoriteEntity.content != null) {
            //保存数据到数据库
            if (favoriteEntity.content != null && favoriteEntity.content.size() > 0) {
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveMultFavoriteList(favoriteEntity.content);
                favoriteList = favoriteEntity.content;
            } else {
                if (favoriteList != null) {
                    favoriteList.clear();
                }
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteAllFavoriteInfo();
            }
            homeHandler.sendEmptyMessage(MSG_FAVORITE_LOADED);
        }
        Log.i(TAG, "getCollectMovies");
    }

    /**
     * Replies without content are ignored. Otherwise the reply is kept for
     * MSG_RESERVATION_CHANGED, which pairs it with orderMovieId.
     */
    @Override
    public void getAddOrDelReservationMovies(OrderEntity result) {
        if (result != null && result.content != null) {
            orderEntity = result;
            homeHandler.sendEmptyMessage(MSG_RESERVATION_CHANGED);
        }
    }

    /**
     * Undoes the increment made before a load-more request so the same page is requested next
     * time. A failed request for page 3 leaves pageIndex at 2, and the next load more asks for 3
     * again. Page 0 stays 0.
     */
    @Override
    public void getError() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        homeHandler.sendEmptyMessage(MSG_LOAD_ERROR);
        Log.e(TAG, "222222===-======2222222");
    }

    /**
     * Shares MSG_BANNER_LOADED with the banner callback; both lead to bindDailyAndPrevue on the
     * stored groups.
     */
    @Override
    public void getDailyAndPrevueData(HomeDailyAndPrevueResult result) {
        if (result != null && result.content != null) {
            dailyPrevueList = result.content;
            homeHandler.sendEmptyMessage(MSG_BANNER_LOADED);
        }
    }

    /**
     * Saves the user to the database and the in-memory holders and stores user_type_int in
     * preferences. It then refreshes the bottom tab and leaves the expiry bar to
     * MSG_USER_INFO_LOADED. A missing result hides the bar at once.
     */
    @Override
    public void getUserData(UserResult result) {
        if (result != null && result.content != null) {
            UserInfo configEntity = result.content;
            // 保存用户信息
            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(configEntity);
            LoginUserManager.getInstance().setUserInfo(configEntity);
            UserInfoGlobal.getInstance().setUserId(configEntity.user_id);
            UserInfoGlobal.getInstance().setPhone(configEntity.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(configEntity.getUser_seed_int());
            Log.e(TAG, "1111111111------>configEntity.user_type_int:" + configEntity.user_type_int);
            SPUtils.getInstance().saveInt("USER_TYPE_INT", configEntity.user_type_int);

            if (tabSelfInfoListener != null) {
                Log.e(TAG, "homeFragment 刷新tab:");
                tabSelfInfoListener.refreshTabSelfInfo();
            }
            homeHandler.sendEmptyMessage(MSG_USER_INFO_LOADED);
        } else {
            vipBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the international start and end dates onto the regular fields, so later code treats
     * both kinds of user alike. NEW_USER gets type 0 and state 3, VIP gets type 1 and state 2, and
     * PAST_DUE gets state 3 with its type unchanged. Any other value keeps both fields. The bar is
     * hidden up front, and MSG_USER_INFO_LOADED keeps it hidden through its isOverseas check.
     */
    @Override
    public void getInternationalUserDataSuccess(UserResult result) {
        if (result.content != null) {
            vipBottomLayout.setVisibility(View.GONE);
            UserInfo configEntity =result.content;
            configEntity.user_vip_start_date = configEntity.international_user_start_date;
            configEntity.user_vip_end_date = configEntity.international_user_end_date;
             if ("NEW_USER".equals(configEntity.international_user_type)) { //新用户
                configEntity.user_type_int = 0;
                configEntity.user_vip_state = 3;
            } else if ("VIP".equals(configEntity.international_user_type)) { //vip
                configEntity.user_type_int = 1;
                configEntity.user_vip_state = 2;
            } else if ("PAST_DUE".equals(configEntity.international_user_type)) { //过期
                configEntity.user_vip_state = 3;
            }

            PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(configEntity);
            LoginUserManager.getInstance().setUserInfo(configEntity);
            UserInfoGlobal.getInstance().setUserId(configEntity.user_id);
            UserInfoGlobal.getInstance().setPhone(configEntity.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(configEntity.getUser_seed_int());

            SPUtils.getInstance().saveInt("USER_TYPE_INT", configEntity.user_type_int);
             if (tabSelfInfoListener != null) {
                tabSelfInfoListener.refreshTabSelfInfo();
            }
            homeHandler.sendEmptyMessage(MSG_USER_INFO_LOADED);
        }
    }

    @Override
    public void submitTvLoginSuccess() {

    }

    @Override
    public void onNetError(String content) {

    }

    @Override
    public void loadingError() {

    }

    //读取缓存的主页数据
    private void loadCachedData() {
        // 缓存数据
        HomeResult list_app_home = (HomeResult) SPUtils.getInstance().readObject("HOME_LISTVIEW_DATE");
        // Falls back to what getHomeData and getBannerDate saved. With no cached page, the empty
        // view is shown and the retry flag is cleared so the refresh button works again. Otherwise
        // the cached page goes through DATA_LOADED and any cached banners through BANNER_LOADED.
        if (list_app_home == null || list_app_home.equals("")) {
            listView.setEmptyView(emptyView);
            isRetryRequested = false;
        } else {
            Log.i(TAG, list_app_home.content==null?"1空":"1有");
            homeList = list_app_home.content;
            Log.i(TAG,"homeList is " + homeList.size());
            homeHandler.sendEmptyMessage(MSG_HOME_DATA_LOADED);

            BannerResult bannerResult = (BannerResult) SPUtils.getInstance().readObject("HOME_BANNER_DATA_KEY");
            if (!(bannerResult == null || bannerResult.content == null)) {
                bannerList = bannerResult.content;
                homeHandler.sendEmptyMessage(MSG_BANNER_LOADED);
            }
        }
    }

    /**
     * Fetches one more page for a regular category row and appends it to that row's adapter. The
     * shared loading flag is cleared on failure and on a non-empty page; an empty page leaves it
     * set until the five-second fallback clears it.
     */
    private void loadHomeMovieList(final String categroyId, int pageNumber, int classificationType, String categoryIndex, final HomeProductsRecyclerAdapter previewAdapter) {

        RequestManager.get_home_movie_list(categroyId, pageNumber, REQUEST_COUNT, classificationType, categoryIndex, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {

                handleHomeList((HomeListResult) entity);
            }

            public void handleHomeList(HomeListResult homeListResult) {
                if (homeListResult != null && homeListResult.content != null && homeListResult.content.size() > 0) {
                    previewAdapter.addHomeDetailEntityAll(homeListResult.content);
                    isPreviewLoading = false;
                }
            }

            @Override
            public void onFailed(String errorCode) {
                isPreviewLoading = false;
            }
        });
    }

    /**
     * Fetches the next history page for the history row and appends it to that row's adapter, then
     * clears the shared loading flag.
     */
    private void loadHistoryPreview(int pageNum, final HomeProductsRecyclerAdapter previewAdapter) {
        RequestManager.user_movie_play_record(pageNum, REQUEST_COUNT, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleHistory((HistoryEntity) entity);
            }

            public void handleHistory(HistoryEntity historyEntity) {

                Log.d(TAG + " - historyEntity ", historyEntity != null ? historyEntity.toString() : " null");
                previewAdapter.addHistoryAll(historyEntity.content);
                isPreviewLoading = false;
            }

            @Override
            public void onFailed(String errorCode) {
                isPreviewLoading = false;
            }
        });
    }

    /**
     * Fetches the next favorites page for the favorite row and appends it to that row's adapter,
     * then clears the shared loading flag.
     */
    private void loadFavoritePreview(int pageNum, final HomeProductsRecyclerAdapter previewAdapter) {
        RequestManager.user_movie_favorite(pageNum, REQUEST_COUNT, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleFavorite((FavoriteEntity) entity);
            }

            public void handleFavorite(FavoriteEntity favoriteEntity) {
                previewAdapter.addFavoriteAll(favoriteEntity.content);
                isPreviewLoading = false;
            }

            @Override
            public void onFailed(String errorCode) {
                isPreviewLoading = false;
            }
        });
    }

    /**
     * Retry button found in onCreateView. A tap reloads page 0 in replace mode.
     */
    private Button refreshButton; // 刷新按钮

    /**
     * Clicks are acted on only when noFastClick() returns true; otherwise the tap is ignored
     * entirely, so a quick repeat cannot start two screens or flip the collect state twice.
     */
    @Override
    public void onClick(View v) {
        if (NoFastClickUtils.noFastClick()) {
            switch (v.getId()) {
                case R.id.search_home_btn:
                case R.id.search_btn:
                    VCLogGlobal.getInstance().setActionLog("H1");
                    Intent intent = new Intent(getActivity(), SearchActivity2.class).putExtra("FROM_PAGE_CODE", "X3");
                    startActivity(intent);
                    break;
                case R.id.bottom_vip_rl_close:
                    VCLogGlobal.getInstance().setActionLog("H29");
                    vipBottomLayout.setVisibility(View.GONE);
                    break;
                // Hides the bar and, when H5_ANDROID_NEW_PAY_URL is stored, opens the payment page
                // with it. It records X3 as PAY_FROM_CODE. With no stored URL, nothing opens.
                case R.id.bottom_vip_rl_continue:
                    vipBottomLayout.setVisibility(View.GONE);
                    if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                        Intent i = new Intent(getActivity(), PayWebActivity.class);
                        String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        if (payUrl != null) {
                            i.putExtra("PAY_H5_URL", payUrl);
                            i.putExtra("FROM_PAGE_CODE", "X11");
                            startActivity(i);
                            SPUtils.getInstance().saveString("PAY_FROM_CODE", "X3");
                            VCLogGlobal.getInstance().setActionLog("U1");
                        } else {
                            PumpkinAppGlobal.getInstance().getConfig();
                        }
                    }
                    break;
                // Ignored while a retry is pending. Otherwise it reloads page 0 with
                // isRetryRequested set, so DATA_LOADED replaces the list and then starts a pull
                // refresh.
                case R.id.btn_refresh:
                    Log.i(TAG,"homeList is " + homeList.size());
                    if (!isRetryRequested) {
                        if (NetworkUtil.isNetworkValidate(mainActivity)) {
                            isRetryRequested = true;
                            pageIndex = 0;
                            homePresenter.getHomeData(pageIndex, REQUEST_COUNT);
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                    break;
                // Needs a network and a bound daily recommendation. The icon, dailyFavoriteState
                // and the database row all change before any server call. Setting isClickCollect
                // first makes the MSG_FAVORITE_CHANGED pass refetch the favorite list. The server
                // learns of the change through an MQTT OPERATE message with user, device, movie
                // and the new state.
                case R.id.home_daily_recommend_collect: //每日一荐收藏
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    if (dailyPrevueEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    if (dailyRecommendEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    VCLogGlobal.getInstance().setActionLog("H36", dailyRecommendEntity.movie_id + "");
                    PumpkinGlobal.getInstance().isClickCollect = true;
                    try {
                        if (dailyFavoriteState == 0) {
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                            dailyCollectButton.setImageResource(R.drawable.icon_video_detail_collect_success);
                            dailyFavoriteState = 1;
                            Favorite favorite = DataUtils.getHomeDailyRecommendFavorite(dailyRecommendEntity);
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
                        } else {
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                            dailyCollectButton.setImageResource(R.drawable.icon_home_daily_collect);
                            dailyFavoriteState = 0;
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(dailyRecommendEntity.movie_id);
                        }
                        homeHandler.sendEmptyMessage(MSG_FAVORITE_CHANGED);

                        UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
                        UserFavorite favorite = new UserFavorite();
                        favorite.movie_id = dailyRecommendEntity.movie_id;
                        favorite.state = dailyFavoriteState;
                        favorite.user_id = UserInfoGlobal.getInstance().getUserId();
                        userFavoriteEntity.content = favorite;
                        userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userFavoriteEntity.msg_type = "collection_movie";

                        // The JSON string is only written to the log; the MQTT payload is built
                        // separately by MqttMessageFormat.collectionMovie from the same four
                        // values.
                        String favoriteMessage = JSON.toJSONString(userFavoriteEntity);
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(MqttMessageFormat.collectionMovie(String.valueOf(favorite.user_id), String.valueOf(userFavoriteEntity.device_id)
                                , String.valueOf(favorite.movie_id), String.valueOf(favorite.state)), MQTT.message_type.OPERATE, mqttReceiveListener);
                        Log.i(TAG, "favoriteMessage:" + favoriteMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.home_daily_recommend_play:
                    //播放全片
                    if (NetworkUtil.isNetworkAvailable(mainActivity)) {
                        if (dailyPrevueEntity != null && dailyRecommendEntity != null) {
                            VCLogGlobal.getInstance().setActionLog("H35", dailyRecommendEntity.movie_id + "");
                            InitParams initParams = new InitParams(dailyRecommendEntity.movie_id, 0, 0, -1, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", defaultCategoryId);
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS", initParams);
                            startActivity(new Intent(mainActivity, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                        } else {
                            ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }

                    break;
                case R.id.home_daily_recommend_detail:
                    // Opens the detail page for the daily movie at position 0 of its group,
                    // passing the movie id as an Integer and the group's category id.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    if (dailyRecommendEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    VCLogGlobal.getInstance().setActionLog("H37", dailyRecommendEntity.movie_id + "");
                    Intent gotoMovieDetailAndCommentActivityFromHome = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                    gotoMovieDetailAndCommentActivityFromHome.putExtra("MOVIE_ID", Integer.valueOf(dailyRecommendEntity.movie_id));
                    gotoMovieDetailAndCommentActivityFromHome.putExtra("MOVIE_TYPE", dailyRecommendEntity.movie_type);
                    gotoMovieDetailAndCommentActivityFromHome.putExtra("CATEGORY_ID", dailyPrevueEntity.category_id);
                    gotoMovieDetailAndCommentActivityFromHome.putExtra("MOVIE_POSITION", 0);
                    gotoMovieDetailAndCommentActivityFromHome.putExtra("FROM_PAGE_CODE", "X3");
                    startActivity(gotoMovieDetailAndCommentActivityFromHome);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * banner推荐位点击
     */
    @Override
    public void bannerOnClickListener(String name, String bannerId, int type, String bannerPosition) {
        // Routes by type. Below 3 opens movie details with bannerId parsed as an integer, and 3 or
        // 4 opens the category screen with bannerId as the category. Any other type opens nothing
        // but is still logged with the banner id and position.
        if (NoFastClickUtils.noFastClick()) {
            Log.d(TAG, "bannerOnClickListener movieType = " + type);
            if (type < 3) {
                Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", Integer.valueOf(bannerId));
                intent.putExtra("MOVIE_TYPE", type);
                intent.putExtra("CATEGORY_ID", "-16");
                intent.putExtra("MOVIE_POSITION", bannerPosition);
                intent.putExtra("FROM_PAGE_CODE", "X3");
                startActivity(intent);
            } else if (type == 3 || type == 4) {
                Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
                intent.putExtra("CATEGORY_ID", bannerId);
                intent.putExtra("CATEGORY_NAME", name);
                intent.putExtra("CATEGORY_OUTSIDE_ID", "-16");
                intent.putExtra("FROM_PAGE_CODE", "X3");
                intent.putExtra("TO_PAGE_CODE", "X5");
                startActivity(intent);
            }
            VCLogGlobal.getInstance().setActionLog("H17", bannerId + "", bannerPosition);
        }
    }

    /**
     * 影片
     */
    @Override
    public void gotoCinemaVideoListener(View itemView, int categoryType, String categroyName, String categoryId, int movieId, int movieType, String rowPostion) {

        // Opens details for a movie tapped in a category row. The row's category id and position
        // are passed along and logged as category|movie.
        if (NoFastClickUtils.noFastClick()) {
            Log.d(TAG, "gotoCinemaVideoListener movieType = " + categoryType);
            Intent gotoMovieDetail = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            gotoMovieDetail.putExtra("MOVIE_ID", movieId);
            gotoMovieDetail.putExtra("MOVIE_TYPE", movieType);
            gotoMovieDetail.putExtra("CATEGORY_ID", categoryId);
            gotoMovieDetail.putExtra("MOVIE_POSITION", rowPostion);
            gotoMovieDetail.putExtra("FROM_PAGE_CODE", "X3");
            startActivity(gotoMovieDetail);
            VCLogGlobal.getInstance().setActionLog("H7", categoryId + "|" + movieId, rowPostion);
        }
    }

    /**
     * 预告片
     */
    @Override
    public void gotoUpComingCinemaVideoListener(View itemView, int categoryType, String categroyId, String movieId, int movieType, String rowPosition) {

        if (NoFastClickUtils.noFastClick()) {
            // Only prevue rows (categoryType 5) react. When the tapped view is given, the prevue
            // screen opens with a scale-up animation from the view's centre, for example from (90,
            // 120) for a 180 x 240 item. Without a view it opens plainly.
            if (categoryType == 5) {
                Intent intent = new Intent(getActivity(), PrevueActivity.class);
                intent.putExtra("MOVIE_ID", movieId);
                intent.putExtra("MOVIE_TYPE", movieType);
                Log.i(TAG + " - MovieDetailActivity2", "movieType:" + movieType);
                intent.putExtra("CATEGORY_ID", categroyId);
                intent.putExtra("MOVIE_POSITION", rowPosition);
                intent.putExtra("FROM_PAGE_CODE", "X3");
                VCLogGlobal.getInstance().setActionLog("H7", categroyId + "|" + movieId, rowPosition);
                if (itemView != null) {
                    Log.e(TAG + " - PPPPPP", "view not null");
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                            itemView,
                            itemView.getWidth() / 2,
                            itemView.getHeight() / 2,
                            0,
                            0
                    );
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                } else {
                    Log.e(TAG + " - PPPPPP", "view is null");
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Opens details from the history or favorite row. categroyId must be non-null because equals
     * is called on it. Only -15 and -14 are logged, each with its own action code.
     */
    @Override
    public void historyAndCollectToCinemaListener(String categroyId, int movieId, int movieType, String rowPosition) {
        if (NoFastClickUtils.noFastClick()) {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            Log.i(TAG + " - MovieDetailActivity2", "movieType:" + movieType);
            intent.putExtra("CATEGORY_ID", categroyId);
            intent.putExtra("MOVIE_POSITION", rowPosition);
            intent.putExtra("FROM_PAGE_CODE", "X3");
            startActivity(intent);

            Log.i(TAG + " - CCCC", "row1111:" + rowPosition);
            Log.i(TAG + " - CCCC", "categoryId:" + categroyId);
            if (categroyId.equals("-15")) {
                VCLogGlobal.getInstance().setActionLog("H9", movieId + "", rowPosition);
            } else if (categroyId.equals("-14")) {
                VCLogGlobal.getInstance().setActionLog("H8", movieId + "", rowPosition);
            }

        }
    }

    @Override
    public void orderbuttonclick(String movieId, int subjectId, int movieType, String categoryId, int status) {
        // Only subjectId and status are sent; the result comes back through
        // getAddOrDelReservationMovies, and movieId (the row's prevue_id) finds the row then.
        orderMovieId = movieId;
        homePresenter.getAddOrDelReservation(subjectId, status);
    }

    /**
     * 列表内容适配器 Home list adapter
     */
    private class HomeListAdapter extends ListBaseAdapter<HomeEntity> {

        private LayoutInflater inflater;
        private Context context;

        public HomeListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Every row uses the single item_home layout, so the base view type is kept unchanged.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_home, parent, false);
            return new HomeViewHolder(v);
        }

        /**
         * Empties the backing list without notifying; DATA_LOADED calls refreshAdapter later in
         * the same pass.
         */
        public void clearItems() {
            mDataList.clear();
        }

        /**
         * Rebinds a category row from scratch: a fresh layout manager and products adapter each
         * time, the title, a scroll listener for sideways paging, and header visibility by
         * category_type. A row index past the end of the list, or a null entity, leaves the holder
         * as it was.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int row) {

            HomeViewHolder viewHolder = (HomeViewHolder) holder;

            if (row < mDataList.size()) {
                final HomeEntity entity = mDataList.get(row);
                if (mDataList.size() > 0 && entity != null) {
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    viewHolder.productRecycler.setLayoutManager(layoutManager);
                    viewHolder.productRecycler.setHasFixedSize(true);
                    viewHolder.productRecycler.setTag(Integer.valueOf(row));
                    viewHolder.titleText.setText(entity.category_name);

                    if (mDataList != null && row >= 0 && row < mDataList.size() && mDataList.size() > 0) {
                        // The inner adapter gets the whole entity plus this fragment as its tap
                        // listener, so taps inside a row come back to gotoCinemaVideoListener,
                        // gotoUpComingCinemaVideoListener or historyAndCollectToCinemaListener.
                        final HomeProductsRecyclerAdapter previewAdapter = new HomeProductsRecyclerAdapter(context, entity);
                        previewAdapter.setOutCategoryId(entity.category_id);
                        previewAdapter.setGoToVideoPlayerListener(FragmentHomePage.this);
                        viewHolder.productRecycler.setAdapter(previewAdapter);
                        previewAdapter.notifyDataSetChanged();
                        // Removes listeners left from the row this holder showed before it was
                        // recycled, so each inner list pages only for its current entity.
                        viewHolder.productRecycler.clearOnScrollListeners();
                        viewHolder.productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                Log.i(TAG + " - 7777", "recyclerView.getLayoutManager().getItemCount():" + recyclerView.getLayoutManager().getItemCount());
                                Log.i(TAG + " - 7777", "entity.pageNum:" + entity.pageNum);
                                // Requests more only when the row holds an exact multiple of 20
                                // items and has not already asked for that page. Example: 40 items
                                // with pageNum 1 sets pageNum to 2 and loads page 2, and at 60
                                // items page 3 follows. With 45 items the last page was short, so
                                // paging stops.
                                if (recyclerView.getLayoutManager().getItemCount() % REQUEST_COUNT == 0 && entity.pageNum < recyclerView.getLayoutManager().getItemCount() / REQUEST_COUNT) {
                                    if (!isPreviewLoading) {
                                        entity.pageNum = recyclerView.getLayoutManager().getItemCount() / REQUEST_COUNT;
                                        isPreviewLoading = true;
                                        // -14 is the history row and -15 the favorite row built by
                                        // HomeHandler. Among the other rows, only category_type 1
                                        // fetches; the rest set pageNum and the flag without
                                        // sending a request.
                                        if (entity.category_id.equals("-14")) {
                                            loadHistoryPreview(entity.pageNum, previewAdapter);
                                        } else if (entity.category_id.equals("-15")) {
                                            loadFavoritePreview(entity.pageNum, previewAdapter);
                                        } else if (entity.category_type == 1) {
                                            Log.i(TAG + " - 7777", "entity.category_id:" + entity.category_id + "  entity.classification_type:" + entity.classification_type + " entity.category_index:" + entity.category_index);
                                            loadHomeMovieList(entity.category_id, entity.pageNum, entity.classification_type, entity.category_index, previewAdapter);
                                        }
                                        // Clears the shared flag after five seconds even if no
                                        // callback arrives or no request was sent, so one row
                                        // cannot block paging in the others for good.
                                        homeHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isPreviewLoading = false;
                                            }
                                        }, 5000L);
                                    }
                                } else {
                                    Log.i(TAG + " - 7777", "else is ");
                                }


                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    Glide.with(PumpkinApplication.getContext()).resumeRequests();
                                } else {
                                    Glide.with(PumpkinApplication.getContext()).pauseRequests();
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                        });
                    }
                    // Types 2, 3 and 8 never show the more link or arrow, and show the row header
                    // only when the row has a name.
                    if (entity.category_type == 2
                            || entity.category_type == 3) {
                        viewHolder.moreLayout.setVisibility(View.GONE);
                        viewHolder.rightIcon.setVisibility(View.GONE);
                        if (entity.category_name != null && !"".equals(entity.category_name)) {
                            viewHolder.topLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.topLayout.setVisibility(View.GONE);
                        }
                    } else if (entity.category_type == 10) {
                        viewHolder.moreLayout.setVisibility(View.GONE);
                        viewHolder.rightIcon.setVisibility(View.VISIBLE);
                        viewHolder.moreText.setText(context.getResources().getString(R.string.all_tip));
                        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, MovieHistoryActivity.class);
                                Bundle bundle = new Bundle();
                                context.startActivity(i.putExtras(bundle));
                            }
                        });
                    } else if (entity.category_type == 20) {
                        viewHolder.moreLayout.setVisibility(View.GONE);
                        viewHolder.rightIcon.setVisibility(View.VISIBLE);
                        viewHolder.moreText.setText(context.getResources().getString(R.string.all_tip));
                        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, MovieCollectActivity.class);
                                Bundle bundle = new Bundle();
                                context.startActivity(i.putExtras(bundle));
                                VCLogGlobal.getInstance().setActionLog("H31");
                            }
                        });
                    } else if (entity.category_type == 8) {
                        viewHolder.moreLayout.setVisibility(View.GONE);
                        viewHolder.rightIcon.setVisibility(View.GONE);
                        if (entity.category_name != null && !"".equals(entity.category_name)) {
                            viewHolder.topLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.topLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // All other rows show their header. The more link opens the category
                        // screen with CATEGORY_TYPE 4 for type 4 rows and 0 otherwise.
                        viewHolder.moreLayout.setVisibility(View.GONE);
                        viewHolder.topLayout.setVisibility(View.VISIBLE);
                        viewHolder.moreText.setText(context.getResources().getString(R.string.more));
                        viewHolder.rightIcon.setVisibility(View.GONE);
                        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MovieClassifyActivity.class);
                                intent.putExtra("CATEGORY_ID", entity.category_id);
                                intent.putExtra("CATEGORY_NAME", entity.category_name);
                                intent.putExtra("FROM_PAGE_CODE", "X3");
                                intent.putExtra("TO_PAGE_CODE", "X5");
                                if (entity.category_type == 4) {
                                    intent.putExtra("CATEGORY_TYPE", 4);
                                } else {
                                    intent.putExtra("CATEGORY_TYPE", 0);
                                }
                                startActivity(intent);
                                VCLogGlobal.getInstance().setActionLog("H18", entity.category_id, "");
                            }
                        });
                    }
                    viewHolder.lineView.setVisibility(View.GONE);
                    // Only history (10) and favorite (20) rows act on a header tap; the listener
                    // does nothing for other types.
                    viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.category_type == 10) {
                                VCLogGlobal.getInstance().setActionLog("H40");
                                startActivity(new Intent(mainActivity, MovieHistoryActivity.class));
                            } else if (entity.category_type == 20) {
                                startActivity(new Intent(mainActivity, MovieCollectActivity.class));
                            }

                        }
                    });
                }

            }
        }

        /**
         * Looks up the row's views once per holder, so each rebind reuses them without further
         * searches.
         */
        private class HomeViewHolder extends RecyclerView.ViewHolder {
            FrameLayout topLayout;
            TextView titleText;
            LinearLayout moreLayout;
            TextView moreText;
            RecyclerView productRecycler;
            View lineView;
            ImageView rightIcon;

            public HomeViewHolder(View itemView) {
                super(itemView);
                topLayout = (FrameLayout) itemView.findViewById(R.id.top_rl);
                titleText = (TextView) itemView.findViewById(R.id.title);
                moreLayout = (LinearLayout) itemView.findViewById(R.id.more);
                moreText = (TextView) itemView.findViewById(R.id.txt_more);
                productRecycler = (RecyclerView) itemView.findViewById(R.id.viewpager);
                lineView = itemView.findViewById(R.id.lineView);
                rightIcon = (ImageView) itemView.findViewById(R.id.his_coll_img_right);

            }
        }
    }

    /**
     * Passed with the collect message. It only logs successful sends and ignores incoming
     * messages.
     */
    private MQTTClient.MQTTReceiveListener mqttReceiveListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
            Log.i(TAG, "sendMessageSuccess");
        }

        @Override
        public void receiveMessage(String topic, MqttMessage message) {

        }
    };

    /**
     * Applies presenter results through the looper of the thread that created the fragment. It
     * reaches the fragment through a weak reference but also reads the enclosing fragment's fields
     * directly. Nothing runs while mainActivity is null or finishing.
     */
    private class HomeHandler extends Handler {

        private WeakReference<FragmentHomePage> pageRef;

        HomeHandler(FragmentHomePage fragment) {
            pageRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentHomePage fragment = pageRef.get();
            if (mainActivity == null || mainActivity.isFinishing()) return;

            switch (msg.what) {
                case MSG_HOME_DATA_LOADED:

                    //更换新的数据时，要重新清理
                    homeHandler.removeMessages(MSG_HOME_DATA_LOADED);
                    // During a pull refresh the old rows are dropped before the new page goes in,
                    // and the counter starts again from 0.
                    if (fragment.isRefreshing) {
                        fragment.homeAdapter.clearItems();
                        currentCounter = 0;
                    }

                    if (homeList != null && homeList.size() > 0) {
                        // isAdded is checked because getResources throws on a detached fragment.
                        // Favorites are inserted at index 0 first and history at 0 after, so
                        // history ends up first and favorites second, the order FAVORITE_LOADED
                        // assumes when it uses index 1.
                        if (favoriteList != null && favoriteList.size() > 0 && fragment.isAdded()) {
                            HomeEntity entity = new HomeEntity();
                            entity.category_id = "-15";
                            entity.category_type = 20;
                            entity.category_name = getResources().getString(R.string.movie_collect);
                            entity.category_page_code = "X17";
                            entity.favoriteList = favoriteList;

                            homeList.add(0, entity);
                        }
                        if (historyList != null && historyList.size() > 0 && fragment.isAdded()) {
                            HomeEntity entity = new HomeEntity();
                            entity.category_id = "-14";
                            entity.category_type = 10;
                            entity.category_name = getResources().getString(R.string.movie_history);
                            entity.category_page_code = "X16";
                            entity.historyList = historyList;
                            homeList.add(0, entity);
                        }
                        if (homeList != null) {

                            // After a retry, the list is replaced rather than appended, so
                            // reloading page 0 does not stack a second copy on rows already shown.
                            if (isRetryRequested) {
                                fragment.homeAdapter.clear();
                                fragment.refreshAdapter();
                                homeAdapter.setDataList(homeList);
                            } else {
                                fragment.appendHomeList(homeList);
                            }

                        }
                    }

                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.listView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    // The finished retry hands over to a pull refresh, started as at setup, which
                    // also reloads the header, favorites and history.
                    if (isRetryRequested) {
                        isRetryRequested = false;
                        listView.setRefreshing(true);
                    }

                    break;

                case MSG_HOME_MORE_LOADED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_HOME_MORE_LOADED);

                    // If a refresh started while this page was loading, the list is cleared first,
                    // so only this page remains.
                    if (fragment.isRefreshing) {
                        fragment.homeAdapter.clear();
                        currentCounter = 0;
                    }

                    if (homeList != null && homeList.size() > 0) {
                        fragment.appendHomeList(homeList);
                    }

                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.listView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);

                    break;
                case MSG_HOME_LOAD_EMPTY:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_HOME_LOAD_EMPTY);
                    // A null page result only resets the retry state and the footer; the rows
                    // already shown stay.
                    isRetryRequested = false;
                    RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    break;
                case MSG_LOAD_ERROR:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_LOAD_ERROR);
                    listView.refreshComplete();
                    // A failed refresh empties the list and, when page 0 was requested, falls back
                    // to the cached first page and warns about the network.
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.homeAdapter.clear();
                        if (pageIndex == 0) loadCachedData();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {
                        Log.i(TAG,"here  2 is ");
                        // Any other failure empties only the hand-off buffer and loads the cache
                        // if no rows are shown, so rows already visible stay.
                        if (homeList != null) {
                            homeList.clear();
                        }
                        if (fragment.homeAdapter.getDataList() == null || fragment.homeAdapter.getDataList().isEmpty()) {
                            loadCachedData();
                        }
                        RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);
                    }
                    fragment.refreshAdapter();
                    break;
                case MSG_HOME_THE_END:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_HOME_THE_END);
                    isRetryRequested = false;
                    listView.refreshComplete();
                    // A refresh that comes back empty just stops the indicator; the end footer
                    // appears only outside a refresh.
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.refreshAdapter();
                    } else {
                        fragment.refreshAdapter();
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, listView, (pageIndex + 1) * REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }

                    break;
                case MSG_BANNER_LOADED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_BANNER_LOADED);
                    // Rebinds the header from dailyPrevueList; banner results reach this case too,
                    // but bannerList is only logged here.
                    Log.i(TAG, "bannerEntityList:" + bannerList.size());
                    bindDailyAndPrevue(dailyPrevueList);
                    break;
                case MSG_HISTORY_LOADED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_HISTORY_LOADED);

                    // Skipped until the main list has rows; DATA_LOADED adds the history row
                    // itself from historyList when the first page arrives.
                    if (homeList == null || homeList.size() < 0 ||
                            fragment.homeAdapter == null || fragment.homeAdapter.getDataList() == null ||
                            fragment.homeAdapter.getDataList().size() <= 0) {
                        return;
                    }

                    // An existing -14 row gets the new list and its paging reset, then is redrawn
                    // at data index 0, the slot DATA_LOADED gives it. If no such row exists, a new
                    // one is inserted at index 0.
                    if (historyList != null && historyList.size() > 0) {

                        boolean hasHistory = false;
                        for (HomeEntity homeEntity : fragment.homeAdapter.getDataList()) {
                            if (homeEntity.category_id.equals("-14")) {
                                homeEntity.pageNum = 0;
                                homeEntity.historyList = historyList;
                                FragmentHomePage.this.lRecyclerAdapter.notifyItemChanged(FragmentHomePage.this.lRecyclerAdapter.getAdapterPosition(false, 0));
                                hasHistory = true;
                            }
                        }
                        if (!hasHistory) {

                            HomeEntity entity = new HomeEntity();
                            entity.category_id = "-14";
                            entity.category_type = 10;
                            entity.category_name = getResources().getString(R.string.movie_history);
                            entity.category_page_code = "X16";
                            entity.historyList = historyList;
                            entity.pageNum = 0;
                            fragment.homeAdapter.getDataList().add(0, entity);

                            fragment.refreshAdapter();
                        }
                    } else {

                        //If history list is empty, then clear ui
                        HomeEntity targetEntity = null;
                        if (fragment.homeAdapter.getDataList() != null) {
                            for (HomeEntity homeEntity : fragment.homeAdapter.getDataList()) {
                                if (homeEntity.category_id.equals("-14")) {
                                    if (homeEntity.historyList != null) {
                                        homeEntity.historyList.clear();
                                        homeEntity.historyList = null;
                                    }
                                    targetEntity = homeEntity;
                                }
                            }
                            if (targetEntity != null) {
                                fragment.homeAdapter.getDataList().remove(targetEntity);
                            }
                        }
                        fragment.refreshAdapter();
                    }
                    break;
                case MSG_FAVORITE_LOADED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_FAVORITE_LOADED);

                    // Same guard as the history case: with no rows shown yet, DATA_LOADED builds
                    // the favorite row from favoriteList later.
                    if (homeList == null || homeList.size() < 0 || fragment.homeAdapter == null
                            || fragment.homeAdapter.getDataList() == null || fragment.homeAdapter.getDataList().size() <= 0) {
                        return;
                    }
                    // An existing favorite row gets the new list and is redrawn at index 0, or at
                    // 1 when a history row sits before it. A missing row is inserted at the same
                    // slot, and an empty result removes the row.
                    if (favoriteList != null && favoriteList.size() > 0) {
                        boolean hasFavorite = false;
                        boolean hashistory = false;
                        for (HomeEntity homeEntity : fragment.homeAdapter.getDataList()) {
                            if (homeEntity.category_id.equals("-15")) {
                                homeEntity.favoriteList = favoriteList;
                                homeEntity.pageNum = 0;
                                hasFavorite = true;
                            }
                            if (homeEntity.category_id.equals("-14")) {
                                hashistory = true;
                            }

                        }
                        if (!hasFavorite) {
                            HomeEntity entity = new HomeEntity();
                            entity.category_id = "-15";
                            entity.category_type = 20;
                            entity.category_name = getResources().getString(R.string.movie_collect);
                            entity.category_page_code = "X17";
                            entity.favoriteList = favoriteList;
                            entity.pageNum = 0;
                            if (!hashistory) {
                                fragment.homeAdapter.getDataList().add(0, entity);
                            } else {
                                fragment.homeAdapter.getDataList().add(1, entity);
                            }
                            fragment.refreshAdapter();
                        } else {
                            if (!hashistory)
                                FragmentHomePage.this.lRecyclerAdapter.notifyItemChanged(FragmentHomePage.this.lRecyclerAdapter.getAdapterPosition(false, 0));
                            else
                                FragmentHomePage.this.lRecyclerAdapter.notifyItemChanged(FragmentHomePage.this.lRecyclerAdapter.getAdapterPosition(false, 1));
                        }
                    } else {

                        //If favorite list is empty, then clear ui
                        HomeEntity targetEntity = null;
                        if (fragment.homeAdapter.getDataList() != null) {
                            for (HomeEntity homeEntity : fragment.homeAdapter.getDataList()) {
                                if (homeEntity.category_id.equals("-15")) {
                                    if (homeEntity.favoriteList != null) {
                                        homeEntity.favoriteList.clear();
                                        homeEntity.favoriteList = null;
                                    }
                                    targetEntity = homeEntity;
                                }
                            }
                            if (targetEntity != null) {
                                fragment.homeAdapter.getDataList().remove(targetEntity);
                            }
                        }
                        fragment.refreshAdapter();
                    }

                    break;
                case MSG_ITEM_CHANGED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_ITEM_CHANGED);
                    // Redraws the row whose data index arrives in arg1, after converting it past
                    // the header.
                    int row = msg.arg1;
                    FragmentHomePage.this.lRecyclerAdapter.notifyItemChanged(FragmentHomePage.this.lRecyclerAdapter.getAdapterPosition(false, row));
                    break;

                case MSG_SCROLL_TO_TOP:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_SCROLL_TO_TOP);
                    // Runs 100 ms after setStick jumps to the top. It starts a pull refresh and
                    // hides the overlay bar so the header looks unscrolled again.
                    listView.setRefreshing(true);
                    searchLayout.setVisibility(View.GONE);
                    searchHomeBtn.setVisibility(View.GONE);
                    homeTitleView.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);
                    break;

                case MSG_RESERVATION_CHANGED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_RESERVATION_CHANGED);
                    // Told as PrevueActivity tells its answer: "0" reserved, "666" cancelled.
                    PrevueObservable.PrevueMessageInfo info = new PrevueObservable.PrevueMessageInfo();
                    info.setMovieID(orderMovieId);
                    // result_code must be numeric text, since Integer.parseInt throws on anything
                    // else. Every observer is told, this fragment included, whose update then
                    // marks the row through MSG_PREVUE_UPDATED.
                    info.setStatus(Integer.parseInt(orderEntity.content.result_code));
                    PrevueObservable.getInstance().notificationMessage(info);
                    break;
                case MSG_USER_INFO_LOADED:
                    FragmentHomePage.this.homeHandler.removeMessages(MSG_USER_INFO_LOADED);
                    // Decides the expiry bar. USER_VIP_RENEW_DAYS gives the reminder window, and a
                    // stored 0 hides the bar. With PAY_OK set, the remaining days come straight
                    // from the end date; otherwise they come through getDueDate with the
                    // show-state key.
                    userInfo = LoginUserManager.getInstance().getUserInfo();
                    int user_reminder_expire_time = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                    String mLastUserID = SPUtils.getInstance().getString("LAST_USER_ID");
                    SPUtils.getInstance().saveInt("USER_VIP_RENEW_STATUS", userInfo.user_auto_status);
                    boolean payOk = SPUtils.getInstance().getBoolean("PAY_OK");
                    if (user_reminder_expire_time != 0) {
                        if (userInfo != null) {
                            String endDate = userInfo.user_vip_end_date;
                            int enddateDays = 0;
                            if (payOk) {
                                enddateDays = DateTools.getDataDayDiffCount(endDate) + 1;
                            } else {
                                // The show-state key is deleted first when a different user than
                                // LAST_USER_ID is now logged in, so the new user's bar is decided
                                // from scratch.
                                if (mLastUserID != null && !TextUtils.isEmpty(mLastUserID) && !mLastUserID.equals(userInfo.user_id + "")) {
                                    SPUtils.getInstance().deleteData("HOMEPAGE_VIP_SURPLUS_ISSHOW");
                                }
                                enddateDays = PumpkinGlobal.getDueDate("HOMEPAGE_VIP_SURPLUS_ISSHOW", endDate) + 1;
                            }
                            //支付成功回到首页刷新状态
                            SPUtils.getInstance().saveBoolean("PAY_OK", false);
                            //底部会员提醒框显示
                            if (PumpkinGlobal.getInstance().isOverseas!=true && enddateDays <= user_reminder_expire_time && enddateDays > 0) { //距离会员到期有剩余天数，显示会员提醒
                                if (userInfo.user_auto_status == 0) { //关闭本期会员自动续费，显示原生态
                                    vipBottomLayout.setVisibility(View.GONE);
                                } else {
                                    vipBottomLayout.setVisibility(View.VISIBLE);

                                    String content = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                    String termofOnlyLeft = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT");
                                    // Saves the day count as VIP_SURPLUS_DATE, fills %s in the
                                    // left part with it (for example 5), and joins the two stored
                                    // messages with a comma.
                                    SPUtils.getInstance().saveLong("VIP_SURPLUS_DATE", (long) enddateDays);
                                    termofOnlyLeft = termofOnlyLeft.replace("%s", enddateDays + "");
                                    vipMsgText.setText(termofOnlyLeft + "," + content);
                                }
                            } else {
                                vipBottomLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        vipBottomLayout.setVisibility(View.GONE);
                    }
                    // Remembered so the next user-info load can tell whether a different user has
                    // logged in.
                    SPUtils.getInstance().saveString("LAST_USER_ID", userInfo.user_id + "");
                    break;

                case MSG_PREVUE_UPDATED:
                    // Looks through prevue rows (category_type 5) for items whose prevue_id equals
                    // the message's movie id. Status 0 sets movie_reservation_status to 1, 666
                    // sets it to 0, and the row is redrawn. A blank id matches nothing.
                    for (int i = 0; i < homeAdapter.getDataList().size(); i++) {
                        HomeEntity homeEntity = homeAdapter.getDataList().get(i);
                        if (homeEntity.category_type == 5) {
                            List<HomeEntity.HomeDetailEntity> detailContents = homeEntity.contents;
                            for (int j = 0; j < detailContents.size(); j++) {
                                if (prevueMessageInfo != null && !prevueMessageInfo.getMovieID().equals("") && detailContents.get(j).prevue_id.equals(prevueMessageInfo.getMovieID())) {
                                    if (prevueMessageInfo.getStatus() == 0) {
                                        detailContents.get(j).movie_reservation_status = 1;
                                    } else if (prevueMessageInfo.getStatus() == 666) {
                                        detailContents.get(j).movie_reservation_status = 0;
                                    }
                                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, i));
                                }
                            }
                        }
                    }
                    break;
                case MSG_FAVORITE_CHANGED:
                    // Sent after the header collect toggle. Because that tap set isClickCollect,
                    // the favorite list is fetched again at once, so the favorite row shows the
                    // new state.
                    if (NetworkUtil.isNetworkAvailable(mainActivity)) {
                        currentSyncTime = System.currentTimeMillis();
                        if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect
                                || (currentSyncTime - lastCollectSyncTime) >= REFRESH_INTERVAL_MILLIS) {
                            PumpkinGlobal.getInstance().isClickCollect = false;
                            PumpkinGlobal.getInstance().isDeleteCollect = false;
                            homePresenter.getCollectMovies(0, COLLECT_REQUEST_COUNT);
                            lastCollectSyncTime = currentSyncTime;
                        }
                        listView.refreshComplete();
                    }
                    break;
            }
        }
    }


    /**
     * 静态控制UI入口
     */
    public static FragmentHomePage getInstance() {

        // Returns the fragment whose view was created most recently, building a new one only while
        // none exists. The synchronized block keeps two threads from both constructing one.
        if (instance == null) {
            synchronized (FragmentHomePage.class) {
                if (instance == null) {
                    instance = new FragmentHomePage();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before the list view exists. It jumps to the top at once and, 100 ms later,
     * starts a refresh through MSG_SCROLL_TO_TOP.
     */
    public void setStick() {
        if (listView != null) {
            listView.scrollToPosition(0);
            homeHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_TOP, 100);
        }
    }

    /**
     * Unregisters from PrevueObservable, matching onCreate, so reservation messages stop reaching
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除观察者
        PrevueObservable.getInstance().deleteObserver(this);
    }

    /**
     * Called by PrevueObservable when a reservation changes. A null argument is ignored; any other
     * must be a PrevueMessageInfo. It is stored and applied through the handler so the adapter is
     * changed on the handler's thread.
     */
    @Override //更新数据
    public void update(Observable o, Object arg) {
        if (arg != null) {
            prevueMessageInfo = (PrevueObservable.PrevueMessageInfo) arg;
            Log.i(TAG, "update   getMovieID:" + prevueMessageInfo.getMovieID() +
                    "  getStatus:" + prevueMessageInfo.getStatus());
            homeHandler.sendEmptyMessage(MSG_PREVUE_UPDATED);
        }
    }

    @Override
    public void getUpcomingMovies(HomeResult result) {

    }
}
