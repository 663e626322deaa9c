/*
 * A dialog holding one ImageView that loads a picture from a URL with Glide and closes on a tap on
 * the picture or outside it. The view is built once in the constructor. show(url) starts the load
 * and then shows the dialog, so the picture can appear after the dialog opens.
 */
package cn.telbero.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.telbero.cinema.R;

/**
 * Shows one picture over the page; a tap anywhere closes it.
 */
public class AlertImageView extends Dialog {

    private final ImageView imageView;

    public AlertImageView(Context context) {
        super(context, R.style.views_dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With adjustViewBounds, the wrap-content height follows the picture's aspect ratio.
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String url) {
        // Loading into the same view replaces any earlier request for it.
        Glide.with(getContext()).load(url).into(imageView);
        show();
    }
}
