/*
 * Robolectric tests for the ID-card and OCR upload screens and for routing scanned QR codes. pick
 * taps a photo slot and chooses a row from the screen's chooser popup. The started request is
 * answered through callOnActivityResult with its own request code, using either a camera intent
 * carrying "path" or a gallery intent built by PictureSelector. Uploads are checked through
 * RealnameApi.UPLOADS, which counts files per busiId or uuid. The tap helper and JPEG files come
 * from RealnameJobsTest.
 */
package com.fentador.qcdzhapp.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentNNActivity;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.fentador.qcdzhapp.qrcode.ZXingActivity;
import com.fentador.qcdzhapp.silentlive.view.SilentLiveStartActivity;
import com.fentador.qcdzhapp.upload.OcrUploadActivity;
import com.fentador.qcdzhapp.upload.TakeIDCardActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.IDCardUploadActivity2;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.AppServer;
import stubserver.RealnameApi;

/** ID-card photo and OCR uploads (camera and gallery answer through result intents), QR scan routing. */
@RunWith(RobolectricTestRunner.class)
public class UploadScanTest {

    /**
     * Same polling as RealnameJobsTest: up to 200 passes of idling the main looper and a 50 ms
     * sleep, then a final check.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** Taps a photo slot and picks the camera or gallery row of the chooser; returns the started request. */
    private static ShadowActivity.IntentForResult pick(Activity screen, int slot, String way) {
        // PictureSelector ignores a gallery call within 600 ms of the last one (a static clock shared by the tests)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        RealnameJobsTest.click(screen, slot);
        // The chooser is read from the screen's private "pop" field; its rows are TextViews
        // matched by their label.
        PopupWindow pop = org.robolectric.util.ReflectionHelpers.getField(screen, "pop");
        ViewGroup rows = (ViewGroup) pop.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (way.equals(((TextView) rows.getChildAt(i)).getText().toString())) rows.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A showing dialog with no request started yet is the sample hint, which must be closed
        // before the request starts.
        if (shadowOf(screen).peekNextStartedActivityForResult() == null && hint != null && hint.isShowing()) {
            hint.findViewById(R.id.tv_ok).performClick(); // the sample picture shown before the first photo of a side
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Takes the request off the queue, so each pick returns a new one.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static Intent camera(String path) {
        // Same shape as the camera screen's answer: the file path in "path".
        return new Intent().putExtra("path", path);
    }

    private static Intent gallery(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Both paths point at the same file, so the screen finds it whichever path it reads.
        media.setAndroidQToPath(path);
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** ID-card photos, front by the camera screen and back from the gallery, uploaded to the page's upload path. */
    @Test
    public void idCardPhotosUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        HashMap<String, String> map = new HashMap<>();
        map.put("idcardName", "身份证");
        map.put("zzlx", "10");
        map.put("busiId", "B7001");
        map.put("uploadUrl", "/reg/ruleUploadPersonAjax.action");
        TakeIDCardActivity take = Robolectric.buildActivity(TakeIDCardActivity.class,
                new Intent(app, TakeIDCardActivity.class).putExtra("map", map)).setup().get();
        ShadowActivity.IntentForResult shot = pick(take, R.id.iv1, "拍照");
        assertEquals(TakeIDPhotoActivity.class.getName(), shot.intent.getComponent().getClassName());
        // The front side comes from the camera screen's path answer.
        shadowOf(take).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, camera(RealnameJobsTest.jpeg("front", Color.CYAN)));
        RealnameJobsTest.click(take, R.id.btn_submit);
        // With only the front filled, submit is refused with this toast.
        assertEquals("请先点击上传文件", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult album = pick(take, R.id.iv2, "从相册选择上传");
        shadowOf(take).callOnActivityResult(album.requestCode, Activity.RESULT_OK, gallery(RealnameJobsTest.jpeg("back", Color.YELLOW)));
        RealnameJobsTest.click(take, R.id.btn_submit);
        waitFor(take::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // Both sides were uploaded under busiId B7001.
        assertEquals(2, (int) RealnameApi.UPLOADS.get("B7001"));
    }

    /** A system-camera photo still fills its slot when the screen was recreated while the camera app was open. */
    @Test
    public void cameraPhotoKeptAcrossRecreation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        // With storage granted, the screen takes the system-camera route that writes into its
        // tempFile.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HashMap<String, String> map = new HashMap<>();
        map.put("idcardName", "营业执照");
        map.put("zzlx", "20");
        map.put("certype", "1");
        map.put("busiId", "B7007");
        map.put("uploadUrl", "/reg/ruleUploadPersonAjax.action");
        Intent start = new Intent(app, TakeIDCardActivity.class).putExtra("map", map);
        ActivityController<TakeIDCardActivity> before = Robolectric.buildActivity(TakeIDCardActivity.class, start).setup();
        ShadowActivity.IntentForResult shot = pick(before.get(), R.id.iv1, "拍照");
        // The file the camera would write; the photo is copied there, as if the camera app had
        // taken it.
        File photo = org.robolectric.util.ReflectionHelpers.getField(before.get(), "tempFile");
        Files.copy(new File(RealnameJobsTest.jpeg("licence", Color.GRAY)).toPath(), photo.toPath());
        Bundle state = new Bundle();
        // Saves state, then destroys the first instance, as when the system reclaims the screen
        // while the camera is open.
        before.pause().stop().saveInstanceState(state).destroy();
        TakeIDCardActivity take = Robolectric.buildActivity(TakeIDCardActivity.class, start).setup(state).get();
        // No data is returned, so the photo can only come from the file location restored from
        // saved state.
        shadowOf(take).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        RealnameJobsTest.click(take, R.id.btn_submit);
        waitFor(take::isFinishing);
        // One photo is enough for this upload, and it is counted under B7007.
        assertEquals(1, (int) RealnameApi.UPLOADS.get("B7007"));
    }

    /** Certificate photos for OCR (Api.OCR), both sides required for an ID card. */
    @Test
    public void ocrUploadBothSides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        OcrUploadActivity ocr = Robolectric.buildActivity(OcrUploadActivity.class, new Intent(app, OcrUploadActivity.class)
                .putExtra("zzlx", "1").putExtra("uuid", "U7002").putExtra("areaCode", "001")).setup().get();
        ShadowActivity.IntentForResult album = pick(ocr, R.id.iv1, "从相册选择上传");
        shadowOf(ocr).callOnActivityResult(album.requestCode, Activity.RESULT_OK, gallery(RealnameJobsTest.jpeg("ocr1", Color.GREEN)));
        RealnameJobsTest.click(ocr, R.id.btn_submit);
        assertEquals("请先点击上传文件", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult shot = pick(ocr, R.id.iv2, "拍照");
        // The back side is requested with index 1.
        assertEquals(1, shot.intent.getIntExtra("index", -1));
        shadowOf(ocr).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, camera(RealnameJobsTest.jpeg("ocr2", Color.MAGENTA)));
        RealnameJobsTest.click(ocr, R.id.btn_submit);
        waitFor(ocr::isFinishing);
        // The OCR screen finishes with result code 10.
        assertEquals(10, shadowOf(ocr).getResultCode());
        assertEquals(2, (int) RealnameApi.UPLOADS.get("U7002"));
    }

    /** For type 10 the second side is optional; the first alone is uploaded. */
    @Test
    public void ocrUploadFrontOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        // With zzlx 10, submit works after only the first side.
        OcrUploadActivity ocr = Robolectric.buildActivity(OcrUploadActivity.class, new Intent(app, OcrUploadActivity.class)
                .putExtra("zzlx", "10").putExtra("uuid", "U7006").putExtra("areaCode", "001")).setup().get();
        ShadowActivity.IntentForResult album = pick(ocr, R.id.iv1, "从相册选择上传");
        shadowOf(ocr).callOnActivityResult(album.requestCode, Activity.RESULT_OK, gallery(RealnameJobsTest.jpeg("ocr3", Color.GREEN)));
        RealnameJobsTest.click(ocr, R.id.btn_submit);
        waitFor(ocr::isFinishing);
        assertEquals(10, shadowOf(ocr).getResultCode());
        assertEquals(1, (int) RealnameApi.UPLOADS.get("U7006"));
    }

    /** A scanned code opens UpLoadWebView, which starts the job the code names. */
    @Test
    public void scannedCodesRouteToTheirJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SystemUtil.setSharedString("nnpwd", "NN_PASSWORD_PLACEHOLDER");
        // Shared JSON prefix, left open at the "flag" value; each case below adds its flag and
        // closes the object.
        String person = "{\"paperNumber\":\"11010519491231002X\",\"name\":\"李明\",\"phone\":\"13800138000\",\"area\":\"001\",\"flag\":\"";
        Object[][] cases = {
                {person + "gajgrz\"}", PoliceCertActivity.class},
                {person + "txhy\"}", TencentCertActivity.class},
                {person + "srrz\"}", TencentNNActivity.class},
                {person + "saic\",\"effDate\":\"20200101\"}", SilentLiveStartActivity.class},
                {"http://127.0.0.1/app/imgUploadPlugin?zzlx=10&uuid=U7003&areaCode=001", OcrUploadActivity.class},
                {"{\"flag\":\"upLoadIDCard\",\"areaCode\":\"001\",\"zzlx\":\"1\",\"busiId\":\"B7004\"}", IDCardUploadActivity2.class},
        };
        for (Object[] c : cases) {
            ZXingActivity scan = Robolectric.buildActivity(ZXingActivity.class).setup().get();
            Result code = new Result((String) c[0], null, null, BarcodeFormat.QR_CODE);
            // The completion handler is called directly with a parsed result, so no camera is
            // involved.
            scan.onScannerCompletion(code, ResultParser.parseResult(code), null);
            Intent web = shadowOf(scan).getNextStartedActivity();
            assertEquals(UpLoadWebView.class.getName(), web.getComponent().getClassName());
            UpLoadWebView page = Robolectric.buildActivity(UpLoadWebView.class, web).setup().get();
            // Lets the page start the job named by the code.
            shadowOf(Looper.getMainLooper()).idle();
            Intent job = shadowOf(page).getNextStartedActivity();
            // The scanned text is the assertion message, so a failure shows which case broke.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), job.getComponent().getClassName());
        }
    }

    /** The ID-card capture screen the QR code opens posts both sides as Base64 (/ocr/uploadFileBase64.action). */
    @Test
    public void idCardCaptureUploadsBase64() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        IDCardUploadActivity2 up = Robolectric.buildActivity(IDCardUploadActivity2.class, new Intent(app, IDCardUploadActivity2.class)
                .putExtra("zzlx", "1").putExtra("areaCode", "001").putExtra("busiId", "B7005").putExtra("uuid", "U7005")).setup().get();
        ShadowActivity.IntentForResult front = pick(up, R.id.iv1, "拍照");
        // A cancelled shot shows the toast; the same request code is then answered again with a
        // photo.
        shadowOf(up).callOnActivityResult(front.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("拍照取消", ShadowToast.getTextOfLatestToast());
        shadowOf(up).callOnActivityResult(front.requestCode, Activity.RESULT_OK, camera(RealnameJobsTest.jpeg("card1", Color.BLUE)));
        ShadowActivity.IntentForResult back = pick(up, R.id.iv2, "从相册选择上传");
        shadowOf(up).callOnActivityResult(back.requestCode, Activity.RESULT_OK, gallery(RealnameJobsTest.jpeg("card2", Color.RED)));
        RealnameJobsTest.click(up, R.id.btn_submit);
        waitFor(up::isFinishing);
        assertEquals(10, shadowOf(up).getResultCode());
        // Both sides count under busiId B7005.
        assertEquals(2, (int) RealnameApi.UPLOADS.get("B7005"));
    }
}
