/*
 * Slide-in panel that holds the DLNA playlist and shows or hides it with animations and an
 * auto-hide timer. It registers with the controller for visibility-change callbacks and starts
 * hidden. toogle switches between two paths. To show, it hides the other controller bars, makes
 * the panel visible, plays the slide-in and schedules mHideAction. To hide, it posts mHideAction.
 * Every animated hide goes through mHideAction, which plays the fade-out whose end listener sets
 * GONE. A running animation acts as a busy flag: toogle and mHideAction do nothing while
 * getAnimation() is non-null, and each animation clears itself when it ends. reset and hide set
 * GONE at once, with no animation.
 */
package com.sina.sinavideo.sdk.widgets.dlnaplaylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;
import com.sina.video_playersdkv2.R;

public class VDVideoDlnaPlayListContainer extends LinearLayout implements VDVideoViewListeners.OnVideoDlnaListVisibleChangeListener,VDBaseWidget{

	private Context mContext = null;

	private Animation mShowAnim;
	private Animation mHideAnim;
	
	public VDVideoDlnaPlayListContainer(Context context) {
		this(context,null);
	}
	
	public VDVideoDlnaPlayListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.mContext = context;
		// A tap on the panel's own area cancels any pending auto-hide and hides the panel on the
		// next pass of the message loop.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeCallbacks(mHideAction);
				post(mHideAction);
			}
		});
		
		VDVideoViewController controller = VDVideoViewController.getInstance(context);
		if (controller != null) {
			controller.addOnVideoDlnaListVisibleChangeListener(this);
		}
		
		mShowAnim = AnimationUtils.loadAnimation(mContext, R.anim.video_list_from_right_in);
		mShowAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the finished animation lets toogle and mHideAction act again.
				clearAnimation();
			}
		});
		
		mHideAnim = AnimationUtils.loadAnimation(mContext, R.anim.video_list_fade_from_right);
		mHideAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
				clearAnimation();
			}
		});
		setVisibility(View.GONE);
	}

	@Override
	public void reset() {
		setVisibility(View.GONE);
	}
	
	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void toogle() {
		// Ignored while a show or hide animation is running, so repeated taps can't stack
		// animations.
		if (getAnimation() != null) {
			return;
		}
		if (getVisibility() == View.VISIBLE) {
			removeCallbacks(mHideAction);
			hidePlayList();
		} else {
			VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
			if (controller != null) {
				controller.notifyHideTopControllerBar();
				controller.notifyHideBottomControllerBar();
				controller.notifyHideLockScreenbutton();
			}
			setVisibility(View.VISIBLE);
			showPlayList();
		}
	}
	
	@Override
	public void showPlayList() {
		startAnimation(mShowAnim);
		VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
		if (controller != null) {
			controller.notifyHideTopControllerBar();
		}
		if (controller != null) {
			controller.notifyHideBottomControllerBar();
		}
		// The panel auto-hides after DEFAULT_DELAY unless removeAndHideDelay restarts the timer or
		// another hide runs first.
		postDelayed(mHideAction, VDVideoViewController.DEFAULT_DELAY);
	}

	@Override
	public void hidePlayList() {
		removeCallbacks(mHideAction);
		// When the panel is already gone, nothing is posted, so the fade-out never plays on a
		// hidden panel.
		if (getVisibility() == View.VISIBLE) {
			post(mHideAction);
		}		
	}
	/**
	 * Restarts the auto-hide countdown from zero, so the panel stays up while it is still being
	 * used.
	 */
	@Override
	public void removeAndHideDelay() {
		removeCallbacks(mHideAction);
		postDelayed(mHideAction, VDVideoViewController.DEFAULT_DELAY);
	}
	
	public Runnable mHideAction = new Runnable() {
		@Override
		public void run() {
			if (getVisibility() == View.VISIBLE && getAnimation() == null) {
				startAnimation(mHideAnim);
			}
		}
	};
	
}
