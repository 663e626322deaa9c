/*
 * Right-aligned panel listing the available bitrates, one text row per entry, with show and hide
 * animations and an auto-hide timer. addMovieRateList rebuilds the rows from a list, highlights
 * the row whose resolution equals the current one and sends its name to the controller for the
 * rate button. Tapping another row recolors all rows, records mCurrentCheckedIndex, updates the
 * rate button, hides the panel and reports the chosen entry and index to the controller's external
 * listener. Visibility uses toogle, a delayed mHideAction, and animations that act as a busy flag
 * until they clear themselves.
 */
package com.sina.sinavideo.sdk.widgets.videorate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;
import com.sina.video_playersdkv2.R;

import java.util.List;

public class VDVideoRateListLayout extends LinearLayout implements VDVideoViewListeners.OnVideoRateListVisibleChangeListener, VDBaseWidget {

	private Context mContext = null;

	private LinearLayout mLinearLayout;

	/**
	 * Index of the highlighted row; a tap on this index is ignored. addMovieRateList leaves it
	 * unchanged when no entry's resolution matches.
	 */
	private int mCurrentCheckedIndex;
	
	private Animation mShowAnim;
	private Animation mHideAnim;
	
	public VDVideoRateListLayout(Context context) {
		super(context);
		init(context);
	}
	

	public VDVideoRateListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(final Context context) {
		this.mContext = context;
		setGravity(Gravity.RIGHT);
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setGravity(Gravity.CENTER);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(0xE0000000);
		int screenWidth = AndroidUtil.getScreenWidth(context);
		// The inner column takes a third of the screen width, e.g. 360 px on a 1080 px screen, and
		// the outer right gravity pins it to the right edge.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.MATCH_PARENT);

		addView(mLinearLayout, params);

		// A tap outside the column, on this outer layout, cancels the timer and hides the panel on
		// the next pass of the message loop.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeCallbacks(mHideAction);
				post(mHideAction);
			}
		});

		VDVideoViewController controller = VDVideoViewController.getInstance(context);
		if (controller != null) {
			controller.addOnVideoRateListVisibleChangeListener(this);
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
				// Every animated hide ends here; clearing the animation lets toogle and
				// mHideAction act again.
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
	public void addMovieRateList(final List<VDVideoRateInfo> videoRateList, final String currentResolution) {
		// Old rows are removed first, so repeated calls rebuild the column rather than append to
		// it. An empty list leaves the column empty.
		if (mLinearLayout.getChildCount() > 0) {
			mLinearLayout.removeAllViews();
		}
		final VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
		for (int i = 0; i < videoRateList.size(); i++) {
			final TextView tv = new TextView(mContext);
			// The tag holds the row's list index. The click handler reads it back to find both the
			// list entry and the child view at that index.
			tv.setTag(i);
			tv.setTextColor(0xffefefef);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(15);
			tv.setPadding(30, 35, 30, 35);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int selectIndex = Integer.parseInt(String.valueOf(v.getTag()));
					if (selectIndex != mCurrentCheckedIndex) {
						// Child order equals list order, so child i is row i; only the chosen row
						// gets the highlight color.
						for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
							if (selectIndex != i) {
								TextView leftItem = (TextView) mLinearLayout.getChildAt(i);
								leftItem.setTextColor(0xffefefef);
							} else {
								TextView leftItem = (TextView) mLinearLayout.getChildAt(i);
								leftItem.setTextColor(0xfff42c2c);
							}
						}
						// The index is recorded before hiding and notifying, so a second tap on
						// the same row is then ignored.
						mCurrentCheckedIndex = selectIndex;
						if (controller != null) {
							controller.notifyVideoRateButton(videoRateList.get(selectIndex).media_name);
						}
						hideVideoRateList();
						controller.getExtListener().notifyOnRateListItem(videoRateList.get(selectIndex), selectIndex);
					}
				}
			});

			// If several entries share the current resolution, each one is highlighted and the
			// last becomes mCurrentCheckedIndex.
			if (videoRateList.get(i).media_resolution.equals(currentResolution)) {
				tv.setTextColor(0xfff42c2c);
				mCurrentCheckedIndex = i;
				// notify tab title while current rate check
				if (controller != null) {
					controller.notifyVideoRateButton(videoRateList.get(i).media_name);
				}
			}
			Log.i("YYYY", "rateInfos.get(i).media_name:" + videoRateList.get(i).media_name + ";media_size:" + videoRateList.get(i).media_size);
			// Rows show only the name when media_size is null or empty; otherwise they show the
			// name followed by the size in brackets.
			if(TextUtils.isEmpty(videoRateList.get(i).media_size)){
				tv.setText(videoRateList.get(i).media_name);
			}else{
				tv.setText(videoRateList.get(i).media_name + "(" + videoRateList.get(i).media_size + "）");
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every row except the first gets a 5 dp gap above it.
			params.topMargin = (i != 0) ? dp2px(mContext, 5) : 0;
			mLinearLayout.addView(tv, params);
		}

	}
	

	@Override
	public void toogle() {
		// Ignored while an animation is running, so taps can't stack show and hide animations.
		if (getAnimation() != null) {
			return;
		}
		if (getVisibility() == View.VISIBLE) {
			removeCallbacks(mHideAction);
			hideVideoRateList();
		} else {
			VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
			if (controller != null) {
				controller.notifyHideTopControllerBar();
				controller.notifyHideBottomControllerBar();
				controller.notifyHideLockScreenbutton();
			}
			setVisibility(View.VISIBLE);
			showVideoRateList();
		}
	}
	
	@Override
	public void showVideoRateList() {
		startAnimation(mShowAnim);
		VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
		if (controller != null) {
			controller.notifyNotHideControllerBar();
		}
		// Auto-hide is scheduled after DEFAULT_DELAY. When reached through toogle, the top and
		// bottom bars were already hidden before this runs.
		postDelayed(mHideAction, VDVideoViewController.DEFAULT_DELAY);
	}

	@Override
	public void hideVideoRateList() {
		removeCallbacks(mHideAction);
		// The bars are hidden only if the panel was visible; on a hidden panel this call just
		// cancels the timer.
		if (getVisibility() == View.VISIBLE) {
			post(mHideAction);
			VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
			if (controller != null) {
				controller.notifyHideTopControllerBar();
			}
			if (controller != null) {
				controller.notifyHideBottomControllerBar();
			}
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

	/**
	 * Starts the fade-out only when the panel is visible and idle; the fade-out's end listener
	 * then sets GONE.
	 */
	public Runnable mHideAction = new Runnable() {
		@Override
		public void run() {
			if (getVisibility() == View.VISIBLE && getAnimation() == null) {
				startAnimation(mHideAnim);
			}
		}
	};
	
	/**
	 * dp转px
	 */
	public static int dp2px(Context context, float dpValue) {
	    // applyDimension multiplies by the screen density and the cast truncates: 5 dp gives 10 px
	    // at density 2.0 and 7 px at density 1.5.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}
}
