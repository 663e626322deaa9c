/*
 * Shows a renew/membership screen with a collapsing header over a tabbed pager of content
 * fragments. onCreate binds the views, registers click and app-bar offset listeners, then fires
 * three independent requests for user info, the top banner and paid movies. The paid-movie result
 * decides whether a dot-VOD tab comes first before the two fixed tabs. onOffsetChanged fades the
 * banner and the top buttons, shrinks the avatar and swaps the phone line as the header collapses.
 * phoneNumber and expireTipText are filled by the user-info response and read back by the offset
 * handler.
 */
package cn.telbero.cinema.activity.renew;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BasePlayerActivity;
import cn.telbero.cinema.activity.login.DetainmentActivity;
import cn.telbero.cinema.activity.renew.adapter.RenewFragmentPagerAdapter;
import cn.telbero.cinema.activity.renew.fragment.AbsRenewFragment;
import cn.telbero.cinema.activity.renew.fragment.PumpkinDotVodFragment;
import cn.telbero.cinema.activity.renew.fragment.RenewOnlineFragment;
import cn.telbero.cinema.activity.renew.fragment.RenewPreOnlineFragment;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.telbero.cinema.entity.renew.RenewTopActivityEntity;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.entity.user.UserSeedIntEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.CustomCoordinatorLayout;
import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.view.ScrollViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class Renew461Activity extends BasePlayerActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private final static String logTag = "Renew461Activity";

    private CustomCoordinatorLayout stickyScrollView;
    private ImageView topBgImage;
    private LinearLayout stickyContent;
    private AppBarLayout appBar;
    private RelativeLayout bottomScrollLayout;
    private RelativeLayout userInfoLayout;
    private RelativeLayout rightRenewLayout;
    private RelativeLayout bottomRenewLayout;
    private ScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private RenewFragmentPagerAdapter pagerAdapter;
    private CircleImageView userHeader;
    private TextView userNameText;
    private TextView levelText;
    private TextView phoneText;
    private TextView rightVipText;
    private TextView rightActivityText;
    private TextView bottomActivityText;
    private TextView dayNumText;
    private TextView pumpkinCountText;

    /**
     * Set together with expireTipText only when the user-info response has a non-empty phone;
     * shown while the header is fully expanded.
     */
    private String phoneNumber;
    /**
     * The expire tip text with the phone number in parentheses, shown in place of the number once
     * the header has scrolled past stickyContent.
     */
    private String expireTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew461);
        initView();
        setClickListeners();
        // The three requests run independently, so their callbacks may arrive in any order; each
        // one touches its own views, and only the pager setup waits on the paid-movie reply.
        loadData();
    }

    private void initView() {
        stickyScrollView = findViewById(R.id.sticky_scroll_view);
        topBgImage = findViewById(R.id.img_top_bg);
        stickyContent = findViewById(R.id.layout_sticky_content);
        appBar = findViewById(R.id.appBarLayout);
        bottomScrollLayout = findViewById(R.id.layout_bottom_scroll);
        userInfoLayout = findViewById(R.id.layout_user_info);
        rightRenewLayout = findViewById(R.id.right_renew_layout);
        bottomRenewLayout = findViewById(R.id.bottom_renew_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        userHeader = findViewById(R.id.img_user_header);
        rightVipText = findViewById(R.id.right_tv_renew_vip);
        rightActivityText = findViewById(R.id.right_tv_renew_activity);
        bottomActivityText = findViewById(R.id.bottom_tv_renew_activity);
        userNameText = findViewById(R.id.tv_user_name);
        phoneText = findViewById(R.id.tv_phone);
        levelText = findViewById(R.id.tv_level);
        dayNumText = findViewById(R.id.tv_day_num);
        pumpkinCountText = findViewById(R.id.tv_pumpkin_count);

    }

    private void setClickListeners() {
        userHeader.setOnClickListener(this);
        bottomRenewLayout.setOnClickListener(this);
        rightRenewLayout.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(this);
    }

    private void loadData() {
        loadUserInfo();
        loadRenewBanner();
        loadPaidMovies();
    }

    private void loadPaidMovies() {
        // The dialog is dismissed in onComplete on success and in onFailed on failure, so it must
        // not be left open by any path added here.
        showProgressDialog(this);
        RequestManager.get_all_t_paid_movies(0, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onSeedVodResult((RenewPumpkinSeedVodEntity) entity);
            }

            public void onSeedVodResult(RenewPumpkinSeedVodEntity entity) {
                // Any null level or an empty content list counts as having no dot-VOD content.
                boolean hasContents = entity != null && entity.getContent() != null && entity.getContent().size() > 0;
                setupFragments(hasContents);
            }

            @Override
            public void onFailed(String errorMsg) {
                //载入失败，按无vod数据处理
                setupFragments(false);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    private void setupFragments(boolean hasDotVod) {
        List<String> titles = new ArrayList<>();

        // Rebuilt on each call and kept in the fragments field; titles is filled in the same
        // order, so tab i always labels fragment i.
        fragments = new ArrayList<>();
        if (hasDotVod) {
            PumpkinDotVodFragment dotVodFragment = new PumpkinDotVodFragment();
            fragments.add(dotVodFragment);
            titles.add(getResources().getString(R.string.pumpkin_dot_vod));
            // The dot-VOD fragment is added before the others, making it the first tab when
            // present.
            dotVodFragment.bindTouchControlViewPager(viewPager);
        }
        titles.add(getResources().getString(R.string.online_hot));
        titles.add(getResources().getString(R.string.pre_online_hot));

        RenewOnlineFragment renewOnlineFragment = new RenewOnlineFragment();
        RenewPreOnlineFragment renewPreOnlineFragment = new RenewPreOnlineFragment();
        fragments.add(renewOnlineFragment);
        fragments.add(renewPreOnlineFragment);

        String[] titleArray = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            titleArray[i] = titles.get(i);
        }
        pagerAdapter = new RenewFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleArray);
        // Keeping every page alive stops the pager from destroying and recreating fragments when
        // switching tabs, since the limit equals the page count (two or three).
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Each tab's title view gets its own listener that switches tabs and logs the title; this
        // runs after setViewPager so that the title views already exist.
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            tabLayout.getTitleView(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.setCurrentTab(position);
                    trackTabClick(titles.get(position));
                }
            });
        }
        renewOnlineFragment.bindTouchControlViewPager(viewPager);
        renewPreOnlineFragment.bindTouchControlViewPager(viewPager);
    }

    /**
     * Maps a tab title back to its action code by comparing it with the same string resources used
     * to build the tabs; a title that matches none of them logs nothing.
     */
    private void trackTabClick(String tabText) {
        if (TextUtils.isEmpty(tabText)) {
            return;
        }
        if (tabText.equals(getResources().getString(R.string.pumpkin_dot_vod))) {
            VCLogGlobal.getInstance().setActionLog("P30");
        } else if (tabText.equals(getResources().getString(R.string.online_hot))) {
            VCLogGlobal.getInstance().setActionLog("P16");
        } else if (tabText.equals(getResources().getString(R.string.pre_online_hot))) {
            VCLogGlobal.getInstance().setActionLog("P21");
        }
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Clamps the avatar to at least 40 dp, so callers can pass a shrinking or zero size and still
     * get the collapsed minimum.
     */
    private void resizeUserHeader(int size) {
        RelativeLayout.LayoutParams userHeaderParams = (RelativeLayout.LayoutParams) userHeader.getLayoutParams();
        int side = Math.max(size, AppUtil.dp2px(this, 40));
        // The app bar reports its offset after every layout, so setting an unchanged size again
        // would ask for another layout each time.
        if (userHeaderParams.width == side && userHeaderParams.height == side) return;
        userHeaderParams.width = side;
        userHeaderParams.height = side;
        userHeader.setLayoutParams(userHeaderParams);
    }

    private void setTopViewsAlpha(int alpha) {
        // mutate() gives each view its own drawable state, so changing the alpha does not affect
        // other views that share the same background drawable.
        rightVipText.getBackground().mutate().setAlpha(alpha);
        rightActivityText.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user_header:
                VCLogGlobal.getInstance().setActionLog("P17");
                startActivity(new Intent(this, DetainmentActivity.class));
                break;
            case R.id.bottom_renew_layout:
                Log.d(logTag, "bottom_renew_layout ONCLICK");
                VCLogGlobal.getInstance().setActionLog("P19");
                startPayPage();
                break;
            case R.id.right_renew_layout:
                // The right button is made INVISIBLE when the header is fully expanded, so taps
                // are acted on only once the header has started to collapse.
                if (rightRenewLayout.getVisibility() == View.VISIBLE) {
                    Log.d(logTag, "right_renew_layout ONCLICK");
                    VCLogGlobal.getInstance().setActionLog("P20");
                    startPayPage();

                }
                break;
            default:
                break;
        }
    }

    private void startPayPage() {
        Intent intent = new Intent(this, PayWebActivity.class);
        // The pay page URL is read from a stored preference, and X20 is passed along as the page
        // this screen opened it from.
        intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
        intent.putExtra("FROM_PAGE_CODE", "X20");
        startActivity(intent);
        VCLogGlobal.getInstance().setActionLog("P3");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // T is how far the app bar has collapsed, in pixels; stickyContent's height is the
        // distance over which the fade and shrink run.
        int T = Math.abs(verticalOffset);
        // Shown on every offset change and hidden again below only when T is 0, so it is visible
        // at any collapsed position.
        rightRenewLayout.setVisibility(View.VISIBLE);
        float height = stickyContent.getHeight();

        Log.d(logTag, "verticalOffset = " + T + " && height = " + height);

        // Example with height 400 and T 100: alpha is 0.75, so the banner gets 191, the top
        // buttons get 63 (255 * 0.25), and the avatar is asked for 52 dp * 0.75, which
        // resizeUserHeader raises to its 40 dp minimum.
        if (T < height) { //白色Alpha减小，透明度0->255
            float alpha = (height - T) / height;
            int resultAlpha = Float.valueOf(255 * alpha).intValue();
            topBgImage.getDrawable().setAlpha(Math.max(resultAlpha, 0));
            //VIP and 优惠Alpha增大，透明度0->255
            float alpha2 = (float) T / height;
            setTopViewsAlpha(Math.max(Float.valueOf(255 * alpha2).intValue(), 0));
            //头像缩小 52->40
            int headerWidth = Float.valueOf(AppUtil.dp2px(this, 52) * alpha).intValue();
            resizeUserHeader(headerWidth);
        } else {
            //VIP and 优惠不透明
            setTopViewsAlpha(255);
            topBgImage.getDrawable().setAlpha(0);
            resizeUserHeader(0);

            //设置滑动后的手机号码显示为默认状态
            phoneText.setText(expireTipText);
            phoneText.setTextSize(12);
        }
        // Runs after the branches above and overrides them for the fully expanded state; it also
        // covers a zero height before layout, when T < height is false and the else branch runs
        // first.
        if (T == 0) {

            setTopViewsAlpha(0);
            rightRenewLayout.setVisibility(View.INVISIBLE);
            topBgImage.getDrawable().setAlpha(255);
            resizeUserHeader(AppUtil.dp2px(this, 52));
            phoneText.setText(phoneNumber);
            phoneText.setTextSize(14);

            Log.d(logTag, "T == 0");
        }
    }


    @Override
    public void onBackPressed() {
        // When the video view reports that it handled back, the press is consumed and the activity
        // stays open.
        if (BaseVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected String getLogType() {
        // Fixed log type "5" reported to the base activity.
        return "5";
    }


    private void loadUserInfo() {

        RequestManager.user(new ObserverCallback(this) {

            @Override
            public void onSuccess(BaseEntity entity) {
                handleUserInfo((UserResult) entity);
            }

            public void handleUserInfo(UserResult userResult) {
                // A missing payload leaves every header field with its layout defaults.
                if (userResult == null || userResult.content == null) {
                    return;
                }

                // The price description is shown in both the bottom and the right button or in
                // neither; INVISIBLE keeps their space so the button layout does not shift.
                if (!TextUtils.isEmpty(userResult.content.renew_price_desc)) {
                    bottomActivityText.setText(userResult.content.renew_price_desc);
                    rightActivityText.setText(userResult.content.renew_price_desc);
                    bottomActivityText.setVisibility(View.VISIBLE);
                    rightActivityText.setVisibility(View.VISIBLE);
                } else {
                    bottomActivityText.setVisibility(View.INVISIBLE);
                    rightActivityText.setVisibility(View.INVISIBLE);
                }

                userNameText.setText(String.valueOf(userResult.content.user_nickname));
                // phoneNumber and expireTipText are only assigned here, so without a phone they
                // keep their previous values when the offset handler reads them.
                if (!TextUtils.isEmpty(userResult.content.user_phone)) {
                    phoneNumber = String.valueOf(userResult.content.user_phone);
                    expireTipText = String.valueOf(getResources().getString(R.string.expire_tip) + "(" + phoneNumber + ")");
                    phoneText.setText(phoneNumber);
                }
                if (!TextUtils.isEmpty(userResult.content.getUser_level_str())) {
                    levelText.setText(String.valueOf(userResult.content.getUser_level_str()));
                }
                if (!TextUtils.isEmpty(userResult.content.pass_day_str)) {
                    dayNumText.setText(userResult.content.pass_day_str);
                }

                // The count is the pumpkin_seed label followed by the seed number;
                // refreshPumpkinSeed writes the same format.
                pumpkinCountText.setText(String.valueOf(getResources().getString(R.string.pumpkin_seed) + userResult.content.getUser_seed_int()));
                userHeader.handleGender(userResult.content.user_gender);
                GlideUtils.loadCircleImageView(Renew461Activity.this, userResult.content.user_photo, userHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });

    }

    private void loadRenewBanner() {
        RequestManager.get_renew_activity(String.valueOf(PumpkinParameters.platform),
                "0", new ObserverCallback(this) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleBanner((RenewTopActivityEntity) entity);
                    }

                    public void handleBanner(final RenewTopActivityEntity banner) {
                        // Without any banner entry, no click listeners are attached and the top
                        // image keeps its layout source.
                        if (banner == null || banner.getContent() == null|| banner.getContent().size() == 0) {
                            return;
                        }

                        // Only the first activity entry is used, for both the image and the click
                        // target.
                        String url = banner.getContent().get(0).getActivity_pic_url_str();

                        GlideUtils.loadImageViewLoadingFitCenter(Renew461Activity.this, url, topBgImage, R.drawable.img_renew_top_bg, R.drawable.img_renew_top_bg);

                        // The image and stickyContent open the same web page and log the same P18
                        // action, so tapping either area behaves alike; an empty URL makes both
                        // taps do nothing.
                        topBgImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(banner.getContent().get(0).getActivity_url_str())) {
                                    VCLogGlobal.getInstance().setActionLog("P18|"+banner.getContent().get(0).getActivity_url_str());
                                    startActivity(new Intent(Renew461Activity.this, WebViewActivity.class).putExtra("WEB_H5", banner.getContent().get(0).getActivity_url_str()));
                                }
                            }
                        });

                        stickyContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(banner.getContent().get(0).getActivity_url_str())) {
                                    VCLogGlobal.getInstance().setActionLog("P18|"+banner.getContent().get(0).getActivity_url_str());
                                    startActivity(new Intent(Renew461Activity.this, WebViewActivity.class).putExtra("WEB_H5", banner.getContent().get(0).getActivity_url_str()));
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }
                });

    }

    /**
     * Public so other code can update the count, such as after seeds are spent; only the count
     * text changes.
     */
    public void refreshPumpkinSeed() {
        RequestManager.get_user_seed(new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onSeedResult((UserSeedIntEntity) entity);
            }

            public void onSeedResult(UserSeedIntEntity data) {
                pumpkinCountText.setText(String.valueOf(getResources().getString(R.string.pumpkin_seed) + data.getContent()));
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    protected boolean isRootActivity() {
        return true;
    }

    /**
     * Assigned in setupFragments, so it stays null until the paid-movie request has finished.
     */
    List<AbsRenewFragment> fragments;
}
