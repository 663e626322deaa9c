/*
 * Lets a caller react when a route protocol string cannot be parsed, instead of navigating.
 */
package cn.telbero.cinema.router.callback;

public interface ParseErrorCallback {

    /**
     * 协议解析错误的回调实现
     */
    void onErrorCallback();
}
