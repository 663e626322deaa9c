/*
 * Warning panel that plays its entry animation when the controller reports the message whose count
 * matches its MsgCount, and hides when that animation ends or the message ends. reset subscribes
 * it to the controller's warning callbacks; hide unsubscribes it and hides it at once.
 */
package com.sina.sinavideo.sdk.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;
import com.sina.video_playersdkv2.R;

/**
 * <p>
 * 视频错误提示窗口
 */
public class VDWarningMsgContainer extends RelativeLayout
        implements VDVideoViewListeners.OnWarningMsgListener, VDBaseWidget {
    // -------------------------------------------------
    private Context mContext = null;
    /**
     * 进入的方向
     */
    private Animation mShowAnim;

    /**
     * 错误信息的顺序
     */
    private int mCount = 0;

    public VDWarningMsgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the entry animation and reads MsgCount, which defaults to 1;
        // the one-argument constructor leaves mShowAnim null and mCount at 0.
        init(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.VDWarningMsgContainer);
        mCount = a.getInteger(R.styleable.VDWarningMsgContainer_MsgCount, 1);
        a.recycle();
    }

    public VDWarningMsgContainer(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // 进入
        mShowAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.warning_from_right_in);
        // The panel is visible only while the animation runs: it appears when the animation starts
        // and is set GONE as soon as it ends.
        mShowAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                setVisibility(View.GONE);
            }
        });
    }

    public void reset() {
        VDVideoViewController controller = VDVideoViewController
                .getInstance(getContext());
        if (controller != null) {
            controller.addOnWarningMsgListener(this);
        }
    }

    public void hide() {
        VDVideoViewController controller = VDVideoViewController
                .getInstance(getContext());
        if (controller != null) {
            controller.removeOnWarningMsgListener(this);
        }
        this.setVisibility(GONE);
    }

    public void onWarningMsgBegin(int count) {
        // For example, with MsgCount 2, onWarningMsgBegin(1) is ignored and onWarningMsgBegin(2)
        // plays the animation.
        if (count == mCount) {
            startAnimation(mShowAnim);
        }

    }

    public void onWarningMsgEnd(int count) {
        if (count == mCount) {
            // Cuts a running animation short, so the panel is hidden even before the animation
            // finishes.
            clearAnimation();
            setVisibility(View.GONE);
        }

    }
}
