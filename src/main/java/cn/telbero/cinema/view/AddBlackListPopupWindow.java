/*
 * Builds and shows a full-width dialog pinned to the bottom of the screen, with a confirm button
 * and a cancel button whose texts come from two string resource ids. The click handlers capture
 * the dialog, the tip view and the listener. Every path that reports to the listener also
 * dismisses the dialog. With type 1 the confirm button needs two taps: the first only reveals the
 * tip text, and the second reports the confirm and dismisses.
 */
package cn.telbero.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.cinema.R;

public class AddBlackListPopupWindow {


    /**
     * msg_id labels the confirm button, not the tip, and btnstr_id labels the cancel button. l may
     * be null, in which case taps only dismiss the dialog.
     */
    public static void choiceItem(Context context, final int type, int msg_id,int btnstr_id,
                                  final OnItemClickListener l) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.add_black_list_popup_window,
                null);
        final TextView tv_popup_msg = (TextView)view.findViewById(R.id.text_popup_delete_tip);
        TextView delete = (TextView) view.findViewById(R.id.text_sure);
        TextView cancel = (TextView) view.findViewById(R.id.text_cancle);

        delete.setText(msg_id);
        cancel.setText(btnstr_id);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tip's visibility is the only state kept between taps. A tap while the tip is
                // not visible only shows it, and a tap while it is visible confirms and dismisses.
                if (type == 1){
                    if (tv_popup_msg.getVisibility() != View.VISIBLE){
                        tv_popup_msg.setVisibility(View.VISIBLE);
                    }else {
                        if (l != null) {
                            l.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }else {
                    // Any type other than 1 hides the tip and confirms on the first tap.
                    tv_popup_msg.setVisibility(View.GONE);
                    if (l != null) {
                        l.onConfirmClick();
                    }
                    dialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (l != null) {
                    l.onCancleClick();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // The window is set to full width, content height and bottom gravity, with its animation
        // style, before show() so the dialog first appears in that form.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();

    }

    public interface OnItemClickListener {
      void onConfirmClick();
      void onCancleClick();
    }

}
