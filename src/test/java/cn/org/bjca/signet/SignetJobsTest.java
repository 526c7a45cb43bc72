/*
 * End-to-end Robolectric tests that drive the signing SDK's job screen against a stub server
 * started for a host activity. Most tests start a job in MSSPMainActivity, either by calling the
 * SDK and taking the intent it started from the host, or by building a request-code intent
 * directly. They then feed it what it waits for: a one-time code and PIN, clicks on the shuffled
 * keyboard, a scanned code, camera photos, messages to its web page or a fingerprint touch.
 * Finally they hand the job's result to the host and check the host's recorded result and the
 * server's records. Nearly every step waits through until, because jobs move on through posted
 * work and background tasks. A test must register a user or activate an enterprise before any
 * signing, and must set a seal before any document signing.
 */
package cn.org.bjca.signet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.Callable;

import com.fentador.qcdzhapp.web.view.UpLoadWebView;

import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.main.CaptureSignActivity;
import cn.org.bjca.signet.sdk.DocuInfoResult;
import cn.org.bjca.signet.task.AutoLoginTask;
import cn.org.bjca.signet.task.EnterpriseSealImageTask;
import cn.org.bjca.signet.task.EnterpriseSealTask;
import cn.org.bjca.signet.task.LoginEnterpriseSealTask;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import stubserver.AppServer;
import stubserver.SignetServer;

/**
 * Each test gets a new host and SDK instance from setUp; static state such as LiveSession's fields
 * is set by the tests that need it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignetJobsTest {

    /**
     * Activity the SDK is called from and that receives job results; assertions read its last and
     * offline results after deliver or a task has run.
     */
    private SignetHost host;
    /**
     * Fetched for the app id APP_TEST, the same value start puts into the APP_ID extra, so SDK
     * calls and direct job intents act for one application.
     */
    private SignetSDKInstance sdk;

    @Before
    public void setUp() throws Exception {
        // setup runs create, start and resume, so the host is a live, resumed activity before the
        // server and SDK use it.
        host = Robolectric.buildActivity(SignetHost.class).setup().get();
        // The stub server is bound to this host before any job or task runs; every test relies on
        // it for auth codes, one-time codes, jobs and stored signatures.
        SignetServer.start(host);
        sdk = SignetSDKInstance.getInstance("APP_TEST");
    }

    /**
     * Polls the condition at most 200 times, each round advancing the main looper by 100 ms of
     * shadow time and sleeping 20 ms of real time so background threads can finish. It stops at
     * the first round that sees the condition true; for example, if it turns true after three
     * rounds, the loop exits with i at 3. After 200 rounds it gives up. The closing assertion
     * evaluates the condition once more and puts the popup's text in the failure message, so a job
     * stuck on an error popup shows the reason. The condition may run many times, so it must
     * tolerate repeated calls.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out; screen: " + popupText(), done.call());
    }

    /** Runs the job the SDK started from the host in MSSPMainActivity, up to its first screen. */
    private ActivityController<MSSPMainActivity> run() throws Exception {
        // Takes, and removes, the next intent the host started for a result, so run must follow
        // exactly one SDK call that starts a job.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, started).setup();
        // setup does not deliver window focus, so it is given explicitly and whatever the job does
        // on gaining focus also runs.
        job.windowFocusChanged(true);
        return job;
    }

    /** Starts a job in MSSPMainActivity directly with its request code, as the SDK does. */
    private ActivityController<MSSPMainActivity> start(int requestCode, String msspId) throws Exception {
        // msspId may be null here for jobs that create or find a user, such as 1011, 1012, 1015
        // and 1037; putExtra then stores a null string.
        Intent intent = new Intent(host, MSSPMainActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("APP_ID", "APP_TEST");
        intent.putExtra("mssp_id", msspId);
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        // Focus is delivered here for the same reason as in run.
        job.windowFocusChanged(true);
        return job;
    }

    /** Types the one-time code and a new PIN on the activation page. */
    private void activate(final ActivityController<MSSPMainActivity> job, final String mobile, String pin) throws Exception {
        // Two conditions must both hold before the page can be answered: the server has sent a
        // one-time code to that mobile, and the job has stored a non-empty APP_POLICY in secure
        // prefs. Typing before either holds would leave nothing to enter or no policy for the
        // activation.
        until(() -> SignetServer.lastOtp(mobile) != null && !CertStore.getSecurePref(job.get(), "APP_POLICY").isEmpty());
        // The same PIN fills both PIN fields so they match. The JSON is built by string
        // concatenation, so the PIN and code must not contain quotes.
        job.get().transmit("userActiveCallBack", "activeUser",
                "{\"otp\":\"" + SignetServer.lastOtp(mobile) + "\",\"pinOne\":\"" + pin + "\",\"pinTwo\":\"" + pin + "\"}");
    }

    /** Hands the job's result back to the host as its onActivityResult does. */
    private void deliver(final ActivityController<MSSPMainActivity> job) throws Exception {
        // The job is complete only once it is finishing; its result intent is read only after
        // that, since it is not set any earlier.
        until(() -> job.get().isFinishing());
        // MessageControler turns the result intent into the host's last (or offline) result, which
        // the assertions then read.
        MessageControler.messageHandle(host, shadowOf(job.get()).getResultIntent());
    }

    /** Registers a user with an activation code; the activation page sends the one-time code and PIN. */
    private String register(String name, String idCard, String mobile) throws Exception {
        // issueAuthCode registers the person on the server and returns the code the SDK's register
        // call takes.
        sdk.register(host, SignetServer.issueAuthCode(name, idCard, mobile));
        final ActivityController<MSSPMainActivity> job = run();
        // These are the same wait and answer as activate, with the fixed PIN 135790, which later
        // tests type on the keyboard to sign.
        until(() -> SignetServer.lastOtp(mobile) != null && !CertStore.getSecurePref(job.get(), "APP_POLICY").isEmpty());
        job.get().transmit("userActiveCallBack", "activeUser",
                "{\"otp\":\"" + SignetServer.lastOtp(mobile) + "\",\"pinOne\":\"135790\",\"pinTwo\":\"135790\"}");
        deliver(job);
        // The new user's msspId comes back in the delivered result, and callers use it to start
        // their jobs.
        return host.last.getMsspID();
    }

    /** Types the PIN on the SDK's shuffled keyboard once it shows. */
    private void typePin(final String pin) throws Exception {
        // The keyboard is a popup that appears only once the job asks for the PIN, so typing waits
        // for it.
        until(() -> keyboard() != null);
        View keys = keyboard().getContentView();
        // Key positions are shuffled, so for each digit all ten key ids, from 536875008 through
        // 536875017, are checked and the key whose text equals the digit is clicked. For PIN
        // 135790, the first pass clicks whichever key shows 1, then 3, and so on.
        for (char digit : pin.toCharArray()) {
            for (int id = 536875008; id < 536875018; id++) {
                Button key = keys.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        // Lets the work that the last click posted run before the caller waits for the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The texts of the popup on top (error messages). */
    static String popupText() {
        // Only the most recent popup is checked. A hidden popup or no popup gives an empty string,
        // so contains and startsWith checks on it never see null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a showing popup counts; a dismissed one still returned as latest is ignored.
        return popup == null || !popup.isShowing() ? "" : dump(popup.getContentView());
    }

    /**
     * Depth-first walk that returns a TextView's text plus a "|" separator and concatenates the
     * results of a group's children in order. For example, a group holding TextViews reading A and
     * B gives "A|B|". Buttons are TextViews, so their labels are included.
     */
    static String dump(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Views that are neither TextViews nor groups add nothing.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static PopupWindow keyboard() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The keyboard is told apart from error and fingerprint popups by its first key id being
        // present in the content view; any other popup gives null.
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(536875008) != null ? popup : null;
    }

    @Test
    public void registerWithCodeListsTheUser() throws Exception {
        // register blocks until the activation job has finished and its result has been delivered
        // to the host.
        String msspId = register("张三", "110101199001011234", "13800000001");
        // "0000" is the status every success path here asserts; the refused ID card case yields
        // E0006 instead.
        assertEquals("0000", host.last.getStatus());
        // The user list maps each msspId to its display name, so the new id must map to the
        // registered name.
        assertEquals("张三", sdk.getUserList(host).get(msspId));
    }

    @Test
    public void signDataWithPinGivesAVerifiableSignature() throws Exception {
        String msspId = register("李四", "110101199202021234", "13800000002");
        // Creates a server-side job holding this text to sign for the user; the returned id is
        // what signData sends.
        String jobId = SignetServer.newSignJob(msspId, "同意设立登记");
        sdk.signData(host, msspId, jobId);
        ActivityController<MSSPMainActivity> job = run();
        typePin("135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        // The certificate returned with the result is Base64 DER, and the signature is checked
        // with it over the same text's bytes, so the test shows that the user's key signed exactly
        // that text.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(host.last.getCert())));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(cert);
        verifier.update("同意设立登记".getBytes());
        assertTrue(verifier.verify(Base64.getDecoder().decode(host.last.getSignDatas().get(0).getSignature())));
    }

    @Test
    public void findBackUserOnThisDevice() throws Exception {
        // The returned code is unused; issuing it makes the server know this person so that
        // findBackUser can match name and ID number.
        SignetServer.issueAuthCode("王五", "110101198803031234", "13800000003");
        sdk.findBackUser(host, "王五", "110101198803031234");
        final ActivityController<MSSPMainActivity> job = run();
        until(() -> SignetServer.lastOtp("13800000003") != null && !CertStore.getSecurePref(job.get(), "APP_POLICY").isEmpty());
        job.get().transmit("userActiveCallBack", "activeUser",
                "{\"otp\":\"" + SignetServer.lastOtp("13800000003") + "\",\"pinOne\":\"246810\",\"pinTwo\":\"246810\"}");
        deliver(job);
        // The delivered result carries the job's request code, 1007 for finding a user back.
        assertEquals(1007, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        assertEquals("王五", sdk.getUserList(host).get(host.last.getMsspID()));
    }

    /** Sets the hand-written signature on the sign settings page (1013). */
    private void setSeal(String msspId) throws Exception {
        // The job signals that the signature page is up by switching the activity to landscape, so
        // the test waits for that before sending the image.
        final ActivityController<MSSPMainActivity> job = start(1013, msspId);
        until(() -> job.get().getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The signature is sent to the page callback as an image data URL;
        // documentInfoFollowsTheSigning expects this exact string back as the document's image.
        job.get().transmit("revertScreenCallBack", "updatepersonalseal", "data:image/png;base64,iVBORw0KGgo=");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
    }

    @Test
    public void signDocumentWithTheHandWrittenSeal() throws Exception {
        String msspId = register("赵六", "110101197704041234", "13800000004");
        // Document signing uses the user's seal, so one is set before the document job starts.
        setSeal(msspId);
        String docuId = SignetServer.newDocument("章程.pdf", "%PDF-1.4 章程".getBytes());
        // The empty last argument is passed as is.
        sdk.signDocuInit(host, msspId, docuId, "");
        ActivityController<MSSPMainActivity> job = run();
        typePin("135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        // For a document job, the result's sign id is the document id that was signed.
        assertEquals(docuId, host.last.getSignId());
        assertTrue(SignetServer.documentSignature(docuId) != null);
    }

    @Test
    public void wrongPinIsRefusedWithTheSdkMessage() throws Exception {
        String msspId = register("钱七", "110101196605051234", "13800000005");
        setSeal(msspId);
        String docuId = SignetServer.newDocument("决议.pdf", "%PDF-1.4 决议".getBytes());
        sdk.signDocuInit(host, msspId, docuId, "");
        // The job is left open; the wrong PIN ends in an error popup rather than a result, so
        // there is nothing to deliver.
        run();
        typePin("000000");
        until(() -> popupText().contains("口令错误"));
        // The asserted message includes the remaining tries before the key is frozen; passing
        // popupText as the assertion message shows the actual text on failure.
        assertTrue(popupText(), popupText().contains("口令错误,4次后将冻结密钥"));
        // A refused PIN must leave no signature on the server.
        assertEquals(null, SignetServer.documentSignature(docuId));
    }

    @Test
    public void anonymousAccountIsRegistered() throws Exception {
        Intent intent = new Intent(host, MSSPMainActivity.class);
        intent.putExtra("requestCode", 1020);
        // The anonymous user id also serves as the mobile under which the server files the
        // one-time code, as the activate call below shows.
        intent.putExtra("ANONYMOUS_USER_ID", "guest-7");
        intent.putExtra("ANONYMOUS_USER_AUTH_CODE", "AUTH-7");
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        activate(job, "guest-7", "112233");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        // The anonymous account is listed under its user id as its display name.
        assertEquals("guest-7", sdk.getUserList(host).get(host.last.getMsspID()));
    }

    @Test
    public void addSignJobAndBatchSign() throws Exception {
        String msspId = register("孙八", "110101195506061234", "13800000006");
        ArrayList<SignDataInfos> infos = new ArrayList<SignDataInfos>();
        for (String text : new String[]{"股东会决议", "董事会决议"}) {
            SignDataInfos info = new SignDataInfos();
            // Each item carries its text Base64-encoded; the two items must come back as two
            // signatures.
            info.setData(Base64.getEncoder().encodeToString(text.getBytes()));
            infos.add(info);
        }
        Intent intent = new Intent(host, MSSPMainActivity.class);
        intent.putExtra("requestCode", 1036);
        intent.putExtra("mssp_id", msspId);
        intent.putExtra("SIGN_GROUP_POLICY", "SHA256withRSA");
        intent.putExtra("SIGN_GROUP_TYPE_DATA", "CLEAR_DATA");
        intent.putExtra("SIGN_GROUP_TYPE_SIGN", "SIGN");
        intent.putExtra("SIGN_GROUP_MEMO", "年报");
        // The list travels as a Serializable extra; ArrayList qualifies, and so must each
        // SignDataInfos item.
        intent.putExtra("SIGN_ADD_SIGN_INFOS", infos);
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        typePin("135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        assertEquals(2, host.last.getSignDatas().size());
    }

    @Test
    public void qrSignWithAScannedSignCode() throws Exception {
        String msspId = register("周九", "110101194407071234", "13800000007");
        String jobId = SignetServer.newSignJob(msspId, "扫码签名");
        // This job starts a scanner screen for a result instead of going straight to the PIN
        // keyboard.
        ActivityController<MSSPMainActivity> job = start(1008, msspId);
        final ShadowActivity screen = shadowOf(job.get());
        // A one-element array lets the lambda store the peeked request, since a lambda can only
        // capture effectively final locals.
        final ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // peek leaves the request in the queue; only the intent is needed to answer it.
        until(() -> (scan[0] = screen.peekNextStartedActivityForResult()) != null);
        // The scanned content is a JSON string naming the operation SignData and the server job id
        // created above.
        Intent code = new Intent().putExtra("SIGN_JOB_ID", "{\"operType\":\"SignData\",\"data\":\"" + jobId + "\"}");
        // Answers the scanner request with result code 302 and that extra, as if a code had been
        // scanned.
        screen.receiveResult(scan[0].intent, 302, code);
        typePin("135790");
        deliver(job);
        assertEquals(1008, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        // Exactly one signature is recorded for the job, so the scan led to one signing.
        assertEquals(1, SignetServer.signatures(jobId).size());
    }

    @Test
    public void offlineCertThenOfflineSign() throws Exception {
        String msspId = register("吴十", "110101193308081234", "13800000008");
        // The first job, 1050, is run to completion before the offline signing job, which signs
        // with what that job obtained.
        ActivityController<MSSPMainActivity> job = start(1050, msspId);
        typePin("135790");
        deliver(job);
        assertEquals(1050, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());

        Intent intent = new Intent(host, MSSPMainActivity.class);
        intent.putExtra("requestCode", 1051);
        intent.putExtra("APP_ID", "APP_TEST");
        intent.putExtra("mssp_id", msspId);
        // The offline job takes its algorithm, hash, sign type, data type and text entirely from
        // extras; no server job is involved.
        intent.putExtra("OFFLINE_SIGN_POLICY", "RSA");
        intent.putExtra("OFFLINE_HASH_POLICY", "SHA256");
        intent.putExtra("OFFLINE_SIGN_TYPE", "SIGN");
        intent.putExtra("OFFLINE_DATA_TYPE", "TEXT");
        intent.putExtra("OFFLINE_TEXT", "离线签名");
        job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        typePin("135790");
        deliver(job);
        // The offline result goes to the host's offline field, not last; its message is shown if
        // the status check fails.
        assertEquals(host.offline.getMsg(), "0000", host.offline.getStatus());
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(host.offline.getSignCert())));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(cert);
        // The text is encoded explicitly as UTF-8 here, so the check does not depend on the
        // platform default charset.
        verifier.update("离线签名".getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.getDecoder().decode(host.offline.getSignatrue())));
    }

    /** The next MSSPMainActivity job the screen started (other screens it started are passed over). */
    private static Intent nextJob(final ShadowActivity screen) throws Exception {
        // The condition has a side effect: an intent at the head that is not for MSSPMainActivity
        // is taken and dropped, and the round reports false so until polls again. For example, if
        // the screen started some other activity and then the job, the first round drops the other
        // one and the next round sees the job. It returns true only when the head is a job intent,
        // which is then taken below.
        until(() -> {
            Intent next = screen.peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(MSSPMainActivity.class.getName())) {
                screen.getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return screen.getNextStartedActivity();
    }

    /** The app's own BJCA path: a scanned code opens UpLoadWebView, which applies (register 1005) and then signs (1001). */
    @Test
    public void appAppliesThenSignsThroughUpLoadWebView() throws Exception {
        // The application's own server must be running too, since UpLoadWebView talks to it before
        // starting the SDK job.
        AppServer.start(host);
        // The permission is granted and a device id is set so that reading the phone's device id
        // succeeds during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) host.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("866000000000017");
        String person = "&name=郑一&paperNumber=110101199909091234";
        // The content string is query-string shaped; this one asks for an application for a
        // person, with area, phone, name and ID number.
        UpLoadWebView web = Robolectric.buildActivity(UpLoadWebView.class, new Intent(host, UpLoadWebView.class)
                .putExtra("content", "applyType=2&area=001&phone=13800000009" + person)).setup().get();
        final ShadowActivity screen = shadowOf(web);
        // The web screen may start other activities before the SDK job; nextJob skips them.
        final ActivityController<MSSPMainActivity> register = Robolectric.buildActivity(MSSPMainActivity.class, nextJob(screen)).setup();
        register.windowFocusChanged(true);
        activate(register, "13800000009", "135790");
        // The result is not routed back automatically in Robolectric, so the test waits for the
        // job to finish and then calls onActivityResult with request code 1005 itself.
        until(() -> register.get().isFinishing());
        web.onActivityResult(1005, shadowOf(register.get()).getResultCode(), shadowOf(register.get()).getResultIntent());
        // The web screen shows this toast once it has handled a successful application result.
        until(() -> "证书申请成功".equals(ShadowToast.getTextOfLatestToast()));

        // Takes the first msspId in the user list, the user the application path has just
        // registered in this test.
        String msspId = sdk.getUserList(host).keySet().iterator().next();
        String jobId = SignetServer.newSignJob(msspId, "扫码确认");
        // A second web screen is built for signing, with the server job id in data and the
        // signer's name and ID number matching the registered person.
        web = Robolectric.buildActivity(UpLoadWebView.class, new Intent(host, UpLoadWebView.class).putExtra("content",
                "data=" + jobId + "&busiId=B9&signcerno=110101199909091234&signname=郑一&areaCode=001&signInfoType=0")).setup().get();
        final ShadowActivity signScreen = shadowOf(web);
        final ActivityController<MSSPMainActivity> sign = Robolectric.buildActivity(MSSPMainActivity.class, nextJob(signScreen)).setup();
        sign.windowFocusChanged(true);
        typePin("135790");
        until(() -> sign.get().isFinishing());
        // The signing result goes back under request code 1001, and the web screen reports it with
        // a toast read right after.
        web.onActivityResult(1001, shadowOf(sign.get()).getResultCode(), shadowOf(sign.get()).getResultIntent());
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SignetServer.signatures(jobId).size());
    }

    @Test
    public void signAGroupByItsId() throws Exception {
        String msspId = register("冯二", "110101198812121234", "13800000010");
        // Given two texts, the server creates one group id covering both, so one PIN entry must
        // produce two signatures.
        String groupId = SignetServer.newSignJob(msspId, "出资协议", "租赁合同");
        Intent intent = new Intent(host, MSSPMainActivity.class).putExtra("requestCode", 1035).putExtra("APP_ID", "APP_TEST")
                .putExtra("mssp_id", msspId).putExtra("SIGN_GROUP_ID", groupId);
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        typePin("135790");
        deliver(job);
        assertEquals(1035, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        assertEquals(2, SignetServer.signatures(groupId).size());
    }

    /** The page the SDK's web view shows now. */
    private static String page(ActivityController<MSSPMainActivity> job) {
        // Follows the first child at each level from the content view down to the WebView; every
        // level on that path must be a ViewGroup and the first child must lead to the web view.
        android.view.ViewGroup root = (android.view.ViewGroup) job.get().findViewById(android.R.id.content);
        while (!(root instanceof android.webkit.WebView)) {
            root = (android.view.ViewGroup) root.getChildAt(0);
        }
        // The last URL the web view loaded names the page on screen. String.valueOf turns a null
        // URL into "null", so endsWith checks stay safe before any page loads.
        return String.valueOf(shadowOf((android.webkit.WebView) root).getLastLoadedUrl());
    }

    @Test
    public void oldUserFindsBackOnTheOldUserPage() throws Exception {
        SignetServer.issueAuthCode("陈三", "110101197011111234", "13800000011");
        // No msspId is given, since this job finds the user by name and ID number sent from the
        // page.
        final ActivityController<MSSPMainActivity> job = start(1011, null);
        // The answer is sent only once the old-user page has loaded, otherwise the page callback
        // would not be in place.
        until(() -> page(job).endsWith("olduser.html"));
        // The empty first argument is passed as the callback name for this page message.
        job.get().transmit("", "userActiveDevice", "{\"name\":\"陈三\",\"idCardNumber\":\"110101197011111234\"}");
        activate(job, "13800000011", "135790");
        deliver(job);
        assertEquals(1011, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        assertEquals("陈三", sdk.getUserList(host).get(host.last.getMsspID()));
    }

    @Test
    public void enterpriseActivatesOnItsPage() throws Exception {
        // Registers the company and its operator on the server; the operator's mobile later
        // receives the one-time code.
        SignetServer.newEnterprise("京西科技有限公司", "91110000MA01ABCD1X", "刘经办", "110101198506061234", "13800000012");
        final ActivityController<MSSPMainActivity> job = start(1037, null);
        until(() -> page(job).endsWith("olduseren.html"));
        // The enterprise is identified by the operator's name, ID card and the company's org
        // number.
        job.get().transmit("", "enterpriseActiveDevice",
                "{\"name\":\"刘经办\",\"idCard\":\"110101198506061234\",\"ORG\":\"91110000MA01ABCD1X\"}");
        activate(job, "13800000012", "135790");
        deliver(job);
        assertEquals(1037, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        // The returned msspId is checked to start with ENA_.
        assertTrue(host.last.getMsspID().startsWith("ENA_"));
        // The user list shows an enterprise under its company name, not the operator's.
        assertEquals("京西科技有限公司", sdk.getUserList(host).get(host.last.getMsspID()));
    }

    /** An enterprise its operator activates on this device (1034); returns its msspId. */
    private String enterprise(String company, String org, String operator, String idCard, String mobile) throws Exception {
        SignetServer.newEnterprise(company, org, operator, idCard, mobile);
        // The operator's identity and the org number are passed as extras; no msspId is needed
        // because the job creates the enterprise user.
        Intent intent = new Intent(host, MSSPMainActivity.class).putExtra("requestCode", 1034).putExtra("APP_ID", "APP_TEST")
                .putExtra("USER_NAME", operator).putExtra("ID_CARD_NUMBER", idCard).putExtra("ENTERPRISE_NUMBER", org);
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        activate(job, mobile, "135790");
        deliver(job);
        // The message is shown if activation fails, since every enterprise test depends on this
        // step.
        assertEquals(host.last.getMsg(), "0000", host.last.getStatus());
        return host.last.getMsspID();
    }

    /** 1042: an enterprise signs a document group. */
    @Test
    public void enterpriseSignsADocumentGroup() throws Exception {
        String msspId = enterprise("东湖实业有限公司", "91420000MA03QRST5L", "孔经办", "110101197209091234", "13800000018");
        // The server creates a document group from one PDF and returns its id, which the job
        // receives as DOCU_ID.
        String group = SignetServer.newDocumentGroup(msspId, "%PDF-1.4 董事会决议".getBytes());
        Intent intent = new Intent(host, MSSPMainActivity.class).putExtra("requestCode", 1042).putExtra("APP_ID", "APP_TEST")
                .putExtra("mssp_id", msspId).putExtra("DOCU_ID", group);
        ActivityController<MSSPMainActivity> job = Robolectric.buildActivity(MSSPMainActivity.class, intent).setup();
        job.windowFocusChanged(true);
        typePin("135790");
        deliver(job);
        assertEquals(1042, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        // One signature is recorded under the group id.
        assertEquals(1, SignetServer.signatures(group).size());
    }

    /** An enterprise activated by its operator (1034) reads its seal list (1040), one seal image (1041), all seals with images (1038). */
    @Test
    public void enterpriseSeals() throws Exception {
        final String msspId = enterprise("南岭贸易有限公司", "91440000MA02WXYZ9K", "黄经办", "110101197507071234", "13800000013");
        // Seals are kept in the order added; the assertions below depend on that order.
        SignetServer.addSeal("91440000MA02WXYZ9K", "公章", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        SignetServer.addSeal("91440000MA02WXYZ9K", "合同专用章", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // These tasks run straight from the host with no job activity; each one reports back by
        // setting the host's result with its own request code, which until waits for.
        new EnterpriseSealTask(host, msspId).execute();
        until(() -> host.last.getRequestCode() == 1040);
        assertEquals("南岭贸易有限公司", host.last.getEnterpriseName());
        // Index 1 is the second seal added, so its name and image id are the ones fetched next.
        assertEquals("合同专用章", host.last.getEnterpriseSeal().get(1).getName());
        new EnterpriseSealImageTask(host, msspId, host.last.getEnterpriseSeal().get(1).getImageID()).execute();
        until(() -> host.last.getRequestCode() == 1041);
        // Both substrings occur in the second seal's image string and not in the first's, so
        // together they show the right image came back.
        assertTrue(host.last.getEnterpriseImage().endsWith("AAAABJRU5ErkJggg=="));
        assertTrue(host.last.getEnterpriseImage().contains("QVR42mNk"));
        new LoginEnterpriseSealTask(host, msspId).execute();
        until(() -> host.last.getRequestCode() == 1038);
        // The full list returns seals in the same order, with the first seal's image in its image
        // URL field.
        assertEquals("公章", host.last.getEnterPriseResultInfo().getValue().get(0).getName());
        assertTrue(host.last.getEnterPriseResultInfo().getValue().get(0).getImgurl().contains("QVR42mP8"));
    }

    @Test
    public void documentInfoFollowsTheSigning() throws Exception {
        final String msspId = register("褚四", "110101196909091234", "13800000014");
        setSeal(msspId);
        String docuId = SignetServer.newDocument("股权转让协议.pdf", "%PDF-1.4 转让".getBytes());
        // The task reports document info under request code 1043, and the result is cast to
        // DocuInfoResult to read its fields.
        new AutoLoginTask(host, msspId, docuId).execute();
        until(() -> host.last.getRequestCode() == 1043);
        // Before signing, the document is UNSIGNED and its view URL ends with the document id.
        assertEquals("UNSIGNED", ((DocuInfoResult) host.last).getDocuStatus());
        assertTrue(((DocuInfoResult) host.last).getViewUrl().endsWith(docuId));
        // The image is exactly the data URL setSeal sent, so document info carries the user's
        // seal.
        assertEquals("data:image/png;base64,iVBORw0KGgo=", ((DocuInfoResult) host.last).getImage());
        sdk.signDocuInit(host, msspId, docuId, "");
        ActivityController<MSSPMainActivity> job = run();
        typePin("135790");
        deliver(job);
        // The same query after signing must report SIGNED.
        new AutoLoginTask(host, msspId, docuId).execute();
        until(() -> host.last.getRequestCode() == 1043);
        assertEquals("SIGNED", ((DocuInfoResult) host.last).getDocuStatus());
    }

    /** The button with that text. */
    private static Button button(View v, String text) {
        // A matching Button is returned before its own children are searched.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            Button b = button(((android.view.ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    /** 1010: the hand-written signature photographed on paper becomes the user's seal. */
    @Test
    public void sealFromAPhotographedSignature() throws Exception {
        String msspId = register("卫五", "110101196808081234", "13800000015");
        // This job starts the signature capture screen for a result.
        final ActivityController<MSSPMainActivity> job = start(1010, msspId);
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        until(() -> (camera[0] = screen.peekNextStartedActivityForResult()) != null);
        // The capture screen is built from the intent the job requested, so its result can be
        // handed back to that same request.
        final CaptureSignActivity capture = Robolectric.buildActivity(CaptureSignActivity.class, camera[0].intent).setup().get();
        View root = capture.findViewById(android.R.id.content);
        // Pressing the shoot button prepares the capture, after which a picture is delivered by
        // hand.
        button(root, "拍摄签名").performClick();
        // A blank white 40 by 20 JPEG serves as the photographed paper.
        android.graphics.Bitmap paper = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
        paper.eraseColor(android.graphics.Color.WHITE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        paper.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The screen's private jpegCallback is reached by reflection and called with the JPEG, as
        // the camera would call it after taking a picture.
        java.lang.reflect.Field picture = CaptureSignActivity.class.getDeclaredField("jpegCallback");
        picture.setAccessible(true);
        ((android.hardware.Camera.PictureCallback) picture.get(capture)).onPictureTaken(jpeg.toByteArray(), null);
        // The save button becomes visible only after the picture has been processed, so the test
        // waits for it before clicking.
        until(() -> button(root, "保存").getVisibility() == View.VISIBLE);
        button(root, "保存").performClick();
        assertTrue(capture.isFinishing());
        // The capture screen's result code is passed on with no data intent.
        screen.receiveResult(camera[0].intent, shadowOf(capture).getResultCode(), null);
        deliver(job);
        assertEquals(1010, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        // The server now holds a sign image for the user, checked by its leading characters.
        assertTrue(SignetServer.signImage(msspId).startsWith("iVBORw0KGgo"));
    }

    /** A photo of one ID card side: the stand-in OCR reads its fields from the QR code on it. */
    private static byte[] cardPhoto(String fields) throws Exception {
        // The JSON is turned into UTF-8 bytes and those bytes are read back as ISO-8859-1, one
        // char per byte. ZXing's QR writer encodes in ISO-8859-1 by default, so the original UTF-8
        // bytes reach the code unchanged, and a reader decoding them as UTF-8 gets the text back.
        // A Chinese character, three bytes in UTF-8, becomes three chars here.
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(
                new String(fields.getBytes("UTF-8"), "ISO-8859-1"), com.google.zxing.BarcodeFormat.QR_CODE, 400, 600);
        // The photo has the same 400 by 600 size as the matrix, so every matrix cell maps to one
        // pixel.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888);
        // Set cells become opaque black and all others opaque white.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 600; y++) photo.setPixel(x, y, qr.get(x, y) ? 0xff000000 : 0xffffffff);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // Quality 95 keeps the code's edges sharp enough to decode after JPEG compression.
        photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** Photographs both sides of the ID card on the capture screen the job started and hands its result back. */
    private static void captureIdCard(ShadowActivity screen, ShadowActivity.IntentForResult camera, String front) throws Exception {
        // The capture screen is built from the intent the job requested, so its result can be
        // handed back to that request.
        final cn.org.bjca.signet.main.CaptureIdCardActivity capture =
                Robolectric.buildActivity(cn.org.bjca.signet.main.CaptureIdCardActivity.class, camera.intent).setup().get();
        // The surface callback is called directly with a null holder, since Robolectric creates no
        // real surface.
        capture.surfaceCreated(null);
        // The screen's private handler is fetched by reflection so shots can be posted to it
        // directly, bypassing the camera.
        android.os.Handler shots = (android.os.Handler) field(capture, "handler");
        // Both shots use message code 333: the front with the given fields first, then a fixed
        // back with keys 7 and 8.
        shots.obtainMessage(333, cardPhoto(front)).sendToTarget();
        shots.obtainMessage(333, cardPhoto("{\"7\":\"北京市公安局\",\"8\":\"2015.01.01-2035.01.01\"}")).sendToTarget();
        // The screen finishes once both sides are read, and its result is then passed back to the
        // job's request.
        until(capture::isFinishing);
        screen.receiveResult(camera.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** 1012: a person the service doesn't know registers with the ID card read by OCR and a mobile number. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void selfRegisterWithTheIdCard() throws Exception {
        final ActivityController<MSSPMainActivity> job = start(1012, null);
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        until(() -> (camera[0] = screen.peekNextStartedActivityForResult()) != null);
        captureIdCard(screen, camera[0], "{\"1\":\"韩七\",\"6\":\"110105194912310038\"}");
        // After the card is read, the job shows the confirmation page, and the user confirms the
        // name and card number.
        until(() -> page(job).endsWith("confirmID.html"));
        job.get().transmit("", "onSubmitIDInfo", "{\"name\":\"韩七\",\"cardNum\":\"110105194912310038\"}");
        // An unknown person is then asked for a mobile number, which later receives the one-time
        // code.
        until(() -> page(job).endsWith("inputPhoneNum.html"));
        job.get().transmit("", "inputNumber", "13800000016");
        activate(job, "13800000016", "135790");
        deliver(job);
        assertEquals(1012, host.last.getRequestCode());
        assertEquals("0000", host.last.getStatus());
        assertEquals("韩七", sdk.getUserList(host).get(host.last.getMsspID()));
    }

    /** 1014: a person the service knows photographs the ID card, activates this device and gets the user info. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void userInfoOfAKnownPerson() throws Exception {
        // The person is made known to the server first, so the job skips asking for a mobile and
        // activates with the registered one.
        SignetServer.issueAuthCode("杨八", "110105197001011233", "13800000017");
        final ActivityController<MSSPMainActivity> job = start(1014, null);
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        until(() -> (camera[0] = screen.peekNextStartedActivityForResult()) != null);
        captureIdCard(screen, camera[0], "{\"1\":\"杨八\",\"6\":\"110105197001011233\"}");
        until(() -> page(job).endsWith("confirmID.html"));
        job.get().transmit("", "onSubmitIDInfo", "{\"name\":\"杨八\",\"cardNum\":\"110105197001011233\"}");
        activate(job, "13800000017", "135790");
        deliver(job);
        // This job's result is a UserEntity holding the person's name, ID card number and phone.
        cn.org.bjca.signet.sdk.UserEntity user = (cn.org.bjca.signet.sdk.UserEntity) host.last;
        assertEquals("0000", user.getStatus());
        assertEquals("杨八", user.getUserName());
        assertEquals("110105197001011233", user.getUserIdCardNumber());
        assertEquals("13800000017", user.getUserPhoneNumber());
    }

    /**
     * 1015: both sides of the ID card are photographed and read, the user confirms, the result is the OCR info;
     * when the service refuses the card's upload, the job ends with E0006 after that one upload.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ocrOfTheIdCard() throws Exception {
        // The server refuses uploads for this card number, so the first run must end with E0006
        // after one upload.
        SignetServer.refuseIdCard("110105195001010020");
        ocrJob("{\"1\":\"秦二\",\"6\":\"110105195001010020\"}", "{\"name\":\"秦二\",\"cardNum\":\"110105195001010020\"}");
        assertEquals("E0006", host.last.getStatus());
        assertEquals(1, SignetServer.idCardUploads("110105195001010020"));
        // The second run has a card number ending in X and an extra field 2; its period comes from
        // the back shot in captureIdCard.
        ocrJob("{\"1\":\"蒋六\",\"2\":\"男\",\"6\":\"11010519491231002X\"}", "{\"name\":\"蒋六\",\"cardNum\":\"11010519491231002X\"}");
        assertEquals("0000", host.last.getStatus());
        assertEquals("11010519491231002X", ((cn.org.bjca.signet.helper.bean.OCRInfoBean) host.last).getOcrCardNumber());
        assertEquals("2015.01.01-2035.01.01", ((cn.org.bjca.signet.helper.bean.OCRInfoBean) host.last).getOcrPeriod());
    }

    /** Runs job 1015 with the card's front as read, the user confirming the given info, up to its result. */
    private void ocrJob(String front, String confirmed) throws Exception {
        // No msspId is passed, since this job only reads the card and returns the OCR info.
        final ActivityController<MSSPMainActivity> job = start(1015, null);
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        until(() -> (camera[0] = screen.peekNextStartedActivityForResult()) != null);
        captureIdCard(screen, camera[0], front);
        until(() -> page(job).endsWith("confirmID.html"));
        job.get().transmit("", "onSubmitIDInfo", confirmed);
        deliver(job);
        // Every run ends with a delivered 1015 result; the caller checks its status.
        assertEquals(1015, host.last.getRequestCode());
    }

    /** 1005 with the live check: the reply held over the liveness screen is not in plain prefs and still activates. */
    @Test
    public void registerWithTheLiveCheck() throws Exception {
        // The code issued here requires a live check, so the job starts the liveness screen before
        // activation.
        sdk.register(host, SignetServer.issueLiveCheckAuthCode("沈五", "110101199105051234", "13800000020"));
        final ActivityController<MSSPMainActivity> job = run();
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] live = new ShadowActivity.IntentForResult[1];
        until(() -> (live[0] = screen.peekNextStartedActivityForResult()) != null);
        // While the liveness screen is up, the held server reply must not contain accessToken in
        // plain prefs.
        assertTrue(!CertStore.getPref(host, "TMP_AUTHCODE_RESPONSE").contains("accessToken"));
        // A blank 40 by 40 JPEG is the face handed back.
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        face.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The callback is called directly with a face and no action images, as LiveActivity does
        // at its end.
        cn.org.bjca.ocr.core.LiveSession.resultCallback.onResult(jpeg.toByteArray(), null); // the liveness screen's best face
        // The liveness request is then answered with 200005, the code LiveActivity sets on
        // success.
        screen.receiveResult(live[0].intent, 200005, null);
        activate(job, "13800000020", "135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
    }

    /** A camera that won't open (another app holds it) ends the liveness screen with the camera error 331, with no images. */
    @Test
    @org.robolectric.annotation.Config(shadows = BusyCamera.class)
    public void livenessWithACameraThatWontOpen() throws Exception {
        // The arguments are passed as is; the action list holds 1 and 2.
        new cn.org.bjca.ocr.core.LiveSession().configure(new ArrayList<Integer>(java.util.Arrays.asList(1, 2)), 2, true, true, 2);
        final boolean[] handed = new boolean[1];
        // The flag records whether the liveness result was ever handed over.
        cn.org.bjca.ocr.core.LiveSession.resultCallback = (best, actions) -> handed[0] = true;
        cn.org.bjca.ocr.core.LiveActivity live = Robolectric.buildActivity(cn.org.bjca.ocr.core.LiveActivity.class).setup().get();
        ((cn.org.bjca.ocr.camera.CameraPreviewView) live.findViewById(536879617)).surfaceCreated((android.view.SurfaceHolder) null);
        // Five seconds of looper time let any delayed nextAction run; it returns at once because
        // the activity is finishing, so the callback never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(331, shadowOf(live).getResultCode());
        assertTrue(!handed[0]);
    }

    /**
     * Applied only to the test that names it in its Config, this shadow replaces Camera.open for
     * that test.
     */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class BusyCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open(int id) {
            // Any camera id fails to open, as when another app holds the camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** 1031 sets the fingerprint (fingerprint, then the PIN checked by the server), 1032 cancels it. */
    @Test
    public void setAndCancelFingerprint() throws Exception {
        // The shadow is extracted from the host's fingerprint manager so the test can report
        // hardware, enrolled prints and a successful touch.
        org.robolectric.shadows.ShadowFingerprintManager fingers = org.robolectric.shadow.api.Shadow.extract(
                host.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        // Hardware is reported and one fingerprint is enrolled, so the job offers fingerprint
        // setup.
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);
        String msspId = register("韩九", "110101198509091234", "13800000019");
        ActivityController<MSSPMainActivity> job = start(1031, msspId);
        // Setting the fingerprint needs a touch first and then the PIN.
        touch(fingers);
        typePin("135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        // The secure pref for this user holds 1 once the fingerprint is set.
        assertEquals("1", CertStore.getSecurePref(host, "bcheck_finger" + msspId));
        job = start(1032, msspId);
        // Cancelling needs only the touch; no PIN is typed.
        touch(fingers);
        deliver(job);
        assertEquals(1032, host.last.getRequestCode());
        // After cancelling, the same pref holds 0.
        assertEquals("0", CertStore.getSecurePref(host, "bcheck_finger" + msspId));
    }

    /** The fingerprint is set, but its key is gone from the device key store: signing asks for the PIN instead. */
    @Test
    public void signDataWithThePinWhenTheFingerprintKeyIsGone() throws Exception {
        org.robolectric.shadows.ShadowFingerprintManager fingers = org.robolectric.shadow.api.Shadow.extract(
                host.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);
        String msspId = register("甲一", "110101198001061234", "13800000061");
        ActivityController<MSSPMainActivity> job = start(1031, msspId);
        touch(fingers);
        typePin("135790");
        deliver(job);
        // The AndroidKeyStore must be loaded with a null parameter before entries can be removed.
        java.security.KeyStore keys = java.security.KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        // Deleting the mytestkey entry removes the key while the fingerprint pref stays set, so
        // signing must notice the missing key.
        keys.deleteEntry("mytestkey");
        String jobId = SignetServer.newSignJob(msspId, "指纹密钥已失效");
        sdk.signData(host, msspId, jobId);
        job = run();
        // The PIN keyboard appears instead of the fingerprint prompt, and the PIN signs the job.
        typePin("135790");
        deliver(job);
        assertEquals("0000", host.last.getStatus());
        assertEquals(1, SignetServer.signatures(jobId).size());
    }

    /** 1015: a shot the OCR cannot read starts the preview again for the next shot. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void unreadableIdCardShotIsTakenAgain() throws Exception {
        ActivityController<MSSPMainActivity> job = start(1015, null);
        final ShadowActivity screen = shadowOf(job.get());
        final ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        until(() -> (camera[0] = screen.peekNextStartedActivityForResult()) != null);
        cn.org.bjca.signet.main.CaptureIdCardActivity capture =
                Robolectric.buildActivity(cn.org.bjca.signet.main.CaptureIdCardActivity.class, camera[0].intent).setup().get();
        // The surface callback is called with a null holder to start the camera without a real
        // surface.
        capture.surfaceCreated(null);
        // The screen's private camera is read by reflection so its preview state can be checked.
        android.hardware.Camera lens = (android.hardware.Camera) field(capture, "camera");
        // The preview is stopped first, so the check below passes only if the screen restarts it.
        lens.stopPreview();
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888);
        // A white image holds no QR code, so the read fails.
        blank.eraseColor(android.graphics.Color.WHITE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        blank.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((android.os.Handler) field(capture, "handler")).obtainMessage(333, jpeg.toByteArray()).sendToTarget();
        // Runs the posted shot handling before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(lens).isPreviewing());
        // The failed read shows a toast asking for another shot.
        assertEquals("辨识失败,请重新拍摄", ShadowToast.getTextOfLatestToast());
    }

    /** Lays the finger on once the job shows its fingerprint prompt. */
    private static void touch(org.robolectric.shadows.ShadowFingerprintManager fingers) throws Exception {
        // The job shows a popup whose text starts with its fingerprint prompt; the touch is
        // reported only after it shows, so the job is listening.
        until(() -> popupText().startsWith("验证指纹"));
        // Reports a successful touch to the listener the job registered.
        fingers.authenticationSucceeds();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared in the exact class of owner.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        // Makes the private field readable from the test.
        f.setAccessible(true);
        return f.get(owner);
    }
}
