/*
 * Follows the PIN-reset path in a business whose users are reviewed. A signature made on the PIN
 * screen offers a forgot-PIN link, which calls the no-argument callback instead of returning a
 * result. resetPin then shows a set-PIN screen and returns a CSR for the same equipment. Both PINs
 * are checked on the container read from SecurePreOperate.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShieldServer;

/** Reset PIN (V2): in a business that reviews its users, a forgotten PIN on the signing PIN screen answers 9999; resetPin then sets a new PIN and makes a new CSR. */
@RunWith(RobolectricTestRunner.class)
public class ShieldResetPinTest {
    @Test
    public void forgottenPinOnSigningResetsThePin() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shield = makeDevice(main, "reset-user", "440000");
        SecurePreOperate store = new SecurePreOperate(main);
        String container = store.getPlatCode(shield + "reset-user" + "ContainerId");
        // Turning review on for this business is what makes tvForgetPin end the signature this
        // way. It is static server state, so the finally block takes it back out.
        ShieldServer.userAudit.put(MainActivity.businessCode, "01");
        try {
            final boolean[] forgotten = new boolean[1];
            // The result callback throws, so any signature result fails the test. Only the
            // forgot-PIN callback may run.
            ShieldSDK.getInstance(main).signature("contract".getBytes(), "reset-user", MainActivity.businessCode, "01", "NO0001",
                    shield, "P1", "", () -> forgotten[0] = true, r -> { throw new AssertionError("signed: " + r.getResultCode()); });
            click(nextScreen(), "tvForgetPin");
            // The flag is checked right after the click, with no wait, so the click must run the
            // callback at once.
            assertEquals(true, forgotten[0]);
            final CSRResultVo[] reset = new CSRResultVo[1];
            // resetPin is given only a callback, so it acts on the user and device from the
            // forgotten-PIN step above.
            ShieldSDK.getInstance(main).resetPin(r -> reset[0] = r);
            Activity setPin = nextScreen();
            ((EditText) field(setPin, "etPassword")).setText("333333");
            ((EditText) field(setPin, "etPasswordAgain")).setText("333333");
            click(setPin, "btnSubmit");
            waitFor(() -> reset[0] != null);
            assertEquals("0", reset[0].getResultCode());
            assertFalse(reset[0].getCsr().isEmpty());
            // The CSR is for the same equipment id that makeDevice returned.
            assertEquals(shield, reset[0].getEquipmentId());
            assertEquals(0, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("333333", container).getResultCode());
            // The old PIN now fails with -13, the same code ShieldModifyPinTest expects for a
            // replaced PIN.
            assertEquals(-13, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("111111", container).getResultCode());
        } finally {
            ShieldServer.userAudit.remove(MainActivity.businessCode);
        }
    }
}
