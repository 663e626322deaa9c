/*
 * Builds Glide requests for the app's image views. Each public loader chooses a RequestOptions
 * setup (scaling, disk caching, a circle or ringed-circle transform, or a blur) and passes it to
 * load, which binds the request to the context and the target view. getHandleWHUrl is a separate
 * helper that asks the server for a sized image. BlurTransformation takes its equals, hashCode and
 * disk cache key from one constant ID, so Glide treats every blur as the same transformation in
 * its memory and disk caches.
 */
package cn.telbero.cinema.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.MovieDetailFastBlurUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The app's image loads. placeholderId and errorId of 0 mean none.
 */
public class GlideUtils {

    /**
     * Passed unchanged to MovieDetailFastBlurUtil.doBlur for every blurred backdrop.
     */
    private static final int BLUR_RADIUS = 25;

    /**
     * Asks the image server for the picture at width x height by adding w and h to the query:
     * "http://a/p.jpg" and 504, 284 give "http://a/p.jpg?w=504&h=284". An empty url is returned
     * as it is.
     */
    public static String getHandleWHUrl(String url, int width, int height) {
        // TextUtils.isEmpty also covers null, so null comes back as null.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    public static void loadImageViewLoadingFitCenter(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        // fitCenter scales the whole picture to fit inside the view.
        load(context, url, imageView, options(placeholderId, errorId).fitCenter());
    }

    public static void loadImageViewLoadingCenterCrop(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        // centerCrop fills the view and crops whatever overflows.
        load(context, url, imageView, options(placeholderId, errorId).centerCrop());
    }

    /** As loadImageViewLoadingFitCenter, keeping both the source and the result on disk. */
    public static void loadImageViewLoadingFitCenterSaveDisk(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        load(context, url, imageView, options(placeholderId, errorId).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadCircleImageView(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        load(context, url, imageView, options(placeholderId, errorId).transform(new GlideCircleTransform(context)));
    }

    /** A circle with a ring of borderWidth pixels in borderColor. */
    public static void loadNetCircleImage(Context context, String url, ImageView imageView, int borderWidth, int borderColor, int placeholderId, int errorId) {
        load(context, url, imageView, options(placeholderId, errorId).transform(new GlideCircleTransform(context, borderWidth, borderColor)));
    }

    /** The picture blurred, as a backdrop behind the player. */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        // Unlike the other loaders, this one sets no placeholder or error image.
        load(context, url, imageView, new RequestOptions().transform(new BlurTransformation()));
    }

    private static RequestOptions options(int placeholderId, int errorId) {
        return new RequestOptions().placeholder(placeholderId).error(errorId);
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the context's lifecycle, so a load started with an
        // activity stops with it.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static class BlurTransformation extends BitmapTransformation {

        private static final String ID = "cn.telbero.cinema.utils.glide.GlideUtils.BlurTransformation";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The requested output size and the pool are not used; the blurred bitmap is returned
            // at whatever size doBlur gives.
            return MovieDetailFastBlurUtil.doBlur(toTransform, BLUR_RADIUS, false);
        }

        @Override
        public boolean equals(Object o) {
            // The class holds no state, so any two instances are equal.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The cache key depends only on ID, so if BLUR_RADIUS changes while ID stays the same,
            // blurs already on disk are still served.
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }
}
