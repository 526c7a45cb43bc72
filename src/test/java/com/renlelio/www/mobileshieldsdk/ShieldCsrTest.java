/*
 * Generates certificate signing requests for a person and for a company. The person's request uses
 * a generateCSR overload without a callback, so its outcome is read reflectively from counters on
 * MainActivity. The company's request uses generateCompanyCSR with a callback. Its Base64 CSR is
 * parsed with Bouncy Castle to check the subject.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldCsrTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void generateUserAndCompanyCsr() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        User user = new User();
        user.setCardType("02");
        user.setCardNum("110000");
        user.setUserName("csr");
        // This overload takes no callback, so the test can only see its outcome through
        // MainActivity's private fields.
        ShieldSDKWithPin.getInstance(main).generateCSR(user, MainActivity.businessCode, "111111", 256, "csr-user");
        // The wait ends once local_num is positive. The success count checked next must then be
        // exactly 1.
        waitFor(() -> (int) field(main, "local_num") > 0);
        assertEquals(1, field(main, "success"));
        Enterprise company = new Enterprise();
        company.setEntName("Stand-in Co");
        company.setSocialCreditCode("91110000MA00000002");
        company.setUserName("boss");
        company.setUserCardType("02");
        company.setUserCardNum("330002");
        final CSRResultVo[] csr = new CSRResultVo[1];
        ShieldSDKWithPin.getInstance(main).generateCompanyCSR(company, MainActivity.businessCode, "111111", 103, "csr-ent", r -> csr[0] = r);
        waitFor(() -> csr[0] != null);
        assertEquals("0", csr[0].getResultCode());
        // The CSR arrives as Base64 without line breaks. PKCS10CertificationRequest parses the DER
        // bytes and throws if they are not a valid request.
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(csr[0].getCsr(), Base64.NO_WRAP));
        // The check uses contains on the subject's string form, so it does not depend on the other
        // attributes or their order.
        assertTrue(request.getSubject().toString().contains("CN=Stand-in Co"));
    }

}
