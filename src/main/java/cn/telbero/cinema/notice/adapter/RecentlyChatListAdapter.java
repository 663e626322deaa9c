package cn.telbero.cinema.notice.adapter;

import cn.telbero.cinema.R;
import cn.telbero.cinema.notice.bean.RecentlyChatListBean;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.SwipeMenuView;
import cn.telbero.cinema.view.Tip48whView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * FileName:  RecentlyChatListAdapter
 */
public class RecentlyChatListAdapter extends BaseQuickAdapter<RecentlyChatListBean.ContentBean, BaseViewHolder> {

    public RecentlyChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecentlyChatListBean.ContentBean bean) {
        // Left swipe is turned on for every row. It reveals tv_delete.
        SwipeMenuView swipeLayout = holder.getView(R.id.swipe_menu_view);
        swipeLayout.setLeftSwipe(true);
        holder.setText(R.id.tv_name, String.valueOf(bean.getContactUser().getUser_nickname()))
                .setText(R.id.tv_recently, String.valueOf(bean.getLastMsgContent()));
        Tip48whView tip48whView = holder.getView(R.id.layout_user_head);
        // unreadNum arrives as a String and must be a decimal integer. Integer.parseInt throws
        // NumberFormatException otherwise.
        tip48whView.setTipNum(Integer.parseInt(bean.getUnreadNum()));
        String userGendr = "";
        if (bean.getContactUser() != null) {
            userGendr = bean.getContactUser().getUser_gender();
        }
        CircleImageView head = tip48whView.getCircleImageView();
        GlideUtils.loadCircleImageView(mContext, bean.getContactUser().getUser_photo(), head, R.drawable.userphoto_login, R.drawable.userphoto_login);
        head.handleGender(userGendr);
        // Both the row body and the delete button are forwarded to the activity's child click
        // listener.
        holder.addOnClickListener(R.id.layout_parent);
        holder.addOnClickListener(R.id.tv_delete);
    }


}
