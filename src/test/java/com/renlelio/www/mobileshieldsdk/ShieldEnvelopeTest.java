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
public class ShieldEnvelopeTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void makeAndOpenEnvelope() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String cert = applyFor(main, "env-user");
        final EnvelopedDataVo[] made = new EnvelopedDataVo[1];
        ShieldSDKWithPin.getInstance(main).envelopedData("env-user", MainActivity.businessCode, "202", "103",
                "secret".getBytes(), cert, r -> made[0] = r);
        waitFor(() -> made[0] != null);
        assertEquals("0", made[0].getResultCode());
        final EnvelopedDataVo[] opened = new EnvelopedDataVo[1];
        ShieldSDKWithPin.getInstance(main).disEnvelopedData("env-user", MainActivity.businessCode,
                Base64.encodeToString(made[0].getEnvelopedData(), Base64.NO_WRAP), "111111", r -> opened[0] = r);
        waitFor(() -> opened[0] != null);
        assertEquals("0", opened[0].getResultCode());
        assertEquals("secret", new String(opened[0].getDecData()));
    }

}
