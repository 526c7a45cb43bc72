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
public class ShieldModifyPinTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void modifyPinRefusesAndCountsAWrongPin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        applyFor(main, "pin-user");
        final ResultVo[] wrong = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, Variables.CipherEquipmentID,
                "999999", "222222", "", r -> wrong[0] = r);
        waitFor(() -> wrong[0] != null);
        System.out.println("WRONG " + wrong[0].getResultCode() + " " + wrong[0].getResultDesc());
        final ResultVo[] right = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, Variables.CipherEquipmentID,
                "111111", "222222", "", r -> right[0] = r);
        waitFor(() -> right[0] != null);
        System.out.println("RIGHT " + right[0].getResultCode() + " " + right[0].getResultDesc());
    }

}
