package cn.org.bjca.signet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import stubserver.SignetServer;

@RunWith(RobolectricTestRunner.class)
public class SignetJobsTest {

    private SignetHost host;
    private SignetSDKInstance sdk;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(SignetHost.class).setup().get();
        SignetServer.start(host);
        sdk = SignetSDKInstance.getInstance("APP_TEST");
    }

    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** Runs the job the SDK started from the host in MSSPMainActivity, up to its first screen. */
    private ActivityController<MSSPMainActivity> run() throws Exception {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, started).setup();
        job.windowFocusChanged(true);
        return job;
    }

    /** Hands the job's result back to the host as its onActivityResult does. */
    private void deliver(final ActivityController<MSSPMainActivity> job) throws Exception {
        until(() -> job.get().isFinishing());
        MessageControler.messageHandle(host, shadowOf(job.get()).getResultIntent());
    }

    /** Registers a user with an activation code; the activation page sends the one-time code and PIN. */
    private String register(String name, String idCard, String mobile) throws Exception {
        sdk.register(host, SignetServer.issueAuthCode(name, idCard, mobile));
        final ActivityController<MSSPMainActivity> job = run();
        until(() -> SignetServer.lastOtp(mobile) != null && !CertStore.getSecurePref(job.get(), "APP_POLICY").isEmpty());
        job.get().transmit("userActiveCallBack", "activeUser",
                "{\"otp\":\"" + SignetServer.lastOtp(mobile) + "\",\"pinOne\":\"135790\",\"pinTwo\":\"135790\"}");
        deliver(job);
        return host.last.getMsspID();
    }

    @Test
    public void registerWithCodeListsTheUser() throws Exception {
        String msspId = register("张三", "110101199001011234", "13800000001");
        assertEquals("0000", host.last.getStatus());
        assertEquals("张三", sdk.getUserList(host).get(msspId));
    }
}
