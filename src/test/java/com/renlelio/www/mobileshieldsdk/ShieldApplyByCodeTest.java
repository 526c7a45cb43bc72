/*
 * Applies for a certificate through ShieldSDK.applyCertByAuth, using an activation code registered
 * on the stub ShieldServer. The test then drives each screen the SDK opens, enters the code and
 * sets a PIN. Finally it checks the result code, the subject of the stored certificate, and that
 * the server removed the code once it was used.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShieldServer;

/** Apply by activation code (InputActivationCode screen, SetPinDialogByAuth screen); the code is used up. */
@RunWith(RobolectricTestRunner.class)
public class ShieldApplyByCodeTest {
    @Test
    public void applyWithActivationCode() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registered before the apply starts, so the code screen's confirm finds it on the server.
        ShieldServer.activationCodes.put("246810", "auth-user");
        final ResultByAuthVo[] done = new ResultByAuthVo[1];
        ShieldSDK.getInstance(main).applyCertByAuth("auth-user", MainActivity.businessCode, r -> done[0] = r);
        Activity code = nextScreen();
        ((EditText) field(code, "ed")).setText("246810");
        click(code, "confirmBun");
        setPin(nextScreen(), "confirme");
        // The callback and the stored certificate may arrive in either order, so the wait requires
        // both.
        waitFor(() -> done[0] != null && !storedCert("auth-user").isEmpty());
        assertEquals("0", done[0].getResultCode());
        assertEquals("CN=auth-user,C=CN", x509(storedCert("auth-user")).getSubjectX500Principal().getName());
        // Passes only when the key is gone, meaning the server consumed the code.
        assertNotEquals(true, ShieldServer.activationCodes.containsKey("246810"));
    }
}
