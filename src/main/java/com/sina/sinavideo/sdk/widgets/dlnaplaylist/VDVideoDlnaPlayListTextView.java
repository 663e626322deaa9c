/*
 * Button that opens or closes the DLNA playlist. A tap hides the bottom and top controller bars
 * and then asks the controller to toggle the DLNA video list; it does nothing if no controller
 * exists for the context.
 */
package com.sina.sinavideo.sdk.widgets.dlnaplaylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sina.sinavideo.sdk.VDVideoViewController;

public class VDVideoDlnaPlayListTextView  extends TextView  {

	public VDVideoDlnaPlayListTextView(Context context) {
		super(context);
		registerListeners();
	}

	public VDVideoDlnaPlayListTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
	}

	private void registerListeners() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
				if (controller == null) {
					return;
				}
				controller.notifyHideBottomControllerBar();
				controller.notifyHideTopControllerBar();
				controller.notifyDlnaToogleVideoList();
			}
		});
	}

}
