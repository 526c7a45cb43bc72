package com.seldebex.hnxacasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.briralia.cert.util.ReadCert;
import com.briralia.cert.util.VerifySignUtil;
import com.seldebex.commonlibsinterface.view.PasswordView;
import com.seldebex.hnxacasdk.bean.UserCertInfo;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.XinAnRaServer;

/** The XinAn soft-certificate jobs as the app calls them: ClientSDKFactory → ClientSDKImplZY, stand-in RA, key store. */
@RunWith(RobolectricTestRunner.class)
public class XinAnSoftKeyTest {

    private static final String CARD = "410105199001011234";
    private static final String NAME = "张三";
    private AppCompatActivity activity;
    private ClientSDKBase sdk;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        XinAnRaServer.start(activity);
        sdk = ClientSDKFactory.INSTANCE.createClientSDKInstance(activity, "YOUR_XINAN_APPKEY", CARD, SoftKeySuppliers.ZY);
        sdk.isShowLoadingPage(false);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no callback", ref.get());
        return ref.get();
    }

    private static UserCertInfo user() {
        UserCertInfo info = new UserCertInfo();
        info.setUserName(NAME);
        info.setCardNum(CARD);
        info.setMobilePhone("13800000000");
        return info;
    }

    private String[] applyAndRead(String pin) throws Exception {
        AtomicReference<String> applied = new AtomicReference<>();
        sdk.applyCertNoPage(pin, user(), (flag, code, desc, result) -> {
            applied.set(code + ":" + desc);
        });
        assertEquals("0:成功", await(applied));
        return local();
    }

    private String[] local() throws Exception {
        AtomicReference<String[]> got = new AtomicReference<>();
        sdk.getCertNoPage("1", 2, (flag, no, code, desc, cert) -> {
            got.set(new String[]{code, desc, cert});
        });
        return await(got);
    }

    private void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView()).setText(pin);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static PasswordView find(View v) {
        if (v instanceof PasswordView) {
            return (PasswordView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PasswordView p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void applyWithPinPageThenReadLocalCert() throws Exception {
        AtomicReference<String> applied = new AtomicReference<>();
        sdk.applyCertWithSetPinPage(user(), (flag, code, desc, result) -> {
            applied.set(code);
        });
        ShadowLooper.idleMainLooper();
        enterPin("112233");
        assertEquals("0", await(applied));
        String[] cert = local();
        assertEquals("0", cert[0]);
        assertEquals(CARD, ReadCert.getCertInfo(cert[2], 17));
        assertEquals(NAME, ReadCert.getCertInfo(cert[2], 15));
        assertEquals(NAME, sdk.getCertInfo(cert[2], 15));
    }

    @Test
    public void signNoPageGivesVerifiableSignature() throws Exception {
        String cert = applyAndRead("123456")[2];
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataNoPage("123456", "b1", "待签名原文", (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, signCert, signData});
        });
        String[] s = await(signed);
        assertEquals("0", s[0]);
        assertEquals(cert, s[1]);
        String data = Base64.encodeToString("待签名原文".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(VerifySignUtil.verifySign(data, s[2], cert));
    }

    @Test
    public void signWithPinPageGivesVerifiableSignatureAndCancelSignsNothing() throws Exception {
        String cert = applyAndRead("123456")[2];
        AtomicReference<String> cancelled = new AtomicReference<>();
        sdk.signDataWithPage("b0", "原文", (f, no, code, desc, signCert, signData, content) -> {
            cancelled.set(code + ":" + signData);
        });
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("-10001:", await(cancelled));

        byte[] digest = "摘要".getBytes(StandardCharsets.UTF_8);
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataWithPageByte("b2", digest, (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, signData});
        });
        ShadowLooper.idleMainLooper();
        enterPin("123456");
        String[] s = await(signed);
        assertEquals("0", s[0]);
        assertTrue(VerifySignUtil.verifySign(Base64.encodeToString(digest, Base64.NO_WRAP), s[1], cert));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        applyAndRead("123456");
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataNoPage("654321", "b3", "原文", (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, desc});
        });
        String[] s = await(signed);
        assertEquals(String.valueOf(0x0A000024), s[0]);
        assertEquals("PIN码错误", s[1]);
    }

    @Test
    public void newestSerialIsTheLocalOneUntilFrozen() throws Exception {
        String serial = ReadCert.getCertInfo(applyAndRead("123456")[2], 2);
        AtomicReference<String[]> newest = new AtomicReference<>();
        sdk.getLastCertSN("b4", user(), (f, no, code, desc, result) -> {
            newest.set(new String[]{code, result});
        });
        String[] n = await(newest);
        assertEquals("0", n[0]);
        assertEquals(serial, new JSONObject(n[1]).getString("sign_sn"));

        AtomicReference<String> frozen = new AtomicReference<>();
        sdk.frozenInAllCertKey("b5", user(), (f, no, code, desc, result) -> {
            frozen.set(code);
        });
        assertEquals("0", await(frozen));
        AtomicReference<String> after = new AtomicReference<>();
        sdk.getLastCertSN("b6", user(), (f, no, code, desc, result) -> {
            after.set(code);
        });
        assertEquals("1", await(after));
    }

    @Test
    public void deleteAllCertWipesTheStore() throws Exception {
        applyAndRead("123456");
        AtomicReference<String> deleted = new AtomicReference<>();
        sdk.deleteAllCert((f, no, code, desc, result) -> {
            deleted.set(code);
        });
        assertEquals("0", await(deleted));
        assertTrue(!"0".equals(local()[0]));
    }
}
