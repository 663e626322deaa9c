/*
 * Defines fixed four-digit status code strings as shared public constants for comparison
 * elsewhere.
 */
package cn.telbero.cinema.notice.bean;

/**
 * 常量类
 */

public class Constants {
    //发送消息成功
    public static final String SEND_MESSAGE_SUCCESS = "0000";
    public static final String BLACKLIST = "1101";
    public static final String BLACKLISTED = "1102";
}
