/*
 * Binds blacklist entries into list rows. Each row shows the user's head image loaded as a circle
 * over a transparent background and the nickname. Clicks on the head image and on the action view
 * reach the adapter's owner through the base adapter's child-click callback.
 */
package cn.telbero.cinema.user.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.BlackListBean;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.ContentBean, BaseViewHolder> {


    public BlackListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean.ContentBean item) {
        GlideUtils.loadNetCircleImage(mContext, item.getUserHead(), (ImageView) helper.getView(R.id.img_user_header),
                        0
                , ContextCompat.getColor(mContext, android.R.color.transparent)
                , R.drawable.userphoto_login
                , R.drawable.userphoto_login);
        // String.valueOf turns a null nickname into the text "null" rather than throwing.
        helper.setText(R.id.tv_name, String.valueOf(item.getUserNickname()));
        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);
    }
}
