/*
 * Loading indicator that plays a gif drawable set at construction and stops it when hidden.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 使用自定义 gif 图的加载动画
 */
public class LoadingCircleProgressBar extends GifImageView {
    public LoadingCircleProgressBar(Context context) {
        super(context);
        initLoadingImage();
    }

    public LoadingCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingImage();
    }

    public LoadingCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingImage();
    }

    private void initLoadingImage() {
        setImageResource(R.drawable.player_loading);
    }

    public void show() {
        // The cast requires the drawable to still be a GifDrawable; replacing the image with
        // another type would make show and hide throw ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        // show may be called while already showing. The stop-then-start pair runs either way, and
        // the view ends up VISIBLE.
        if (gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
        gifDrawable.start();
        setVisibility(VISIBLE);
    }

    public void hide() {
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        gifDrawable.stop();
        setVisibility(GONE);
    }
}
