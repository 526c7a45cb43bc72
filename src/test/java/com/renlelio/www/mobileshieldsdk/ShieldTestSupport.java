/*
 * Shared helpers for the shield SDK tests: they prepare a Robolectric device and start the local
 * server. They drive the SDK's screens by reading private view fields through reflection, and poll
 * the main looper until answers from other threads arrive. applyFor and makeDevice chain these
 * steps: start a job, open each screen the SDK launches, press its buttons, then wait for what the
 * SDK stored. Tests call setUpDevice before any of the others.
 */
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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import stubserver.ShieldServer;

/** Helpers of the shield SDK job tests: device set-up, waiting, screens, the stored certificate. */
final class ShieldTestSupport {
    /** Grants the phone-state permission, gives the device an IMEI/IMSI and starts the stand-in server. */
    static void setUpDevice() throws Exception {
        // Sends Robolectric's log output to the console so SDK logs appear in the test output.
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
        // Polls at most 600 times with 50 ms sleeps, about 30 seconds. If the condition never
        // holds it returns quietly, so a timeout only shows up in the caller's later assertions.
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Waits for the next screen the SDK starts and opens it. */
    static Activity nextScreen() throws Exception {
        final android.content.Intent[] next = new android.content.Intent[1];
        // The assignment inside the condition keeps the intent that was found.
        // getNextStartedActivity takes it off the queue, so each call opens a different screen.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0] == null) throw new AssertionError("no screen started");
        // Builds the started screen from the intent's class name and runs it through setup, so its
        // views exist before a test clicks them.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Clicks the view held in the screen's field of that name. */
    static void click(Object screen, String field) throws Exception {
        // getDeclaredField finds only fields declared on the screen's own class, not inherited
        // ones; setAccessible lets private fields be read.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((android.view.View) f.get(screen)).performClick();
    }

    /** The signing certificate the SDK stored for a business user (Base64 DER), or "". */
    static String storedCert(String businessUserID) {
        // The key joins the app ID, the cipher equipment ID, the business user ID and the "sig"
        // suffix, so each user ID has its own entry.
        String cert = AgentSettingsUtil.getmCert(RuntimeEnvironment.getApplication(),
                Variables.appId + Variables.CipherEquipmentID + businessUserID + "sig");
        // Returning "" instead of null lets waitFor conditions call isEmpty directly.
        return cert == null ? "" : cert;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Applies for a certificate through the public API (PIN 111111) and returns the stored certificate. */
    static String applyFor(Activity host, String businessUserID) throws Exception {
        User user = new User();
        user.setCardType("02");
        user.setCardNum("220000");
        user.setUserName(businessUserID);
        final ResultVo[] done = new ResultVo[1];
        ShieldSDKWithPin.getInstance(host).applyCert(user, businessUserID, MainActivity.businessCode, "111111", r -> done[0] = r);
        click(nextScreen(), "submitBun");
        // Waiting on both the callback and a non-empty stored certificate means the return value
        // is read only after the certificate is stored.
        waitFor(() -> done[0] != null && !storedCert(businessUserID).isEmpty());
        assertEquals("0", done[0].getResultCode());
        return storedCert(businessUserID);
    }

    /** Makes a mobile-shield device with the V2 CSR (identity screen, PIN 111111) and returns its equipment ID. */
    static String makeDevice(MainActivity main, String businessUserID, String cardNum) throws Exception {
        User user = new User();
        user.setCardType("02");
        user.setCardNum(cardNum);
        user.setUserName(businessUserID);
        // The "103" passed here matches the "103" in the equipment key read at the end.
        ShieldSDK.getInstance(main).generateCSR(user, MainActivity.businessCode, businessUserID, "103", "");
        click(nextScreen(), "submitBun");
        // The second screen is the set-PIN page; null makes setPin press the view labelled "确定".
        setPin(nextScreen(), null);
        // The test takes a positive local_num on the activity as the device being made. The
        // Integer that field returns is unboxed by the cast.
        waitFor(() -> (int) field(main, "local_num") > 0);
        return new com.renlelio.www.mobileshieldsdk.util.SecurePreOperate(main).getPlatCode(businessUserID + "103" + "EquipmentID");
    }

    /** Types PIN 111111 twice into a set-PIN screen and presses its confirm button (a field, or the "确定" view). */
    static void setPin(Activity screen, String confirmField) throws Exception {
        ((android.widget.EditText) field(screen, "firstPass")).setText("111111");
        ((android.widget.EditText) field(screen, "secondPass")).setText("111111");
        if (confirmField != null) {
            click(screen, confirmField);
            return;
        }
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText collects every view under the content root whose text matches. If none
        // matches, get(0) throws IndexOutOfBoundsException.
        screen.findViewById(android.R.id.content).findViewsWithText(found, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The X.509 certificate of a Base64 DER text. */
    static X509Certificate x509(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.decode(base64, Base64.NO_WRAP)));
    }

    /** Checks that the stored certificate of the user certifies the signing key in the user's container. */
    static void assertCertifiesContainerKey(String businessUserID) throws Exception {
        // The certificate's public key bits are an encoded EC point. Dropping the first byte, the
        // point format byte, leaves the coordinates compared with ExportPublicKey's output.
        byte[] point = SubjectPublicKeyInfo.getInstance(x509(storedCert(businessUserID)).getPublicKey().getEncoded()).getPublicKeyData().getBytes();
        assertArrayEquals(SoftMethods.getInstance().ExportPublicKey(businessUserID, true), Arrays.copyOfRange(point, 1, point.length));
    }
}
