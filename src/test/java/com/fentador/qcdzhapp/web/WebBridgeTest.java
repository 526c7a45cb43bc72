package com.fentador.qcdzhapp.web;

import android.content.Intent;
import android.webkit.WebView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.main.service.DbService;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.activitys.ChooseFileActivity;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.model.FileInfo;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** An H5 page calls the app through "http://app.method?method=...": code tables, the user, dialogs, other pages, files. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void getCodeDataAnswersThePageFromTheCodeTables() throws Exception {
        // The stub servers start before the service and the activity are built, so their requests
        // get an answer.
        StubServers.startAll(RuntimeEnvironment.getApplication());
        DbService service = Robolectric.buildService(DbService.class).create().get();
        // create() on Robolectric's service controller runs only onCreate, so onStartCommand is
        // called by hand to start the loading work.
        service.onStartCommand(null, 0, 1);
        // Polls up to 100 times, 100 ms apart (about 10 s), until the "initBaseDataBase" flag is
        // set. Idling the main looper each round lets posted work run. On timeout the loop ends
        // quietly and the final assertion fails instead.
        for (int i = 0; i < 100 && !SystemUtil.getSharedBoolean("initBaseDataBase", false); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        String page = SystemUtil.getSharedString("serverUrl") + "/ICPSP/wechatApp/index.action?busiType=01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", page).putExtra("busiType", "01");
        // setup() runs the activity through create, start and resume, so the WebView has already
        // been told to load the page.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // startsWith rather than equals, so anything the activity appends to the URL is allowed.
        assertTrue(shadow.getLastLoadedUrl().startsWith(page));
        // Calling shouldOverrideUrlLoading stands for the page navigating. True means the app took
        // the URL as a command instead of loading it.
        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app.method?method=getCodeData&table=CODE_NATCODE&itemName=NAME&controllerName=CODE&CODE=156");
        assertTrue(handled);
        String js = shadow.getLastEvaluatedJavascript();
        // The answer must be a dataFromApp(...) call whose JSON holds NAME "中国" for CODE=156 and
        // no "美国". This shows the lookup is filtered by the CODE parameter and does not dump the
        // whole table.
        assertTrue(js, js.startsWith("javascript:dataFromApp(") && js.contains("\"NAME\":\"中国\"") && !js.contains("美国"));
    }

    @Test
    public void pageCallsTheAppsOtherBridgeMethods() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        // openSession gives a token for u1001; the user JSON and the token are then stored in
        // shared preferences.
        String token = AppServer.openSession("u1001");
        SystemUtil.setSharedString("user", AppServer.USERS.get("u1001").toString());
        SystemUtil.setSharedString("token", token);
        String server = SystemUtil.getSharedString("serverUrl") + "/ICPSP";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server + "/wechatApp/index.action").putExtra("busiType", "03");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient page = shadow.getWebViewClient();

        // getUserInfo: the page gets the user, the token and its business type, also after its first load finished
        page.onPageFinished(webView, webView.getUrl());
        // Overwrites the newest evaluated script, so the next assertion proves the loginSuccess
        // call came from getUserInfo and not from onPageFinished.
        webView.evaluateJavascript("javascript:0", null);
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=getUserInfo");
        String js = shadow.getLastEvaluatedJavascript();
        // The expected tail is the token, 'index', '0', '0' and the business type '03', quoted and
        // in this order.
        assertTrue(js, js.startsWith("javascript:loginSuccess(") && js.contains("'" + token + "','index','0','0','03'"));

        // showDialog: a loading dialog with the page's text, closed after "time" seconds
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=showDialog&msg=%E6%8F%90%E4%BA%A4%E4%B8%AD&time=3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提交中", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        // Moves the paused main looper's clock on 3 s, which runs the dismissal queued for time=3.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());

        // toOtherBusiType: that business's page from the app server
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=toOtherBusiType&busiType=02&busiId=SL2026003");
        // The comparison uses equals, so the query order matters: busiId comes before busiType.
        assertEquals(SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL + "?busiId=SL2026003&busiType=02",
                shadow.getLastLoadedUrl());

        // preview: the document opens in the preview screen
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=preview&uploadUrl=/getPdfView.action&busiId=SL2026003&pdfCode=SQS");
        // getNextStartedActivity takes the newest started intent off the queue, so each step sees
        // only its own intent.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The request's parameters travel as one serializable map extra named "map".
        assertEquals("SL2026003", ((java.util.Map<?, ?>) preview.getSerializableExtra("map")).get("busiId"));

        // uploadFile: the chosen file goes to the page's upload address, the page gets the answer
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=uploadFile&uploadType=datum&uploadUrl=/wechat/uploadDatum.action&busiId=SL2026003&code=FI01");
        // The upload starts with the file chooser, opened for a result.
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseFileActivity.class.getName(), choose.intent.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zhangcheng.pdf");
        Files.write(file.toPath(), "%PDF-1.4 articles".getBytes(StandardCharsets.US_ASCII));
        ArrayList<FileInfo> chosen = new ArrayList<>();
        chosen.add(new FileInfo(file.getPath(), file.getName(), file.length()));
        // The chosen files go back under "file_data_list", the same way ChooseFileActivity would
        // return them.
        shadowOf(activity).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("file_data_list", chosen));
        // The upload runs in the background, so this polls for up to about 10 s until the page is
        // told the status.
        for (int i = 0; i < 100 && !shadow.getLastEvaluatedJavascript().startsWith("javascript:upLoadStatus("); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().startsWith("javascript:upLoadStatus('true'"));
        // The server keeps the upload under "busiId/code", and those bytes must equal the file's
        // bytes.
        assertArrayEquals(Files.readAllBytes(file.toPath()), AppServer.DATUMS.get("SL2026003/FI01"));

        // exit: back to the app
        page.shouldOverrideUrlLoading(webView, "http://app.method?method=exit");
        // exit leaves the web screen by finishing the activity.
        assertTrue(activity.isFinishing());
    }
}
