/*
 * Reports caught exceptions to Sentry, but only when collection is switched on with level 1 and
 * the Sentry client has started. One lazily created instance holds the level, the stored Context
 * and the initialized flag for all callers. init stores the Context on every call, so calling init
 * before setCollect(1) lets setCollect start Sentry with that Context.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.util.Log;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

public class ExceptionErrorCollectManager {

    private static ExceptionErrorCollectManager instance;

    private String tag = ExceptionErrorCollectManager.class.getSimpleName();
    /**
     * A value of 1 enables collection; every other value disables it.
     */
    private int collectLevel = 0;
    private boolean initialized = false;
    private Context context;

    private ExceptionErrorCollectManager() {
    }

    public static ExceptionErrorCollectManager getInstance() {
        if (instance == null) {
            synchronized (ExceptionErrorCollectManager.class) {
                if (instance == null) {
                    instance = new ExceptionErrorCollectManager();
                }
            }
        }
        return instance;
    }

    public void setCollect(int level) {
        Log.i(tag, "setCollect");
        collectLevel = level;
        if (initialized) {
            // Once Sentry has started, a later level change only affects whether collectError
            // reports.
            return;
        }
        if (collectLevel == 1) {
            init(context);
        }
    }

    public void init(Context ctx) {
        context = ctx;
        if (collectLevel != 1) {
            Log.i(tag, "init collectError != 1");
            return;
        }
        if (!initialized) {
            Log.i(tag, "init");
            try {
                Sentry.init("http://YOUR_PUBLIC_KEY@a.welrorio.com/YOUR_PROJECT_ID", new AndroidSentryClientFactory(context));
                initialized = true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }

    public void collectError(Exception e) {
        try {
            if (collectLevel != 1) {
                Log.i(tag, "collectError != 1");
                return;
            }
            // When the level is 1 but Sentry never started, the error is dropped without logging.
            if (initialized) {
                Log.i(tag, "collectError ：" + e.getMessage());
                Sentry.capture(e);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
