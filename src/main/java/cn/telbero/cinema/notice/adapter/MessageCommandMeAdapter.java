/*
 * Binds comment notices to one row layout: the commenter's nickname, avatar and time, the user's
 * own commented content, and the other user's comment in a text view capped at five lines. A tap
 * on that comment opens the notice's resource URI from inside the adapter, while taps on the
 * user's content and on the avatar are passed to the activity's child-click listener. A row with
 * no event has all its views reset.
 */
package cn.telbero.cinema.notice.adapter;

import cn.telbero.cinema.R;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.LimitLineTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

/**
 * FileName:  MessageCommandMeAdapter
 */
public class MessageCommandMeAdapter extends BaseQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

    public MessageCommandMeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SystemNoticeListBean.ContentBean bean) {

        SystemNoticeListBean.ContentBean.NotifyEventBean notifyEvent = bean.getNotifyEvent();
        // With no event there is nothing to show, so the row's views are cleared.
        if (notifyEvent == null) {
            // Rows are recycled, so every view is reset, listener included, so that an earlier
            // item's texts and avatar stay off this row.
            holder.setText(R.id.tv_name, "").setText(R.id.tv_time, "").setText(R.id.tv_command_mine, "");
            LimitLineTextView emptyOther = holder.getView(R.id.tv_command_other);
            emptyOther.setContent("");
            emptyOther.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
                @Override
                public void clickOpenText() {

                }
                @Override
                public void clickContent() {

                }
            });
            CircleImageView emptyHead = holder.getView(R.id.img_user_header);
            // An empty url with userphoto_login as both fallback images, and an empty gender.
            GlideUtils.loadCircleImageView(mContext, "", emptyHead, R.drawable.userphoto_login, R.drawable.userphoto_login);
            emptyHead.handleGender("");
            return;
        }
        ChatUser actionUser = notifyEvent.getActionUser();
        // A missing action user gives an empty name instead of reading from null.
        holder.setText(R.id.tv_name, String.valueOf(actionUser == null ? "" : actionUser.getUser_nickname()))
                .setText(R.id.tv_time, String.valueOf(notifyEvent.getActionTime()))
                .setText(R.id.tv_command_mine, String.valueOf(bean.getNotifyEvent().getResourceContent()));
        LimitLineTextView commandOther = holder.getView(R.id.tv_command_other);
        commandOther.requestLayout();
        commandOther.setContent(String.valueOf(bean.getNotifyEvent().getActionContent()));
        // The other user's comment is cut at five lines.
        commandOther.setLimitLineNumber(5);
        commandOther.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
            @Override
            public void clickOpenText() {

            }
            @Override
            public void clickContent() {
                // Reads the URI at tap time from this row's bean, captured by the listener through
                // the final parameter.
                String resourceUri = bean.getNotifyEvent().getResourceUri();
                new PumpkinHandleServiceManager().jumpPage(mContext, resourceUri);
            }
        });

        String userPhoto = "";
        String userGendr="";
        // Photo and gender stay "" when the event has no action user.
        if (bean.getNotifyEvent().getActionUser() != null) {
            userPhoto = bean.getNotifyEvent().getActionUser().getUser_photo();
            userGendr = bean.getNotifyEvent().getActionUser().getUser_gender();
        }
        CircleImageView headMe = holder.getView(R.id.img_user_header);
        GlideUtils.loadCircleImageView(mContext, userPhoto, headMe, R.drawable.userphoto_login, R.drawable.userphoto_login);
        headMe.handleGender(userGendr);

        // These two ids reach the activity's OnItemChildClickListener; the comment text is handled
        // by the listener above.
        holder.addOnClickListener(R.id.tv_command_mine);
        holder.addOnClickListener(R.id.img_user_header);
    }

}
