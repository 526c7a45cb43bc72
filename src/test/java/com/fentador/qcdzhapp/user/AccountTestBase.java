/*
 * Gives the account tests common steps. The servers start before every test, users are seeded into
 * AppServer.USERS, and loggedIn writes the shared settings a login would leave. Other helpers open
 * the Mine tab, type, click, and await answers or the next started activity. AppServer.USERS,
 * SESSIONS and the SystemUtil shared settings are state shared between these helpers and the
 * tests. That means user must run before loggedIn for the same id.
 */
package com.fentador.qcdzhapp.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/** Shared steps of the account tests: the stand-in server, the Mine tab, typing, waiting for answers. */
public abstract class AccountTestBase {

    /**
     * Runs before each test in every subclass, so each test can rely on the servers answering.
     */
    @Before
    public void serve() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    /** A user the stand-in server already holds. */
    static void user(String id, String username, String password, String name, String cerNo, String tel) {
        // USERS is keyed by id. Each entry is stored with an empty email and userType "1", and
        // those values are what the screens then show or edit.
        AppServer.USERS.put(id, AppServer.json("id", id, "username", username, "password", password,
                "elename", name, "elepapernumber", cerNo, "tel", tel, "email", "", "userType", "1"));
    }

    /** The settings a login leaves (LoginModel), for a session the stand-in server opened. */
    static void loggedIn(String id) {
        // user(id) has to be called first. Otherwise the lookup returns null and the toString call
        // below throws.
        org.json.JSONObject user = AppServer.USERS.get(id);
        SystemUtil.setSharedString("user", user.toString());
        // The token is a session the server has opened. Removing it from AppServer.SESSIONS later
        // makes the next request fail as expired.
        SystemUtil.setSharedString("token", AppServer.openSession(id));
        SystemUtil.setSharedBoolean("isLogin", true);
        SystemUtil.setSharedString("userName", user.optString("elename"));
        SystemUtil.setSharedString("userNumber", user.optString("elepapernumber"));
        SystemUtil.setSharedString("userId", id);
    }

    /** The hub with the Mine tab shown. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab click is queued, and idling the looper makes the Mine tab visible before the hub
        // is returned.
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // The view is enabled before the tap, so the click reaches its listener even when the
        // screen had disabled it.
        v.setEnabled(true);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (the server answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike the assertion-based waits in other test classes, await does not fail on timeout.
        // Callers must assert the outcome themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The extra idle runs anything the last poll left queued, such as a toast posted after the
        // condition became true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only the most recent toast is compared, so an earlier toast with the same text cannot
     * satisfy the wait.
     */
    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the next activity the given one started (waiting for it), of the given class (skipping others). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // At least one started activity must be present before the queue is drained.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent;
        // Drains the started-activity queue and discards any other classes. If the wanted class
        // never appears, it fails with the class name instead of waiting again.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(cls, intent).setup().get();
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }
}
