/*
 * Builds a bottom sheet pinned to the bottom-left corner of the screen, with an optional title, a
 * list of tappable text rows and a cancel row. Callers construct it with a Context, call builder()
 * to inflate the layout and create the Dialog, then chain setTitle, setCancelable,
 * setCanceledOnTouchOutside and addSheetItem, and finally call show(). addSheetItem only records
 * SheetItem data. show() empties the content layout and turns that list into row and divider
 * views, so showing the sheet again does not duplicate rows. Tapping a row calls its listener with
 * the row's 1-based position and then dismisses the dialog.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telbero.cinema.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义模拟IOS底部弹出框
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView cancelView;
	private LinearLayout contentLayout;
	private ScrollView scrollView;
	private boolean hasTitle = false;// 是否添加了标题组件
	private List<SheetItem> sheetItems; // 数据集合
	private Display display;

	/**
	 * Keeps the Context and the default Display. The display's width becomes the sheet's minimum
	 * width in builder(), and its height caps the scroll area in buildSheetItems().
	 */
	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before setTitle, setCancelable, setCanceledOnTouchOutside and show(), because those
	 * use dialog, titleView, contentLayout and scrollView, which are assigned only here.
	 * addSheetItem and isShowing work without it. Returns this for chaining.
	 */
	public ActionSheetDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_actionsheet, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
		titleView  = (TextView) view.findViewById(R.id.txt_title);
		cancelView  = (TextView) view
				.findViewById(R.id.txt_cancel);
		// The cancel row only dismisses the dialog; no item listener is called.
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with x and y set to 0 places the window at the bottom-left corner.
		// Together with the minimum width set to the display width, the sheet runs along the
		// bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	/**
	 * The title view is made visible only here, so a sheet without a setTitle call keeps whatever
	 * visibility the layout gives it.
	 */
	public ActionSheetDialog setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 
	 * @param strItem
	 *            条目名称
	 * @param isLightLErrorColor
	 *            条目字体是否为红色，否则为灰色
	 * @param listener
	 * @return
	 */
	public ActionSheetDialog addSheetItem(String strItem, boolean isLightLErrorColor,
			OnSheetItemClickListener listener) {
		// The list is created on the first item. Until then it is null, and buildSheetItems treats
		// null as no rows.
		if (sheetItems == null) {
			sheetItems = new ArrayList<SheetItem>();
		}
		// Items keep their call order; the item added n-th is reported as position n when tapped.
		sheetItems.add(new SheetItem(strItem, isLightLErrorColor, listener));
		return this;
	}

	/**
	 * 条目数据，包括名称、颜色和点击监听
	 * 
	 */
	public class SheetItem {
		String text;
		boolean highlighted;
		OnSheetItemClickListener listener;

		public SheetItem(String name, boolean isLightLErrorColor, OnSheetItemClickListener action) {
			this.text = name;
			this.highlighted = isLightLErrorColor;
			this.listener = action;
		}

	}

	/**
	 * 添加Dialog条目
	 */
	private void buildSheetItems() {
		// 添加条目过多的时候控制高度
		if (sheetItems != null && sheetItems.size() > 0) {
			int itemsLength  = sheetItems.size();
			// With seven or more rows, the scroll area's height is fixed at half the display
			// height, e.g. a 1920 px tall display gives 960 px. With fewer rows the layout's own
			// height applies.
			if (itemsLength >= 7) {
				LayoutParams params = (LayoutParams) scrollView
						.getLayoutParams();
				params.height = display.getHeight() / 2;
				scrollView.setLayoutParams(params);
			}

			// 循环添加条目
			for (int i = 1; i <= itemsLength ; i++) {
				// Copied into a final local so that each row's click handler captures its own
				// position.
				final int position = i;
				SheetItem item = sheetItems.get(i - 1);
				String strItem = item.text;
				boolean isLightLErrorColor = item.highlighted;
				final OnSheetItemClickListener listener = item.listener;
				TextView textView = new TextView(context);
				textView.setText(strItem);
				textView.setTextSize(14.0f);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.layout_clicklistener_bg);
				// 字体颜色
				if (isLightLErrorColor) {
					textView.setTextColor(Color.parseColor("#f42c2c"));
				} else {
					textView.setTextColor(Color.parseColor("#dbdbdb"));
				}
				// 高度
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,(int) context.getResources().getDimension(R.dimen.base_dimen_94));
				textView.setLayoutParams(params);
				// 点击事件
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each item's listener must be non-null, because it is invoked here
						// without a check, before the dismiss.
						listener.onClick(position);
						dialog.dismiss();
					}
				});
				contentLayout.addView(textView);
				// A divider follows every row, the last one included, inset by space_14 on both
				// sides.
				TextView lineView = new TextView(context);
				lineView.setBackgroundColor(context.getResources().getColor(R.color.color_2c2c2c));
				// 高度
				LayoutParams params1 = new LayoutParams(
						LayoutParams.MATCH_PARENT,(int) context.getResources().getDimension(R.dimen.base_dimen_2));
				params1.leftMargin = (int) context.getResources().getDimension(R.dimen.space_14);
				params1.rightMargin = (int) context.getResources().getDimension(R.dimen.space_14);
				lineView.setLayoutParams(params1);
				contentLayout.addView(lineView);
			}
		}
	}

	/**
	 * Returns false before builder() has created the dialog.
	 */
	public boolean isShowing() {
		if (null!=dialog) {
			return dialog.isShowing();
		}else {
			return false;
		}
		
	}
	
	public void show() {
		// Clearing first means rows from an earlier show() are replaced, not appended, and items
		// added since then appear exactly once.
		contentLayout.removeAllViews();
		buildSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

}
