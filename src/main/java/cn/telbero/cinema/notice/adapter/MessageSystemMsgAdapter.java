/*
 * Binds system notices to four layouts picked by item type: 1 plain text, 4 text with a "点击查看"
 * action label, 2 an image, and 3 an image with a title and subtitle plus the action label. Every
 * row first gets the sender's round avatar and the notify time; the type then decides which views
 * are filled and which child views are reported as clicks to the activity.
 */
package cn.telbero.cinema.notice.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * FileName:  MessageSystemMsgAdapter
 */
public class MessageSystemMsgAdapter extends BaseMultiItemQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

    public MessageSystemMsgAdapter(List<SystemNoticeListBean.ContentBean> list) {
        super(list);
        // These four values must match ContentBean.getItemType and the cases in convert;
        // registration order does not matter.
        addItemType(1, R.layout.item_message_system_msg_text);
        addItemType(4, R.layout.item_message_system_msg_text_action);
        addItemType(2, R.layout.item_message_system_msg_image_action);
        addItemType(3, R.layout.item_message_system_msg_image_text_action);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemNoticeListBean.ContentBean bean) {
        // Avatar url defaults to "" when there is no event or the event has no action user.
        String userIcon="";
        if (bean.getNotifyEvent() != null && bean.getNotifyEvent().getActionUser() != null) {
            userIcon = bean.getNotifyEvent().getActionUser().getUser_photo();
        }
        ImageView userHeader = holder.getView(R.id.img_user_header);
        // Round avatar with a transparent colour and userphoto_login as the default picture.
        GlideUtils.loadNetCircleImage(mContext, userIcon, userHeader, 1, ContextCompat.getColor(mContext, R.color.transparent), 0, R.drawable.userphoto_login);
        // The notify time is shown as String.valueOf gives it, with no formatting.
        holder.setText(R.id.tv_time, String.valueOf(bean.getNotifyTime()));
        switch (bean.getItemType()){
            case 1:
                // A notice without an event is of type 1 and shows an empty title.
                holder.setText(R.id.tv_title, bean.getNotifyEvent() == null ? "" : String.valueOf(bean.getNotifyEvent().getActionContent()));
                break;
            case 4:
                holder.setText(R.id.tv_title, String.valueOf(bean.getNotifyEvent().getActionContent()));
                // Makes the label clickable so the activity opens the notice's resource URI.
                holder.addOnClickListener(R.id.tv_action);
                ((TextView)holder.getView(R.id.tv_action)).setText("点击查看");
                break;
            case 2:
                List<String> resourceImages = bean.getNotifyEvent().getResourceImages();
                // Only the first resource image is loaded. With no images, a null load clears any
                // earlier request on the view and shows the default picture.
                if (resourceImages != null && resourceImages.size() > 0) {
                    Log.d("GlideUtil" , "aaa"+GlideUtils.getHandleWHUrl(resourceImages.get(0), 504, 284));
                    // The first image is requested at 504 by 284 through getHandleWHUrl and shown
                    // fit-center, with pic_big_default as the default.
                    GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(resourceImages.get(0), 504, 284), (ImageView)holder.getView(R.id.img_content), 0, R.drawable.pic_big_default);

                } else {
                    GlideUtils.loadImageViewLoadingFitCenter(mContext, null, (ImageView)holder.getView(R.id.img_content), 0, R.drawable.pic_big_default);
                }
                // The activity shows the first action image in a pop-up on this tap.
                holder.addOnClickListener(R.id.img_content);
                break;
            case 3:
                // The title comes from the resource title and the subtitle from the resource
                // content.
                holder.setText(R.id.tv_title, String.valueOf(bean.getNotifyEvent().getResourceTitle()))
                        .setText(R.id.tv_sub_title, String.valueOf(bean.getNotifyEvent().getResourceContent()));
                List<String> resourceImages2 = bean.getNotifyEvent().getResourceImages();
                if (resourceImages2 != null && resourceImages2.size() > 0) {
                    Log.d("GlideUtil" , "bbb1 "+resourceImages2.get(0));
                    Log.d("GlideUtil" , "bbb2 "+GlideUtils.getHandleWHUrl(resourceImages2.get(0), 504, 284));
                    GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(resourceImages2.get(0), 504, 284), (ImageView)holder.getView(R.id.img_content), 0, R.drawable.pic_big_default);
                } else {
                    GlideUtils.loadImageViewLoadingFitCenter(mContext, null, (ImageView)holder.getView(R.id.img_content), 0, R.drawable.pic_big_default);
                }
                // Type 3 marks only the action label clickable, so a tap on its image does not
                // reach the activity.
                holder.addOnClickListener(R.id.tv_action);
                ((TextView)holder.getView(R.id.tv_action)).setText("点击查看");
                break;
        }
    }
}
