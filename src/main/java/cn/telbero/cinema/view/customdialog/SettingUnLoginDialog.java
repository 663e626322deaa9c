/*
 * Dialog with a title, a message, and cancel and continue buttons, reporting each choice through
 * ClickListenerInterface. onCreate runs init, which inflates and wires the views and sets the
 * window width to 90% of the screen's shorter side. The back key is consumed and forwarded to
 * onBack without closing the dialog, while both buttons notify the listener and then dismiss.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ResolutionUtil;

public class SettingUnLoginDialog extends Dialog {
  private Context context;
  private String message;
  private TextView contentText, titleText, cancelText, continueText;
  private ClickListenerInterface clickListener;
  private LinearLayout bottomLayout;
  private View lineView;

  /**
   * Both constructors apply the same style and keep the context, which init uses to inflate the
   * layout and read the display metrics.
   */
  public SettingUnLoginDialog(Context context, int width, int height, int layout) {
    super(context, R.style.dialog_activity_style);
    Log.i("HGHH", "context:" + context.toString());
    this.context = context;
  }

  public SettingUnLoginDialog(Context context) {
    super(context, R.style.dialog_activity_style);
    Log.i("HGHH", "context:" + context.toString());
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  public void init() {
    // Back is consumed even when no listener is set, so back closes the dialog only if the
    // listener's onBack dismisses it.
    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if (clickListener != null) {
            clickListener.onBack();
          }
          return true;
        } else {
          return false;
        }
      }
    });
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_settingunlogin, null);
    this.setContentView(view);
    titleText = (TextView) view.findViewById(R.id.txt_title);
    contentText = (TextView) view.findViewById(R.id.txt_content);
    cancelText = (TextView) view.findViewById(R.id.txt_cancel);
    continueText = (TextView) view.findViewById(R.id.txt_continue);
    bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
    lineView = view.findViewById(R.id.view_line_hor);
    // Runs after the views are looked up, since it passes each of them to ResolutionUtil.
    scaleViews();
    continueText.setOnClickListener(new ButtonClickListener());
    cancelText.setOnClickListener(new ButtonClickListener());
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
    // 对话框占有屏幕宽度的百分比
    if (d.widthPixels < d.heightPixels) {
      lp.width = (int) (d.widthPixels * 0.9);
    } else {
      lp.width = (int) (d.heightPixels * 0.9);
    }
    dialogWindow.setAttributes(lp);
  }

  /**
   * init views size after getting screen resolution
   */
  private void scaleViews() {
    ResolutionUtil mResolutionUtil = ResolutionUtil.getInstance(context);
    mResolutionUtil.scaleView(contentText);
    mResolutionUtil.scaleView(titleText);
    mResolutionUtil.scaleView(bottomLayout);
    mResolutionUtil.scaleView(lineView);
  }

  public void setClicklistener(ClickListenerInterface clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * doConfirm and doCancel follow the matching button, and onBack follows the back key.
   */
  public interface ClickListenerInterface {
    void doConfirm();

    void doCancel();

    void onBack();
  }

  private class ButtonClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.txt_cancel:
          // The listener runs before dismiss, while the dialog is still showing; with no listener
          // set, the button only closes the dialog.
          if (clickListener != null) {
            clickListener.doCancel();
          }
          dismiss();
          break;
        case R.id.txt_continue:
          if (clickListener != null) {
            clickListener.doConfirm();
          }
          dismiss();
          break;
        default:
          break;
      }
    }
  }
}
