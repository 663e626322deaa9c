/*
 * Runs a GET on a worker thread and reports the outcome to a Handler. A non-null response text is
 * sent as obj with the caller's what code. A null response, or any exception, is sent as an empty
 * message with what -1. The Context comes from PumpkinManager, so its init must already have run.
 */
package com.belrafen.vcinemalibrary.thread;

import android.os.Handler;
import android.os.Message;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 *  描述：网络请求线程（处理 需要经过Message传递的Handler）
 */
public class GetNetDataThread implements Runnable {

    private String url, responseText = "";
    private Message message;
    private int what;
    private Object extra;     //特定参数

    private Handler handler;

    public GetNetDataThread(Handler handler, String url, int what) {
        this.handler = handler;
        this.url = url;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            responseText = NetworkUtil.executeGet(PumpkinManager.getInstance().mContext,url);
            // Obtained from the handler so the message is targeted back at it; it is only sent
            // when a response arrived.
            message = handler.obtainMessage();
            if (responseText != null) {
                message.obj = responseText;
                message.what = what;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // On an exception the error is collected and logged, and reported as what -1 with no
            // payload.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }
}
