package com.renlelio.www.mobileshieldsdk;

import com.renlelio.www.mobileshieldsdk.test.MainActivity;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ShieldServer;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
        assertCertifiesContainerKey(MainActivity.businessUserID);
        // The server keeps the PFX record of the new pair and the user's log of that save (operation 21).
        String certId = x509(storedCert(MainActivity.businessUserID)).getSerialNumber().toString(16);
        Callable<Boolean> logged = () -> ShieldServer.userLogs.values().stream().flatMap(List::stream)
                .anyMatch(entry -> "21".equals(entry.optString("UserOperation")) && entry.optString("InParamter").contains(certId));
        waitFor(logged);
        assertTrue(logged.call());
        assertEquals(x509(storedCert(MainActivity.businessUserID)), x509(ShieldServer.pfxCerts.get(certId).getString("SignCert")));
    }

    /** Runs after the screen case (the SDK keeps the first case's context for its store): a page's user JSON
     *  sends unit, organisation and extend fields each as its own field of the application. */
    @Test
    @SuppressWarnings("unchecked")
    public void applyCertFromWebPageSendsUserFields() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShieldSDKObject.getInstance(main).applyCert("{\"userName\":\"page\",\"cardType\":\"02\",\"cardNum\":\"220001\","
                + "\"unitname\":\"Sales\",\"userorg\":\"Acme\",\"extend1\":\"x1\"}", MainActivity.businessCode, "page-user", "111111");
        click(nextScreen(), "submitBun");
        java.lang.reflect.Field profiles = ShieldServer.class.getDeclaredField("profiles");
        profiles.setAccessible(true);
        Map<String, JSONObject> applications = (Map<String, JSONObject>) profiles.get(null);
        waitFor(() -> applications.containsKey("Upage-user"));
        JSONObject sent = applications.get("Upage-user");
        assertEquals("Sales", sent.optString("Unit"));
        assertEquals("Acme", sent.optString("Org"));
        assertEquals("x1", sent.optString("Extend1"));
    }

    @Test
    public void emptyReplyFailsTheSignatureCheck() {
        assertFalse(ResponseSignatureCheck.checkSignature("/services/certApply.action", "", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void emptyInitCheckReplyFailsTheCheck() {
        assertFalse(ResponseSignatureCheck.checkSignatureForInitCheck("/services/initialCheck.action", "", RuntimeEnvironment.getApplication()));
    }

}
