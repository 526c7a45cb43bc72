/*
 * Applies for a certificate, reads it back with queryCert, then changes its status with
 * updateCertStatus. It checks the outcome on the server and on the phone. The serial taken from
 * applyFor's certificate links the three steps.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShieldServer;

/** Query the certificate, then revoke it (change of status): the server marks it, the phone drops it. */
@RunWith(RobolectricTestRunner.class)
public class ShieldCertStatusTest {
    @Test
    public void queryThenRevoke() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String serial = x509(applyFor(main, "st-user")).getSerialNumber().toString(16);
        final CertResultVo[] query = new CertResultVo[1];
        ShieldSDK.getInstance(main).queryCert("st-user", MainActivity.businessCode, r -> query[0] = r);
        waitFor(() -> query[0] != null);
        assertEquals("0", query[0].getResultCode());
        // The query may give the serial in upper case. Lowering it lets it match the lowercase hex
        // from toString(16).
        assertEquals(serial, query[0].getSignCertSerial().toLowerCase());
        final ResultVo[] revoked = new ResultVo[1];
        // A new array is used for this step, so the earlier query result cannot end this wait.
        ShieldSDK.getInstance(main).updateCertStatus("st-user", MainActivity.businessCode, 10, r -> revoked[0] = r);
        waitFor(() -> revoked[0] != null);
        assertEquals("0", revoked[0].getResultCode());
        // The call passes 10 and the server is expected to record 3 for this serial. The client
        // and server codes differ, and the test pins that mapping.
        assertEquals("3", ShieldServer.certStatus.get(serial));
        // An empty string, not null, is what storedCert gives once the phone no longer holds the
        // user's certificate.
        assertEquals("", storedCert("st-user"));
    }
}
