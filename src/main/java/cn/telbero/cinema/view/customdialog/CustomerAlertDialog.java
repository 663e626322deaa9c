/*
 * A two-button dialog that keeps its title and content strings in fields. showTexts copies them
 * into the text views once onCreate has found those views, so setters called before the first show
 * only store the value, and setters called later also update the screen. Both buttons forward to
 * an optional listener, confirm to enter and cancel to cancel. Neither button dismisses the
 * dialog, so the listener has to close it. The width comes from the helper shared with the other
 * dialogs in WarnDialog.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;

/**
 * 客服对话框: the customer service title and text, with "call now" (enter) and "not now"
 * (cancel). Title and content may be set before or after the dialog is first shown.
 */
public class CustomerAlertDialog extends Dialog {

    private String title;
    private String content;
    private TextView titleText;
    private TextView contentText;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void enter();

        void cancel();
    }

    public CustomerAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_dialog_customer);
        titleText = (TextView) findViewById(R.id.views_dialog_title);
        contentText = (TextView) findViewById(R.id.views_dialog_content);
        findViewById(R.id.views_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the dialog
                // is shown. With none set, a tap does nothing.
                if (onClickListener != null) {
                    onClickListener.enter();
                }
            }
        });
        findViewById(R.id.views_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.cancel();
                }
            }
        });
        // Applies texts that were set before onCreate, when the views were still null and
        // showTexts skipped them.
        showTexts();
        // Sets the window width to 80% of the shorter screen side, the same as the other dialogs.
        WarnDialog.setDialogWidth(this);
    }

    /**
     * Returns this so calls can be chained, e.g. setTitle(t).setContent(c).
     */
    public CustomerAlertDialog setTitle(String title) {
        this.title = title;
        showTexts();
        return this;
    }

    public CustomerAlertDialog setContent(String content) {
        this.content = content;
        showTexts();
        return this;
    }

    public void setOnclickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void showTexts() {
        // A null titleText means onCreate has not run yet. Both views are found together in
        // onCreate, so this one check also covers contentText.
        if (titleText != null) {
            titleText.setText(title);
            contentText.setText(content);
        }
    }
}
