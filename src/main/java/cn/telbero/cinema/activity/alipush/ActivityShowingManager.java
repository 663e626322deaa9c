/*
 * Holds, in one eagerly created instance for the whole process, the activity now shown and a
 * separate requesting activity. Each is kept through a WeakReference, so holding one does not stop
 * it being garbage collected. Getters return null when nothing was set or the activity has been
 * collected. AliPushPopupActivity reads the current activity to decide how to route a push.
 */
package cn.telbero.cinema.activity.alipush;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityShowingManager {

    private static ActivityShowingManager instance = new ActivityShowingManager();
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> requestActivity;

    private ActivityShowingManager() {

    }

    public static ActivityShowingManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the reference; passing null makes getCurrentActivity return null.
        this.currentActivity = new WeakReference<Activity>(activity);
    }

    public Activity getRequestActivity() {
        return requestActivity != null ? requestActivity.get() : null;
    }

    public void setRequestActivity(Activity requestActivity) {
        this.requestActivity = new WeakReference<Activity>(requestActivity);
    }
}
