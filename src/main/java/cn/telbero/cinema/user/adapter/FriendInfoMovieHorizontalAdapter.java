/*
 * Binds movie posters into a horizontal row. Each item's image is sized from the shorter screen
 * side, its URL is filled with that size, and a flag label is shown when the movie has a positive
 * seed number. The adapter also carries a page counter that callers read and set through its
 * getter and setter; nothing in this class changes it.
 */
package cn.telbero.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class FriendInfoMovieHorizontalAdapter extends BaseQuickAdapter<CommentChooseMovieInfo, BaseViewHolder> {

    /**
     * Starts at 1 and is changed only through setPage.
     */
    private int page = 1;

    public FriendInfoMovieHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentChooseMovieInfo item) {
        final String movie_image_url = item.movie_image_url;
        //使一页之内显示三个
        float v = mContext.getResources().getDimension(R.dimen.space_14) * 4f;
        int width = 20 * (int) (ScreenUtils.getScreenWidth(mContext) - v) / 69;
        int width2;
        // The shorter screen side drives the size, so portrait and landscape give the same poster.
        // Example: a shorter side of 1080 px with v of 112 px gives width2 = 24*968/71 = 327, and
        // height2 = 327*119/82 + 1 = 475.
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            width2 = (int) (24 * (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - v) / 71);
        } else {
            width2 = (int) (24 * (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - v) / 71);
        }
        int height2 = (width2 * 119) / 82 + 1;

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width2, height2);

        params2.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.space_7));
        // New params are made on each bind, so only the row's first item gets the left margin and
        // a recycled view never keeps it.
        if (helper.getAdapterPosition() == 0) {
            params2.leftMargin = (int) (mContext.getResources().getDimension(R.dimen.space_7));
        }
        ImageView img_serial1 = helper.getView(R.id.img_serial1);
        img_serial1.setLayoutParams(params2);
        // The URL is expected to hold <width> and <height> markers; without them replace leaves it
        // unchanged.
        String imageUrl = movie_image_url.replace("<width>", String.valueOf(width2)).replace("<height>", String.valueOf(height2));

        GlideUtils.loadImageViewLoadingFitCenter(mContext, imageUrl, img_serial1, R.drawable.picdefault, R.drawable.picdefault);
        TextView tvPumpkinFlag = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            // An empty, zero or negative seed number hides the flag, and a non-numeric one makes
            // parseInt throw, which the catch also turns into a hidden flag.
            if (!TextUtils.isEmpty(item.need_seed_number_str) && Integer.parseInt(item.need_seed_number_str) > 0) {
                tvPumpkinFlag.setVisibility(View.VISIBLE);
                tvPumpkinFlag.setText(String.valueOf(item.need_seed_desc_str));
            } else {
                tvPumpkinFlag.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            tvPumpkinFlag.setVisibility(View.GONE);
        }


    }
}
