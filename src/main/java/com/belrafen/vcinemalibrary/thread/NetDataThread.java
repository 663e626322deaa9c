/*
 * Performs one HTTP request, chosen by the method enum, inside run, parses the response into the
 * given bean class and reports through a Callback instead of a Handler. The callback methods
 * therefore run on whatever thread executes run. The Context is read from PumpkinManager.
 */
package com.belrafen.vcinemalibrary.thread;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.FastJsonUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 *  描述：获取网络数据线程（处理Interface类型的回调）
 */
public class NetDataThread<T> implements Runnable {

    public interface Callback<T> {
        void onResponse(T bean);

        void onFailure(Throwable t);
    }

    public enum HTTP_REQUEST {
        UNKNOWN, GET, POST, DELETE;
    }

    private String url, body,TAG = "NetDataThread";
    private HTTP_REQUEST method;    //方法
    private Class<T> beanClass;
    private Callback<T> callback;
    /**
     * Only consulted for POST: true sends body through executePostJson, false through executePost.
     */
    private boolean json = false;     // 是否json提交

    public NetDataThread(Class<T> tClass, HTTP_REQUEST method, String url, String body, boolean json, Callback<T> callback) {
        this.beanClass = tClass;
        this.url = url;
        this.method = method;
        this.body = body;
        this.json = json;
        this.callback = callback;
    }

    /**
     * Same as the six-argument constructor with json fixed to false.
     */
    public NetDataThread(Class<T> tClass, HTTP_REQUEST method, String url, String body, Callback<T> callback) {
        this.beanClass = tClass;
        this.method = method;
        this.url = url;
        this.body = body;
        this.json = false;
        this.callback = callback;
    }

    @Override
    public void run() {
        String responseString = null;
        try {
            switch (method){
                case GET:
                    responseString = NetworkUtil.executeGet(PumpkinManager.getInstance().mContext,url);
                    break;
                case POST:
                    if (json){
                        responseString = NetworkUtil.executePostJson(PumpkinManager.getInstance().mContext,url,body);
                    }else {
                        responseString = NetworkUtil.executePost(PumpkinManager.getInstance().mContext,url,body);
                    }

                    break;
                case DELETE:
                    responseString = NetworkUtil.executeDelete(PumpkinManager.getInstance().mContext,url);
                    break;
                // No request is made, so responseString stays null and the callback gets
                // onFailure(null).
                case UNKNOWN:
                    //unknown method
                    break;
            }
            // Three outcomes: null gives onFailure(null), an empty string gives onResponse(null)
            // without parsing, and anything else is parsed with FastJsonUtils into beanClass.
            if (responseString != null){
                if (!"".equals(responseString)) {
                    T bean = FastJsonUtils.getSingleBean(responseString, beanClass);
                    callback.onResponse(bean);
                }else {
                    callback.onResponse(null);
                }
            }else {
                callback.onFailure(null);
            }
        } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            callback.onFailure(e);
        }

    }
}
