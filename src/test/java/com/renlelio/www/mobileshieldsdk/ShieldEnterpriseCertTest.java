/*
 * Applies for an enterprise certificate. applyCert with an Enterprise shows an identity screen and
 * then a PIN screen. Its callback returns a sign certificate and an encryption certificate. The
 * test checks that the credit code appears in the sign certificate's subject and that the
 * encryption certificate names the person only.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Enterprise certificate: enterprise identity screen, set PIN, then a certificate pair for the company. */
@RunWith(RobolectricTestRunner.class)
public class ShieldEnterpriseCertTest {
    @Test
    public void applyEnterpriseCertificate() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Enterprise company = new Enterprise();
        company.setEntName("Stand-in Co");
        company.setUserName("李白");
        company.setUserCardType("02");
        company.setUserCardNum("330001");
        company.setSocialCreditCode("91110000MA00000001");
        company.setAddress("HQ");
        final ResultCompanyVo[] done = new ResultCompanyVo[1];
        ShieldSDK.getInstance(main).applyCert(company, "ent-user", MainActivity.businessCode, "103", "01", "", r -> done[0] = r);
        // Submit the identity screen first; the PIN screen opens only after it.
        click(nextScreen(), "submitBun");
        setPin(nextScreen(), null);
        waitFor(() -> done[0] != null);
        assertEquals("0", done[0].getResultCode());
        // This uses contains because the sign subject carries more attributes than the credit
        // code.
        assertTrue(x509(done[0].getSignCert()).getSubjectX500Principal().getName().contains("91110000MA00000001"));
        // This is an exact match, so the encryption subject must be the person's CN and nothing
        // else.
        assertEquals("CN=李白", x509(done[0].getEncCert()).getSubjectX500Principal().getName());
    }
}
