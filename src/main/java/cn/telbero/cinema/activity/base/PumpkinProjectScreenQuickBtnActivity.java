/*
 * Base activity that overlays a floating screen-casting button on the window content while casting
 * is in progress. onCreate caches the decor view's content FrameLayout. On each onResume, if the
 * subclass allows the button and casting is running, any old button is removed and a fresh one is
 * added at the bottom right; otherwise the button is removed. Tapping it opens HorizontalActivity
 * with the current casting parameters.
 */
package cn.telbero.cinema.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.base.BaseActivity;
import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * Describe:投屏中
 */

public abstract class PumpkinProjectScreenQuickBtnActivity extends BaseActivity {

    private static final String TAG = "PumpkinProjectScreenQuickBtnActivity";

    /**
     * The content frame holds the page's own layout, and the button is added as a later child on
     * top of it.
     */
    private FrameLayout contentLayout;

    /**
     * 获取DecorView中的content布局
     */
    private void findContentLayout() {
        // Called after super.onCreate; android.R.id.content is the frame that setContentView
        // fills.
        contentLayout = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    protected void clickProjectScreenDoingBtn() {
        Bundle bundle = new Bundle();
        // HorizontalActivity receives the parameters serialized under PLAYER_PARAMS, inside a
        // bundle stored as PLAYER_BUNDLE_PARAMS.
        bundle.putSerializable("PLAYER_PARAMS", ProjectScreenManager.getInstance().getProjectScreenInitParams());
        startActivity(new Intent(this, HorizontalActivity.class)
                .putExtra("PLAYER_BUNDLE_PARAMS", bundle));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findContentLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, " isProjectScreenDoing = " + ProjectScreenManager.getInstance().isProjectScreenDoing());
        // The button shows only when the subclass wants it and the manager reports casting in
        // progress; this is rechecked on every resume.
        updateQuickBtn(isNeedProjectScreenDoingBtn() && ProjectScreenManager.getInstance().isProjectScreenDoing());
    }

    private void updateQuickBtn(boolean needShow) {
        // If the content frame was not found, nothing is shown or removed.
        if (contentLayout == null) {
            return;
        }
        if (needShow) {
            //正在投屏中,先去掉已有的投屏按钮,再显示投屏按钮
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                // The first match is removed and the loop breaks, because removal shifts the later
                // indices.
                if (child.getId() == R.id.layout_project_screen_quick) {
                    contentLayout.removeViewAt(i);
                    break;
                }
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchors the button 64dp above the bottom and 14dp from the right edge, after
            // conversion to pixels.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.bottomMargin = AppUtil.dp2px(this, 64);
            layoutParams.rightMargin = AppUtil.dp2px(this, 14);
            // Inflated with a null root, so its layout params are set explicitly before it is
            // added.
            View projectScreenQuickView = LayoutInflater.from(this).inflate(R.layout.project_screen_quick_btn, null);
            ImageView imageView = projectScreenQuickView.findViewById(R.id.img_quick_project_screen);
            projectScreenQuickView.setLayoutParams(layoutParams);
            contentLayout.addView(projectScreenQuickView);
            // The whole inflated view is the click target, not just the inner image.
            projectScreenQuickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickProjectScreenDoingBtn();
                }
            });
        } else {
            //不需要显示投屏按钮
            if (contentLayout.getChildCount() > 1) {
                // Only runs when there is more than the page's own child; with a single child, no
                // button can be present.
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    View child = contentLayout.getChildAt(i);
                    if (child.getId() == R.id.layout_project_screen_quick) {
                        contentLayout.removeViewAt(i);
                    }
                }
            }
        }
    }

    //是否需要显示投屏中按钮
    protected boolean isNeedProjectScreenDoingBtn() {
        // Defaults to showing the button; pages such as the web base return false to hide it.
        return true;
    }
}
