/*
 * Keeps a process-wide list of Activity objects. Screens are added with pushOneActivity and
 * removed with popOneActivity. finishAllActivity finishes every listed screen that is not already
 * finishing, then empties the list.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the SDK's open screens so a flow can close them all at its end.
 */
public class ActivtyManager {
    private static ActivtyManager instance;
    private final List<Activity> activityList = new LinkedList<Activity>();

    public static synchronized ActivtyManager getInstance() {
        if (instance == null) {
            instance = new ActivtyManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityList.add(activity);
    }

    public void popOneActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared after the loop, not inside it, so it is not changed while it is
        // being iterated.
        activityList.clear();
    }
}
