/*
 * A dialog that slides in from the right edge, vertically centred and sized to its content,
 * offering two choice views whose clicks both go to the dialog's own onClick. The layout and
 * window settings are applied in onCreate, so they take effect when the dialog is first shown, not
 * at construction. Back, a touch outside and cancel all close it.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.telbero.cinema.R;

/**
 * Desc   播放是否卡顿的选择对话框
 */

public class CartonDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LinearLayout normalView, cartonView;

    /**
     * Applies the dialog_carton_style theme and keeps the Context for inflating the layout in
     * initView.
     */
    public CartonDialog( @NonNull Context context) {
        super(context,R.style.dialog_carton_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // Returning true keeps the back key from reaching the dialog's own back handling. The
        // dialog is closed directly with dismiss() instead.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_carton, null);
        setContentView(view);

        normalView = (LinearLayout) view.findViewById(R.id.play_normal);
        normalView.setOnClickListener(this);
        cartonView = (LinearLayout) view.findViewById(R.id.play_carton);
        cartonView.setOnClickListener(this);

        // Window attributes are changed after setContentView. The window wraps its content, sits
        // at the right edge centred vertically, and uses the RighttoLeftAnimation style for its
        // enter and exit.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.windowAnimations = R.style.RighttoLeftAnimation;
        getWindow().setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_normal:
                break;
            case R.id.play_carton:
                break;
            default:
                break;
        }
    }
}
