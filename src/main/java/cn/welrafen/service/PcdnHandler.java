/*
 * Turns a URL into another one asynchronously, reporting success or an error message through the
 * listener.
 */
package cn.welrafen.service;

public interface PcdnHandler {

    interface OnHandleListener{
        void success(String url);
        void fail(String errorMsg);
    }

    void handle(String url, OnHandleListener listener);

}
