/*
 * Provides the chat input bar: an edit box plus a send area, inflated from a layout resource into
 * this view. A text watcher switches the send icon between an active and a default image,
 * depending on whether the text holds anything besides whitespace. Clicking the send area hands
 * the current text to the registered listener and clears the box, unless the text is 5000
 * characters or longer, in which case a toast is shown and the text is kept.
 */
package cn.telbero.cinema.notice.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.ToastUtil;

/**
 * 底部的输入框
 */

public class ChatInputBox extends RelativeLayout {

    private static final String logTag = "ChatInputBox";
    private EditText           contentEdit;
    private ImageView          sendImage;
    private RelativeLayout     sendLayout;
    private RelativeLayout     rootView;

    /**
     * While this is null, clicks on the send area do nothing and the text stays in the box.
     */
    private OnSendBtnClickListener sendBtnClickListener;

    public ChatInputBox(Context context) {
        super(context);
        initView(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children under this view and
        // returns the root, so rootView is this ChatInputBox itself.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.chat_input_box, this);
        contentEdit = (EditText) rootView.findViewById(R.id.edit_content);
        // textWatcher is a field initializer, and those run before the constructor body calls
        // initView, so it is already non-null here.
        contentEdit.addTextChangedListener(textWatcher);

        sendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_send);
        sendImage = (ImageView) rootView.findViewById(R.id.img_send);
        sendLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendBtnClickListener == null) {
                    return;
                }

                // The limit is exclusive: 4999 characters are sent, 5000 are refused. Empty or
                // whitespace-only text passes this check and reaches the listener.
                if (getContentText().length()>= 5000) {
                    ToastUtil.showToast("最多输入5000字哦~",  2000);
                }else{
                    sendBtnClickListener.onSendBtnClick(getContentText());
                    // Clearing the box fires onTextChanged with empty text, which switches the
                    // icon back to the default image.
                    contentEdit.setText("");
                }
            }
        });
    }

    /**
     * 暴露方法供外面使用
     */
    public ImageView getImg_send() {
        return sendImage;
    }

    public RelativeLayout getLayout_send() {
        return sendLayout;
    }

    /**
     * 获取文字内容
     *
     * @return
     */
    public String getContentText() {
        return contentEdit.getText().toString();
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 编辑框内容改变前
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // 编辑框内容改变中
            Log.d(logTag, "文本框内容 --> " + charSequence.toString()
                    + " " + start + " " + before + " " + count);

            // Trimming means whitespace-only text such as "  " keeps the default icon, since its
            // trimmed length is 0.
            if (charSequence.toString().trim().length() > 0) {
                sendImage.setImageResource(R.drawable.img_send);
            } else {
                sendImage.setImageResource(R.drawable.img_send_default);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 编辑框内容改变后
        }
    };

    public void setOnSendBtnClickListener(OnSendBtnClickListener clickListener) {
        this.sendBtnClickListener = clickListener;
    }

    public interface OnSendBtnClickListener {
        void onSendBtnClick(String content);
    }
}
