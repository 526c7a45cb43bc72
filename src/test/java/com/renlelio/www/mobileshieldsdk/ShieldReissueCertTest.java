/*
 * Calls reApplyCert twice around a deletion. While the phone holds the certificate, the call
 * answers 2. After delCertByCId removes it under Variables.appId, the same call succeeds and a
 * certificate with a new serial is stored.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reissue: refused while the phone holds the certificate; once it is lost, a new one is issued. */
@RunWith(RobolectricTestRunner.class)
public class ShieldReissueCertTest {
    @Test
    public void reissueALostCertificate() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String old = applyFor(main, "ri-user");
        final ResultVo[] done = new ResultVo[2];
        ShieldSDKWithPin.getInstance(main).reApplyCert("ri-user", MainActivity.businessCode, "111111", r -> done[0] = r);
        waitFor(() -> done[0] != null);
        // Code 2 is the refusal given while a certificate is present. The second call writes
        // another slot, so this result cannot satisfy its wait.
        assertEquals("2", done[0].getResultCode());
        // Removes the local certificate, so the next call finds none on the phone.
        SecuritySDKServiceNormalImpl.getIntence(main).delCertByCId(Variables.appId, "ri-user");
        ShieldSDKWithPin.getInstance(main).reApplyCert("ri-user", MainActivity.businessCode, "111111", r -> done[1] = r);
        // The callback may come before the new certificate is written, so the wait also needs a
        // non-empty store.
        waitFor(() -> done[1] != null && !storedCert("ri-user").isEmpty());
        assertEquals("0", done[1].getResultCode());
        assertNotEquals(x509(old).getSerialNumber(), x509(storedCert("ri-user")).getSerialNumber());
    }
}
