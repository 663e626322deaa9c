/*
 * Binds seed transaction records. Each row shows business type, date and seed count, plus a
 * comment block shown only when the record has a business detail with a nonzero movie id. Clicks
 * on the comment description and the tv_mb view are reported as child clicks.
 */
package cn.telbero.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.MyPumpkinSeedDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PumpkinSeedDetailAdapter extends BaseQuickAdapter<MyPumpkinSeedDetailBean.ContentBean
        , BaseViewHolder> {


    public PumpkinSeedDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPumpkinSeedDetailBean.ContentBean item) {

        helper.setText(R.id.tv_title, String.valueOf(item.getBusinessType()))
                .setText(R.id.tv_time, String.valueOf(item.getBusinessDate()));
        if (item.getBusinessDetail() != null) {
            // A movie id of 0 hides the block, though the comment text below is still set.
            if (item.getBusinessDetail().getMovieId() == 0) {
                helper.getView(R.id.layout_comment).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.layout_comment).setVisibility(View.VISIBLE);
            }
            // Both branches set the text and the tv_mb visibility, so a recycled row never keeps
            // another record's state.
            if (!TextUtils.isEmpty(item.getBusinessDetail().getCommentContent())) {
                helper.setText(R.id.tv_comment_description, String.valueOf(item.getBusinessDetail().getCommentContent()));
                helper.getView(R.id.tv_mb).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_comment_description, mContext.getResources().getString(R.string.the_movie_comment_is_delete));
                helper.getView(R.id.tv_mb).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.layout_comment).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_value, String.valueOf(item.getSeedNum()));

        helper.addOnClickListener(R.id.tv_comment_description);
        helper.addOnClickListener(R.id.tv_mb);
    }
}
