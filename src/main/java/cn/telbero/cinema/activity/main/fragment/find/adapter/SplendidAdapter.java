/*
 * Binds short-video entries to RecyclerView cards in the find list. Each card is sized to 16:9 of
 * the shorter screen side and shows a title, a play count, a duration, a cover image and an
 * optional link to the full movie. Each entry's isShow and netTag decide which overlay parts are
 * visible. Clicks go to a single onAdapterClickListener. The play controls pass the card's video
 * container and a tag, so the listener can attach a player there. When a rebound card already
 * holds an attached child, the adapter stores its position in FindListFragment.refreshPosition and
 * posts a message to the handler given at construction.
 */
package cn.telbero.cinema.activity.main.fragment.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.find.FindListFragment;
import cn.telbero.cinema.entity.shortmovie.SplendidEntity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.DateUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.text.DecimalFormat;

public class SplendidAdapter extends ListBaseAdapter<SplendidEntity> {

	/**
	 * Stays null until setOnItemClickListener is called; every click handler checks it, so clicks
	 * are ignored until then.
	 */
	private onAdapterClickListener listener;

	/**
	 * tagNet is 0 when the play icon was tapped and 1 when the mobile-data reminder text was
	 * tapped.
	 */
	public interface onAdapterClickListener {
		void onPlayWholeMovieLister(int position);
		void onPlayShortMovieLister(RelativeLayout movieFrameLayout, int position, int tagNet);
		void onMovieShare(SplendidEntity entity);
	}

	private LayoutInflater inflater;
	/**
	 * Receives REFRESH_PLAY_POSITION_CODE whenever a card holding an attached video is rebound.
	 */
	private Handler handler;
	private Context context;

	/**
	 * mContext is the inherited field and is set alongside context; context is used for screen
	 * size and Glide loads.
	 */
	public SplendidAdapter(Context mContext, Handler mHandler) {
		inflater  = LayoutInflater.from(mContext);
		this.mContext    = mContext;
		this.context     = mContext;
		this.handler     = mHandler;
	}

	/**
	 * Clears the list without calling any notify method, so the RecyclerView shows the old rows
	 * until the caller notifies it.
	 */
	public void cleanData() {
		mDataList.clear();
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_find_splendid, parent, false);
		return new SplendidHolder(view);
	}

	@Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Despite its name, screenHeight holds the shorter screen side. For example, on 1080x1920
		// it is 1080, and videoRealHeight is 1080*9/16 = 607 after int division.
		final int[] screenHeight = new int[1];
		int[] videoRealHeight = new int[1];
		final SplendidHolder splendidHolder = (SplendidHolder) holder;
		// Guards against a stale position after the list shrank, which would otherwise throw from
		// get.
		if (position >= mDataList.size()) return;
		final SplendidEntity movie = mDataList.get(position);

		if (mDataList.size() > 0 && null != movie) {
			// In portrait the width is the shorter side and in landscape the height is, so both
			// branches give the same card height for the same device.
			if (ScreenUtils.getScreenHeight(context) > ScreenUtils.getScreenWidth(context)) {
				screenHeight[0] = ScreenUtils.getScreenWidth(context);
				videoRealHeight[0] = screenHeight[0] * 9 / 16;
				LinearLayout.LayoutParams moiveLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.MATCH_PARENT, videoRealHeight[0]);
				splendidHolder.movieLayout.setLayoutParams(moiveLayoutparams);

			} else {
				screenHeight[0] = ScreenUtils.getScreenHeight(context);
				videoRealHeight[0] = screenHeight[0] * 9 / 16;
				LinearLayout.LayoutParams moiveLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.MATCH_PARENT, videoRealHeight[0]);
				splendidHolder.movieLayout.setLayoutParams(moiveLayoutparams);
			}
			splendidHolder.titleText.setText(movie.short_video_name);

			// Counts from 10001 up to 99999999 are shown in units of ten thousand with two
			// decimals. For example, 123456 gives 12.3456, which formats as "12.35".
			if(movie.short_video_play_count > 10000 && movie.short_video_play_count < 100000000){
				double num = movie.short_video_play_count / 10000.0;
				DecimalFormat dF = new DecimalFormat("###.00");           // 格式化，保留2位小数
				splendidHolder.sawCountsText.setText(PumpkinGlobal.getInstance()
						.mContext
						.getResources().getString(R.string.already_saw_people_wan, ""+dF.format(num)));
			}else if(movie.short_video_play_count > 100000000){
				double num = movie.short_video_play_count / 100000000.0;
				DecimalFormat dF = new DecimalFormat("###.00");           // 格式化，保留2位小数
				splendidHolder.sawCountsText.setText(PumpkinGlobal.getInstance()
						.mContext
						.getResources().getString(R.string.already_saw_people_yi, ""+dF.format(num)));
			}
			else{
				// Covers counts up to 10000 and exactly 100000000, which are shown as the raw
				// number.
				splendidHolder.sawCountsText.setText(PumpkinGlobal.getInstance()
						.mContext
						.getResources().getString(R.string.already_saw_people, ""+movie.short_video_play_count));
			}

			// Duration is either already formatted with ':' or a number; any other text is shown
			// as it is, and a missing duration shows nothing.
			if(movie.short_video_duration == null){
				splendidHolder.durationText.setText("");
			}else if(movie.short_video_duration.contains(":")){
				splendidHolder.durationText.setText(movie.short_video_duration);
			}else{
				try {
					// A purely numeric duration is passed as a long to DateUtils.getStringTime;
					// text that is neither numeric nor contains ':' makes Long.valueOf throw, and
					// the catch shows it as is.
					splendidHolder.durationText.setText(DateUtils.getStringTime(Long.valueOf(movie.short_video_duration)));
				} catch (NumberFormatException e) {
					splendidHolder.durationText.setText(movie.short_video_duration);
				}
			}


			// Filled before the netTag branch below, which reads this text back to colour it.
			splendidHolder.playText.setText(PumpkinGlobal.getInstance()
					.mContext
					.getString(R.string.mobile_play_reminder,movie.short_video_size));
			// The cover is requested at 2/3 of the card size, for example 720x404 for a 1080x607
			// card. The sizes are substituted for the <width> and <height> markers in the image
			// URL.
			int realWidth 								= screenHeight[0] * 2 / 3;
			int realHeight 								= videoRealHeight[0] * 2 / 3;
			String imagePath 							= movie.short_video_image.replace("<width>", String.valueOf(realWidth)).replace("<height>", String.valueOf(realHeight));

			RequestOptions options = new RequestOptions();
			options.placeholder(R.drawable.splendid_bg);
			options.error(R.drawable.splendid_bg);
			// Glide sizes the result to the full card (1080x607 in the example), so the smaller
			// requested image is scaled to fill it.
			options.override(screenHeight[0],videoRealHeight[0]);
			Glide.with(context)
					.load(imagePath)
					.apply(options)
					.transition(new DrawableTransitionOptions().crossFade())
					.into(splendidHolder.movieImage);

			// A movie_id of 0 means no full movie is linked. INVISIBLE rather than GONE keeps the
			// link's space so the layout does not shift.
			if (movie.movie_id != 0) {
				splendidHolder.cinemaText.setVisibility(View.VISIBLE);
				splendidHolder.cinemaText.setText(movie.movie_name);
			} else {
				splendidHolder.cinemaText.setVisibility(View.INVISIBLE);
			}

			// When isShow is false, title, bottom background, play controls and cover are all
			// GONE. When it is true, netTag 0 shows the play icon and any other value shows the
			// reminder text.
			if (movie.isShow) {
				splendidHolder.titleText.setVisibility(View.VISIBLE);
				splendidHolder.bottomBgLayout.setVisibility(View.VISIBLE);
				splendidHolder.playImage.setVisibility(View.VISIBLE);
				splendidHolder.movieImage.setVisibility(View.VISIBLE);
				if (movie.netTag == 0) {
					splendidHolder.playImage.setVisibility(View.VISIBLE);
					splendidHolder.playText.setVisibility(View.GONE);
				} else {
					splendidHolder.playImage.setVisibility(View.GONE);
					splendidHolder.playText.setVisibility(View.VISIBLE);
					//设置字体颜色
					String content = splendidHolder.playText.getText().toString().toString();
					SpannableString styledText = new SpannableString(content);
					// Colours everything from character 7 to the end red, and only when the
					// trimmed text is longer than 7 characters, so short text stays uncoloured and
					// the span start stays in range.
					if (null != styledText && styledText.toString().trim().length() > 7) {
						styledText.setSpan(new ForegroundColorSpan(Color.RED), 7, content.length(), Spannable
								.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					splendidHolder.playText.setText(styledText);

				}
			} else {
				splendidHolder.titleText.setVisibility(View.GONE);
				splendidHolder.bottomBgLayout.setVisibility(View.GONE);
				splendidHolder.playImage.setVisibility(View.GONE);
				splendidHolder.movieImage.setVisibility(View.GONE);
				splendidHolder.playImage.setVisibility(View.GONE);
				splendidHolder.playText.setVisibility(View.GONE);
			}

			//特定机型调整布局
			if ((VDUtility.getModel().toString()+"").contains("MT1-T00")
					&& (VDUtility.getBrand().toString()+"").contains("Huawei")
					&&(VDUtility.getOS().toString()+"").contains("EmotionUI")) {
				// Sets the play icon to a fixed 80x80 pixels, centred, and the bottom bar to
				// space_55 for this one model, brand and OS combination. The checks give the same
				// answer for every row, so recycled holders never need these params reset.
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(80,80);
				rl.addRule(RelativeLayout.CENTER_IN_PARENT);
				splendidHolder.playImage.setLayoutParams(rl);
				int height = (int) PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.space_55);
				LinearLayout.LayoutParams bottomLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.MATCH_PARENT, height);
				splendidHolder.bottomLayout.setLayoutParams(bottomLayoutparams);
			}

			if ((VDUtility.getModel().toString()+"").contains("K900")
					&& (VDUtility.getBrand().toString()+"").contains("Lenovo")
					&&(VDUtility.getOS().toString()+"").contains("UNKNOWN")) {

				// On this second device combination, only the bottom bar height changes, to
				// space_50.
				int height_barrage = (int) PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.space_50);
				LinearLayout.LayoutParams barraageLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.MATCH_PARENT, height_barrage);
				splendidHolder.bottomLayout.setLayoutParams(barraageLayoutparams);
			}

			//已添加视频时记录位置并通知刷新
			if (splendidHolder.addVideoLayout != null && splendidHolder.addVideoLayout.getChildCount() > 0) {
				// A holder whose video container already has a child stores its position in the
				// fragment's static field and posts REFRESH_PLAY_POSITION_CODE to the handler.
				FindListFragment.refreshPosition = position;
				handler.sendEmptyMessage(FindListFragment.REFRESH_PLAY_POSITION_CODE);
			}

			// Listeners are replaced on each bind and capture this bind's position and movie, so a
			// click reports the position the card had when it was last bound.
			splendidHolder.cinemaText.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (listener != null) {
						listener.onPlayWholeMovieLister(position);
					}
				}
			});

			//美片分享功能
			splendidHolder.shareImage.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (listener != null) {
						listener.onMovieShare(movie);
					}
				}
			});

			splendidHolder.playImage.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (listener != null) {
						// Tag 0 tells the listener the play icon started playback.
						listener.onPlayShortMovieLister(splendidHolder.addVideoLayout, position, 0);
					}

				}
			});

			splendidHolder.playText.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (listener != null) {

						// Tag 1 tells the listener the mobile-data reminder text started playback.
						listener.onPlayShortMovieLister(splendidHolder.addVideoLayout, position, 1);
					}

				}
			});

		}

	}

	/**
	 * Replaces any earlier listener; passing null turns click forwarding off.
	 */
	public void setOnItemClickListener(onAdapterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks up each child of item_find_splendid once per inflated item, so binds reuse the
	 * references. addVideoLayout is the container handed to the listener to host a player.
	 */
	private class SplendidHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		TextView sawCountsText;
		RelativeLayout movieLayout;
		RelativeLayout addVideoLayout;
		TextView cinemaText;
		RelativeLayout bottomBgLayout;
		ImageView movieImage;
		ImageView playImage;
		ImageView shareImage;
		TextView playText;
		TextView durationText;
		RelativeLayout bottomLayout;

		public SplendidHolder(View view) {
			super(view);
			titleText       = (TextView) view.findViewById(R.id.txt_title);
			sawCountsText 	= (TextView) view.findViewById(R.id.txt_saw_counts);
			movieLayout 	= (RelativeLayout) view.findViewById(R.id.rl_movie);
			addVideoLayout  = (RelativeLayout) view.findViewById(R.id.rl_addVideo);
			movieImage 		= (ImageView) view.findViewById(R.id.img_movie);
			playImage 		= (ImageView) view.findViewById(R.id.img_play);
			playText        = (TextView) view.findViewById(R.id.txt_play);
			durationText   = (TextView) view.findViewById(R.id.txt_duration);
			bottomBgLayout  = (RelativeLayout) view.findViewById(R.id.rl_bottom_bg);
			bottomLayout    = (RelativeLayout) view.findViewById(R.id.rl_bottom);
			cinemaText 		= (TextView) view.findViewById(R.id.txt_to_cinema);
			shareImage      = (ImageView) view.findViewById(R.id.img_share);
		}
	}
}
