/*
 * Wraps XYLiveSDK URL rewriting in one process-wide instance that remembers the last source URL.
 * playUrlRewrite stops the stream for the remembered URL, if there is one, then remembers the new
 * source URL and returns the SDK's rewritten URL. setForwardUrl replaces the remembered URL, so
 * the next rewrite stops that stream instead.
 */
package cn.telbero.cinema.utils;

import android.text.TextUtils;

import com.welnora.xylive.XYLiveSDK;

/**
 * XYLiveSDK工具类
 */

public class XyliveSDKManger {
    private static XyliveSDKManger xyliveSDKManger;
    private String TAG = XYLiveSDK.class.getSimpleName();

    private XyliveSDKManger() {
    }

    public static XyliveSDKManger getInstance() {
        // Checks again inside the class lock so that two threads passing the first check do not
        // each create an instance.
        if (xyliveSDKManger == null) {
            synchronized (XyliveSDKManger.class) {
                if (xyliveSDKManger == null) {
                    xyliveSDKManger = new XyliveSDKManger();
                }
            }
        }
        return xyliveSDKManger;
    }

    private String playUrl = "";

    /**
     * 先停止上一次记录的播放地址，再记录并改写新的地址
     */
    public String playUrlRewrite(String movieSourceUrl) {

        //调用停止playurl ,playurl地址不能为空
        if (!TextUtils.isEmpty(playUrl)) {
            // Runs only when a URL is remembered, so the first call, or a call after an empty URL
            // was set, stops nothing.
            Log.i(TAG,"tester p2p 结束===222===>" + playUrl);
            XYLiveSDK.playStreamStop(playUrl);
        }

        // The raw source URL is stored, not the rewritten one, so the next call stops the stream
        // by its source URL.
        playUrl = movieSourceUrl;

        String mPlayUri = XYLiveSDK.playUrlRewrite(movieSourceUrl);
        return mPlayUri;
    }

    /**
     * 设置当前记录的播放地址，下次playUrlRewrite时会先停止它
     */
    public void setForwardUrl(String playUrl1) {

        this.playUrl = playUrl1;
    }


}
