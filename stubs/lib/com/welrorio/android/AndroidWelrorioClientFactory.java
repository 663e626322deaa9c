// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio.android;

import android.content.Context;

import com.welrorio.DefaultWelrorioClientFactory;

/** The client factory for an Android app. */
public class AndroidWelrorioClientFactory extends DefaultWelrorioClientFactory {

    private final Context context;

    public AndroidWelrorioClientFactory(Context context) {
        this.context = context;
    }
}
