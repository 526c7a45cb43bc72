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
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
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
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        User user = new User();
        user.setCardType("02");
        user.setCardNum("330000");
        user.setUserName("pin-user");
        // The V2 CSR makes a mobile-shield device: identity screen, then the new PIN typed twice.
        ShieldSDK.getInstance(main).generateCSR(user, MainActivity.businessCode, "pin-user", "103", "");
        click(nextScreen(), "submitBun");
        Activity setPin = nextScreen();
        ((android.widget.EditText) field(setPin, "firstPass")).setText("111111");
        ((android.widget.EditText) field(setPin, "secondPass")).setText("111111");
        ((android.view.ViewGroup) setPin.findViewById(android.R.id.content)).getChildAt(0).findViewsWithText(
                found, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(() -> (int) field(main, "local_num") > 0);
        SecurePreOperate store = new SecurePreOperate(main);
        String shield = store.getPlatCode("pin-user" + "103" + "EquipmentID");
        String container = store.getPlatCode(shield + "pin-user" + "ContainerId");
        final ResultVo[] wrong = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, shield,
                "999999", "222222", "", r -> wrong[0] = r);
        waitFor(() -> wrong[0] != null);
        assertEquals("-20", wrong[0].getResultCode());
        assertEquals(1, store.getInputPinNum(container + "pin"));
        final ResultVo[] right = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, shield,
                "111111", "222222", "", r -> right[0] = r);
        waitFor(() -> right[0] != null);
        assertEquals("0", right[0].getResultCode());
        assertEquals(0, store.getInputPinNum(container + "pin"));
        // The container now takes the new PIN only.
        assertEquals(-13, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("111111", container).getResultCode());
        assertEquals(0, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("222222", container).getResultCode());
    }
}
