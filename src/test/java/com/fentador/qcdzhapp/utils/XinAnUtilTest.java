package com.fentador.qcdzhapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;

import com.briralia.cert.util.ReadCert;
import com.briralia.cert.util.VerifySignUtil;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;
import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.XinAnRaServer;

/** The app's XinAn path (utils/XinAnUtil) in one-code-per-person mode: freeze and apply, query against the newest serial, sign on the app's PIN keypad. */
@RunWith(RobolectricTestRunner.class)
public class XinAnUtilTest {

    private static final String CARD = "410105199001011234";
    private static final String NAME = "张三";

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
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        GridView keys = find(windows.get(windows.size() - 1));
        for (char c : pin.toCharArray()) {
            for (int p = 0; p < keys.getCount(); p++) {
                if (String.valueOf(c).equals(keys.getItemAtPosition(p))) {
                    keys.performItemClick(null, p, p);
                }
            }
        }
    }

    private static GridView find(View v) {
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

    @Test
    public void applyQueryAndSignThroughXinAnUtil() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        XinAnRaServer.start(activity);
        SystemUtil.setSharedBoolean("one_xinAn", true);
        XinAnUtil util = XinAnUtil.getInstance();

        AtomicReference<String> first = new AtomicReference<>();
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
        assertEquals(CARD, ReadCert.getCertInfo(cert, 17));

        ClientSDKBase sdk = ClientSDKFactory.INSTANCE.createClientSDKInstance(activity, Constant.AX_APPKEY,
                BaseUtil.getInstance().getDeviceId(), SoftKeySuppliers.ZY);
        AtomicReference<String> signed = new AtomicReference<>();
        util.signWithLocalPage(activity, sdk, "待签名原文", into(signed));
        typePin("123456");
        String signature = await(signed);
        assertTrue(signature, signature.startsWith("ok:"));
        signature = signature.substring(3);
        String data = Base64.encodeToString("待签名原文".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(VerifySignUtil.verifySign(data, signature, cert));

        AtomicReference<String> refused = new AtomicReference<>();
        util.signBytesWithLocalPage(activity, sdk, "b1", new byte[32], into(refused));
        typePin("654321");
        assertEquals("fail:PIN码错误", await(refused));
    }
}
