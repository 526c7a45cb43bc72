/*
 * Imports an externally issued certificate pair. With business 20001 mapped to CYCA00 on the
 * server, the phone makes a CSR. The server's certPair issues sign and encryption certificates and
 * an encrypted key for that CSR. importCertInfo then stores them under the user.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShieldServer;

/** Import a certificate pair the CA issued for the phone's CSR (a business whose CA imports: CYCA00). */
@RunWith(RobolectricTestRunner.class)
public class ShieldImportCertTest {
    @Test
    public void importCertificatesForTheCsr() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setUpDevice so that the mapping is in place when the CSR and import calls run.
        ShieldServer.businessCa.put("20001", "CYCA00");
        User user = new User();
        user.setCardType("02");
        user.setCardNum("440000");
        user.setUserName("imp-user");
        final CSRResultVo[] csr = new CSRResultVo[1];
        ShieldSDKWithPin.getInstance(main).generateCSR(user, "20001", "111111", 103, "imp-user", r -> csr[0] = r);
        waitFor(() -> csr[0] != null);
        // certPair is called on the server directly, so the test holds the exact strings it passes
        // in and compares against.
        JSONObject issued = ShieldServer.certPair("CN=imp-user", csr[0].getCsr(), "imp-user");
        final ResultVo[] done = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).importCertInfo("20001", 103, "imp-user", "111111", issued.getString("SignCert"),
                issued.getString("EncrptCert"), issued.getString("EncrptKey"), 202, "encKey_p7", "", r -> done[0] = r);
        waitFor(() -> done[0] != null);
        assertEquals("0", done[0].getResultCode());
        // Compared as strings, so the stored sign certificate must be the imported Base64
        // unchanged.
        assertEquals(issued.getString("SignCert"), storedCert("imp-user"));
    }
}
