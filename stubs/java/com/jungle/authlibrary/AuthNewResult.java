// Plain stand-in for the real-name library's com.jungle.authlibrary.AuthNewResult (face check
// service, not served). startAuth answers on the main looper with a JSON result that reports the
// check as not passed, unless a test has set the next result with setNextResult.
package com.jungle.authlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthNewResult {
    private static final AuthNewResult INSTANCE = new AuthNewResult();
    private String nextResult;

    public static AuthNewResult getInstance() {
        return INSTANCE;
    }

    /** For tests: the JSON text the next startAuth hands to its listener. */
    public synchronized void setNextResult(String json) {
        nextResult = json;
    }

    public void startAuth(Activity activity, String arg1, String arg2, String arg3, String arg4, final GetResultListener listener) {
        String result;
        synchronized (this) {
            result = nextResult;
            nextResult = null;
        }
        if (result == null) {
            try {
                result = new JSONObject().put("State", -1).put("Message", "未认证").put("Msg", "未认证").put("Content", "").toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final String answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.getResult(answer));
    }
}
