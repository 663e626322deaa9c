/*
 * Binds like notices to one row layout: the liker's round avatar with a gender mark, nickname,
 * time and the liked content. The content text and the avatar are marked clickable for the
 * activity's listener. A row with no event gets empty texts and the default avatar.
 */
package cn.telbero.cinema.notice.adapter;

import cn.telbero.cinema.R;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

/**
 * FileName:  MessageSupportMeAdapter
 */
public class MessageSupportMeAdapter extends BaseQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

    public MessageSupportMeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SystemNoticeListBean.ContentBean bean) {
        SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = bean.getNotifyEvent();
        // With no event there is nothing to show, so the row's views are cleared.
        if (notifyEvent == null) {
            // Rows are recycled, so every view is reset and no earlier item's texts or avatar stay
            // on this row.
            holder.setText(R.id.tv_name, "").setText(R.id.tv_time, "").setText(R.id.tv_command, "");
            CircleImageView emptyHead = holder.getView(R.id.img_user_header);
            GlideUtils.loadCircleImageView(mContext, "", emptyHead, R.drawable.userphoto_login, R.drawable.userphoto_login);
            emptyHead.handleGender("");
            return;
        }
        String userPhoto = "";
        String userGendr ="";
        // Photo and gender stay "" when there is no action user, with userphoto_login as both
        // fallback images.
        if (notifyEvent.getActionUser() != null) {
            userPhoto = notifyEvent.getActionUser().getUser_photo();
            userGendr = notifyEvent.getActionUser().getUser_gender();
        }
        CircleImageView head = holder.getView(R.id.img_user_header);
        GlideUtils.loadCircleImageView(mContext, userPhoto, head, R.drawable.userphoto_login, R.drawable.userphoto_login);
        head.handleGender(userGendr);
        ChatUser actionUser = notifyEvent.getActionUser();
        // A missing action user gives an empty name instead of reading from null.
        holder.setText(R.id.tv_name, String.valueOf(actionUser == null ? "" : actionUser.getUser_nickname()))
                .setText(R.id.tv_time, String.valueOf(notifyEvent.getActionTime()))
                .setText(R.id.tv_command, String.valueOf(bean.getNotifyEvent().getResourceContent()));

        // These ids match the two cases in MessageSupportMeActivity's child-click listener.
        holder.addOnClickListener(R.id.tv_command);
        holder.addOnClickListener(R.id.img_user_header);

    }

}
