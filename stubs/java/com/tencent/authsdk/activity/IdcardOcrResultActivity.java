// Plain stand-in for the Tencent identity SDK's ID card result screen
// com.tencent.authsdk.activity.IdcardOcrResultActivity (not served): the screen the SDK's result
// presenters drive; it is never busy, and complete() closes it with RESULT_OK.
package com.tencent.authsdk.activity;

import android.app.Activity;

public class IdcardOcrResultActivity extends Activity {
    public boolean isBusy() {
        return false;
    }

    public void complete() {
        setResult(RESULT_OK);
        finish();
    }
}
