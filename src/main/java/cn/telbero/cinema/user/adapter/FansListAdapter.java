/*
 * Binds ChatUser entries into fan list rows: a circular head photo with the gender handling of
 * CircleImageView, the nickname, and a click hook on the head image.
 */
package cn.telbero.cinema.user.adapter;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

public class FansListAdapter extends BaseQuickAdapter<ChatUser, BaseViewHolder> {


    public FansListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatUser item) {
        CircleImageView imgUserHeader = helper.getView(R.id.img_user_header);
        GlideUtils.loadCircleImageView(mContext, item.getUser_photo()
                , imgUserHeader
                , R.drawable.userphoto_login
                , R.drawable.userphoto_login
        );

        imgUserHeader.handleGender(item.getUser_gender());
        helper.setText(R.id.tv_name, String.valueOf(item.getUser_nickname()));
        // Only the head image is registered for child clicks here; the follow list also registers
        // its action view.
        helper.addOnClickListener(R.id.img_user_header);

    }
}
