/*
 * Locks a user's PIN with repeated wrong tries, then proves the user's identity through
 * ForgetPassWActivity and checks that the original PIN works again. The card number typed on that
 * screen is the one applyFor used when the certificate was issued.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renlelio.www.mobileshieldsdk.activity.ForgetPassWActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten PIN, locked after too many wrong tries: the user proves identity (ForgetPassW, flag 1) and it unlocks. */
@RunWith(RobolectricTestRunner.class)
public class ShieldUnlockPinTest {
    @Test
    public void unlockByIdentity() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        applyFor(main, "lock-user");
        SecuritySDKServiceNormalImpl sdk = SecuritySDKServiceNormalImpl.getIntence(main);
        // After six wrong PINs in a row, the next check must not answer 0, even with the right PIN
        // 111111.
        for (int i = 0; i < 6; i++) sdk.checkPin("999999", "lock-user");
        assertNotEquals(0, sdk.checkPin("111111", "lock-user").getResultCode());
        ForgetPassWActivity forget = Robolectric.buildActivity(ForgetPassWActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        forget.onItemClick(1); // document type 02
        ((EditText) field(forget, "etCardNo")).setText("220000");
        // buttonID holds a view id rather than a view, so its Integer is unboxed and looked up.
        forget.findViewById((int) field(forget, "buttonID")).performClick();
        // The test takes the screen finishing as the end of the unlock.
        waitFor(() -> forget.isFinishing());
        assertEquals(0, sdk.checkPin("111111", "lock-user").getResultCode());
    }
}
