/*
 * Drives certificate application through the sample app's screens and checks the result on both
 * sides: the certificate the phone stores and the records the server keeps. setUp prepares the
 * device before each test. The test clicks the apply button and submits the next screen, then
 * waits until a certificate is stored for the business user before reading anything from the
 * server.
 */
package com.renlelio.www.mobileshieldsdk;

import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ShieldServer;

@RunWith(RobolectricTestRunner.class)
public class ShieldApplyCertTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void applyCertFromTheScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "applyCert_Bun");
        click(nextScreen(), "submitBun");
        // Clicking submit only starts the request. Without this wait the store would still be
        // empty and the asserts below would fail.
        waitFor(() -> !storedCert(MainActivity.businessUserID).isEmpty());
        // The stand-in CA signed the CSR of the key pair the core made in the user's container.
        assertCertifiesContainerKey(MainActivity.businessUserID);
        // The server keeps the PFX record of the new pair and the user's log of that save (operation 21).
        String certId = x509(storedCert(MainActivity.businessUserID)).getSerialNumber().toString(16);
        // Scans every user's log list, not only this user's, for an operation 21 entry whose
        // InParamter contains the serial. optString returns an empty string for a missing key, so
        // entries without those fields just don't match.
        Callable<Boolean> logged = () -> ShieldServer.userLogs.values().stream().flatMap(List::stream)
                .anyMatch(entry -> "21".equals(entry.optString("UserOperation")) && entry.optString("InParamter").contains(certId));
        waitFor(logged);
        // The log can be written after the certificate is stored, so it is awaited on its own.
        // Calling the condition again makes the test fail even if the wait returned without it
        // holding.
        assertTrue(logged.call());
        assertEquals(x509(storedCert(MainActivity.businessUserID)), x509(ShieldServer.pfxCerts.get(certId).getString("SignCert")));
    }

}
