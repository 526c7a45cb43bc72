/*
 * Drives the app's PDF signing flows end to end under Robolectric by building activities, stepping
 * their lifecycle, clicking views and feeding app.method URLs straight to WebView clients. Results
 * are checked against the records held by AppServer, AdServer, RealnameApi and AccountApi, which
 * StubServers.startAll brings up before every test together with a logged-in session. Work that
 * finishes on background threads is waited for with await, which alternates draining the main
 * looper with short sleeps. Hand signatures are drawn as a PNG and posted the way the signing web
 * page would, and the stored PDFs are then opened with PDFBox to count the placed images.
 */
package com.fentador.qcdzhapp.pdfsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.ad.AdPdfActivity;
import com.fentador.qcdzhapp.ad.HandSignWebView;
import com.fentador.qcdzhapp.bean.SignCoodr;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.HandSignActivity;
import com.fentador.qcdzhapp.enums.SignType;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignListActivity;
import com.fentador.qcdzhapp.sign.util.SignUtil;
import com.fentador.qcdzhapp.sign.view.XinAnSignActivity;
import com.fentador.qcdzhapp.utils.PdfSignUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.google.gson.Gson;
import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.AccountApi;
import stubserver.AdServer;
import stubserver.AppServer;
import stubserver.RealnameApi;

/** The signing jobs from their hosts, against the stand-in app and ad servers. */
@RunWith(RobolectricTestRunner.class)
public class SigningJobsTest {

    private static final String CER_NO = "450102199001011234";
    private static final String PHONE = "13800138000";

    @Before
    public void serve() throws Exception {
        // The servers have to be running before the preferences below are written, because the
        // session token is issued by AppServer.openSession.
        StubServers.startAll(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The stored user JSON, the token and isLogin together make the app treat u1001 as logged
        // in for every screen the tests open.
        SystemUtil.setSharedString("user", AppServer.USERS.get("u1001").toString());
        SystemUtil.setSharedString("token", AppServer.openSession("u1001"));
        SystemUtil.setSharedBoolean("isLogin", true);
        // the signer's earlier real-name check (smrzbc), which gives the phone the SMS code goes to
        RealnameApi.RECORDS.put(CER_NO, AppServer.json("name", "李明", "paperNumber", CER_NO, "phone", PHONE,
                "timestamp", "2026-12-01 10:00:00"));
    }

    /**
     * Polls at most 200 times, idling the main looper and sleeping 50 ms each round, so a
     * condition gets about 200 × 50 ms = 10 s; the final assert re-evaluates it, so a condition
     * that turns true during the last sleep still passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The last activity started (for a result), once it is one of this class. */
    private static Intent awaitStarted(Activity from, Class<?> cls) throws InterruptedException {
        // Peeking leaves the started-activity queue untouched while polling, so an unrelated start
        // is not consumed; only once the newest entry names cls does getNext remove and return it.
        await(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    private static boolean showsPdf(ViewGroup frame) {
        // Only the last-added child counts, so the check follows whatever view was put on top most
        // recently; an empty frame returns false before any index is read.
        return frame.getChildCount() > 0 && frame.getChildAt(frame.getChildCount() - 1) instanceof SPReaderViews;
    }

    /** Types the SMS code the stand-in sent into the code dialog and confirms it. */
    private static void enterSmsCode() throws InterruptedException {
        // Both the SMS recorded by AccountApi and a dialog with the code field must exist, since
        // the code request and the dialog are not guaranteed to be ready at the same moment.
        await(() -> AccountApi.lastSms(PHONE) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_num) != null);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.et_num)).setText(AccountApi.lastSms(PHONE));
        codeDialog.findViewById(R.id.btn_submit).performClick();
    }

    /** What the server's hand-signing page does in a browser: draws a stroke and posts it as a PNG data URL. */
    private static String post(String url, String form) throws Exception {
        // The form is sent as a URL-encoded POST body; HttpURLConnection throws on an error status
        // when the response is read, so a rejected upload fails the test instead of returning an
        // error page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String drawnSignature() throws Exception {
        // A 4-pixel black polyline through four points on a transparent 300×150 ARGB canvas is
        // enough to give the server a non-empty image.
        BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setStroke(new BasicStroke(4));
        g.setColor(java.awt.Color.BLACK);
        g.drawPolyline(new int[]{20, 120, 200, 280}, new int[]{100, 30, 120, 40}, 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // URL-encoding the whole data URL keeps the base64 characters '+', '/' and '=' from being
        // misread as form syntax in the POST body.
        return URLEncoder.encode("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()), "UTF-8");
    }

    private static String get(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII query text such as the signer's name before the
        // URL is opened.
        try (InputStream in = new URL(new java.net.URI(url).toASCIIString()).openStream()) { // as the WebView sends it
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Counts the XObject names in page 0's resources; a freshly stamped signature shows up as one
     * image, and an unsigned page from the test data gives zero.
     */
    private static int images(byte[] pdf) throws Exception {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            // getXObjectNames returns an Iterable, so it is cast to Collection to read its size.
            return ((java.util.Collection<?>) doc.getPage(0).getResources().getXObjectNames()).size();
        }
    }

    /** The H5 page's signPreview shows the server's PDF; Sign opens the signer list; once signed, Submit submits. */
    @Test
    public void signPreviewShowsPdfAndSubmits() throws Exception {
        // busiType 21 is given both in the page URL and as an extra, as the web activity would
        // receive it from a real launch.
        String page = SystemUtil.getSharedString("serverUrl") + "/ICPSP/wechatApp/index.action?busiType=21";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", page).putExtra("busiType", "21")).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // Calling shouldOverrideUrlLoading directly plays the part of the H5 page navigating to
        // the app.method URL; WebViewActivity reads method, uploadUrl, id and signed from its
        // query and starts the preview for a result.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app.method?method=signPreview&uploadUrl=/signatureArea/previewPdf.action&id=ZZ2026002&signed=0");
        Intent started = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(PdfSignPreviewActivity.class.getName(), started.getComponent().getClassName());

        // The preview is built from the very intent the web screen started, so it gets exactly the
        // extras that screen produced.
        ActivityController<PdfSignPreviewActivity> controller = Robolectric.buildActivity(PdfSignPreviewActivity.class, started).setup();
        PdfSignPreviewActivity preview = controller.get();
        // The PDF download and the signer lookup complete asynchronously, so both the reader view
        // and an enabled Sign button are awaited.
        await(() -> showsPdf(preview.findViewById(R.id.frame)) && preview.findViewById(R.id.btn_sign).isEnabled());
        assertFalse(preview.findViewById(R.id.btn_submit).isEnabled()); // the applicant has not signed yet

        preview.findViewById(R.id.btn_sign).performClick();
        // Sign starts the signer list for a result, passing the application id and a PDF URL built
        // from the preview's upload path.
        Intent list = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(SignListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ZZ2026002", list.getStringExtra("busiId"));
        assertTrue(list.getStringExtra("pdfUrl").contains("/signatureArea/previewPdf.action?"));

        AppServer.SIGNERS.get("ZZ2026002").getJSONObject(0).put("signed", "1"); // what the signer list's signing leaves
        // receiveResult delivers the list's RESULT_OK, and pausing then resuming re-runs the
        // resume work that fetches the signer state again, which is what enables Submit once the
        // server reports the signer as signed.
        shadowOf(preview).receiveResult(list, Activity.RESULT_OK, null);
        controller.pause().resume();
        await(() -> preview.findViewById(R.id.btn_submit).isEnabled());
        preview.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the preview with RESULT_OK and tag "index", and the server
        // moves the application to its submitted status.
        await(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("index", shadowOf(preview).getResultIntent().getStringExtra("tag"));
        assertEquals("已提交", statusOf("ZZ2026002"));
    }

    /** Leaving the preview right after Submit: the server's answer comes to a closed screen. */
    @Test
    public void submitAnsweredAfterPreviewClosed() throws Exception {
        ActivityController<PdfSignPreviewActivity> controller = previewOfMC2026001();
        // The signers entry appears only after the preview's request reaches the server, and the
        // next step writes into it, so it must exist first.
        await(() -> showsPdf(controller.get().findViewById(R.id.frame)) && AppServer.SIGNERS.containsKey("MC2026001"));
        AppServer.SIGNERS.get("MC2026001").getJSONObject(0).put("signed", "1");
        controller.pause().resume();
        await(() -> controller.get().findViewById(R.id.btn_submit).isEnabled());
        controller.get().findViewById(R.id.btn_submit).performClick();
        // Back is pressed straight after Submit and the activity is then destroyed, so the
        // server's answer can only arrive after the screen is gone.
        controller.get().findViewById(R.id.iv_back).performClick();
        controller.pause().stop().destroy();
        // Waiting for the status change proves the submit request was still sent; the test passes
        // as long as delivering the late answer raises nothing.
        await(() -> "已提交".equals(statusOf("MC2026001")));
        for (int i = 0; i < 20; i++) { // the answer reaches the main thread after the server's change
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Each resume shows the PDF downloaded anew; the document shown before is closed, and the last one at destroy. */
    @Test
    public void previewClosesReplacedDocuments() throws Exception {
        ActivityController<PdfSignPreviewActivity> controller = previewOfMC2026001();
        ViewGroup frame = controller.get().findViewById(R.id.frame);
        await(() -> showsPdf(frame));
        // mDoc is read reflectively from the reader view to hold on to the exact SPDocument
        // instance being shown.
        SPDocument first = ReflectionHelpers.getField(frame.getChildAt(0), "mDoc");
        controller.pause().resume();
        // A different instance, not just any shown PDF, is awaited, so the check proves the resume
        // loaded a new document rather than keeping the old one.
        await(() -> showsPdf(frame) && ReflectionHelpers.getField(frame.getChildAt(0), "mDoc") != first);
        SPDocument second = ReflectionHelpers.getField(frame.getChildAt(0), "mDoc");
        // isValid turns false once a document is closed: the replaced one must be closed at
        // resume, and the current one only at destroy.
        assertFalse(first.isValid());
        assertTrue(second.isValid());
        controller.pause().stop().destroy();
        assertFalse(second.isValid());
    }

    private static ActivityController<PdfSignPreviewActivity> previewOfMC2026001() {
        // The upload path and id travel together in a Serializable HashMap under "map" instead of
        // as separate extras, with busiType 01; setup() runs create, start and resume before
        // returning.
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("uploadUrl", "/signatureArea/previewPdf.action");
        map.put("id", "MC2026001");
        return Robolectric.buildActivity(PdfSignPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfSignPreviewActivity.class).putExtra("map", map).putExtra("busiType", "01")).setup();
    }

    /**
     * Linear scan of AppServer.APPLICATIONS returning the first matching record's status; it gives
     * null when no record matches and an empty string when the record has no status.
     */
    private static String statusOf(String busiId) {
        for (org.json.JSONObject application : AppServer.APPLICATIONS) {
            if (busiId.equals(application.optString("busiId"))) return application.optString("status");
        }
        return null;
    }

    /** The signer list signs by hand (real-name check, SMS code, the server's hand-signing page); the image lands in the PDF. */
    @Test
    public void signerListHandSignatureSentToServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignListActivity.class)
                .putExtra("busiId", "SL2026003").putExtra("busiType", "02").putExtra("pdfUrl", "x");
        SignListActivity list = Robolectric.buildActivity(SignListActivity.class, intent).setup().get();
        ListView lv = list.findViewById(R.id.lv_sign);
        // The adapter holds one row only after the signer list arrives from the server; getView
        // with a null convertView inflates a fresh row whose name and state can be read.
        await(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("李明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未签名", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

        // The row's sign button opens a choice dialog of signing methods, whose items are picked
        // by index.
        row.findViewById(R.id.btn_sign).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 手写签名
        enterSmsCode();
        // HandSignActivity starts only after the SMS code has been checked asynchronously, hence
        // awaitStarted rather than a direct read; userId carries the signer's ID number.
        Intent hand = awaitStarted(list, HandSignActivity.class);
        assertEquals(CER_NO, hand.getStringExtra("userId"));

        HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class, hand).setup().get();
        WebView web = sign.findViewById(R.id.web_view);
        // The URL the activity loaded is fetched directly to check that the page names the signer,
        // and the save URL is derived from it by swapping the toHandleSign path segment for
        // saveHandSign.
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(get(pageUrl).contains("李明"));
        assertTrue(post(pageUrl.replace("toHandleSign", "saveHandSign"),
                "busiId=SL2026003&userId=" + CER_NO + "&img=" + drawnSignature()).contains("true"));
        // The page's success callback is delivered as an app.method URL with code 899, which the
        // activity passes on as its result code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.method?method=success&code=899");
        assertEquals(899, shadowOf(sign).getResultCode());
        // The server has stamped the posted image into SL2026003's stored PDF, giving exactly one
        // image on page 0.
        assertEquals(1, images(AppServer.SIGN_PDFS.get("SL2026003")));

        // Handing the same 899 result back to the list makes it reload, after which the row shows
        // the signed state.
        shadowOf(list).receiveResult(hand, 899, null);
        await(() -> "已签名".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_state)).getText().toString()));
        list.findViewById(R.id.iv_back).performClick();
        // Leaving after a signature answers RESULT_OK, unlike the 99 given when nothing was
        // signed.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    /** appSign opens the hand-signing screen for SIGN_HAND and the XinAn one for SIGN_XINAN. */
    @Test
    public void appSignOpensTheScreenOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's parser accepts the unquoted keys and single-quoted values used for these
        // signature-box coordinates.
        SignCoodr coodr = new Gson().fromJson("{pagenum:'1',x0:'10',x1:'90',y0:'10',y1:'40'}", SignCoodr.class);
        // appSign returns the intent it builds, and the two calls differ only in SignType, so the
        // SignType alone decides the target screen.
        assertEquals(HandSignActivity.class.getName(), SignUtil.getInstance().appSign(activity, "李明", CER_NO, "a.pdf", "u1",
                "f1", "x", coodr, "02", SignType.SIGN_HAND, "1", "a").getComponent().getClassName());
        assertEquals(XinAnSignActivity.class.getName(), SignUtil.getInstance().appSign(activity, "李明", CER_NO, "a.pdf", "u1",
                "f1", "x", coodr, "02", SignType.SIGN_XINAN, "1", "a").getComponent().getClassName());
    }

    /** getSignWay's loading dialog closes when the server has no sign way for the application. */
    @Test
    public void signWayLookupClosesItsDialog() throws Exception {
        LoadingDialog dialog = new LoadingDialog(Robolectric.buildActivity(Activity.class).setup().get(), "加载中");
        // The loading dialog is shown synchronously before the lookup goes out, and it is closed
        // only when the server's answer for the unknown id "NONE" comes back.
        SignUtil.getInstance().getSignWay(dialog, "NONE", null);
        assertTrue(dialog.isShowing());
        await(() -> !dialog.isShowing());
    }

    /** An application the server has no signers for: the list says so, and leaving without a signature answers 99. */
    @Test
    public void signerListWithoutSignersAnswers99() throws Exception {
        // No pdfUrl extra is given, and the busiId has no signers on the server.
        SignListActivity list = Robolectric.buildActivity(SignListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SignListActivity.class).putExtra("busiId", "NONE").putExtra("busiType", "02")).setup().get();
        TextView empty = list.findViewById(R.id.tv_empty);
        // Both visibility and the exact failure string are awaited, so an empty view showing other
        // text does not pass.
        await(() -> empty.getVisibility() == View.VISIBLE
                && list.getString(R.string.signing_list_fail).equals(empty.getText().toString()));
        list.onBackPressed();
        assertEquals(99, shadowOf(list).getResultCode());
    }

    /** A forwarded request (MainActivity's "key") and a XinAn sign code (UpLoadWebView) open the forwarded signer. */
    @Test
    public void forwardedSignRequestShowsTheSigner() throws Exception {
        // MainActivity reads the "key" preference at startup; with these parameters it forwards to
        // the signer screen and passes signCerNo on as the cerNo extra.
        SystemUtil.setSharedString("key", "busiId=BG2026004&busiType=03&areaCode=001&signCerNo=" + CER_NO + "&tag=newApp");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent forward = shadowOf(main).getNextStartedActivity();
        assertEquals(SignForwardNoIndexActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(CER_NO, forward.getStringExtra("cerNo"));
        SignForwardNoIndexActivity screen = Robolectric.buildActivity(SignForwardNoIndexActivity.class, forward).setup().get();
        // The signer panel becomes visible only after the server lookup has filled it in.
        await(() -> screen.findViewById(R.id.signer).getVisibility() == View.VISIBLE);
        assertEquals("李明", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        // The content string stands in for scanned code text; with flag=xinan, UpLoadWebView
        // starts the same forward screen for a result and adds signWay "xinAn".
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), UpLoadWebView.class)
                .putExtra("content", "flag=xinan&area=001&signCerNo=" + CER_NO + "&busiId=BG2026004&busiType=03&tag=newApp");
        UpLoadWebView upload = Robolectric.buildActivity(UpLoadWebView.class, scan).setup().get();
        Intent xinan = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(SignForwardNoIndexActivity.class.getName(), xinan.getComponent().getClassName());
        assertEquals("xinAn", xinan.getStringExtra("signWay"));
        assertEquals("BG2026004", xinan.getStringExtra("busiId"));
    }

    /** An ad registration opens its PDF (projectCode=ggxt); its sign code goes SMS code -> hand-signing page; the document is signed. */
    @Test
    public void adRegistrationDocumentSigned() throws Exception {
        // Registering first gives AdServer a document to serve and a signer to mark; without it
        // the download fails as in the unknown-registration test.
        AdServer.register("AD2026001", "01", CER_NO, "李明");
        // projectCode=ggxt in the key is what sends MainActivity to AdPdfActivity instead of the
        // forward screen.
        SystemUtil.setSharedString("key", "projectCode=ggxt&busiId=AD2026001&apptype=01&signCerNo=" + CER_NO
                + "&userName=李明&phone=" + PHONE + "&areaCode=001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent adIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdPdfActivity.class.getName(), adIntent.getComponent().getClassName());
        AdPdfActivity ad = Robolectric.buildActivity(AdPdfActivity.class, adIntent).setup().get();
        await(() -> showsPdf(ad.findViewById(R.id.frameLayout)) && ad.findViewById(R.id.btn_sign).isEnabled());

        // This code text names its fields cerNo and phoneNumber rather than signCerNo and phone;
        // for ggxt content UpLoadWebView goes straight to SMS verification.
        String content = "projectCode=ggxt&userName=李明&cerNo=" + CER_NO + "&busiId=AD2026001&phoneNumber=" + PHONE + "&area=001&apptype=01";
        UpLoadWebView upload = Robolectric.buildActivity(UpLoadWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), UpLoadWebView.class).putExtra("content", content)).setup().get();
        enterSmsCode();
        Intent hand = awaitStarted(upload, HandSignWebView.class);
        HandSignWebView sign = Robolectric.buildActivity(HandSignWebView.class, hand).setup().get();
        WebView web = sign.findViewById(R.id.web_view);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(get(pageUrl).contains("李明"));
        // The submit URL is the page URL with its query dropped and the handSign path segment
        // renamed; a successful save answers with result "1".
        assertTrue(post(pageUrl.substring(0, pageUrl.indexOf('?')).replace("handSign", "handSignSubmit"),
                "busiId=AD2026001&apptype=01&cerNo=" + CER_NO + "&img=" + drawnSignature()).contains("\"result\":\"1\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.method?method=success&code=899");
        // The result code is compared with HandSignWebView.SIGN_SUCCESS rather than with the 899
        // carried in the callback URL.
        assertEquals(HandSignWebView.SIGN_SUCCESS, shadowOf(sign).getResultCode());
        assertTrue(AdServer.isSigned("AD2026001", "01", CER_NO));
        assertNotNull(AdServer.pdf("AD2026001", "01"));
        assertEquals(1, images(AdServer.pdf("AD2026001", "01")));

        // A new screen built from the same intent fetches the state again; it shows the signed
        // label on the Sign button and keeps the button disabled.
        AdPdfActivity again = Robolectric.buildActivity(AdPdfActivity.class, adIntent).setup().get();
        await(() -> "已签名".equals(((TextView) again.findViewById(R.id.btn_sign)).getText().toString()));
        assertFalse(again.findViewById(R.id.btn_sign).isEnabled());
    }

    /** A registration the ad server doesn't know: the PDF download fails and the screen says so. */
    @Test
    public void unknownAdRegistrationShowsError() throws Exception {
        // AD2026999 was never registered with AdServer, so the PDF request has nothing to return.
        AdPdfActivity ad = Robolectric.buildActivity(AdPdfActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AdPdfActivity.class).putExtra("busiId", "AD2026999").putExtra("apptype", "01").putExtra("cerNo", CER_NO)).setup().get();
        // showedToast matches any toast shown so far with this exact text, so the wait ends once
        // the failure has been reported.
        await(() -> ShadowToast.showedToast("获取pdf失败"));
        assertFalse(showsPdf(ad.findViewById(R.id.frameLayout)));
    }

    /** The signing notice's confirm button reports success to the caller. */
    @Test
    public void signNoticeConfirmReportsSuccess() {
        // The one-element array lets the anonymous callback record which method ran, since a
        // captured local must be effectively final.
        String[] got = new String[1];
        MessageCallback<String, String> callback = new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                got[0] = "success";
            }

            @Override
            public void fail(String f) {
                got[0] = "fail";
            }
        };
        PdfSignUtil.getUtil().showNotify(RuntimeEnvironment.getApplication(), "请先完成签名注册", callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("success", got[0]);
        // Resetting the slot keeps the second assertion from being satisfied by the first call's
        // result.
        got[0] = null;
        // This is the pdfsign.util PdfSignUtil, distinct from the imported utils one, and its
        // notice dialog is checked the same way.
        com.fentador.qcdzhapp.pdfsign.util.PdfSignUtil.getUtil().showNotify(RuntimeEnvironment.getApplication(), "请先完成签名注册", callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("success", got[0]);
    }
}
