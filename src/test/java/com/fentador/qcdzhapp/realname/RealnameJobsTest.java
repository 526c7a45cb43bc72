/*
 * Robolectric tests that drive each real-name check screen from start to result. Each test starts
 * AppServer (and FaceServer for the Nanning check), builds a screen from an intent, taps bound
 * views with click, and answers the camera or phone-check requests the screen starts by feeding
 * result intents back. It then polls with waitFor until the screen finishes and checks the result
 * code and what RealnameApi kept for the ID number. RealnameApi holds static state across tests:
 * ways is put back to "1235" in finally blocks, and RECORDS is read by ID number.
 */
package com.fentador.qcdzhapp.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.util.NNAuthUtil;
import com.fentador.qcdzhapp.certification.view.BankCertActivity;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentCerEndDateActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentNNActivity;
import com.fentador.qcdzhapp.idcardcertify.TakeIDCameraActivity;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.tencent.authsdk.AuthSDKApi;
import com.jungle.authlibrary.AuthNewResult;
import com.obrilio.autoregister.AuthRegisterManager;
import com.obrilio.common_silent.util.ActivityCall;
import com.obrilio.common_silent.util.SilentCertUtil;
import com.obrilio.common_silent.view.SilentCertActivity;
import com.obrilio.silent.SilentAuthCategory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.AccountApi;
import stubserver.AppServer;
import stubserver.FaceServer;
import stubserver.RealnameApi;

/** The real-name jobs, run against the stand-in servers; camera answers come as result intents. */
@RunWith(RobolectricTestRunner.class)
public class RealnameJobsTest {

    private static final String NAME = "李明";
    /**
     * ID number sent by most checks and the key under which RealnameApi.RECORDS is read; the
     * refused Tencent check sends a number that differs only in its last character.
     */
    private static final String ID = "11010519491231002X";

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each pass, so a condition
     * gets about 10 seconds. Idling runs main-thread work queued by background calls, so their
     * callbacks are delivered. The condition is checked once more after the loop, so one that
     * turns true on the last pass still passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** A tap on a bound view; butterknife lets one tap through per frame, so the frame is let pass first. */
    static void click(Activity screen, int id) {
        // Turns the shared debounce flag back on so a second tap in the same frame is not dropped
        // as a repeat.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        screen.findViewById(id).performClick();
        // Runs what the click queued (toasts, dialogs, started screens) before the caller asserts
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 60x80 light-grey bitmap whose only mark, when face is true, is one black pixel at
     * (30,30); the silent tests expect the face=false picture to be refused and the face=true
     * picture to pass.
     */
    private static Bitmap photo(boolean face) {
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        if (face) b.setPixel(30, 30, Color.BLACK);
        return b;
    }

    /** ID photo screen -> camera screen; a failed shot shows its message. */
    @Test
    public void idCardPhotoThroughCameraScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TakeIDPhotoActivity activity = Robolectric.buildActivity(TakeIDPhotoActivity.class,
                new Intent(app, TakeIDPhotoActivity.class).putExtra("index", 1)).setup().get();
        // The tap starts the camera screen for a result; the index extra given to this screen must
        // be passed through to it.
        click(activity, R.id.btn_photograph);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TakeIDCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra("index", -1));

        // Result code 81 with no data is answered with the failure toast, and btn_ok stays hidden.
        shadowOf(activity).receiveResult(camera, 81, null);
        assertEquals("拍摄失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());

    }

    /** Silent liveness posts the face photo to the app server; a refused face reports the server's reason. */
    @Test
    public void silentLivenessReportsThroughCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = AppServer.start(app) + "/ICPSP/saic/middleAuthCheck.action";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Intent[] answer = new Intent[1];
        // The refused photo is tried first, then the passing one; each pass starts a new check on
        // the same host, and shootFace clears the previous answer.
        for (boolean face : new boolean[]{false, true}) {
            SilentCertUtil.Companion.getInstance().startToCert(host, NAME, ID, "13800138000", "20200101", "20400101", url, 0,
                    new ActivityCall() {
                        @Override
                        public void callBack(Intent data) {
                            answer[0] = data;
                        }
                    });
            Intent data = shootFace(host, answer, face);
            // The default is the opposite of the expected value, so a missing "success" extra
            // fails in both passes: with face=false the default is true, which does not equal
            // false.
            assertEquals(face, data.getBooleanExtra("success", !face));
            if (!face) assertEquals("活体检测未通过", data.getStringExtra("msg"));
        }
    }

    /** Silent liveness through com.obrilio: autoregister's 政务认证 (name, cerNo, cerType only) and silent's own start answer through silent's callback. */
    @Test
    public void silentModuleReportsThroughItsCallback() throws Exception {
        String url = AppServer.start(RuntimeEnvironment.getApplication()) + "/ICPSP/saic/primaryAuthCheck.action";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final Intent[] answer = new Intent[1];
        com.obrilio.silent.util.SilentCertUtil silent = com.obrilio.silent.util.SilentCertUtil.Companion.getInstance();
        // The module's own callback is set before either start, because the auth call below passes
        // no callback of its own and its answer must still reach answer[0].
        silent.setCallback(data -> answer[0] = data);
        // The category is registered before auth is called with the "政务认证" name.
        AuthRegisterManager.register(new SilentAuthCategory());
        AuthRegisterManager.Companion.auth(host, "政务认证", NAME, ID, "10", null);
        assertTrue(shootFace(host, answer, true).getBooleanExtra("success", false));
        // Second start with its own lambda, type "10" and the primaryAuthCheck URL; the refused
        // face must come back with the server's message.
        silent.startToCert(host, NAME, ID, "13800138000", "20200101", "20400101", url, 1, "10", data -> answer[0] = data);
        assertEquals("活体检测未通过", shootFace(host, answer, false).getStringExtra("msg"));
    }

    /** Photographs the face on the silent screen the host started last and waits for the callback's answer. */
    private static Intent shootFace(Activity host, Intent[] answer, boolean face) throws Exception {
        // Cleared so waitFor cannot return the answer left by an earlier run.
        answer[0] = null;
        // getNextStartedActivity takes the host's queued intent, so each start must be followed by
        // exactly one shootFace call.
        SilentCertActivity cert = Robolectric.buildActivity(SilentCertActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        click(cert, R.id.btn_silent_start);
        Intent capture = shadowOf(cert).getNextStartedActivityForResult().intent;
        // The camera answer carries the picture as a Bitmap in the "data" extra.
        shadowOf(cert).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo(face)));
        waitFor(() -> answer[0] != null);
        // The screen finishes itself once the answer has been sent.
        assertTrue(cert.isFinishing());
        return answer[0];
    }

    /** Nanning check; a refused face result fails with its message, a passed one saves the record with the service's card photos. */
    @Test
    public void nanningCheckSavesRecordWithCardPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        FaceServer.start(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] refused = new String[1];
        // The person has not yet been registered with FaceServer, so the check ends in fail with
        // "未认证" and success is never called.
        NNAuthUtil.Companion.getInstance().startToAuth(host, NAME, ID, "13800138000", new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
            }

            @Override
            public void fail(String s) {
                refused[0] = s;
            }
        });
        waitFor(() -> refused[0] != null);
        assertEquals("未认证", refused[0]);

        // Registers the person with FaceServer and returns the TID the face result must carry.
        String tid = FaceServer.certifyId(ID, NAME, "13800138000");
        // The next auth result is JSON whose Content is itself a JSON string (hence the escaped
        // quotes), with LZZT 1 and the TID from the line above.
        AuthNewResult.getInstance().setNextResult("{\"State\":1,\"Content\":\"{\\\"LZZT\\\":1,\\\"TID\\\":\\\"" + tid + "\\\"}\"}");
        TencentNNActivity nn = Robolectric.buildActivity(TencentNNActivity.class,
                certIntent(TencentNNActivity.class, ID, "13800138000").putExtra("password", "pw")).setup().get();
        // The Nanning screen first starts a phone check; it is answered with code 203 and the
        // phone number.
        Intent phoneCheck = shadowOf(nn).getNextStartedActivityForResult().intent;
        shadowOf(nn).receiveResult(phoneCheck, 203, new Intent().putExtra("phone", "13800138000"));
        waitFor(nn::isFinishing);
        // 199 is the success code, as for the bank and police checks.
        assertEquals(199, shadowOf(nn).getResultCode());
        JSONObject record = RealnameApi.RECORDS.get(ID);
        assertEquals("5", record.optString("authType"));
        // the portrait side has its blue block on the right, the emblem side its red block on the left
        java.awt.Color front = new java.awt.Color(card(record.getString("fileFront")).getRGB(130, 50));
        java.awt.Color back = new java.awt.Color(card(record.getString("fileOpposite")).getRGB(30, 50));
        assertTrue(front.getBlue() > front.getRed() && back.getRed() > back.getBlue());
    }

    private static java.awt.image.BufferedImage card(String base64) throws Exception {
        // The MIME decoder accepts line breaks inside the Base64 text, which the basic decoder
        // rejects; ImageIO then gives real pixel values for the colour checks.
        return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64)));
    }

    /** A JPEG photo file as the camera screen leaves it. */
    static String jpeg(String name, int color) throws Exception {
        // Named after the caller's name in the cache directory, so calling again with the same
        // name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // photo(true) only supplies the 60x80 size: eraseColor wipes its black pixel, and a new
        // one is set at (5,5).
        Bitmap b = photo(true);
        b.eraseColor(color);
        b.setPixel(5, 5, Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Compressed at quality 90, so the pixel colours in the file are close to the colour
            // given but not exact.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static Intent certIntent(Class<?> cls, String id, String phone) {
        // Callers may pass a null id or overwrite "userName" with null to leave that field for
        // typing.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("userName", NAME)
                .putExtra("idCardNumber", id).putExtra("phone", phone).putExtra("areaCode", "001");
    }

    /** Sends the SMS code through the screen's button and returns what the phone received. */
    private static String smsCode(Activity screen, String phone) throws Exception {
        click(screen, R.id.btn_msg);
        // Waits until AccountApi has recorded an SMS for this phone; the tests that call this use
        // distinct phone numbers, so a code sent in another test cannot match.
        waitFor(() -> AccountApi.lastSms(phone) != null);
        return AccountApi.lastSms(phone);
    }

    /** The server's allowed ways (smrzfs) fill the picker; a single allowed way opens its screen at once. */
    @Test
    public void realNameWayFromServer() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // 299 is the request code the chosen screen must be started with; the bank intent
            // below checks it.
            CommonUtil.getInstance().startToRealCertifyCheck(host, ID, NAME, "13800138000", "001", "", 299);
            // The first dialog is a support AlertDialog whose positive button opens the way
            // picker.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // The NumberPicker is the first child of the picker dialog's view.
            NumberPicker ways = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
            // With the default ways "1235" the picker lists these four entries; value 1 selects
            // the second, the bank-card check.
            assertEquals("[国家政务认证, 银行卡认证, 腾讯认证, 公安认证]", java.util.Arrays.toString(ways.getDisplayedValues()));
            ways.setValue(1);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult bank = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(BankCertActivity.class.getName(), bank.intent.getComponent().getClassName());
            assertEquals(299, bank.requestCode);
            assertEquals(ID, bank.intent.getStringExtra("idCardNumber"));

            // With only one allowed way, both dialogs are skipped and that way's screen starts
            // directly.
            RealnameApi.ways = "3";
            CommonUtil.getInstance().startToRealCertifyCheck(host, ID, NAME, "13800138000", "001", "", 299);
            waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
            assertEquals(PoliceCertActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, so later tests see the default ways.
            RealnameApi.ways = "1235";
        }
    }

    /** The Nanning check as the only allowed way opens its screen with the Nanning password. */
    @Test
    public void onlyNanningWayOpensNanningScreen() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            RealnameApi.ways = "4";
            CommonUtil.getInstance().startToRealCertifyCheck(host, ID, NAME, "13800138000", "001", "", 299);
            waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
            Intent nanning = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(TencentNNActivity.class.getName(), nanning.getComponent().getClassName());
            // The Nanning screen must receive the password extra along with the person's details.
            assertEquals("NN_PASSWORD_PLACEHOLDER", nanning.getStringExtra("password"));
        } finally {
            RealnameApi.ways = "1235";
        }
    }

    /** Bank-card check; a wrong SMS code shows the check's message and keeps the screen, the right one certifies. */
    @Test
    public void bankCardCheckWithSmsCode() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        String phone = "13800138002";
        BankCertActivity bank = Robolectric.buildActivity(BankCertActivity.class, certIntent(BankCertActivity.class, ID, phone)).setup().get();
        String code = smsCode(bank, phone);
        ((EditText) bank.findViewById(R.id.et_bank_number)).setText("6222020200112345679");
        ((EditText) bank.findViewById(R.id.et_code)).setText(code.equals("111111") ? "222222" : "111111");
        click(bank, R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open for another try.
        assertFalse(bank.isFinishing());

        ((EditText) bank.findViewById(R.id.et_code)).setText(code);
        click(bank, R.id.btn_submit);
        waitFor(bank::isFinishing);
        assertEquals(199, shadowOf(bank).getResultCode());
        // The result intent carries the phone back to the caller.
        assertEquals(phone, shadowOf(bank).getResultIntent().getStringExtra("phone"));
        // The bank check saves its record with authType "2".
        assertEquals("2", RealnameApi.RECORDS.get(ID).optString("authType"));
    }

    /** A caller without the person's name leaves the field open; the typed name is the one certified. */
    @Test
    public void bankCardCheckWithTypedName() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        String phone = "13800138006";
        BankCertActivity bank = Robolectric.buildActivity(BankCertActivity.class,
                certIntent(BankCertActivity.class, ID, phone).putExtra("userName", (String) null)).setup().get();
        ((EditText) bank.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) bank.findViewById(R.id.et_bank_number)).setText("6222020200112345679");
        ((EditText) bank.findViewById(R.id.et_code)).setText(smsCode(bank, phone));
        click(bank, R.id.btn_submit);
        waitFor(bank::isFinishing);
        assertEquals(199, shadowOf(bank).getResultCode());
        assertEquals(NAME, RealnameApi.RECORDS.get(ID).optString("name"));
    }

    /** Police check; after the SMS code, three photos are taken in turn and uploaded with the identity. */
    @Test
    public void policeCheckWithThreePhotos() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        String phone = "13800138003";
        PoliceCertActivity police = Robolectric.buildActivity(PoliceCertActivity.class, certIntent(PoliceCertActivity.class, ID, phone)).setup().get();
        ((EditText) police.findViewById(R.id.et_code)).setText(smsCode(police, phone));
        // One tap starts the first of three photo requests; each answer leads to the next, with
        // index 0, 1 and 2 in turn.
        click(police, R.id.btn_photo);
        for (int i = 0; i < 3; i++) {
            waitFor(() -> shadowOf(police).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult shot = shadowOf(police).getNextStartedActivityForResult();
            assertEquals(TakeIDPhotoActivity.class.getName(), shot.intent.getComponent().getClassName());
            assertEquals(i, shot.intent.getIntExtra("index", -1));
            Thread.sleep(5); // the compressed copies are named by the millisecond
            shadowOf(police).callOnActivityResult(shot.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("path", jpeg("police" + i, Color.rgb(200, 60 * i, 90))));
        }
        waitFor(police::isFinishing);
        assertEquals(199, shadowOf(police).getResultCode());
        // The police check saves its record with authType "3".
        assertEquals("3", RealnameApi.RECORDS.get(ID).optString("authType"));
    }

    /** A caller without the ID number leaves the field open; the typed number passes the check and the photos start. */
    @Test
    public void policeCheckWithTypedIdNumber() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        String phone = "13800138007";
        // A null ID number leaves et_cerNo empty for the test to type into.
        PoliceCertActivity police = Robolectric.buildActivity(PoliceCertActivity.class, certIntent(PoliceCertActivity.class, null, phone)).setup().get();
        ((EditText) police.findViewById(R.id.et_cerNo)).setText(ID);
        ((EditText) police.findViewById(R.id.et_code)).setText(smsCode(police, phone));
        click(police, R.id.btn_photo);
        waitFor(() -> shadowOf(police).peekNextStartedActivityForResult() != null);
        assertEquals(TakeIDPhotoActivity.class.getName(), shadowOf(police).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** With no Tencent app id stored for the area, the check ends at once with the reason and sends no request. */
    @Test
    public void tencentCheckWithoutAppId() throws Exception {
        AppServer.start(RuntimeEnvironment.getApplication());
        TencentCertActivity cert = Robolectric.buildActivity(TencentCertActivity.class, certIntent(TencentCertActivity.class, ID, "13800138009")).setup().get();
        // The result is already set once setup returns, with no dialog shown.
        assertEquals("当前地区appId为空", shadowOf(cert).getResultIntent().getStringExtra("msg"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Tencent face check; a refused comparison reports its message, a passed one goes on to the end-date screen and saves. */
    @Test
    public void tencentFaceCheckThroughEndDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        final Integer[] config = new Integer[1];
        // Loads the area configuration first; without it the screen ends with the missing app id
        // message, as in the test above. A failure also sets the value, so waitFor ends instead of
        // timing out.
        CommonUtil.getInstance().initConfig(new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer i) {
                config[0] = i;
            }

            @Override
            public void fail(String s) {
                config[0] = -1;
            }
        });
        waitFor(() -> config[0] != null);
        // Turning on show_cert_date makes a passed check continue to the end-date screen.
        SystemUtil.setSharedBoolean("show_cert_date", true);

        AuthSDKApi.setNextResult(true);
        TencentCertActivity refused = Robolectric.buildActivity(TencentCertActivity.class,
                certIntent(TencentCertActivity.class, "110105194912310021", "13800138004")).setup().get();
        waitFor(refused::isFinishing);
        // 198 is the failure code; the message explains why.
        assertEquals(198, shadowOf(refused).getResultCode());
        assertEquals("身份证号码校验失败", shadowOf(refused).getResultIntent().getStringExtra("msg"));

        AuthSDKApi.setNextResult(true);
        TencentCertActivity cert = Robolectric.buildActivity(TencentCertActivity.class,
                certIntent(TencentCertActivity.class, ID, "13800138004")).setup().get();
        waitFor(() -> shadowOf(cert).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(cert).getNextStartedActivityForResult();
        assertEquals(TencentCerEndDateActivity.class.getName(), next.intent.getComponent().getClassName());
        TencentCerEndDateActivity end = Robolectric.buildActivity(TencentCerEndDateActivity.class, next.intent).setup().get();
        click(end, R.id.btn_submit);
        // Submitting before a date is chosen only shows this toast.
        assertEquals("请选择实名认证有效期", ShadowToast.getTextOfLatestToast());
        click(end, R.id.tv_cert_end);
        // Accepting the date dialog with its preset value is enough to allow submit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(end, R.id.btn_submit);
        waitFor(end::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        assertEquals("5", RealnameApi.RECORDS.get(ID).optString("authType"));
        // Passing the end-date screen's result back to the Tencent screen makes it finish with
        // 199.
        shadowOf(cert).callOnActivityResult(next.requestCode, Activity.RESULT_OK, shadowOf(end).getResultIntent());
        assertEquals(199, shadowOf(cert).getResultCode());
    }

    /** With only the offline push on, the end-date screen takes the chosen offline date and saves. */
    @Test
    public void tencentEndDateWithOfflinePushOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        SystemUtil.setSharedBoolean("cert_and_send_offline", true);
        SystemUtil.setSharedString("frontPic", "front"); // as the Tencent check leaves the card photos
        SystemUtil.setSharedString("backPic", "back");
        TencentCerEndDateActivity end = Robolectric.buildActivity(TencentCerEndDateActivity.class, new Intent(app, TencentCerEndDateActivity.class)
                .putExtra("userName", NAME).putExtra("cerNo", ID).putExtra("phone", "13800138008")).setup().get();
        // Waits for the loading dialog from screen setup to close before tapping.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(end, R.id.tv_end_data);
        // The offline date goes through a custom dialog's btn_ok, then an alert's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(end, R.id.btn_submit);
        waitFor(end::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        // With only the offline push on, the save goes to RealnameApi.OFFLINE with goongTag "1".
        assertEquals("1", RealnameApi.OFFLINE.get(ID).optString("goongTag"));
    }

    /** With no end date set on the end-date screen, the certification is saved without one. */
    @Test
    public void tencentEndDateUnsetSavesNoEndDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start(app);
        SystemUtil.setSharedString("frontPic", "front");
        SystemUtil.setSharedString("backPic", "back");
        // Two end-date screens with the same simple name in different packages must both behave
        // the same.
        for (Class<? extends Activity> screen : Arrays.asList(TencentCerEndDateActivity.class,
                com.fentador.qcdzhapp.certification.tencent.TencentCerEndDateActivity.class)) {
            // Removed first, so the check below sees only what this screen saved.
            RealnameApi.RECORDS.remove(ID);
            Activity end = Robolectric.buildActivity(screen, new Intent(app, screen)
                    .putExtra("userName", NAME).putExtra("cerNo", ID).putExtra("phone", "13800138009")).setup().get();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(end, R.id.btn_submit);
            waitFor(end::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
            assertFalse(RealnameApi.RECORDS.get(ID).has("validEndTime"));
        }
    }
}
