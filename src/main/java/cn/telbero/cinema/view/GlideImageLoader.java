/*
 * Fills a picker thumbnail from a local file path with Glide, using one placeholder drawable both
 * while loading and after a failure.
 */
package cn.telbero.cinema.view;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import cn.telbero.cinema.R;
import cn.telbero.cinema.imagepicker.loader.ImageLoader;

/**
 * Loads the picker's local pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.views_image_placeholder)
                .error(R.drawable.views_image_placeholder);
        // Only a positive width and height fix the decode size; otherwise Glide sizes the image to
        // the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // A null path becomes a null model, which Glide handles as a failed load.
        Glide.with(activity).load(path == null ? null : new File(path)).apply(options).into(imageView);
    }
}
