// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.callback.IdentityCallback (not served).
package com.tencent.authsdk.callback;

import android.content.Intent;

public interface IdentityCallback {
    /** extras: "extra_token" (String), "extra_identity_status" (boolean) */
    void onIdentityResult(Intent data);
}
