/*
 * A confirm-or-cancel dialog built in onCreate from dialog_affrim_layout. The two constructors
 * differ only in the message source, a string resource id or literal text. At build time,
 * non-empty content wins and titleResId is used otherwise. Both buttons share one
 * ButtonClickListener, which calls doCancel or doConfirm on the registered ClickListenerInterface
 * and then dismisses. The back key calls onBack only on release and leaves the dialog open.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;

/**
 * 通用确认或取消对话框
 */

public class ConfirmDialog extends Dialog {

    private Context context;
    private ClickListenerInterface listener;
    private int confirmResId, cancelResId, titleResId;
    private String content;

    /**
     * The message comes from titleResId, because content stays null.
     */
    public ConfirmDialog(Context context, int titleResId, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        Log.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.titleResId = titleResId;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;

    }

    /**
     * content must be non-empty with this constructor: titleResId stays 0, so for empty text init
     * would look up resource id 0, which getString cannot resolve.
     */
    public ConfirmDialog(Context context, String content, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        Log.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.content = content;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化布局
     */
    public void init() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Checking ACTION_UP makes onBack fire once per press, since the key listener
                    // receives both the press and the release. The key is consumed either way, so
                    // back never closes this dialog.
                    if (listener != null && event.getAction() == KeyEvent.ACTION_UP) {
                        listener.onBack();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_affrim_layout, null);
        setContentView(view);
        TextView contentText = (TextView) view.findViewById(R.id.txt_content);
        TextView cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        TextView confirmView = (TextView) view.findViewById(R.id.txt_continue);
        // Null and empty content are both treated as absent, and the resource message is used
        // instead.
        if (!TextUtils.isEmpty(content)){
           contentText.setText(content);
        }else {
            contentText.setText(context.getResources().getString(titleResId));
        }
        cancelView.setText(context.getResources().getString(cancelResId));
        confirmView.setText(context.getResources().getString(confirmResId));

        // A single instance serves both buttons and tells them apart by view id.
        ButtonClickListener clickListener = new ButtonClickListener();
        confirmView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

        //設置 dialog 宽度
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Uses 0.8 of the shorter screen side, so the width is the same in both orientations:
        // 1080x1920 and 1920x1080 both give 864 px.
        if (d.widthPixels < d.heightPixels){
            lp.width = (int) (d.widthPixels * 0.8);
        } else {
            lp.width = (int) (d.heightPixels * 0.8);
        }
        dialogWindow.setAttributes(lp);
    }

    /**
     * The button handlers read listener when they fire, so it can be set before or after show().
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doCancel();
        void doConfirm();
        void onBack();
    }

    /**
     * Each button calls its callback first and then dismisses; clicks from any other view id do
     * nothing.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_cancel://取消
                    if (listener != null) {
                        listener.doCancel();
                    }
                    dismiss();
                    break;
                case R.id.txt_continue://确认
                    if (listener != null) {
                        listener.doConfirm();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }

        }
    }
}
