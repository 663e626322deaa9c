/*
 * Full-screen first-run guide that shows four fixed images in a ViewPager and then moves on to the
 * next screen. onCreate sets the window flags before setContentView and then builds one page per
 * image; only the last page shows a jump text. The user leaves either by tapping that text or by
 * dragging past the last page, which the three page-change callbacks detect together through
 * shared flags. enterApp records the app version code and, depending on the stored user, opens the
 * login, main or web screen.
 */
package cn.telbero.cinema.activity.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.login.MultifunctionActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.web.WebViewActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends PumpkinNoSwipBaseActivity implements ViewPager.OnPageChangeListener {

    private final static String TAG = "GuideActivity";

    ViewPager viewPager;
    LinearLayout guideLayout;
    List<View> views;

    LayoutInflater inflater;
    private ImageView[] indicators;
    private ImageView indicator;
    private int position;
    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * Set from guideImages.length in onCreate before initViews, which loops over it and indexes
     * views with pageCount - 1; with zero images that lookup would throw.
     */
    private int pageCount = 0;
    private int[] guideImages = {
            R.drawable.guide01,
            R.drawable.guide02,
            R.drawable.guide03,
            R.drawable.guide04};

    /**
     * Shared by the page callbacks: onPageSelected sets lastPageSelected and
     * onPageScrollStateChanged sets isDragging. canJump lets a scroll trigger enterApp at most
     * once.
     */
    private boolean lastPageSelected = false;
    private boolean isDragging = false;
    private boolean canJump = true;

    GuideViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity);
        pageCount = guideImages.length;
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // SDK_INT above 18 means API 19 or later, where sticky immersive mode exists. Setting it
        // in onResume applies it again each time the activity returns to the foreground.
        if (Build.VERSION.SDK_INT > 18) {
            guideLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            guideLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initViews() {
        guideLayout = (LinearLayout) findViewById(R.id.layout_guide);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        views = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.guide_view, null);
            ImageView image = (ImageView) view.findViewById(R.id.imag_guide);
            // Glide loads each drawable resource into its page's ImageView asynchronously.
            Glide.with(this).load((guideImages[i])).into(image);
            views.add(view);
        }
        adapter = new GuideViewPagerAdapter(this, views);

        viewPager.setAdapter(adapter);
        // Only the last page's jump text is made visible. Tapping it calls enterApp directly,
        // without checking canJump.
        TextView txtJump = (TextView) views.get(pageCount - 1).findViewById(R.id.txt_jump);
        txtJump.setVisibility(View.VISIBLE);
        txtJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the dragging state counts; idle and settling both clear the flag.
        isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING) ? true : false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int positionOffsetPixels) {
        Log.v(TAG, lastPageSelected + "   " + isDragging + "   " + positionOffsetPixels);
        // When a drag is in progress and the last page is selected, an offset of 0 is taken as an
        // attempt to swipe past the end. For example, with four images this needs
        // onPageSelected(3) first. canJump is cleared before navigating so that later scroll
        // callbacks cannot call enterApp again.
        if (lastPageSelected && isDragging && positionOffsetPixels == 0 && canJump) {
            canJump = false;
            enterApp();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With four images pageCount - 1 is 3, so only the fourth page sets the flag, and moving
        // back to any earlier page clears it.
        lastPageSelected = (position == pageCount - 1);
    }

    private void enterApp() {
        // Saved before any branch runs, so the version code is stored whichever screen opens next.
        SPUtils.getInstance().saveInt("GUIDE_VERSION", AppUtil.getVersionCode(this));
        // With no stored user, MultifunctionActivity opens with no transition animation. A
        // user_is_first_start of 1 opens MainActivity. Any other value opens WebViewActivity with
        // the URL stored under CHOICE_LIKE_MOVIES and CHOICE_MOVIE set to 1. Every branch finishes
        // this activity, so Back does not return to the guide.
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            if (LoginUserManager.getInstance().getUserInfo().user_is_first_start == 1) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_H5", SPUtils.getInstance().getString("CHOICE_LIKE_MOVIES"));
                intent.putExtra("CHOICE_MOVIE", 1);
                startActivity(intent);
                finish();
            }
        } else {
            startActivity(new Intent(this, MultifunctionActivity.class));
            this.overridePendingTransition(0, 0);
            finish();
        }
    }

}
