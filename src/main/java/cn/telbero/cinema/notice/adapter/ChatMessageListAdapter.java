/*
 * Binds chat messages to four row layouts chosen by each message's item type: -1 an incoming text,
 * 1 an outgoing text, -100 and -101 two kinds of system text. Both text rows show the sender's
 * round avatar with a gender mark, the content and the time as HH:mm, and register the avatar as
 * clickable; outgoing rows also get a send-status icon. System rows set only their content text.
 */
package cn.telbero.cinema.notice.adapter;

import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;

/**
 * FileName:  ChatMessageListAdapter
 */
public class ChatMessageListAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    public ChatMessageListAdapter(List<ChatMessage> list) {
        super(list);
        // These four values must match what ChatMessage.getItemType returns and the cases in
        // convert.
        addItemType(-1, R.layout.chat_row_from_text);
        addItemType(1, R.layout.chat_row_to_text);
        addItemType(-100, R.layout.chat_row_from_system_text);
        addItemType(-101, R.layout.chat_row_from_system_normal_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMessage chatMsg) {
        switch (chatMsg.getItemType()){
            case -1:
                // Both default to "" when the message has no sender; the load then gets an empty
                // url, with userphoto_login passed as both fallback images.
                String userGendr = "";
                String userPhoto = "";
                if (chatMsg.getSendUser() != null) {
                    userGendr = chatMsg.getSendUser().getUser_gender();
                    userPhoto = chatMsg.getSendUser().getUser_photo();
                }
                CircleImageView chatImgUserHeader = holder.getView(R.id.img_user_header);
                GlideUtils.loadCircleImageView(mContext, userPhoto, chatImgUserHeader, R.drawable.userphoto_login, R.drawable.userphoto_login);
                chatImgUserHeader.handleGender(userGendr);
                holder.setText(R.id.tv_content, chatMsg.getContent().getResourceContent())
                        .setText(R.id.tv_time, String.valueOf(TimeUtil.formatTime(chatMsg.getMessageTime(), "HH:mm")));
                // Reported to the activity's child-click listener.
                holder.addOnClickListener(R.id.img_user_header);
                break;
            case 1:
                String userGendrSend = "";
                String userPhotoSend = "";
                if (chatMsg.getSendUser() != null) {
                    userGendrSend = chatMsg.getSendUser().getUser_gender();
                    userPhotoSend = chatMsg.getSendUser().getUser_photo();
                }
                CircleImageView chatImgUserHeaderSend = holder.getView(R.id.img_user_header);
                GlideUtils.loadCircleImageView(mContext, userPhotoSend, chatImgUserHeaderSend, R.drawable.userphoto_login, R.drawable.userphoto_login);
                chatImgUserHeaderSend.handleGender(userGendrSend);

                // Only outgoing rows have the status icon view.
                setSendStatusIcon(holder, chatMsg); // 消息发送状态期 图片

                holder.setText(R.id.tv_content, chatMsg.getContent().getResourceContent())
                        .setText(R.id.tv_time, String.valueOf(TimeUtil.formatTime(chatMsg.getMessageTime(), "HH:mm")));

                holder.addOnClickListener(R.id.img_user_header);
                break;
            // Both system layouts bind the same single text view, so they share one branch.
            case -100:
            case -101:
                holder.setText(R.id.tv_content, chatMsg.getContent().getResourceContent());
                break;

        }

    }

    /**
     * 消息发送状态期 图片
     * @param holder
     * @param chatMsg
     */
    private void setSendStatusIcon(BaseViewHolder holder, ChatMessage chatMsg) {
        ImageView sendStatusIcon = holder.getView(R.id.img_send_status);
        // Status codes map to drawables: 1 sent, 2 failed, 3 read.
        int messageStatus = chatMsg.getMessageStatus();
        Log.d("ChatMessageListAdapter", " getMessageStatus = "+messageStatus);
        switch (messageStatus) {
            case 1:
                sendStatusIcon.setImageResource(R.drawable.img_chat_send_ok);
                break;
            case 2:
                sendStatusIcon.setImageResource(R.drawable.img_chat_send_failed);
                break;
            case 3:
                sendStatusIcon.setImageResource(R.drawable.img_chat_send_is_read);
                break;
            default:
                // Any other value, e.g. 0, clears the icon with resource 0, so a recycled row does
                // not keep an earlier message's status picture.
                sendStatusIcon.setImageResource(0);
                break;
        }
    }

}
