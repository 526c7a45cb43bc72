/*
 * Exercises MainActivity under Robolectric, with the stub servers started before every test. Tests
 * prime preferences through SystemUtil (user, token, isLogin, notifyMc, key) before building the
 * activity. They then drive it through clicks or lifecycle steps and read back the intents it
 * started. Two helpers carry the timing: await pumps the main looper while a condition is false,
 * and started drains the queue of started activities until it finds one of a given class.
 */
package com.fentador.qcdzhapp.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.ad.AdPdfActivity;
import com.fentador.qcdzhapp.already.view.AlreadyFragment2;
import com.fentador.qcdzhapp.business.view.BusinessFragment;
import com.fentador.qcdzhapp.law.view.LawFragment;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.user.view.UserFragment;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The hub: its four tabs, the business item's notice and H5 page, the forwarded "key" routing, the Mine tab's config load. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Before
    public void serve() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 s, then idles once more. It never fails
     * on its own, so a timeout shows up in the caller's next assertion.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idleMainLooper();
            Thread.sleep(50);
        }
        idleMainLooper();
    }

    /** The next activity the hub started of the given class, or null. */
    static Intent started(MainActivity main, Class<?> cls) {
        Intent intent;
        // Each getNextStartedActivity call removes the intent it returns. Intents of other classes
        // ahead of the match are therefore thrown away, and a later call for the same class sees
        // only later starts.
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void tabsSwitchTheFragmentShownInTheFrame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are parallel arrays: clicking tabs[i] must show an instance of exactly shown[i].
        int[] tabs = {R.id.rb_already, R.id.rb_law, R.id.rb_mine, R.id.rb_business};
        Class<?>[] shown = {AlreadyFragment2.class, LawFragment.class, UserFragment.class, BusinessFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idleMainLooper();
            List<Fragment> visible = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) visible.add(f);
            }
            // Exactly one visible fragment shows the others were hidden or removed, and the id of
            // its view's parent shows it sits in the frame container.
            assertEquals(1, visible.size());
            assertSame(shown[i], visible.get(0).getClass());
            assertEquals(R.id.frame, ((View) visible.get(0).getView().getParent()).getId());
        }
    }

    @Test
    public void businessItemShowsItsNoticeOnceThenOpensItsH5Page() throws Exception {
        // A stored user, a live session token and isLogin make the hub treat the user as logged in
        // before it is built.
        SystemUtil.setSharedString("user", AppServer.USERS.get("u1001").toString());
        SystemUtil.setSharedString("token", AppServer.openSession("u1001"));
        SystemUtil.setSharedBoolean("isLogin", true);
        // what the config load (HQPZX) leaves: the notice of name registration, with a literal "\n"
        SystemUtil.setSharedString("notifyMc", (String) AppServer.CONFIG.get("notifyMc"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(0);
        item.itemView.performClick();
        idleMainLooper();

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = notice.findViewById(R.id.tv_show);
        // The displayed notice must have a real line break where the stored config had the literal
        // two characters backslash and n.
        assertTrue(text.getText().toString(), text.getText().toString().contains("证件。\n提交"));
        notice.findViewById(R.id.btn_ok).performClick();
        // Confirming the notice must start WebViewActivity for the first business type, 01, with a
        // URL under the app server's /ICPSP/ path.
        Intent web = started(main, WebViewActivity.class);
        assertEquals("01", web.getStringExtra("busiType"));
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(AppServer.baseUrl() + "/ICPSP/"));
        // Fetching the page over a real HTTP connection checks that the server serves it and that
        // it uses the app.method callback URLs.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("http://app.method?"));
        }
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // the second time the notice is skipped
        int dialogs = ShadowDialog.getShownDialogs().size();
        item.itemView.performClick();
        idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // A WebViewActivity intent with the same URL must still be started, so the second click
        // went straight through without the notice.
        assertEquals(url, started(main, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void forwardedKeyRoutesOnResume() {
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = hub.get();
        // A projectCode=ggxt key routes to AdPdfActivity, with signCerNo passed on as the cerNo
        // extra.
        SystemUtil.setSharedString("key", "projectCode=ggxt&busiId=AD01&apptype=2&signCerNo=450102199001011234&phone=13800138000");
        // Pause followed by resume runs the routing again; the key must be cleared afterwards so
        // it cannot fire twice.
        hub.pause().resume();
        Intent ad = started(main, AdPdfActivity.class);
        assertEquals("AD01", ad.getStringExtra("busiId"));
        assertEquals("450102199001011234", ad.getStringExtra("cerNo"));
        assertNull(SystemUtil.getSharedString("key"));

        // Without projectCode the key routes to SignForwardNoIndexActivity. The literal value
        // pdfCode=null is dropped rather than passed on, while pdfFlag is kept.
        SystemUtil.setSharedString("key", "busiId=SL2026003&busiType=02&areaCode=001&signCerNo=450102199001011234&tag=sign&pdfCode=null&pdfFlag=1");
        hub.pause().resume();
        Intent sign = started(main, SignForwardNoIndexActivity.class);
        assertEquals("SL2026003", sign.getStringExtra("busiId"));
        assertEquals("sign", sign.getStringExtra("tag"));
        assertFalse(sign.hasExtra("pdfCode"));
        assertEquals("1", sign.getStringExtra("pdfFlag"));

        // With areaCode 450000 instead of 001, no activity starts and the other_area_msg toast is
        // shown.
        SystemUtil.setSharedString("key", "busiId=SL2026003&busiType=02&areaCode=450000&signCerNo=450102199001011234");
        hub.pause().resume();
        assertNull(started(main, SignForwardNoIndexActivity.class));
        assertEquals(main.getString(R.string.other_area_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginExtraOpensTheBusinessOnlyOnce() {
        SystemUtil.setSharedBoolean("isLogin", true);
        // The login extra together with busiType 01 asks the hub to open that business once it
        // resumes while logged in.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("login", "login").putExtra("busiType", "01");
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class, start).setup();
        hub.get().findViewById(R.id.rb_business).performClick();
        // A full stop and restart cycle ends in resume. The first pass must open WebViewActivity
        // and the second must not, so the extra is used only once.
        hub.pause().stop().restart().start().resume();
        assertEquals("01", started(hub.get(), WebViewActivity.class).getStringExtra("busiType"));
        hub.pause().stop().restart().start().resume();
        assertNull(started(hub.get(), WebViewActivity.class));
    }

    @Test
    public void mineTabLoginLoadsTheServerConfigFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        idleMainLooper();
        main.findViewById(R.id.ll_login).performClick();
        // Waiting until loginType leaves -1 waits for the config answer to be stored before its
        // values are checked.
        await(() -> SystemUtil.getSharedInt("loginType", -1) != -1);
        assertEquals(1, SystemUtil.getSharedInt("loginType", -1));
        assertEquals(AppServer.CONFIG.get("notifyMc"), SystemUtil.getSharedString("notifyMc"));
        assertEquals("&stubPassKey", SystemUtil.getSharedString("detailInfoPassKey"));
        assertTrue(SystemUtil.getSharedBoolean("hztzs_sign_flag", false));
        assertTrue(started(main, LoginActivity.class) != null);
    }
}
