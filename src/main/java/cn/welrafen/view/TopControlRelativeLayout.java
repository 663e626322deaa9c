/*
 * Slides a top control bar in and out with two view animations. show starts the slide-down only
 * when the bar is not visible. hide starts the slide-up only when the bar is visible and no
 * animation is attached. Each animation clears itself when it ends, which is what lets the next
 * hide pass its check.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.jzvd.R;

public class TopControlRelativeLayout extends RelativeLayout {

    private Animation showAnimation;
    private Animation hideAnimation;

    public TopControlRelativeLayout(Context context) {
        super(context);
        initAnimations();
    }

    public TopControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public TopControlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down_translate);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The bar becomes visible as the slide-down begins, so it is drawn during the
                // animation.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                clearAnimation();
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.down_to_up_translate2);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // Visibility drops to GONE as soon as the slide-up begins, not when it ends.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                clearAnimation();
            }
        });
    }

    public void show() {

        if (getVisibility() == View.VISIBLE) return;
        startAnimation(showAnimation);
    }

    public void hide() {

        // While the show animation is running, getAnimation is not null, so a hide requested then
        // is skipped.
        if (getVisibility() == View.VISIBLE && getAnimation() == null) {
            startAnimation(hideAnimation);
        }
    }

}
