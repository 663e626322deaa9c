/*
 * On each change it is notified of, reads the newest SMS inbox body and writes the first 4 to 6
 * digit run into LoginActivity's static identifyCodeEt, then moves the caret to its end. The
 * Handler given to the constructor decides which thread onChange runs on.
 */
package cn.telbero.cinema.receiver;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import cn.telbero.cinema.activity.login.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信库，把收到的验证码填进登录页的验证码输入框
 */
public class SmsContent extends ContentObserver {

    /**
     * Digits may not sit on either side of the run. In "code 4821, valid 10 min" the match is
     * 4821, since 10 is too short, while "12345678" gives no match at all.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Activity activity;

    public SmsContent(Handler handler, Activity activity) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorted newest first and read only at moveToFirst, so only the latest message is
            // examined.
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String body = cursor.getString(cursor.getColumnIndex("body"));
            if (body == null) {
                return;
            }
            Matcher matcher = CODE.matcher(body);
            // When the static field is null, nothing is written.
            if (matcher.find() && LoginActivity.identifyCodeEt != null) {
                LoginActivity.identifyCodeEt.setText(matcher.group(1));
                // Puts the caret after the 4 to 6 inserted digits.
                LoginActivity.identifyCodeEt.setSelection(matcher.group(1).length());
            }
        } catch (SecurityException e) {
            // 没有读短信权限时由用户手动输入
        } finally {
            // Closes the cursor on both early returns and after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
