/*
 * Cuts one tile out of a grid-shaped preview sheet for Glide to display. The constructor turns a
 * playback position into a tile position: tile index = position / tile duration, then row = index
 * / columns and column = index % columns. transform crops a region of the configured tile size at
 * (column × width, row × height). Equality, hash code and disk cache key depend only on column and
 * row, so Glide treats two instances for the same tile as the same transformation.
 */
package cn.telbero.cinema.utils.thumbnail;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 从预览大图中截取当前时间对应的小图
 */
public class GlideThumbnailTransformation extends BitmapTransformation {

    private static volatile GlideThumbnailTransformation instance = null;
    private long duration;
    private String TAG = GlideThumbnailTransformation.class.getSimpleName();
    public int PREVIEWIMAGE_WIDTH = 320; // OSD预览图片的宽度
    public int PREVIEWIMAGE_HEIGHT = 180;//OSD预览图片的高度
    public long PREVIEWIMAGE_DURATION = 10000;//每张预览图片对应的时长(ms)
    public int COLUMNS = 10;//大图每行的预览图片数量
    private int column;
    private int row;
    private Bitmap bitmap;

    private GlideThumbnailTransformation() {
    }

    private GlideThumbnailTransformation(long duration, long previewImage_duration, int
            previewImage_width,
                                         int previewImage_height, int columns) {
        this.duration = duration;
        PREVIEWIMAGE_WIDTH = previewImage_width;
        PREVIEWIMAGE_HEIGHT = previewImage_height;
        PREVIEWIMAGE_DURATION = previewImage_duration;
        COLUMNS = columns;
        // Integer division drops the remainder. For example, position 125000 ms with 10000 ms
        // tiles gives square 12; with 10 columns that is row 1, column 2. A tile duration of zero
        // throws ArithmeticException.
        int square = (int) (this.duration / PREVIEWIMAGE_DURATION);//获取总共有几份图片
        row = square / COLUMNS;
        column = square % COLUMNS;
        Log.i(TAG, "square = " + square + "  x = " + column + "  y = " + row);//x:当前时间在第x列

    }

    /**
     * Each call builds a new instance and overwrites the static field with it, so the returned
     * object is never reused by a later call.
     */
    public static GlideThumbnailTransformation getGlideThumbnailTransformation(long duration,
                                                                               long
                                                                          previewImage_duration,
                                                                               int
                                                                          previewImage_width,
                                                                               int
                                                                          previewImage_height, int
            columns) {
        instance = new GlideThumbnailTransformation(duration, previewImage_duration,
                previewImage_width, previewImage_height, columns);
        return instance;
    }

    private int getColumn() {
        return column;
    }

    private int getRow() {
        return row;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int
            outWidth, int
            outHeight) {
        // The crop from the previous transform call on this instance is recycled first, so only
        // the latest crop from this instance stays usable.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
        // For row 1, column 2 at 320×180 this crops from x=640, y=180. Bitmap.createBitmap throws
        // IllegalArgumentException if the region runs past the sheet's edges.
        bitmap = Bitmap.createBitmap(toTransform, column * PREVIEWIMAGE_WIDTH, row *
                PREVIEWIMAGE_HEIGHT, PREVIEWIMAGE_WIDTH, PREVIEWIMAGE_HEIGHT);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes eight bytes: column then row, each a big-endian int. Tile size and duration are
        // not part of the key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(column).putInt(row).array());
    }

    @Override
    public int hashCode() {
        // Hashes the two decimal strings joined together. Column 1, row 12 and column 11, row 2
        // both give "112", so they share a hash, but equals still tells them apart.
        return (String.valueOf(column) + String.valueOf(row)).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so null is never equal.
        if (!(o instanceof GlideThumbnailTransformation)) {
            return false;
        }
        GlideThumbnailTransformation gcr = (GlideThumbnailTransformation) o;
        return gcr.getColumn() == column && gcr.getRow() == row;
    }


}
