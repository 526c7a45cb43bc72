// Plain stand-in for the Tencent identity SDK's face check screen
// com.tencent.authsdk.activity.IdentityDetectActivity (face service, not served): it reports the
// identity as not verified through the running check's IdentityCallback and closes.
package com.tencent.authsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.authsdk.callback.IdentityCallback;
import com.tencent.authsdk.core.AuthSdkManager;

public class IdentityDetectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdentityCallback callback = AuthSdkManager.getIdentityCallback();
        if (callback != null) {
            Intent result = new Intent();
            result.putExtra("extra_token", AuthSdkManager.getToken());
            result.putExtra("extra_identity_status", false);
            callback.onIdentityResult(result);
        }
        finish();
    }
}
