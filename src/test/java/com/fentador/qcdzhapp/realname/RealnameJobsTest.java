package com.fentador.qcdzhapp.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.util.NNAuthUtil;
import com.fentador.qcdzhapp.idcardcertify.TakeIDCameraActivity;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.jungle.authlibrary.AuthNewResult;
import com.obrilio.common_silent.util.ActivityCall;
import com.obrilio.common_silent.util.SilentCertUtil;
import com.obrilio.common_silent.view.SilentCertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.AppServer;
import stubserver.FaceServer;

/** Issue 7: the real-name jobs, run against the stand-in servers; camera answers come as result intents. */
@RunWith(RobolectricTestRunner.class)
public class RealnameJobsTest {

    private static final String NAME = "李明";
    private static final String ID = "11010519491231002X";

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    private static Bitmap photo(boolean face) {
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        if (face) b.setPixel(30, 30, Color.BLACK);
        return b;
    }

    /** Job 3: ID photo screen -> camera screen; a failed shot shows its message, a taken one goes back to the caller. */
    @Test
    public void idCardPhotoThroughCameraScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TakeIDPhotoActivity activity = Robolectric.buildActivity(TakeIDPhotoActivity.class,
                new Intent(app, TakeIDPhotoActivity.class).putExtra("index", 1)).setup().get();
        activity.findViewById(R.id.btn_photograph).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TakeIDCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra("index", -1));

        shadowOf(activity).receiveResult(camera, 81, null);
        assertEquals("拍摄失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());

        File shot = new File(app.getCacheDir(), "back.jpeg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo(true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", shot.getPath()));
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(shot.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    /** Job 6: silent liveness posts the face photo to the app server; a refused face reports the server's reason. */
    @Test
    public void silentLivenessReportsThroughCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = AppServer.start(app) + "/ICPSP/saic/middleAuthCheck.action";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Intent[] answer = new Intent[1];
        for (boolean face : new boolean[]{false, true}) {
            answer[0] = null;
            SilentCertUtil.Companion.getInstance().startToCert(host, NAME, ID, "13800138000", "20200101", "20400101", url, 0,
                    new ActivityCall() {
                        @Override
                        public void callBack(Intent data) {
                            answer[0] = data;
                        }
                    });
            Intent started = shadowOf(host).getNextStartedActivity();
            SilentCertActivity cert = Robolectric.buildActivity(SilentCertActivity.class, started).setup().get();
            cert.findViewById(R.id.btn_silent_start).performClick();
            Intent capture = shadowOf(cert).getNextStartedActivityForResult().intent;
            shadowOf(cert).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo(face)));
            waitFor(() -> answer[0] != null);
            assertEquals(face, answer[0].getBooleanExtra("success", !face));
            if (!face) assertEquals("活体检测未通过", answer[0].getStringExtra("msg"));
            assertTrue(cert.isFinishing());
        }
    }

    /** Job 5: Nanning check; a refused face result fails with its message, a passed one yields the checked identity. */
    @Test
    public void nanningCheckAgainstFaceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FaceServer.start(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[2];
        MessageCallback<String, String> callback = new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                result[0] = s;
            }

            @Override
            public void fail(String s) {
                result[1] = s;
            }
        };
        NNAuthUtil.Companion.getInstance().startToAuth(host, NAME, ID, "13800138000", callback);
        waitFor(() -> result[1] != null);
        assertEquals("未认证", result[1]);

        result[1] = null;
        String tid = FaceServer.certifyId(ID, NAME, "13800138000");
        AuthNewResult.getInstance().setNextResult("{\"State\":1,\"Content\":\"{\\\"LZZT\\\":1,\\\"TID\\\":\\\"" + tid + "\\\"}\"}");
        NNAuthUtil.Companion.getInstance().startToAuth(host, NAME, ID, "13800138000", callback);
        waitFor(() -> result[0] != null);
        assertEquals(tid, result[0]);
        result[0] = null;
        NNAuthUtil.Companion.getInstance().getAuthInfo(tid, callback);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].contains("\"ID\":\"" + ID + "\""));
        assertFalse(result[0].contains("Message"));
    }
}
