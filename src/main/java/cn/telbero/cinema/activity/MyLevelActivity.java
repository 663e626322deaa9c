/*
 * Shows the level details of the user from the COMMENT_USER_ID extra: avatar, current level text,
 * an overall LevelView, and a ViewPager with one page per upcoming level. loadUserLevel runs from
 * initData and retry. On success, showUserLevel fills the views and creates MyLevelAdapter. The
 * page-change listener registered in initData then updates the next-level text and progress bar
 * for whichever page is selected. totalLevel, set in showUserLevel, is the denominator for every
 * progress percentage.
 */
package cn.telbero.cinema.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleActivity;
import cn.telbero.cinema.entity.LevelViewEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.bean.UserLevelBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.LevelView;
import cn.telbero.cinema.view.VpProgressView;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 我的等级
 */
public class MyLevelActivity extends BaseTitleActivity implements View.OnClickListener {
    private LevelView levelView;
    private ViewPager levelPager;
    private MyLevelAdapter pagerAdapter;
    /**
     * Parsed from total_level_str on each successful load. It stays 0 until then, and page
     * selection can only happen after that.
     */
    private int totalLevel = 0;
    private VpProgressView progressView;
    private TextView myLevelText;
    private TextView nextLevelText;
    private ImageView levelHeadView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        super.retry();
        loadUserLevel();
    }

    @Override
    public void initView() {
        setTitle(R.string.my_level);
        levelPager = (ViewPager) findViewById(R.id.vp_my_level);
        myLevelText = (TextView) findViewById(R.id.my_level);
        nextLevelText = (TextView) findViewById(R.id.next_level);
        levelHeadView = (ImageView) findViewById(R.id.iv_level_head);

        progressView = (VpProgressView) findViewById(R.id.vp_progress_view);
        levelView = (LevelView) findViewById(R.id.level_view);
    }

    @Override
    public void initData() {
        // Registered before any adapter exists. It reads pagerAdapter.levels directly, which works
        // because pages exist only after showUserLevel has created pagerAdapter.
        levelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                nextLevelText.setText(String.valueOf(pagerAdapter.levels.get(i).getNowLevel() + pagerAdapter.levels.get(i).getLevelName()));
                int level = pagerAdapter.levels.get(i).getLevel();
                // Percentage of the selected page's level against the total, truncated by the int
                // cast. For example, level 3 of 10 gives 30, and 1 of 3 gives 33.
                progressView.setProgress((int) (((double) level / (double) totalLevel) * 100));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        loadUserLevel();
    }

    private void loadUserLevel() {
        RequestManager.get_user_level(getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                UserLevelBean bean = (UserLevelBean) baseEntity;
                showUserLevel(bean);
            }

            @Override
            public void onFailed(String msg) {
                // A failure is logged and the retry view is shown, which calls retry().
                Log.d("MyLevelActivity", String.valueOf(msg));
                stateView.showRetry();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                stateView.showRetry();
            }
        });
    }


    public void showUserLevel(UserLevelBean bean) {
        stateView.showContent();
        GlideUtils.loadNetCircleImage(MyLevelActivity.this, bean.getContent().getUser_photo(), levelHeadView, 1, ContextCompat.getColor(this, R.color.color_1c1c1c), R.drawable.userphoto_login, R.drawable.userphoto_login);
        myLevelText.setText(String.valueOf(bean.getContent().getUser_level_str()));
        LevelViewEntity levelViewEntity = new LevelViewEntity();
        // Integer.parseInt throws NumberFormatException unless total_level_str is a plain decimal
        // integer, so the server must send it in that form.
        levelViewEntity.setLevelNumber(Integer.parseInt(bean.getContent().getTotal_level_str()));
        levelViewEntity.setNowLevel(bean.getContent().getUser_level_progress_str());
        levelView.setData(levelViewEntity);

        totalLevel = Integer.parseInt(bean.getContent().getTotal_level_str());
        List<UserLevelBean.ContentBean.UserAllNextLevelBean> levels = bean.getContent().getUser_all_next_level();
        // With no upcoming levels, the pager, next-level text and progress bar are left as they
        // were.
        if (levels == null || levels.size() == 0) {
            return;
        }
        pagerAdapter = new MyLevelAdapter(MyLevelActivity.this, levels);
        levelPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every level page alive instead of rebuilding pages
        // while swiping.
        levelPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Plain string equality between total and current level marks the top level, where the
        // next-level text reads "无" ("none").
        if (bean.getContent().getTotal_level_str().equals(bean.getContent().getUser_now_level_str())) {
            nextLevelText.setText(String.valueOf("无"));
        } else {
            nextLevelText.setText(String.valueOf(levels.get(0).getNowLevel() + levels.get(0).getLevelName()));
        }

        // The first page is selected initially without firing onPageSelected, so its progress is
        // set here with the same formula.
        int level = pagerAdapter.levels.get(0).getLevel();
        progressView.setProgress((int) (((double) level / (double) totalLevel) * 100));
    }

    @Override
    public void onClick(View v) {

    }
}
