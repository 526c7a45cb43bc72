/*
 * Exercises the XinAn certificate calls under Robolectric: XinAnUtil applies, queries and signs on
 * the app's keypad, QrCodeUtil signs through the stub sign server and the SDK's PIN page, and both
 * ApplyCertUtil classes pick a flow by CertType. Callbacks write into an AtomicReference with an
 * "off-main " prefix when they arrive off the main thread. Since the assertions compare against
 * strings without that prefix, every checked callback must arrive on the main thread. Waits idle
 * the main looper and sleep up to a fixed count, and view searches walk the window tree
 * depth-first to find the keypad or the SDK's PasswordView.
 */
package com.fentador.qcdzhapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.briralia.cert.util.ReadCert;
import com.briralia.cert.util.VerifySignUtil;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.enums.CertType;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.old.QrCodeUtil;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;
import com.seldebex.commonlibsinterface.view.PasswordView;
import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.XinAnSignServer;

/**
 * The app's XinAn path in one-code-per-person mode: utils/XinAnUtil freezes and applies, queries against the newest
 * serial, signs on the app's PIN keypad; old/QrCodeUtil signs the sign server's hash on the SDK's PIN page (a wrong PIN
 * is refused with the SDK's message).
 */
@RunWith(RobolectricTestRunner.class)
public class XinAnUtilTest {

    /**
     * The same name and card number are used for apply, query and both sign paths, so the queried
     * certificate belongs to the applicant.
     */
    private static final String CARD = "410105199001011234";
    private static final String NAME = "张三";

    /**
     * Waits at most 1000 rounds of 20 ms (about 20 s) and fails with "no callback" if nothing was
     * recorded.
     */
    private static String await(AtomicReference<String> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no callback", ref.get());
        return ref.get();
    }

    /** Records the result, marked when it arrives off the main thread (the app's callers touch their screens). */
    private static MessageCallback<String, String> into(AtomicReference<String> ref) {
        return new MessageCallback<String, String>() {
            @Override
            public void success(String data) {
                // A main-thread success gives "ok:data"; the same success from another thread
                // gives "off-main ok:data", which no assertion accepts.
                ref.set(mark() + "ok:" + data);
            }

            @Override
            public void fail(String msg) {
                ref.set(mark() + "fail:" + msg);
            }
        };
    }

    private static String mark() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "off-main ";
    }

    /** Types the PIN on the shuffled keypad of the app's pop_password window. */
    private static void typePin(String pin) {
        // Idling first lets the popup attach; the last window view is taken as the newest one, the
        // keypad.
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        GridView keys = find(windows.get(windows.size() - 1));
        // The keypad is shuffled, so each digit is found by the grid's item value and clicked
        // where it sits; a digit not in the grid types nothing.
        for (char c : pin.toCharArray()) {
            for (int p = 0; p < keys.getCount(); p++) {
                if (String.valueOf(c).equals(keys.getItemAtPosition(p))) {
                    keys.performItemClick(null, p, p);
                }
            }
        }
    }

    private static GridView find(View v) {
        // Only a GridView whose parent is PassWordInputEdit counts; the search is depth-first and
        // gives null when none exists.
        if (v instanceof GridView && v.getParent() instanceof PassWordInputEdit) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = find(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** The SDK's PIN page (an AlertDialog around its PasswordView): type the PIN and confirm. */
    private static void sdkPinPage(String pin) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper's clock by 2 s, until a showing AlertDialog
        // appears.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // QrCodeUtil polls the sign server every 2 s
            Thread.sleep(20);
        }
        AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
        // The PIN is written straight into the PasswordView's text, then the positive button
        // confirms it.
        passwordView(page.getWindow().getDecorView()).setText(pin);
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static PasswordView passwordView(View v) {
        if (v instanceof PasswordView) {
            return (PasswordView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PasswordView p = passwordView(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** QrCodeUtil's XinAn sign (as SignListActivity and the scanned sign code start it), up to the SDK's PIN page. */
    private static void qrCodeSign(AppCompatActivity activity, String id, String pin) throws InterruptedException {
        // The id serves as both busiId and id; the wait ends once XinAnSignServer has any state
        // for it, that is, once the sign request reached the server.
        QrCodeUtil.getInstance(activity).qrCodeForCASign("area=001&userName=" + NAME + "&cerNo=" + CARD + "&busiId=" + id + "&id=" + id + "&signInfoType=0");
        for (int i = 0; i < 500 && XinAnSignServer.state(id) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        sdkPinPage(pin);
    }

    @Test
    public void applyQueryAndSignThroughXinAnUtil() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when it
        // is created.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StubServers.startAll(activity);
        // one_xinAn true turns on the one-code-per-person mode these calls are tested in.
        SystemUtil.setSharedBoolean("one_xinAn", true);
        XinAnUtil util = XinAnUtil.getInstance();

        AtomicReference<String> first = new AtomicReference<>();
        // Applying twice with the same data must succeed both times, so a repeated apply for one
        // person is accepted.
        util.applyCerNoPage(activity, NAME, CARD, "13800000000", "123456", into(first));
        assertEquals("ok:申请成功", await(first));
        AtomicReference<String> second = new AtomicReference<>();
        util.applyCerNoPage(activity, NAME, CARD, "13800000000", "123456", into(second));
        assertEquals("ok:申请成功", await(second));

        AtomicReference<String> query = new AtomicReference<>();
        util.queryXinAnCer(activity, NAME, CARD, into(query));
        String cert = await(query);
        assertTrue(cert, cert.startsWith("ok:"));
        cert = cert.substring(3);
        // The certificate field read with key 17 must equal the card number used to apply.
        assertEquals(CARD, ReadCert.getCertInfo(cert, 17));

        ClientSDKBase sdk = ClientSDKFactory.INSTANCE.createClientSDKInstance(activity, Constant.AX_APPKEY,
                BaseUtil.getInstance().getDeviceId(), SoftKeySuppliers.ZY);
        AtomicReference<String> signed = new AtomicReference<>();
        util.signWithLocalPage(activity, sdk, "待签名原文", into(signed));
        // The keypad is typed after signWithLocalPage returns, so the call must show the popup
        // without blocking and report the signature only after the PIN.
        typePin("123456");
        String signature = await(signed);
        assertTrue(signature, signature.startsWith("ok:"));
        signature = signature.substring(3);
        // The signature is checked against the Base64 of the UTF-8 text with the queried
        // certificate, so signing must use the key behind that certificate.
        String data = Base64.encodeToString("待签名原文".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(VerifySignUtil.verifySign(data, signature, cert));

        // A wrong PIN on the SDK page must end in the SDK's PIN error toast.
        qrCodeSign(activity, "B1", "654321");
        for (int i = 0; i < 300 && !"PIN码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("PIN码错误", ShadowToast.getTextOfLatestToast());
        // A new id keeps this sign apart from the refused one; with the right PIN the server's
        // state for B2 must become "signed".
        qrCodeSign(activity, "B2", "123456");
        for (int i = 0; i < 300 && !"signed".equals(XinAnSignServer.state("B2")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("signed", XinAnSignServer.state("B2"));
    }

    /** Both ApplyCertUtils: BJCA_CERT runs the (empty) BJCA routine, XINAN_CERT the XinAn PIN dialog. */
    @Test
    public void applyRunsTheFlowOfItsCertType() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        // The two ApplyCertUtil classes, from two packages, are called with the same arguments;
        // the callbacks are never awaited.
        com.fentador.qcdzhapp.sign.util.ApplyCertUtil.getInstance().apply(activity, "001", NAME, CARD, "13800000000", CertType.BJCA_CERT, into(new AtomicReference<>()));
        ApplyCertUtil.getInstance().apply(activity, "001", NAME, CARD, "13800000000", CertType.BJCA_CERT, into(new AtomicReference<>()));
        // BJCA_CERT must show no dialog from either class.
        assertNull(ShadowDialog.getLatestDialog());
        com.fentador.qcdzhapp.sign.util.ApplyCertUtil.getInstance().apply(activity, "001", NAME, CARD, "13800000000", CertType.XINAN_CERT, into(new AtomicReference<>()));
        assertEquals(NAME, ((TextView) ShadowDialog.getLatestDialog().findViewById(com.fentador.qcdzhapp.R.id.tv_name)).getText().toString());
        // Clearing the dialog record makes the next lookup read only the dialog opened by the
        // second class.
        ShadowDialog.reset();
        ApplyCertUtil.getInstance().apply(activity, "001", NAME, CARD, "13800000000", CertType.XINAN_CERT, into(new AtomicReference<>()));
        // The XinAn dialog shows the card number in tv_cer, as the first class's dialog shows the
        // name in tv_name.
        assertEquals(CARD, ((TextView) ShadowDialog.getLatestDialog().findViewById(com.fentador.qcdzhapp.R.id.tv_cer)).getText().toString());
    }
}
