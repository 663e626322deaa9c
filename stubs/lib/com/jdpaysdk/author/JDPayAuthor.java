// Stand-in for the JD Pay SDK (com.jdpaysdk.author), which no registry serves.
package com.jdpaysdk.author;

import android.app.Activity;
import android.util.Log;

/**
 * Starts a JD payment. No payment client exists here: the order is never paid and no payment
 * result is delivered to the activity.
 */
public class JDPayAuthor {

    public void author(Activity activity, String orderInfo, String merchant, String appId, String signData) {
        Log.w("JDPayAuthor", "no JD Pay client here; order left unpaid");
    }
}
