/*
 * Button that shows the current bitrate name and opens or closes the bitrate list. On construction
 * it registers with the controller for rate-button changes, and onRateButtonChanged writes the
 * received string as its text. If the context has no controller, neither that listener nor the
 * click handler is installed, so the button stays inert.
 */
package com.sina.sinavideo.sdk.widgets.videorate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

public class VDVideoRateTextView  extends TextView implements VDVideoViewListeners.OnVideoRateButtonListener ,VDBaseWidget {
	@SuppressLint("nouse")
	private static final String TAG = "VDVideoRateTextView";

	public VDVideoRateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
	}

	public VDVideoRateTextView(Context context) {
		super(context);
		registerListeners();
	}

	private void registerListeners() {
		VDVideoViewController controller = VDVideoViewController.getInstance(getContext());

		if (controller == null) {
			return;
		}
		controller.addOnVideoRateButtonListener(this);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
				if (controller == null) {
					return;
				}
				// A zero delay hides the controller bar right away. The list is then toggled, and
				// the external listener is told that the button was pressed.
				controller.notifyHideControllerBar(0L);
				controller.notifyToogleVideoRateList();
				controller.getExtListener().notifyOnRateButton();
			}
		});
	}

	@Override
	public void onRateButtonChanged(String resolution) {
		setText(resolution);
	}


	@Override
	public void reset() {

	}

	@Override
	public void hide() {

	}



}
