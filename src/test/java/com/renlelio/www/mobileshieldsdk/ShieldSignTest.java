/*
 * Signs a byte string with the applied user's key and PIN. The Base64-decoded signature is then
 * verified against the certificate twice. With the signed data it must give 0; with data whose
 * last letter has a different case it must give a non-zero code.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldSignTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void signAndVerify() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String cert = applyFor(main, "sign-user");
        final SignResultVo[] signed = new SignResultVo[1];
        ShieldSDKWithPin.getInstance(main).signature("contract".getBytes(), "sign-user", MainActivity.businessCode,
                "01", "NO0001", "111111", r -> signed[0] = r);
        waitFor(() -> signed[0] != null);
        assertEquals("0", signed[0].getResultCode());
        // signature returns Base64 text while verifySignature takes raw bytes, so the text is
        // decoded without wrapping.
        byte[] signature = Base64.decode(signed[0].getSignData(), Base64.NO_WRAP);
        // Two slots keep the second result from ending the first wait.
        final ResultVo[] verified = new ResultVo[2];
        ShieldSDKWithPin.getInstance(main).verifySignature("sign-user", MainActivity.businessCode, 103,
                "contract".getBytes(), cert, signature, r -> verified[0] = r);
        waitFor(() -> verified[0] != null);
        assertEquals("0", verified[0].getResultCode());
        // "contracT" differs from "contract" only in its last byte. A pass here would mean the
        // signature is not bound to the data.
        ShieldSDKWithPin.getInstance(main).verifySignature("sign-user", MainActivity.businessCode, 103,
                "contracT".getBytes(), cert, signature, r -> verified[1] = r);
        waitFor(() -> verified[1] != null);
        assertNotEquals("0", verified[1].getResultCode());
    }

}
