/*
 * Container that is shown when the controller reports a video ticket beginning and set GONE when
 * it ends; reset registers it for those callbacks.
 */
package com.sina.sinavideo.sdk.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

/**
 * 倒计时界面控制
 */
public class VDVideoTicketContainer extends RelativeLayout
        implements VDVideoViewListeners.OnVideoTicketListener, VDBaseWidget {

    public VDVideoTicketContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDVideoTicketContainer(Context context) {
        super(context);
    }

    @Override
    public void onVideoTicketBegin() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onVideoTicketEnd() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        // When no controller is found for this context, nothing is registered and the ticket
        // callbacks never reach this container.
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if (controller != null) {
            controller.addOnVideoTicketListener(this);
        }
    }

    @Override
    public void hide() {

    }

}
