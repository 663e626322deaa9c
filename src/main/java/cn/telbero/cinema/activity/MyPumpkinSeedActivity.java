/*
 * Shows the user's pumpkin-seed page: an optional banner of activities from the server, the
 * current seed count, and a bar graph filled from the seed-increment response. Both initData and
 * retry fire the banner request and the seed request. Only the seed request drives the progress
 * dialog and the state view, switching to content on success or to retry on a network error. A
 * banner tap opens a web page for result with request code 2, and a result code 3 from it reloads
 * the seed data. The four other clickable views lead to the detail list, the main screen, the pay
 * page or the comment tab.
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.view.BarGraphView;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

/**
 * 我的南瓜籽界面
 */

public class MyPumpkinSeedActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout detailLayout;
    private TextView watchMovieText;
    private TextView myVipText;
    private TextView movieCommentText;
    private TextView pumpkinNumberText;

    private RelativeLayout bannerLayout;
    private BannerViewPager bannerViewPager;
    private NormalIndicator indicator;

    private BarGraphView barGraphView;

    /**
     * Time of the last accepted banner tap, shared by every banner image listener so a tap on any
     * page counts against the same interval.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted banner taps.
     */
    private static final int clickIntervalMillis = 500;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pumpkin_seed;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        // Paired with retry() below, which reissues both requests.
        return true;
    }

    @Override
    protected void retry() {
        super.retry();
        // Both requests are sent again, but only a network error in the seed request switches the
        // state view to retry.
        loadBanner();
        loadSeedData();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The rules page URL comes from the SPUtils key "PUMPKIN_RULE_URL" and is passed under
        // "WEB_H5", the same extra the banner taps use.
        startActivity(new Intent(MyPumpkinSeedActivity.this, WebViewActivity.class).putExtra("WEB_H5", SPUtils.getInstance().getString("PUMPKIN_RULE_URL")));
    }

    @Override
    public void initView() {
        setTitle(R.string.my_pumpkin_seed);
        setRightText(R.string.pumpkin_seed_role);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_pumpkin_seed_detail);
        watchMovieText = (TextView) findViewById(R.id.watch_movie);
        myVipText = (TextView) findViewById(R.id.my_vip);
        movieCommentText = (TextView) findViewById(R.id.movie_comment);
        pumpkinNumberText = (TextView) findViewById(R.id.tv_pumpkin_number);
        bannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        bannerViewPager = (BannerViewPager) findViewById(R.id.banner_view_pager);
        indicator = (NormalIndicator) findViewById(R.id.bottom_scale_layout);
        barGraphView = (BarGraphView) findViewById(R.id.bar_graph_view);

        // Only these four views route to onClick here; banner images get their own listeners when
        // loadBanner binds each page.
        detailLayout.setOnClickListener(this);
        watchMovieText.setOnClickListener(this);
        myVipText.setOnClickListener(this);
        movieCommentText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadBanner();
        loadSeedData();

    }

    /**
     * 查询活动banner内容
     */
    private void loadBanner() {
        RequestManager.getActivity(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                showActivities((ActivityListEntity) result);
            }

            public void showActivities(ActivityListEntity entity) {
                Log.v("list === ", "onSuccess");
                // A null or empty list hides the whole banner area through the else branch below.
                if (entity.getContent() != null && entity.getContent().size() !=0 ){
                    bannerLayout.setVisibility(View.VISIBLE);
                    Log.v("list === ", "" + entity.getContent().size());
                    PageBean<ActivityListEntity.ContentBean> pageBean = new PageBean.Builder<ActivityListEntity.ContentBean>()
                            .setDataObjects(entity.getContent())
                            .setIndicator(indicator)
                            .builder();
                    // With a single item the indicator is made INVISIBLE rather than GONE, so it
                    // keeps its space in the layout.
                    if (entity.getContent() != null && entity.getContent().size() == 1) {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    // Each banner page inflates item_mine_activity_banner and binds one
                    // ContentBean through getItemView.
                    bannerViewPager.setPageListener(pageBean, R.layout.item_mine_activity_banner,
                            new PageHelperListener<ActivityListEntity.ContentBean>() {
                                @Override
                                public void getItemView(View view, final ActivityListEntity.ContentBean item) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                                    GlideUtils.loadImageViewLoadingFitCenter(MyPumpkinSeedActivity.this, item.getActivity_pic_url_str(), imageView, R.drawable.img_mine_activity_banner_default, R.drawable.img_mine_activity_banner_default);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            long currentTimeMillis = System.currentTimeMillis();

                                            // Taps at 1000 ms and 1300 ms differ by 300, which is
                                            // under 500, so the second is ignored. lastClickTime
                                            // moves only on accepted taps, so a third tap at 1600
                                            // ms (600 after 1000) goes through.
                                            if (currentTimeMillis - lastClickTime < clickIntervalMillis) {
                                                return;
                                            }

                                            lastClickTime = currentTimeMillis;
                                            VCLogGlobal.getInstance().setActionLog("U15");

                                            final String Url = item.getActivity_url_str();
                                            // Request code 2 is the one onActivityResult checks
                                            // before reloading the seed data.
                                            startActivityForResult(new Intent(MyPumpkinSeedActivity.this, WebViewActivity.class).putExtra("WEB_H5", Url), 2);
                                        }
                                    });
                                }
                            });
                }else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed banner request is only logged; the banner layout keeps whatever
                // visibility it already had.
                Log.v("list === ", message + "  onFailed");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pumpkin_seed_detail:
                //跳转到领取记录界面
                startActivity(new Intent(this, PumpkinSpeedDetailActivity.class).putExtra("pumpkin_seed_num", getIntent().getStringExtra("pumpkin_seed_num")));
                break;

            case R.id.watch_movie: //首页
                Intent intent = new Intent(MyPumpkinSeedActivity.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front and
                // finishes the activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.my_vip:// jump to vip web
                // The pay page opens only when the stored pay URL is non-null. It gets page code
                // "X11", and the "U1" action is logged after startActivity.
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                    Intent intent1 = new Intent(MyPumpkinSeedActivity.this, PayWebActivity.class);
                    String h5urlString = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                    if (h5urlString != null) {
                        intent1.putExtra("PAY_H5_URL", h5urlString);
                        intent1.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intent1);
                        VCLogGlobal.getInstance().setActionLog("U1");
                    } else {
                        PumpkinAppGlobal.getInstance().getConfig();
                    }
                }
                break;
            case R.id.movie_comment://跳转到电影评论
                // Passes TO_KEY = 2 to MainActivity without the flags used for watch_movie.
                startActivity(new Intent(MyPumpkinSeedActivity.this, MainActivity.class).putExtra("TO_KEY", 2));
                break;
            default:
                break;
        }
    }

    /**
     * 请求是否领取南瓜籽的数据
     */
    private void loadSeedData() {
        // The dialog is dismissed in onFailed, onNetError and onComplete, but not directly in the
        // success path.
        showProgressDialog(this);
        // The user id comes from the "COMMENT_USER_ID" extra and defaults to 0 when it is absent.
        RequestManager.get_user_seed_inc(getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity result) {
                showSeedInc((MyPumpkinSpeedIncBean) result);
            }

            public void showSeedInc(MyPumpkinSpeedIncBean entity) {

                // The seed count shown comes from the cached logged-in user, not from this
                // response, and is skipped when no user is cached.
                UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    pumpkinNumberText.setText(String.valueOf(getResources().getString(R.string.now_pumpkin_seed) + userInfo.getUser_seed_int()));
                }
                barGraphView.setData(entity.getBarGraphList());
                // Only a successful response switches the state view to content.
                stateView.showContent();
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // Shows the retry view, whose action calls retry() and reloads both requests.
                stateView.showRetry();
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }
    /**
     * 活动页返回结果码3时重新请求南瓜籽数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result 3 from the banner page (request 2) triggers a reload, and it reloads the
        // seed data but not the banner.
        if (requestCode == 2 && resultCode == 3) {
            loadSeedData();
        }
    }
}
