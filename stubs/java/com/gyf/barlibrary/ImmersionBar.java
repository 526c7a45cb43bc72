// Replaces ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), a library no registry serves: one bar
// object per activity, kept until destroy(). Only with() and destroy() are called by the project.
package com.gyf.barlibrary;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();
    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** Forgets the activity's bar, so the activity is not kept alive. */
    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.remove(activity);
        }
    }
}
