/*
 * A full-width input bar anchored to the bottom of the screen. onCreate inflates it, applies any
 * hint name given earlier, wires send to the listener with the field's current text, and asks for
 * the keyboard. setHintText may be called before or after the dialog is shown, because showHint
 * acts only once both the input field and a name exist.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.telbero.cinema.R;

/**
 * 回复评论输入框: a bottom input bar for replying to a comment. The hint names the user replied
 * to; send hands the typed text to the listener, which checks and posts it.
 */
public class MovieDetailCommentDialog extends Dialog {

    private Context context;
    private String hintName;
    private EditText inputEdit;
    private OnSendCommentClickListener onSendCommentClickListener;

    public interface OnSendCommentClickListener {
        void onSendCommentClick(String msg);

        void onBackClick();
    }

    public MovieDetailCommentDialog(Context context) {
        super(context, R.style.views_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_dialog_movie_detail_comment);
        inputEdit = (EditText) findViewById(R.id.views_comment_input);
        showHint();
        TextView sendView = (TextView) findViewById(R.id.views_comment_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendCommentClickListener != null) {
                    // The text is passed as typed, possibly empty. The dialog neither clears the
                    // field nor closes itself; the listener does that if needed.
                    onSendCommentClickListener.onSendCommentClick(inputEdit.getText().toString());
                }
            }
        });
        // These window settings run after setContentView. Bottom gravity together with a
        // MATCH_PARENT width stretches the bar along the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // STATE_VISIBLE opens the keyboard when the dialog appears. ADJUST_RESIZE shrinks the
        // window so the bar stays above the keyboard instead of being covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnSendCommentClickListener(OnSendCommentClickListener listener) {
        this.onSendCommentClickListener = listener;
    }

    public void setHintText(String userName) {
        this.hintName = userName;
        showHint();
    }

    private void showHint() {
        // A null name keeps whatever hint the layout defines. A null field means onCreate has not
        // run yet, and onCreate will call this method again.
        if (inputEdit != null && hintName != null) {
            // The user name fills the format placeholder of the hint string resource.
            inputEdit.setHint(context.getResources().getString(R.string.views_reply_hint, hintName));
        }
    }
}
