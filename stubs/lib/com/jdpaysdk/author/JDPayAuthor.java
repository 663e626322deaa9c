// Stand-in for the JD Pay SDK (com.jdpaysdk.author), which no registry serves.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a JD payment: opens the SDK's pay screen for a result, which answers the activity that
 * asked with result code 1024 and the "jdpay_Result" JSON. No payment client exists here, so the
 * answer is always that the order was not paid.
 */
public class JDPayAuthor {

    public static final int JDPAY_REQUEST = 1024;

    public void author(Activity activity, String orderInfo, String merchant, String appId, String signData) {
        activity.startActivityForResult(new Intent(activity, JDPayActivity.class).putExtra("orderId", orderInfo),
                JDPAY_REQUEST);
    }
}
