// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.AuthSDKApi (face/identity check
// service, not served). startMainPage answers on the main looper through the IdentityCallback with
// the extras the SDK gives: a token for this check and "not verified", unless a test has set the
// next outcome with setNextResult.
package com.tencent.authsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.authsdk.callback.IdentityCallback;
import com.tencent.authsdk.core.AuthSdkManager;

import java.util.UUID;

public class AuthSDKApi {
    private static Boolean nextStatus;

    /** For tests: whether the next check reports the identity as verified. */
    public static synchronized void setNextResult(boolean verified) {
        nextStatus = verified;
    }

    public static void startMainPage(Activity activity, AuthConfig config, final IdentityCallback callback) {
        final boolean verified;
        synchronized (AuthSDKApi.class) {
            verified = nextStatus != null && nextStatus;
            nextStatus = null;
        }
        String token = config.appId + "-" + UUID.randomUUID();
        AuthSdkManager.start(config, callback, token);
        final Intent result = new Intent();
        result.putExtra("extra_token", token);
        result.putExtra("extra_identity_status", verified);
        new Handler(Looper.getMainLooper()).post(() -> callback.onIdentityResult(result));
    }
}
