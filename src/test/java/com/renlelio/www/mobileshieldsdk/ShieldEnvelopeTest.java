/*
 * Makes a digital envelope for the applied certificate and opens it with the PIN. Then it opens it
 * again through plain ShieldSDK, which asks for the PIN on a screen, and closes that screen to
 * cancel. Both opens are fed the bytes from the first call, Base64-encoded without line wrapping.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldEnvelopeTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void makeAndOpenEnvelope() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String cert = applyFor(main, "env-user");
        // One-element arrays carry each callback result out of its lambda.
        final EnvelopedDataVo[] made = new EnvelopedDataVo[1];
        ShieldSDKWithPin.getInstance(main).envelopedData("env-user", MainActivity.businessCode, "202", "103",
                "secret".getBytes(), cert, r -> made[0] = r);
        waitFor(() -> made[0] != null);
        assertEquals("0", made[0].getResultCode());
        final EnvelopedDataVo[] opened = new EnvelopedDataVo[1];
        // disEnvelopedData takes the envelope as Base64 text while envelopedData returns raw
        // bytes, hence the encoding.
        ShieldSDKWithPin.getInstance(main).disEnvelopedData("env-user", MainActivity.businessCode,
                Base64.encodeToString(made[0].getEnvelopedData(), Base64.NO_WRAP), "111111", r -> opened[0] = r);
        waitFor(() -> opened[0] != null);
        assertEquals("0", opened[0].getResultCode());
        assertEquals("secret", new String(opened[0].getDecData()));
        final EnvelopedDataVo[] cancelled = new EnvelopedDataVo[1];
        // ShieldSDK's overload has no PIN argument, so it opens a PIN screen instead of decrypting
        // at once.
        ShieldSDK.getInstance(main).disEnvelopedData("env-user", MainActivity.businessCode,
                Base64.encodeToString(made[0].getEnvelopedData(), Base64.NO_WRAP), r -> cancelled[0] = r);
        // Closing the PIN screen cancels the call. The callback must still fire, with the -4 code
        // asserted below; otherwise the wait would not be met.
        click(nextScreen(), "close");
        waitFor(() -> cancelled[0] != null);
        assertEquals("-4", cancelled[0].getResultCode());
    }

}
