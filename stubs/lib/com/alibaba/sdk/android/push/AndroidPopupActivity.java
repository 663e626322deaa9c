// Stand-in for the cloud push SDK (com.alibaba.sdk.android.push), which no registry serves.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

/**
 * Activity a push notification opens. No push channel exists here, so the system notice callback
 * is only reached when a subclass or caller invokes it.
 */
public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
