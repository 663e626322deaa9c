/*
 * Binds ChatUser entries into follow list rows, the same way as the fan list, plus an action view
 * whose visibility follows one flag shared by all rows. The flag is set through isMine, so it
 * should be set before data is bound, or the list refreshed after it changes. Clicks on the head
 * image and the action view reach the owner through child-click callbacks.
 */
package cn.telbero.cinema.user.adapter;

import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

public class FollowListAdapter extends BaseQuickAdapter<ChatUser, BaseViewHolder> {

    private boolean mine = false;


    public FollowListAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Returns this so it can be chained after the constructor; rows that are already bound keep
     * their old action visibility until they are bound again.
     */
    public FollowListAdapter isMine(boolean mine) {
        this.mine = mine;
        return this;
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

        if (mine) {
            helper.getView(R.id.tv_action).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_action).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.img_user_header);
        helper.addOnClickListener(R.id.tv_action);
    }
}
