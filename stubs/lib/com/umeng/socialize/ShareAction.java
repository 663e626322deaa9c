// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareMediaObject;

/**
 * One share to one platform. No platform client is installed here, so every share starts and then
 * fails through the listener's onError; it never reports a result.
 */
public class ShareAction {

    private final Activity activity;
    private ShareMediaObject media;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(ShareMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Logs what would be shared, reports onStart now and the failure on the main thread afterwards. */
    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        android.util.Log.i("ShareAction", "share to " + target + ": " + (media == null ? text : media.getUrl()));
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(target, new IllegalStateException(
                        "no " + target + " client is installed to share " + (media == null ? "text" : media.getUrl())));
            }
        });
    }
}
