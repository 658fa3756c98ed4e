/*
 * Holds one process-wide SDKManager that stores the application and tracks the most recently
 * resumed activity through lifecycle callbacks. init must run first: it saves the application and
 * registers the callbacks, and until then getApplication and getCurrentActivity return null.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the application and follows which activity is resumed, for agents that need one. */
public class SDKManager implements Application.ActivityLifecycleCallbacks {
    private static final SDKManager instance = new SDKManager();

    private Application application;
    private Activity currentActivity;

    public static SDKManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The last activity to resume wins, so after A and then B resume, the current one is B.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the slot: if B is current and A is destroyed, B stays.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
