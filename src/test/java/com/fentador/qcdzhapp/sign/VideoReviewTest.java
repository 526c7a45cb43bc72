/*
 * Exercises the signing-video screens under Robolectric: VideoActivity shows a recorded file and
 * answers 31 to keep it or 32 after deleting it, and UploadSignVideoActivity records or picks a
 * video, passes it through that confirmation and uploads it to the stub app server. The upload
 * tests start the stub servers, write a few bytes to a cache file and build the upload screen with
 * busiId, cerNo and areaCode extras. They then wait for its choice popup and answer each started
 * activity by hand, in the order the screen starts them. Work runs off the main thread, so waits
 * idle the main looper and sleep, up to a fixed count. AppServer.SIGN_VIDEOS, keyed
 * "busiId|cerNo", holds whatever arrived.
 */
package com.fentador.qcdzhapp.sign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.sign.view.VideoActivity;
import com.fentador.qcdzhapp.web.view.UploadSignVideoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubserver.AppServer;

/** The recorded signing video is reviewed; "use" hands its path back (31), "retake" deletes it (32). */
@RunWith(RobolectricTestRunner.class)
public class VideoReviewTest {

    /**
     * Builds VideoActivity through create, start and resume with the file's location as its only
     * input, the "path" extra.
     */
    private VideoActivity review(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("path", video.getPath());
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void useKeepsVideoRetakeDeletesIt() throws Exception {
        // The bytes are arbitrary; this test checks only the file's existence and the path handed
        // back.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Keeping the video must leave the file in place, and the returned "path" must equal the
        // one passed in.
        VideoActivity use = review(video);
        use.findViewById(R.id.btn_ok).performClick();
        assertEquals(31, shadowOf(use).getResultCode());
        assertEquals(video.getPath(), shadowOf(use).getResultIntent().getStringExtra("path"));
        assertTrue(video.exists());

        // The same file is shown a second time, which works only because the keep step did not
        // delete it.
        VideoActivity retake = review(video);
        retake.findViewById(R.id.btn_reset).performClick();
        assertEquals(32, shadowOf(retake).getResultCode());
        assertFalse(video.exists());
    }

    /** A recorded, confirmed video is uploaded for the signer (SignUtils.upLoadCertVideo) and the screen answers OK. */
    @Test
    public void confirmedVideoIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServers.startAll(app);
        // Permissions are granted before the screen is built, so any permission check it makes
        // while starting already passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // These exact bytes are compared with what the server stored, so the upload must send the
        // file unchanged.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        File video = new File(app.getCacheDir(), "verify.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(bytes);
        }
        UploadSignVideoActivity upload = Robolectric.buildActivity(UploadSignVideoActivity.class, new Intent(app,
                UploadSignVideoActivity.class).putExtra("busiId", "MC2026001").putExtra("cerNo", "450102199001011234")
                .putExtra("areaCode", "001")).setup().get();
        // Waits at most 200 rounds of 50 ms (about 10 s) for the popup that offers recording or
        // picking a file.
        for (int i = 0; i < 200 && shadowOf(app).getLatestPopupWindow() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        ((ViewGroup) choose.getContentView()).getChildAt(0).performClick(); // 录制
        Intent record = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Answers the recording screen with result code 21, a "length" of 5 and the written file's
        // path.
        shadowOf(upload).receiveResult(record, 21, new Intent().putExtra("length", 5).putExtra("path", video.getPath()));
        // The recording result leads straight to VideoActivity; answering it with 31 is the same
        // keep code the first test checks.
        Intent confirm = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), confirm.getComponent().getClassName());
        shadowOf(upload).receiveResult(confirm, 31, new Intent().putExtra("path", video.getPath()));
        // The screen finishing ends the wait; it must then report RESULT_OK, and the server must
        // hold the bytes under "busiId|cerNo".
        for (int i = 0; i < 200 && !upload.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertArrayEquals(bytes, AppServer.SIGN_VIDEOS.get("MC2026001|450102199001011234"));
    }

    /** Picks a 640x480 video without a bit rate from the phone for busiId; its compression has begun on return. */
    private UploadSignVideoActivity pickVideo(Application app, String busiId, byte[] bytes) throws Exception {
        StubServers.startAll(app);
        File video = new File(app.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(bytes);
        }
        // Only width and height are registered, so the metadata lookup finds no bit-rate entry for
        // this file.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        UploadSignVideoActivity upload = Robolectric.buildActivity(UploadSignVideoActivity.class, new Intent(app,
                UploadSignVideoActivity.class).putExtra("busiId", busiId).putExtra("cerNo", "450102199001011234")
                .putExtra("areaCode", "001")).setup().get();
        for (int i = 0; i < 200 && shadowOf(app).getLatestPopupWindow() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // 本地选择
        // Picking from the phone first shows a dialog whose btn_ok must be confirmed before the
        // picker is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Both the plain path and the AndroidQToPath point at the same file, so whichever one the
        // screen reads finds it; PictureSelector.putIntentResult packs the list the way the picker
        // returns it.
        LocalMedia media = new LocalMedia();
        media.setPath(video.getPath());
        media.setAndroidQToPath(video.getPath());
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Returns right after delivering the pick, without idling the looper, so callers either
        // wait for the upload or interrupt it.
        return upload;
    }

    /** A video picked from the phone whose metadata has no bit rate is still compressed and uploaded. */
    @Test
    public void pickedVideoWithoutBitrateIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '1'};
        // The busiId differs from the other tests, so each test's entry in the shared SIGN_VIDEOS
        // map stays apart.
        UploadSignVideoActivity upload = pickVideo(app, "BG2026004", bytes);
        for (int i = 0; i < 200 && !upload.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertArrayEquals(bytes, AppServer.SIGN_VIDEOS.get("BG2026004|450102199001011234"));
    }

    /** Back while the picked video is compressed cancels the check: the finished compression uploads nothing. */
    @Test
    public void backDuringCompressionUploadsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UploadSignVideoActivity upload = pickVideo(app, "SL2026003", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The back key goes in while compression is still running, before any looper idling.
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waits up to 60 rounds of 50 ms for an upload that must not come, so a passing run spends
        // about 3 s here.
        for (int i = 0; i < 60 && !AppServer.SIGN_VIDEOS.containsKey("SL2026003|450102199001011234"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The screen must finish as cancelled, and no video may be stored under this busiId.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
        assertFalse(AppServer.SIGN_VIDEOS.containsKey("SL2026003|450102199001011234"));
    }
}
