/*
 * Slides a bottom control bar in and out using two view animations loaded once at construction.
 * show and hide only start an animation. The listeners switch visibility when an animation starts
 * and clear it when it ends, so a cleared animation is how hide knows no slide is running.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.jzvd.R;

public class BottomControlLinearLayout extends LinearLayout {

    private Animation showAnim;
    private Animation hideAnim;

    public BottomControlLinearLayout(Context context) {
        super(context);

        initAnimations();
    }

    public BottomControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations();
    }

    public BottomControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimations();
    }

    /**
     * Every constructor calls this, so both animations exist before show or hide can run. Both end
     * listeners detach the animation, which leaves getAnimation null for the next hide check.
     */
    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.down_to_up_translate);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down_translate2);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(showAnim);
    }

    public void hide() {
        // Returns while already hidden or while an animation is still attached, such as a show
        // that has not ended, so hide never cuts into a running slide.
        if (getVisibility() != VISIBLE || getAnimation() != null) {
            return;
        }
        startAnimation(hideAnim);
    }
}
