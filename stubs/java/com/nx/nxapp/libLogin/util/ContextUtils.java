// Plain stand-in for the NX sign-in library's com.nx.nxapp.libLogin.util.ContextUtils (not served):
// keeps the application, app id and environment the sign-in runs with.
package com.nx.nxapp.libLogin.util;

import android.app.Application;

public class ContextUtils {
    private static final ContextUtils INSTANCE = new ContextUtils();
    private Application application;
    private String appId;
    private boolean debug;

    public static ContextUtils getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.application = application;
        this.appId = appId;
    }

    public void setEnvironment(boolean debug) {
        this.debug = debug;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }
}
