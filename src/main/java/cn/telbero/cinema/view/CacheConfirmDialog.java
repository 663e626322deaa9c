/*
 * A confirmation dialog whose message and two button labels come from string resource ids passed
 * to the constructor. onCreate sets the layout and then calls init, so the ids are resolved and
 * the views wired only when the dialog is created. The confirm button, the cancel button and the
 * back key each report to the registered ClickListenerInterface and then dismiss the dialog. The
 * window width is a fixed fraction of the screen's shorter side.
 */
package cn.telbero.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.Log;

public class CacheConfirmDialog extends Dialog {

	private Context context;
	private String subtitle;
	private int messageResId;
	private int confirmResId;
	private int cancelResId;

	private ClickListenerInterface clickListener;

	/**
	 * The resource ids are only stored here. They are turned into text in init, once the layout
	 * exists.
	 */
	public CacheConfirmDialog(Context context,int messageResId,int confirmResId,int cancelResId) {
		super(context, R.style.dialog_activity_style);
		Log.i("HGHH","context:"+context.toString());
		this.context = context;
		this.messageResId = messageResId;
		this.confirmResId = confirmResId;
		this.cancelResId = cancelResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置内容区域为自定义的布局文件
		setContentView(R.layout.dialog_cache_confirm_layout);

		init();
	}

	public void init() {
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the back key, so the default dialog handling does not
				// run. Other keys return false and pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听按键
					if (clickListener != null) {
						clickListener.onBack();
					}
					dialog.dismiss();
					return true;
				}

				return false;
			}
		});

		TextView tvContent = (TextView) findViewById(R.id.txt_content);
		TextView tvCancel = (TextView) findViewById(R.id.txt_cancel);
		TextView tvConfirm = (TextView) findViewById(R.id.txt_continue);

		tvContent.setText(context.getResources().getString(messageResId));
		tvCancel.setText(context.getResources().getString(cancelResId));
		tvConfirm.setText(context.getResources().getString(confirmResId));

		tvConfirm.setOnClickListener(new ButtonClickListener());
		tvCancel.setOnClickListener(new ButtonClickListener());

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
		// Width is 332/360 of the shorter screen side: a 1080x1920 portrait screen gives 1080 *
		// 332 / 360 = 996 px.
		if (mDisplayMetrics.widthPixels < mDisplayMetrics.heightPixels){

			wl.width = mDisplayMetrics.widthPixels * (360 - 28) / 360;
		}else{
			wl.width = mDisplayMetrics.heightPixels * (360 - 28) / 360;
		}
		window.setAttributes(wl);
	}

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * One listener class serves both buttons and dispatches on view id. It calls clickListener
	 * with no null check, so setClicklistener must be called before the buttons are tapped.
	 */
	private class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch (v.getId()){
				case R.id.txt_cancel:
					clickListener.doCancel();
					CacheConfirmDialog.this.dismiss();
					break;
				case R.id.txt_continue:
					clickListener.doConfirm();
					CacheConfirmDialog.this.dismiss();
					break;
				default:
					break;
			}
		}
	}

	public interface ClickListenerInterface {

		public void doConfirm();
		
		public void doCancel();

		/**
		 * Called only from the back key handler, never from the buttons.
		 */
		public void onBack();
		
	}

}
