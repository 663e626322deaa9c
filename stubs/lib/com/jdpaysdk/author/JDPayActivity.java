// Stand-in for the JD Pay SDK's pay screen (com.jdpaysdk.author), which no registry serves.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay screen JDPayAuthor opens for a result. There is no JD Pay account or client to pay
 * with, so it finishes at once with result code 1024 and "jdpay_Result" {"payStatus":
 * "JDP_PAY_FAIL"} for the order it was given: the order stays unpaid.
 */
public class JDPayActivity extends Activity {

    public static final int JDPAY_RESULT = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String order = getIntent().getStringExtra("orderId");
        Log.w("JDPayAuthor", "no JD Pay client here; order " + order + " left unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("payStatus", "JDP_PAY_FAIL");
        result.put("orderId", order);
        setResult(JDPAY_RESULT, new Intent().putExtra("jdpay_Result", new JSONObject(result).toString()));
        finish();
    }
}
