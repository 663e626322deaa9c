/*
 * Binds liked movies into swipeable rows. Each row sizes its poster area to two fifths of the
 * shorter screen side at 16:9 and fills the image URL with that size. It shows country and year
 * when present and a seed flag when the seed number is positive, and it hides the reminder and
 * time views. Clicks on the comment button and the content area are reported as child clicks.
 */
package cn.telbero.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.MyMovieLikeBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class MovieLikeAdapter extends BaseQuickAdapter<MyMovieLikeBean.ContentBean, BaseViewHolder> {


    public MovieLikeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMovieLikeBean.ContentBean movie) {
        SwipeMenuView swipeMenuView = helper.getView(R.id.swipe_menu_view);
        // Set on each bind, so a recycled row always allows the left swipe.
        swipeMenuView.setLeftSwipe(true);
        // Example: a 1080x1920 portrait screen gives 1080*2/5 = 432 wide and 432*9/16 = 243 high;
        // in landscape the height of 1080 is used instead, giving the same size.
        int movie_bg_width = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        //横屏时按屏幕高度计算宽度
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) >
                ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {//横屏
            movie_bg_width = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        }
        final int movie_bg_height = movie_bg_width * 9 / 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(movie_bg_width, movie_bg_height);
        helper.getView(R.id.fl_img).setLayoutParams(layoutParams);
        ((TextView) helper.getView(R.id.movie_name)).setText(movie.getMovie_name());
        Object country = movie.getMovie_country();
        Object year = movie.getMovie_year();
        // Example: country "US" and year 1999 give "US/1999"; if only one is non-null, that one is
        // shown alone. If both are null the text would be "null", but it is not set below.
        String movie_year = country == null ? String.valueOf(year)
                : year == null ? String.valueOf(country) : country + "/" + year;
        // A missing field is left out of the text. The area view is hidden only when both fields
        // are null. INVISIBLE keeps the space the view takes up.
        if (country != null || year != null) {
            ((TextView) helper.getView(R.id.area)).setText(movie_year);
            ((TextView) helper.getView(R.id.area)).setVisibility(View.VISIBLE);
        } else
            ((TextView) helper.getView(R.id.area)).setVisibility(View.INVISIBLE);
        ((TextView) helper.getView(R.id.txt_teleplay_reminder)).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.view_time)).setVisibility(View.GONE);

        if (movie.getMovie_image_url() != null) {
            Log.i(TAG, "宽:" + movie_bg_width + "高:" + movie_bg_height);
            Log.i(TAG, "movie.movie_image_url:" + movie.getMovie_image_url());
            String url = movie.getMovie_image_url().replace("<width>", String.valueOf(movie_bg_width)).replace("<height>", String.valueOf(movie_bg_height));
            Log.i(TAG, "url:" + url.toString());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background);
            options.error(R.drawable.horizontal_movie_background);
            Glide.with(PumpkinGlobal.getInstance().mContext).load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.movie_bg));
        } else {
            // Clearing the view cancels any earlier request still loading into this recycled view,
            // so an old poster cannot replace the default drawable.
            Glide.with(PumpkinGlobal.getInstance().mContext).clear((ImageView) helper.getView(R.id.movie_bg));
            ((ImageView) helper.getView(R.id.movie_bg)).setImageResource(R.drawable.horizontal_movie_background);
        }

        TextView tvPumpkinFlag = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            // The empty check is on the description, but the number is parsed; a null or
            // non-numeric number makes parseInt throw, and the catch hides the flag.
            if (!TextUtils.isEmpty(movie.getNeed_seed_desc_str()) && Integer.parseInt(movie.getNeed_seed_number_str()) > 0) {
                tvPumpkinFlag.setVisibility(View.VISIBLE);
                tvPumpkinFlag.setText(String.valueOf(movie.getNeed_seed_desc_str()));
            } else {
                tvPumpkinFlag.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            tvPumpkinFlag.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.txt_write_comment);
        helper.addOnClickListener(R.id.ll_content);
    }
}
