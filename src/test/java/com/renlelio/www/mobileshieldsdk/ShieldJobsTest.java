package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import stubserver.ShieldServer;

@RunWith(RobolectricTestRunner.class)
public class ShieldJobsTest {
    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSubscriberId("460000000000001");
        ShieldServer.start(app);
    }

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Waits for the next screen the SDK starts and opens it. */
    static Activity nextScreen() throws Exception {
        final android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0] == null) throw new AssertionError("no screen started");
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Clicks the view held in the screen's field of that name. */
    static void click(Object screen, String field) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((android.view.View) f.get(screen)).performClick();
    }

    /** The signing certificate the SDK stored for a business user (Base64 DER), or "". */
    static String storedCert(String businessUserID) {
        String cert = AgentSettingsUtil.getmCert(RuntimeEnvironment.getApplication(),
                Variables.appId + Variables.CipherEquipmentID + businessUserID + "sig");
        return cert == null ? "" : cert;
    }

    @Test
    public void applyCertFromTheScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "applyCert_Bun");
        click(nextScreen(), "submitBun");
        waitFor(() -> !storedCert(MainActivity.businessUserID).isEmpty());
        // The stand-in CA signed the CSR of the key pair the core made in the user's container.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider()).generateCertificate(
                new ByteArrayInputStream(Base64.decode(storedCert(MainActivity.businessUserID), Base64.NO_WRAP)));
        byte[] point = SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded()).getPublicKeyData().getBytes();
        assertArrayEquals(SoftMethods.getInstance().ExportPublicKey(MainActivity.businessUserID, true),
                Arrays.copyOfRange(point, 1, point.length));
    }
}
