// Replaces ToastUtils (com.hjq.toast.ToastUtils), a library no registry serves: keeps the application
// that later toasts are shown in. Only init is called by the project.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }
}
