/*
 * Drives the done-list tab of MainActivity against the app server with a user who is already
 * logged in. Before each test, the servers are started and a session is stored in shared settings,
 * then MainActivity is built and its tab is clicked. The tests click sections, buttons and
 * searches, then wait with await until the server's answer reaches the UI. row builds a single
 * list row, and text reads a field from that row or from an activity. One test also checks the
 * server's own application record, which the app changes through the server.
 */
package com.fentador.qcdzhapp.already;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.already.view.AlreadySearchActivity2;
import com.fentador.qcdzhapp.already.view.NameDelayActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The done-list tab of a logged-in user: the applications by type, the search, the name extension. */
@RunWith(RobolectricTestRunner.class)
public class DoneListTest {

    private MainActivity main;

    /**
     * The user, token and login flag must be written before MainActivity is built, because the
     * activity reads them when it is created.
     */
    @Before
    public void doneListTab() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        SystemUtil.setSharedString("user", AppServer.USERS.get("u1001").toString());
        SystemUtil.setSharedString("token", AppServer.openSession("u1001"));
        SystemUtil.setSharedString("userId", "u1001");
        SystemUtil.setSharedBoolean("isLogin", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_already).performClick();
        idleMainLooper();
    }

    /**
     * Polls up to 200 times at 50 ms intervals, about ten seconds, and runs the main looper on
     * each pass. It never fails on timeout, so the assertions after it report the failure. The
     * final idle runs callbacks posted after the last check.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idleMainLooper();
            Thread.sleep(50);
        }
        idleMainLooper();
    }

    /**
     * Builds a new row view from the adapter with no view to reuse, so the list does not have to
     * be laid out on screen.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionListsTheUsersApplicationsOfItsType() throws Exception {
        main.findViewById(R.id.tv_mcdj).performClick();
        ListView names = main.findViewById(R.id.MyListView_mcdj);
        // The adapter is only set once the server's answer arrives, so a non-null adapter shows
        // that loading has finished.
        await(() -> names.getAdapter() != null);
        assertEquals(1, names.getAdapter().getCount());
        View row = row(names, 0);
        assertEquals("南宁市青禾科技有限公司", text(row, R.id.tv_company_name));
        assertEquals("已核准", text(row, R.id.tv_title_logo));
        assertEquals("核准通知书", text(row, R.id.btn_pre));
    }

    @Test
    public void searchFindsApplicationsByName() throws Exception {
        main.findViewById(R.id.tv_find).performClick();
        // The search page is built from the intent that the click recorded, not started by the
        // activity, so it receives the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AlreadySearchActivity2 search = Robolectric.buildActivity(AlreadySearchActivity2.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_input)).setText("青禾");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = search.findViewById(R.id.list_view);
        // Waits on the row count because this adapter already exists when the page opens.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("南宁市青禾科技有限公司", text(row(list, 1), R.id.tv_company_name));
        assertEquals("业务类型：设立登记", text(row(list, 1), R.id.tv_type));

        ((EditText) search.findViewById(R.id.et_input)).setText("不存在的企业");
        search.findViewById(R.id.btn_search).performClick();
        // A search with no match adds no rows and shows a toast instead, so the test waits on the
        // toast text.
        await(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无相关数据", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no stored user, the failure toast is expected right after the click with no waiting, so
     * the check happens before any server call would be made.
     */
    @Test
    public void searchWithoutAStoredUserReportsAFailure() {
        SystemUtil.setSharedString("user", null);
        AlreadySearchActivity2 search = Robolectric.buildActivity(AlreadySearchActivity2.class).setup().get();
        ((EditText) search.findViewById(R.id.et_input)).setText("青禾");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameExtensionMovesTheKeepingDate() throws Exception {
        JSONObject name = null;
        for (JSONObject application : AppServer.APPLICATIONS) {
            if ("N1002".equals(application.optString("nameId"))) name = application;
        }
        String oldDate = name.optString("keepEndDate");
        main.findViewById(R.id.tv_zzhm).performClick();
        ListView names = main.findViewById(R.id.MyListView_zzhm);
        await(() -> names.getAdapter() != null);
        View delay = row(names, 0).findViewById(R.id.btn_name_delay);
        assertEquals(View.VISIBLE, delay.getVisibility());
        delay.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("N1002", next[0].getStringExtra("nameId"));

        NameDelayActivity page = Robolectric.buildActivity(NameDelayActivity.class, next[0]).setup().get();
        // The submit button is only enabled once the page has loaded the name's data, so this
        // shows that loading has finished.
        await(() -> page.findViewById(R.id.btn_submit).isEnabled());
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(oldDate));
        // The expected date is the old date plus six months. Calendar.add moves a day that does
        // not exist in the target month back to that month's last day, as the app must do to
        // match.
        c.add(Calendar.MONTH, 6);
        String newDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        assertEquals("ZZ2026002", text(page, R.id.et_number));
        // The page shows the date in the Chinese year-month-day format, while the server stores it
        // as yyyy-MM-dd. Both strings come from the same Calendar value.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(c.getTime()), text(page, R.id.et_new_date));
        ((EditText) page.findViewById(R.id.et_reason)).setText("筹建期延长");
        page.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(newDate, name.optString("keepEndDate"));
        assertEquals("筹建期延长", name.optString("delayReason"));
    }

    /**
     * Overload of text for an Activity. Activity is not a View, so the View version cannot take
     * it.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
