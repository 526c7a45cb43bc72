// Plain stand-in for the NX sign-in library's com.nx.nxapp.libLogin.helper.Login (sign-in service,
// not served). startLogin answers "not signed in" on the main looper, unless a test has signed a
// user in with setSignedInUser; logout signs that user out.
package com.nx.nxapp.libLogin.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Login {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String signedInUser;

    public interface LoginCallback {
        void loginSuccess(String userInfo);

        void loginFaild(String resCode, String resMsg);
    }

    public interface LogoutCallback {
        void LogoutSuccess(String resMsg);

        void LogoutFaild(String resCode, String resMsg);
    }

    /** For tests: the user info the next sign-ins return (null: nobody signed in). */
    public static synchronized void setSignedInUser(String userInfo) {
        signedInUser = userInfo;
    }

    public static void startLogin(Activity activity, final LoginCallback callback) {
        final String user;
        synchronized (Login.class) {
            user = signedInUser;
        }
        MAIN.post(() -> {
            if (user != null) callback.loginSuccess(user);
            else callback.loginFaild("-1", "未登录");
        });
    }

    public static void logout(final LogoutCallback callback) {
        final boolean wasSignedIn;
        synchronized (Login.class) {
            wasSignedIn = signedInUser != null;
            signedInUser = null;
        }
        MAIN.post(() -> {
            if (wasSignedIn) callback.LogoutSuccess("已退出");
            else callback.LogoutFaild("-1", "未登录");
        });
    }
}
