/*
 * Applies for a certificate by phone through ShieldSDK.applyCertByPhone. The test types a number
 * on the phone screen and reads back the code the stub ShieldServer recorded for that number. It
 * then confirms, sets a PIN, and checks the result code and that the stored certificate certifies
 * the container's key.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShieldServer;

/** Apply by phone (PhoneInputActivationCode screen): the server texts a code, the user types it, sets a PIN. */
@RunWith(RobolectricTestRunner.class)
public class ShieldApplyByPhoneTest {
    @Test
    public void applyWithCodeSentToPhone() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ResultByAuthVo[] done = new ResultByAuthVo[1];
        ShieldSDK.getInstance(main).applyCertByPhone("phone-user", MainActivity.businessCode, r -> done[0] = r);
        Activity phone = nextScreen();
        ((EditText) field(phone, "phone_tx")).setText("13800000000");
        click(phone, "auth_bun");
        // The code request runs asynchronously, so the server's sms map is read only after an
        // entry for this number appears.
        waitFor(() -> ShieldServer.sms.containsKey("13800000000"));
        ((EditText) field(phone, "edit_auth")).setText(ShieldServer.sms.get("13800000000"));
        // The confirm button becomes enabled only after the code is entered; clicking it earlier
        // would have no effect, so the test waits.
        waitFor(() -> ((android.view.View) field(phone, "confirmBun")).isEnabled());
        click(phone, "confirmBun");
        setPin(nextScreen(), "confirme");
        // The callback and the stored certificate may arrive in either order, so the wait requires
        // both.
        waitFor(() -> done[0] != null && !storedCert("phone-user").isEmpty());
        assertEquals("0", done[0].getResultCode());
        assertCertifiesContainerKey("phone-user");
    }
}
