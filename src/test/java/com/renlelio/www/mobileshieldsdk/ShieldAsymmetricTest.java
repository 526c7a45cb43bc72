/*
 * Round-trips data through the asymmetric calls: encrypt to the certificate that applyFor returns,
 * then decrypt with the PIN and expect the original bytes back. Each call reports through a
 * callback, so each result lands in a one-element array that waitFor watches.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldAsymmetricTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void encryptToTheCertificateAndDecryptWithThePin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String cert = applyFor(main, "asy-user");
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand its result back to the test.
        final AsyResultVo[] enc = new AsyResultVo[1];
        ShieldSDKWithPin.getInstance(main).asyEncrypt("asy-user", MainActivity.businessCode, 103, 1,
                cert.getBytes(), "plain".getBytes(), r -> enc[0] = r);
        waitFor(() -> enc[0] != null);
        assertEquals("0", enc[0].getResultCode());
        final AsyResultVo[] dec = new AsyResultVo[1];
        // The decrypt step is fed enc[0].getEncData() directly, so it depends on encryption having
        // succeeded. That is why the encrypt code is asserted first, which gives a clearer
        // failure.
        ShieldSDKWithPin.getInstance(main).asyDecrypt("asy-user", MainActivity.businessCode, 103,
                enc[0].getEncData(), "111111", r -> dec[0] = r);
        waitFor(() -> dec[0] != null);
        assertEquals("0", dec[0].getResultCode());
        assertEquals("plain", new String(dec[0].getDecData()));
    }
}
