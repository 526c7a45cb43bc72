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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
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
public class ShieldAsymmetricTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void encryptToTheCertificateAndDecryptWithThePin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String cert = applyFor(main, "asy-user");
        final AsyResultVo[] enc = new AsyResultVo[1];
        ShieldSDKWithPin.getInstance(main).asyEncrypt("asy-user", MainActivity.businessCode, 103, 1,
                cert.getBytes(), "plain".getBytes(), r -> enc[0] = r);
        waitFor(() -> enc[0] != null);
        assertEquals("0", enc[0].getResultCode());
        final AsyResultVo[] dec = new AsyResultVo[1];
        ShieldSDKWithPin.getInstance(main).asyDecrypt("asy-user", MainActivity.businessCode, 103,
                enc[0].getEncData(), "111111", r -> dec[0] = r);
        waitFor(() -> dec[0] != null);
        assertEquals("0", dec[0].getResultCode());
        assertEquals("plain", new String(dec[0].getDecData()));
    }
}
