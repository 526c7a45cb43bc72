/*
 * Tests the SOF_ calls of MobileShieldSDK through one helper. SOF_Initialize applies for and
 * stores a certificate. Then the serial number is checked against the certificate, data is signed
 * into a P7, and verification must accept the P7 and reject a copy with one flipped bit in the
 * signed text. The two tests differ only in what was created before the helper runs.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.constant.MobileShieldConstants;
import com.renlelio.www.mobileshieldsdk.interfaces.MobileShieldConfig;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFCertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFSecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShieldSofTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    /** SOF_Initialize applies for the certificate off the main thread; then sign and check a P7 through the SOF calls. */
    @Test
    public void initializeThenSignAndVerifyP7() throws Exception {
        initializeSignAndVerify(Robolectric.buildActivity(MainActivity.class).setup().get(), "sof-user");
    }

    /** Runs first (no SOF service yet): with the SDK in use, the no-context getInstance() asked before MobileShieldSDK's set-up. */
    @Test
    public void contextlessInstanceFirstThenInitializeAndSign() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling getHash puts ShieldSDK into use with a context before the context-free
        // getInstance() calls.
        ShieldSDK.getInstance(main).getHash(301, "abc".getBytes());
        SOFCertServiceImpl.getInstance();
        SOFSecurityServiceImpl.getInstance();
        initializeSignAndVerify(main, "sof-user2");
    }

    private static void initializeSignAndVerify(MainActivity main, String userName) throws Exception {
        // Only the business code is really used. getSignedServer returns a fixed placeholder text.
        MobileShieldConfig config = new MobileShieldConfig() {
            public String getBusinessCode() { return MainActivity.businessCode; }
            public String getSignedServer() { return "unused"; }
        };
        final MobileShieldSDK sdk = MobileShieldSDK.getInstance(main, config);
        // Integer.MIN_VALUE means no answer yet, and -999 records an exception; either one fails
        // the assertEquals below.
        final int[] init = {Integer.MIN_VALUE};
        Thread caller = new Thread(() -> {
            try {
                init[0] = sdk.SOF_Initialize(userName, "111111", "220000", "", config);
            } catch (Exception e) {
                init[0] = -999;
            }
        });
        caller.start();
        // The main thread waits (through waitFor) for the worker to end rather than blocking on
        // join.
        waitFor(() -> !caller.isAlive());
        assertEquals(MobileShieldConstants.INT_CERT_SAVE_SUCCESS, init[0]);
        String sn = sdk.SOF_GetCertSerialNo(1);
        // BigInteger.toString(16) gives lowercase hex with no leading zeros, so the SDK's serial
        // is lowercased before the comparison.
        assertEquals(x509(sdk.SOF_GetCertBase64(sn)).getSerialNumber().toString(16), sn.toLowerCase());
        String p7 = sdk.SOF_SignData(sn, "contract".getBytes());
        assertTrue(sdk.SOF_VerifySignedDataByP7(p7));
        byte[] bad = android.util.Base64.decode(p7, android.util.Base64.NO_WRAP);
        // ISO-8859-1 maps each byte to one char, so the string index of "contract" is its byte
        // offset in the DER. XOR 1 changes the first letter of the signed content.
        bad[new String(bad, "ISO-8859-1").indexOf("contract")] ^= 1;
        assertFalse(sdk.SOF_VerifySignedDataByP7(android.util.Base64.encodeToString(bad, android.util.Base64.NO_WRAP)));
    }
}
