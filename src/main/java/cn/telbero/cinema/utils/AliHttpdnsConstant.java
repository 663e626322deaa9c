/*
 * Holds one public static string constant used as an account ID.
 */
package cn.telbero.cinema.utils;

public class AliHttpdnsConstant {
    //替换成你的accountID
    public static final String ALIHTTPDNS_ACCOUNT_ID = "";

}
