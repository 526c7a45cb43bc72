/*
 * Tests for ForgetPassWActivity started with flag "2". The first test applies for a certificate
 * for fg-user and then fills in the identity screen and the new-PIN screen. It expects a different
 * stored certificate and expects checkPin to accept the new PIN. The second test points the SDK's
 * base URL at a local HTTP server that replies with a plain text page, and expects the generic
 * error toast. Each test calls setUpDevice itself.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.renlelio.www.mobileshieldsdk.activity.ForgetPassWActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.sun.net.httpserver.HttpServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** Forgotten PIN (ForgetPassW, flag 2): the user proves identity, sets a new PIN, and a new certificate is issued for it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK's singletons keep the first test's stores: the full flow goes first
public class ShieldForgetPinTest {
    @Test
    public void newPinAfterIdentityCheck() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // old keeps the certificate from the first application; the wait below compares storedCert
        // with it to see the reissue.
        String old = applyFor(main, "fg-user");
        ForgetPassWActivity forget = Robolectric.buildActivity(ForgetPassWActivity.class,
                new Intent().putExtra("flag", "2")).setup().get();
        forget.onItemClick(1); // document type 02
        ((EditText) field(forget, "etCardNo")).setText("220000");
        // buttonID is an int field read by reflection, used as a view id; clicking it sends the
        // identity check.
        forget.findViewById((int) field(forget, "buttonID")).performClick();
        Activity setPin = nextScreen();
        ((EditText) field(setPin, "etPassword")).setText("222222");
        ((EditText) field(setPin, "etPasswordAgain")).setText("222222");
        click(setPin, "btnSubmit");
        // Confirms the prompt that comes after submitting the new PIN.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new certificate arrives in the background, so the test waits until the stored one is
        // no longer the old one.
        waitFor(() -> !storedCert("fg-user").equals(old));
        assertNotEquals(old, storedCert("fg-user"));
        // A result code of 0 from checkPin means "222222" is now the user's PIN.
        assertEquals(0, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("222222", "fg-user").getResultCode());
    }

    @Test
    public void replyAsErrorPageShowsTheErrorToast() throws Exception {
        setUpDevice();
        // Creates the SDK singleton with an activity context before the forget-PIN screen uses it.
        SecuritySDKServiceNormalImpl.getIntence(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A gateway in front of the server answers with its error page instead of the Base64 reply.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 and a text body, so the HTTP call succeeds and the failure
        // has to come from reading the reply. Port 0 lets the system pick a free port.
        gateway.createContext("/", ex -> {
            byte[] page = "502 Bad Gateway".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        // base_url is static, so it is saved here and restored in finally; later tests reach the
        // usual server even if this one fails.
        String server = ConstantPartOfURL.base_url;
        ConstantPartOfURL.base_url = "http://127.0.0.1:" + gateway.getAddress().getPort();
        try {
            ForgetPassWActivity forget = Robolectric.buildActivity(ForgetPassWActivity.class,
                    new Intent().putExtra("flag", "2")).setup().get();
            forget.onItemClick(1);
            ((EditText) field(forget, "etCardNo")).setText("220000");
            forget.findViewById((int) field(forget, "buttonID")).performClick();
            // The toast comes after a background request, so the test waits for it before
            // asserting.
            waitFor(() -> "系统异常请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("系统异常请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            ConstantPartOfURL.base_url = server;
            // stop(0) closes the gateway without a grace delay.
            gateway.stop(0);
        }
    }
}
