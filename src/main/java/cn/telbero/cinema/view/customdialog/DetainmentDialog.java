/*
 * A confirm dialog that cannot be closed by a tap outside or by the back key. Confirm, cancel and
 * the release of BACK each go to the listener, and none of these handlers dismisses the dialog, so
 * the listener decides when it closes. The listener is read at event time, so it may be set at any
 * point; while it is null, presses are ignored.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;

/**
 * 退出登录确认对话框: asks before logging out. Confirm and cancel go to the listener; BACK is
 * consumed and only reported through onBack, so the dialog stays open until the caller closes it.
 */
public class DetainmentDialog extends Dialog {

    private ClickListenerInterface listener;

    public DetainmentDialog(Context context) {
        super(context, R.style.views_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_dialog_detainment);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and the up event of BACK return true, so the default cancel never
                // runs. onBack fires only on the up event, which gives one call per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                        listener.onBack();
                    }
                    return true;
                }
                // Every other key goes on to the dialog's default handling.
                return false;
            }
        });
        TextView confirmView = (TextView) findViewById(R.id.views_dialog_confirm);
        TextView cancelView = (TextView) findViewById(R.id.views_dialog_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doConfirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doCancel();
                }
            }
        });
        // Sets the window width to 80% of the shorter screen side, the same as the other dialogs.
        WarnDialog.setDialogWidth(this);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();

        void onBack();
    }
}
