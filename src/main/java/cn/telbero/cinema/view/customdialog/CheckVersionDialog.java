/*
 * Shows an update prompt for the AppInfo passed in: a greeting naming appInfo.version, the update
 * notes, a wait button and an update button, in a window 0.8 of the screen width. The view is
 * built in onCreate, so appInfo must be non-null by the time the dialog is shown. When
 * isForceUpdate is 1, the wait button and its divider are hidden and only the update button
 * remains. Both buttons call the registered ClickListenerInterface and then dismiss. The back key
 * only reports onBackKey and never closes the dialog itself.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.AppInfo;

import com.belrafen.vcinemalibrary.utils.StringUtils;

/**
 * 此类描述的是版本更新对话框
 */

public class CheckVersionDialog extends Dialog {

    private Context context;
    private AppInfo appInfo;
    private ClickListenerInterface listener;

    public CheckVersionDialog(Context context, AppInfo appInfo) {
        super(context, R.style.version_dialog_style);
        this.context = context;
        this.appInfo = appInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed whether or not a listener is set. The key action is not
                // checked, so onBackKey can be called for both the press and the release of one
                // back key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) {
                        listener.onBackKey();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        TextView dateView = (TextView) view.findViewById(R.id.tv_du_updateDate);
        dateView.setText("欢迎更新至过影" + appInfo.version + "版本!");
        TextView contentView = (TextView) view.findViewById(R.id.tv_du_content);
        contentView.setText(StringUtils.setText(appInfo.updateContent));
        Button waitView = (Button) view.findViewById(R.id.bt_du_cancel);
        View line = view.findViewById(R.id.line);
        // Only the exact value 1 hides the wait option; any other value leaves both buttons
        // visible.
        if (appInfo.isForceUpdate == 1){
            waitView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        waitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener runs before dismiss(), so the dialog is still showing while
                    // onWait executes.
                    listener.onWait();
                }
                dismiss();
            }
        });
        Button continueView = (Button) view.findViewById(R.id.bt_du_update);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // As with wait, the dialog closes after onContinue returns, whether or not a
                    // listener is set.
                    listener.onContinue();
                }
                dismiss();
            }
        });

        //设置dialog的宽度
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Based on widthPixels alone, whatever the orientation; e.g. a 1080 px wide screen gives a
        // width of 864 px.
        params.width = (int) (d.widthPixels * 0.8); //宽度为屏幕的0.8
        dialogWindow.setAttributes(params);
    }

    /**
     * The click and key handlers read this field when they fire, so the listener can be set before
     * or after show().
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void onWait();

        void onContinue();

        void onBackKey();
    }

}
