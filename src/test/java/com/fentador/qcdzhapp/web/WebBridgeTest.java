package com.fentador.qcdzhapp.web;

import android.content.Intent;
import android.webkit.WebView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.main.service.DbService;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** An H5 page asks the app for a code table through "http://app.method?method=getCodeData..." and gets it back. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void getCodeDataAnswersThePageFromTheCodeTables() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        DbService service = Robolectric.buildService(DbService.class).create().get();
        service.onStartCommand(null, 0, 1);
        for (int i = 0; i < 100 && !SystemUtil.getSharedBoolean("initBaseDataBase", false); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        String page = SystemUtil.getSharedString("serverUrl") + "/ICPSP/wechatApp/index.action?busiType=01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", page).putExtra("busiType", "01");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl().startsWith(page));
        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app.method?method=getCodeData&table=CODE_NATCODE&itemName=NAME&controllerName=CODE&CODE=156");
        assertTrue(handled);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:dataFromApp(") && js.contains("\"NAME\":\"中国\"") && !js.contains("美国"));
    }
}
