// Stand-in for the Sina video SDK's VDVideoMobileWarningLayout: the mobile-data warning with a button that continues playing.
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinavideo.coreplayer.IVDVideoMobileContinuePlay;
import com.sina.sinavideo.sdk.VDVideoViewController;

public class VDVideoMobileWarningLayout extends LinearLayout implements VDBaseWidget {
    private final TextView mMessage;
    private IVDVideoMobileContinuePlay mContinueListener;

    public VDVideoMobileWarningLayout(Context context) {
        this(context, null);
    }

    public VDVideoMobileWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMessage = new TextView(context);
        addView(mMessage);
        Button go = new Button(context);
        go.setText("Continue");
        go.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                VDVideoViewController.befor_play_mobile_net = false;
                if (mContinueListener != null) {
                    mContinueListener.onVDVideoMobileContinuePlay();
                }
                VDVideoViewController.getInstance(getContext()).start();
            }
        });
        addView(go);
        setVisibility(GONE);
    }

    public void setMobileContinuePlayListener(IVDVideoMobileContinuePlay listener) {
        mContinueListener = listener;
    }

    /** Shows the message and, when given, the stream size text after it. */
    public void showWarning(String message, String flow) {
        mMessage.setText(flow == null || flow.length() == 0 ? message : message + " " + flow);
        setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        VDVideoViewController.getInstance(getContext()).addMobileWarning(this);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
