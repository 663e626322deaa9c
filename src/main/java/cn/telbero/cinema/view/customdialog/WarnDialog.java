/*
 * A one-button message dialog. Its message and button label are string resource ids given to the
 * constructor and resolved in onCreate, and the button dismisses the dialog. This class also holds
 * setDialogWidth, which the other dialogs in this package call at the end of their onCreate.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.cinema.R;

/**
 * 提示对话框: one message and one button that closes it.
 */
public class WarnDialog extends Dialog {

    private Context context;
    private int titleResId, confirmResId;

    public WarnDialog(Context context, int titleResId, int confirmResId) {
        super(context, R.style.views_dialog_style);
        this.context = context;
        this.titleResId = titleResId;
        this.confirmResId = confirmResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_dialog_warn);
        TextView contentText = (TextView) findViewById(R.id.views_dialog_content);
        TextView confirmView = (TextView) findViewById(R.id.views_dialog_confirm);
        // The ids are resolved only here, so they must be valid string ids by the time the dialog
        // is first shown.
        contentText.setText(context.getResources().getString(titleResId));
        confirmView.setText(context.getResources().getString(confirmResId));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setDialogWidth(this);
    }

    /**
     * 80% of the shorter screen side, so the width is the same in both orientations.
     */
    static void setDialogWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = dialog.getContext().getResources().getDisplayMetrics();
        // On a 1080×1920 screen the shorter side is 1080, so the dialog is 864 px wide whether the
        // screen is upright or turned.
        lp.width = (int) (Math.min(d.widthPixels, d.heightPixels) * 0.8);
        // The changed width takes effect only once the attributes are written back to the window.
        dialogWindow.setAttributes(lp);
    }
}
