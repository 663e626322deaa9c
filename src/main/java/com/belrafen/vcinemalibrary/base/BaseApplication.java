/*
 * Keeps the application Context in a static field, which is set in onCreate and null before it,
 * and a static list of live screens that BaseActivity fills in onCreate and empties in onDestroy.
 */
package com.belrafen.vcinemalibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存全局 Context 和存活的界面
 */
public class BaseApplication extends Application {

    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        // The contains check keeps each screen in the list at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
