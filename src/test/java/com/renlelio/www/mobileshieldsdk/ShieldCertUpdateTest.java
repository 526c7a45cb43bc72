/*
 * Runs three changes in turn on one applied certificate and checks what storedCert holds after
 * each. updateCert must give a new public key. extendCertDate must keep the key and move the end
 * date. updateCertUserInfo must reissue the certificate with a new subject. Each step is compared
 * with the certificate the previous step left, so the order of the calls matters.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.cert.X509Certificate;

/** The jobs on a held certificate: renew (new key), extend (new dates), update the user's details. */
@RunWith(RobolectricTestRunner.class)
public class ShieldCertUpdateTest {
    @Test
    public void renewExtendAndUpdateUserInfo() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        X509Certificate first = x509(applyFor(main, "up-user"));
        // There is one slot per step, and each callback writes only its own index, so an earlier
        // result can never satisfy a later wait.
        final ResultVo[] done = new ResultVo[3];
        ShieldSDKWithPin.getInstance(main).updateCert("up-user", MainActivity.businessCode, 12, "", "111111", r -> done[0] = r);
        waitFor(() -> done[0] != null);
        assertEquals("0", done[0].getResultCode());
        X509Certificate renewed = x509(storedCert("up-user"));
        // A different public key shows that a new key pair was made, not just a re-signed
        // certificate.
        assertNotEquals(first.getPublicKey(), renewed.getPublicKey());
        ShieldSDK.getInstance(main).extendCertDate("up-user", MainActivity.businessCode, "20270101", "20300101", r -> done[1] = r);
        waitFor(() -> done[1] != null);
        assertEquals("0", done[1].getResultCode());
        X509Certificate extended = x509(storedCert("up-user"));
        // Extending must reuse the renewed key, so the public key is unchanged while the dates
        // move.
        assertEquals(renewed.getPublicKey(), extended.getPublicKey());
        // Date.getYear counts from 1900, so the expected value is the requested end year minus
        // 1900.
        assertEquals(2030 - 1900, extended.getNotAfter().getYear());
        User user = new User();
        user.setCardType("02");
        user.setCardNum("220000");
        user.setUserName("up-renamed");
        ShieldSDKWithPin.getInstance(main).updateCertUserInfo(user, "up-user", MainActivity.businessCode, "", "", "111111", r -> done[2] = r);
        // The callback can arrive before the stored certificate changes. So the wait also requires
        // the stored certificate to differ from the extended one.
        waitFor(() -> done[2] != null && !x509(storedCert("up-user")).equals(extended));
        assertEquals("0", done[2].getResultCode());
        // getName() gives the RFC 2253 form: the RDNs in reverse order, separated by commas
        // without spaces.
        assertEquals("CN=up-renamed,C=CN", x509(storedCert("up-user")).getSubjectX500Principal().getName());
    }
}
