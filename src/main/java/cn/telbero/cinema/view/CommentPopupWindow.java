package cn.telbero.cinema.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbero.cinema.R;

/**
 * The bottom popup offered by a comment's "more" button: one action (report, or delete for the
 * user's own comment) and a cancel item.
 */
public class CommentPopupWindow {

    public interface OnItemClickListener {
        void onConfirmClick();

        void onCancleClick();
    }

    /**
     * Shows the popup at the bottom of the activity. selfStatus 0 is someone else's comment; any
     * other value is the user's own, whose action is shown in the warning colour.
     */
    public static void choiceItem(Activity activity, int selfStatus, int confirmResId, int cancelResId,
                                         final OnItemClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.views_comment_popup_window, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        TextView confirmText = (TextView) view.findViewById(R.id.views_popup_confirm);
        TextView cancelText = (TextView) view.findViewById(R.id.views_popup_cancel);
        confirmText.setText(confirmResId);
        cancelText.setText(cancelResId);
        if (selfStatus != 0) {
            confirmText.setTextColor(ContextCompat.getColor(activity, R.color.views_warning_text));
        }
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onCancleClick();
                }
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
