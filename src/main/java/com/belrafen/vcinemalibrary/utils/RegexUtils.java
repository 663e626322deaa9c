/*
 * Validates text by regex. \d+ accepts only ASCII digits and rejects "" and null.
 */
package com.belrafen.vcinemalibrary.utils;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 是否全为数字（至少一位）
     */
    public static boolean checkDigit(String text) {
        return text != null && text.matches("\\d+");
    }
}
