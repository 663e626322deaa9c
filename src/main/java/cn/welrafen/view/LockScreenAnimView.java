/*
 * Lock icon that slides in with a left-to-right animation and out with a right-to-left one, both
 * loaded once in every constructor. The listeners switch visibility when an animation starts, and
 * each one clears its animation when it ends.
 */
package cn.welrafen.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jzvd.R;

/**
 * 小锁子
 */
public class LockScreenAnimView extends AppCompatImageView {

    private Animation showAnim;
    private Animation hideAnim;

    public LockScreenAnimView(Context context) {
        super(context);

        initAnimations();
    }

    public LockScreenAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations();
    }

    public LockScreenAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimations();
    }

    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_translate2);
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

        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_translate);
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
        // Only visibility is checked, not a running animation, so show can replace a hide
        // animation once that animation has set the view GONE.
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(showAnim);
    }

    public void hide() {
        // Returns while hidden or while any animation is still attached. The end listeners clear
        // the animation, so a finished show no longer blocks hide.
        if (getVisibility() != VISIBLE || getAnimation() != null) {
            return;
        }
        startAnimation(hideAnim);
    }
}
