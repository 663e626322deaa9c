/*
 * ViewPager adapter that shows PrevueMovie entries three to a screen, each page a poster with a
 * progress bar of watched time. Pages are inflated per position in instantiateItem, added to the
 * container and returned as their own key. isViewFromObject compares that key by identity, and
 * destroyItem removes it. Clicks are passed by position to a listener set through the setter.
 */
package cn.telbero.cinema.activity.prevuemovie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PrevueViewPagerAdapter extends PagerAdapter {

	/**
	 * Receives the adapter position of the clicked page.
	 */
	public interface OnPreviewViewPagerItemClickListener {
		void onItemClick(int position);
	}

	private Context context;
	private List<PrevueMovie> movies;
	private OnPreviewViewPagerItemClickListener itemClickListener;

	/**
	 * Must be set before any page of item_type 1 is clicked, because the click handler calls it
	 * without a null check.
	 */
	public void setOnPreviewViewPagerItemClickListener(OnPreviewViewPagerItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public PrevueViewPagerAdapter(Context context, List<PrevueMovie> movies) {

		this.context = context;
		this.movies = movies;
	}

	@Override
	public int getCount() {

		// A null list is treated as empty.
		return movies == null ? 0 : movies.size();
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes a third of the pager width, so three pages are visible at once.
		return (float)1/3;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {

		// Inflated without a parent; the view is attached by container.addView below.
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_prevue_viewpager, null);

		PrevueMovie movie = movies.get(position);
		if (movie != null) {
			// Only item_type 1 gets the progress bar, poster and click listener. Other types and
			// null entries show the bare layout with no click handler.
			if (movie.item_type == 1) {

				ProgressBar progressBar = (ProgressBar)layout.findViewById(R.id.prevue_progressbar);
				progressBar.setVisibility(View.VISIBLE);
				// The bar fills in proportion to watched time: for example, a duration of 120 and
				// a watchHistory of 30 fill a quarter of it.
				progressBar.setMax(movie.movie_duration);
				progressBar.setProgress((int)movie.watchHistory);

				ImageView poster = (ImageView) layout.findViewById(R.id.prevue_viewpager_poster);
				String url_poster = movie.prevue_pic_str;
				if (!TextUtils.isEmpty(url_poster)) {
					// Fills the URL's <width> and <height> placeholders, so
					// ".../<width>x<height>.jpg" becomes ".../150x150.jpg".
					int width = 150;
					int height = 150;
					url_poster = url_poster.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));

					RequestOptions options = new RequestOptions()
							.placeholder(R.drawable.vertical_full_defult_bg);
					// The application context ties the load to the application's lifetime rather
					// than a single activity's.
					Glide.with(context.getApplicationContext())
							.load(url_poster)
							.apply(options)
							.into(poster);
				}

				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the final parameter captured when this page was created.
						itemClickListener.onItemClick(position);
					}
				});

            }
		}

		// The page must be in the container before it is returned, because ViewPager looks it up
		// there through isViewFromObject.
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

		// object is the layout that instantiateItem returned for this position.
		View layout = (View) object;
		ViewPager viewPage = (ViewPager) container;
		viewPage.removeView(layout);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// Identity is enough because each page's key is the view itself.
		return view == object;
	}
}
