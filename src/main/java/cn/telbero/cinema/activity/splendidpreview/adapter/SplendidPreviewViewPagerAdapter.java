/*
 * Supplies preview pages to a ViewPager that fits three pages across. Each page is inflated for
 * its position and added to the container, then removed again in destroyItem. The page view is its
 * own key, so isViewFromObject compares by identity. Only entries of the configured preview item
 * type get a title image or a movie name, plus a click handler that reports the position to the
 * listener set through the setter; other entries become blank pages.
 */
package cn.telbero.cinema.activity.splendidpreview.adapter;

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
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.utils.Config;

import com.bumptech.glide.Glide;

import java.util.List;

public class SplendidPreviewViewPagerAdapter extends PagerAdapter {

    private List<RenewCategoryDetail> details;
    private Context context;
    private OnSplendidViewPagerItemClickListener itemClickListener;

    public void setOnSplendidViewPagerItemClickListener(OnSplendidViewPagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public SplendidPreviewViewPagerAdapter(Context context, List<RenewCategoryDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent, so the layout params come from the container when the view is
        // added below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_prevue_viewpager, null);
        // The page view's id is set to its position.
        view.setId(position);
        RenewCategoryDetail categoryDetail = details.get(position);
        if (categoryDetail != null) {
            if (categoryDetail.item_type == Config.INSTANCE.PREVIEW_TRUE_ITEM_TYPE) {
                ProgressBar progressBar = view.findViewById(R.id.prevue_progressbar);
                // The progress bar is hidden again once the page content has been set.
                progressBar.setVisibility(View.VISIBLE);
                ImageView iv = view.findViewById(R.id.prevue_viewpager_poster);
                iv.setVisibility(View.GONE);
                TextView tv = view.findViewById(R.id.prevue_viewpager_name);
                if (!TextUtils.isEmpty(categoryDetail.prevue_title_pic_str)) {
                    iv.setVisibility(View.VISIBLE);
                    // The picture URL is a template, and its <width> and <height> placeholders are
                    // both filled with 150.
                    String url = categoryDetail.prevue_title_pic_str.replace("<width>", String.valueOf(150)).replace("<height>", String.valueOf(150));
                    // Loaded through the application context rather than the adapter's own
                    // context.
                    Glide.with(context.getApplicationContext()).load(url).into(iv);
                } else {
                    // Without a title picture the movie name is shown instead, and the image view
                    // stays hidden.
                    tv.setText(categoryDetail.movie_name);
                }
                progressBar.setVisibility(View.GONE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener must be set through the setter before a page is tapped.
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View v = (View) object;
        ((ViewPager) container).removeView(v);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes one third of the pager width, so three pages are visible at once.
        return 1f / 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    public interface OnSplendidViewPagerItemClickListener {
        void onItemClick(int position);
    }
}
