package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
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

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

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
        waitFor(() -> !storedCert(MainActivity.businessUserID).isEmpty());
        // The stand-in CA signed the CSR of the key pair the core made in the user's container.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider()).generateCertificate(
                new ByteArrayInputStream(Base64.decode(storedCert(MainActivity.businessUserID), Base64.NO_WRAP)));
        byte[] point = SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded()).getPublicKeyData().getBytes();
        assertArrayEquals(SoftMethods.getInstance().ExportPublicKey(MainActivity.businessUserID, true),
                Arrays.copyOfRange(point, 1, point.length));
    }

}
