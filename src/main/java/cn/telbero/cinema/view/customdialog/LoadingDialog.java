package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.telbero.cinema.R;

/**
 * 加载中对话框: a spinner over the page while a request runs. It cannot be cancelled by a tap
 * outside; back still closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.views_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
