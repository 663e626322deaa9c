/*
 * Binds each pay record result to a list row. Each row shows the description, the price, and the
 * purchase time and order number set into string resources. A badge image appears only when
 * order_pic_status is 1. ViewHolder scales each row's content layout with ResolutionUtil when the
 * holder is created, not on each bind.
 */
package cn.telbero.cinema.activity.web.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.user.PayRecordEntity;
import cn.telbero.cinema.utils.ResolutionUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayRecordAdapter extends BaseQuickAdapter<PayRecordEntity.PayRecordResult, PayRecordAdapter.ViewHolder> {

    public PayRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, PayRecordEntity.PayRecordResult item) {
        holder.setText(R.id.tv_type, item.product_desc_str)
                .setText(R.id.tv_money, item.price)

                .setText(R.id.tv_buydate, new SpannableString(mContext.getString(R.string.pay_record_buytime, item.create_date_str)))

                .setText(R.id.tv_order_number, new SpannableString(mContext.getString(R.string.pay_record_order_number, item.order_number)))

        ;

        // 1为赠送片
        ImageView img = holder.getView(R.id.img_type);
        // Any status other than 1 hides the image. The row also stops showing a badge from a
        // record it showed before.
        if (item.order_pic_status == 1) {
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.pay_record_free_iv).into(img);
        } else {
            img.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends BaseViewHolder {

        RelativeLayout contentLayout;

        public ViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            // Scaling once here fits every row to the screen without repeating it each time
            // convert runs.
            ResolutionUtil.getInstance(mContext).scaleView(contentLayout);
        }
    }
}
