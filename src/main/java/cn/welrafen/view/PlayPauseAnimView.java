/*
 * Flashes a play or pause icon: each call sets the icon as background, shows the view and runs a
 * zoom animation that hides the view again when it ends.
 */
package cn.welrafen.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jzvd.R;

/**
 * 播放暂停时出现动画的界面
 */
public class PlayPauseAnimView extends AppCompatImageView {
    public PlayPauseAnimView(Context context) {
        super(context);
    }

    public PlayPauseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayPauseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playAnim() {
        showIconWithAnim(R.drawable.icon_play_nomal);
    }

    public void pauseAnim() {
        showIconWithAnim(R.drawable.icon_pause_normal);
    }

    private void showIconWithAnim(int drawableRes) {
        setBackgroundResource(drawableRes);

        // A new animation and listener are loaded on every call, so each flash has its own end
        // handling.
        Animation zoomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
        zoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation before GONE leaves the view with no attached animation,
                // ready for the next flash.
                clearAnimation();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        setVisibility(VISIBLE);
        startAnimation(zoomOutAnim);
    }
}
