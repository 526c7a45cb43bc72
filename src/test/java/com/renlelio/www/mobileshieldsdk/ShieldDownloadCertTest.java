/*
 * Covers the deferred path. applyCertAsyn goes through the submit and confirm screens and answers
 * with code 1 while nothing is stored yet. Then downLoadCer fetches the issued certificate and
 * stores it. The empty store between the two steps shows that the download, not the apply, put the
 * certificate on the phone.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Apply without waiting (applyCertAsyn: an apply number), then download the certificate it gave. */
@RunWith(RobolectricTestRunner.class)
public class ShieldDownloadCertTest {
    @Test
    public void applyLaterThenDownload() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        User user = new User();
        user.setCardType("02");
        user.setCardNum("220000");
        user.setUserName("dl-user");
        final ResultVo[] applied = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).applyCertAsyn(user, "dl-user", MainActivity.businessCode, "111111", r -> applied[0] = r);
        // The apply call opens screens that must be clicked through before its callback fires.
        // Skipping them would leave applied[0] null and the wait would not be met.
        click(nextScreen(), "submitBun");
        click(nextScreen(), "confirmBun"); // "under review"
        waitFor(() -> applied[0] != null);
        // The code is 1, not 0: the application is accepted, but no certificate is held yet, as
        // the next line checks.
        assertEquals("1", applied[0].getResultCode());
        assertEquals("", storedCert("dl-user"));
        final ResultVo[] loaded = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).downLoadCer("dl-user", MainActivity.businessCode, "111111", r -> loaded[0] = r);
        waitFor(() -> loaded[0] != null);
        assertEquals("0", loaded[0].getResultCode());
        // The RFC 2253 subject string shows the downloaded certificate was issued for this user's
        // name, with C=CN last.
        assertEquals("CN=dl-user,C=CN", x509(storedCert("dl-user")).getSubjectX500Principal().getName());
    }
}
