/*
 * Loading indicator whose frame animation comes from its background drawable; showLoading shows it
 * and starts the frames, and hideLoading sets it GONE and stops them. It subscribes to the
 * controller's loading callbacks during construction, and reset and hide leave that subscription
 * alone.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;

public class VDVideoLoadingAnimation extends ImageView implements
		VDVideoViewListeners.OnLoadingListener, VDBaseWidget {

	private AnimationDrawable anim;

	// -------------------------------------------------------------------------

	public VDVideoLoadingAnimation(Context context) {
		super(context);
		init();
	}

	public VDVideoLoadingAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The background is read once, at construction, so it must come from XML or the style; a
		// null background leaves anim null, and then only visibility changes.
		anim = (AnimationDrawable) getBackground();
		registerListeners();
	}

	public VDVideoLoadingAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void reset() {

	}

	public void hide() {

	}

	public void showLoading() {
		this.setVisibility(View.VISIBLE);
		// Visibility and the frame animation, when present, are switched together.
		if (anim != null) {
			anim.start();
		}
	}

	public void hideLoading() {
		this.setVisibility(View.GONE);
		if (anim != null) {
			anim.stop();
		}
	}

	private void registerListeners() {
		VDVideoViewController controller = VDVideoViewController
				.getInstance(getContext());
		if (controller != null) {
			controller.addOnLoadingListener(this);
		}
	}
}
