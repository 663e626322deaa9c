package cn.welrafen.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.jzvd.R;

/**
 * Dialog used like a toast: it shows one message and dismisses itself three seconds after show().
 */
public class CustomMobilePlayToast extends Dialog {

    private TextView messageView;
    private Context context;
    private int messageResId;

    private String message;

    public CustomMobilePlayToast(@NonNull Context context, int messageResId) {
        super(context);

        this.context = context;
        this.messageResId = messageResId;
    }

    public CustomMobilePlayToast(@NonNull Context context, String msg) {
        super(context);

        this.context = context;
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.layout_mobile_play_toast);

        messageView = (TextView) findViewById(R.id.mobile_play_message);

        // A resource id of 0 means the String constructor was used. A null message is then shown
        // as the text "null" through String.valueOf.
        if (messageResId != 0) {
            messageView.setText(context.getResources().getString(messageResId));
        } else {
            messageView.setText(String.valueOf(message));
        }
    }

    @Override
    public void show() {
        super.show();

        // Posting to the main looper runs dismiss() on the UI thread whatever thread called
        // show(). Each show() posts its own dismiss, skipped once the owning activity is
        // destroyed, since its window went with the activity and dismissing it would throw.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            }
        }, 3000);
    }
}
