/*
 * Reads the device's user list through the SDK instance keyed by the stored app id, and wraps it
 * in a UserListResult.
 */
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.component.core.bean.results.UserListResult;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.util.Map;

/**
 * Queries on this device that need no screen.
 */
public final class SignetToolApi {

    private SignetToolApi() {
    }

    /** The users registered on this device (msspId to name), or null when there are none. */
    public static UserListResult getUserList(Context context) {
        Map<String, String> users = SignetSDKInstance.getInstance(CertStore.getSecurePref(context, "KEY_APP_ID")).getUserList(context);
        // An empty map gives null rather than an empty result, so callers must check for null.
        if (users.isEmpty()) {
            return null;
        }
        UserListResult result = new UserListResult();
        result.setUserListMap(users);
        return result;
    }
}
