// Stand-in for the image cropping part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.croping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers of the photo pick and crop flow. */
public final class UtilMethod {

    /** Compressed images are made no larger than this. */
    private static final int MAX_COMPRESSED_BYTES = 100 * 1024;

    private UtilMethod() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The rotation (0, 90, 180 or 270) recorded in a photo file's EXIF data; 0 if none or unreadable. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Where a camera should write its photo: { Uri of the file, the file's path }. The file is new,
     * named by the time, in the app's pictures folder.
     */
    public static Object[] uriSaveFromCamera(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return new Object[] {Uri.fromFile(file), file.getAbsolutePath()};
    }

    /**
     * On a background thread: writes the bitmap as a JPEG of at most about 100 KB (lowering the
     * quality as needed) to a file in the temp folder, then sends handler a message of this what
     * with the file's path as obj (null if it could not be written).
     */
    public static void compressImage(final Bitmap bitmap, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    while (out.size() > MAX_COMPRESSED_BYTES && quality > 10) {
                        out.reset();
                        quality -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    }
                    File file = File.createTempFile("crop_", ".jpg");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        out.writeTo(fos);
                    } finally {
                        fos.close();
                    }
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    path = null;
                }
                Message msg = handler.obtainMessage(what, path);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
