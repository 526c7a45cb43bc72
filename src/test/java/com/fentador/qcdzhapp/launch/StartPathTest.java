/*
 * Walks the first-run path under Robolectric. The shared stub servers are started, the welcome
 * pager is moved to its last page, and its go button is clicked. The MainActivity intent that the
 * click fires is then built into a real hub. The hub fills its business list from a server answer
 * on another thread, so the test pumps the main looper until the list has rows, then checks the
 * count and the stored type codes.
 */
package com.fentador.qcdzhapp.launch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Welcome pages -> go button -> hub, whose business tab lists the types the app server enables. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void goButtonOpensTheHubWithTheEnabledBusinessTypes() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // There is one dot per welcome page, so there are three, and setCurrentItem(2) selects the
        // last page.
        assertEquals(3, welcome.llPoint.getChildCount());
        welcome.viewPagerWelcome.setCurrentItem(2);
        // the dots follow the page: only the third is highlighted
        for (int i = 0; i < 3; i++) {
            ImageView dot = (ImageView) welcome.llPoint.getChildAt(i);
            assertEquals(i == 2 ? R.drawable.point_select : R.drawable.point_unselect,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        TextView go = welcome.viewPagerWelcome.findViewById(R.id.tv_go);
        go.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Clicking go must have stored the current system version code under versionCode; the
        // default of -1 makes a missing value fail the check.
        assertEquals(SystemUtil.getSystemVersionCode(), SystemUtil.getSharedInt("versionCode", -1));
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Polls up to 100 times with 100 ms sleeps, about 10 s in all. The adapter may still be
        // null before the first answer, so both null and zero rows keep the loop going.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        // businessType.json holds 11 types; the server enables 10 of them (not 33)
        assertEquals(10, list.getAdapter().getItemCount());
        // The enabled codes are kept as one comma-separated string in server order.
        assertEquals("01,21,02,23,08,03,11,34,04,12", SystemUtil.getSharedString("open_busiType"));
    }
}
