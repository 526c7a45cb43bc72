/*
 * Follows one path from the laws tab of MainActivity to a rendered PDF. The test taps the first
 * business type, takes the LawListActivity it starts, taps the first material, and builds the
 * resulting PreviewActivity. The preview downloads the file from the app server and shows it, so
 * waitFor repeatedly idles the main looper until each asynchronous step shows up.
 */
package com.fentador.qcdzhapp.sign.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.law.view.LawListActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.sydanor.pdf.SPReaderViews;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Laws tab → a material of the first business type → PreviewActivity downloads its PDF from the app server and shows it in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class LawPdfPreviewTest {

    /**
     * Allows up to 150 polls of 100 ms each, about fifteen seconds, because the PDF download and
     * parse take longer than the other waits in these tests.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits until the activity has started something, then consumes that intent, so the next call
     * on the same activity sees only later starts.
     */
    private static Intent started(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void lawMaterialOpensInThePdfViewer() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_law).performClick();
        // The tab switch is queued on the main looper and only takes effect once the looper is
        // idled.
        idleMainLooper();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The grid is filled from a server answer, so position 0 has no view holder until that
        // answer has been bound.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent toList = started(main);
        assertEquals(LawListActivity.class.getName(), toList.getComponent().getClassName());
        LawListActivity list = Robolectric.buildActivity(LawListActivity.class, toList).setup().get();
        ListView materials = list.findViewById(R.id.list_view);
        // performItemClick runs the list's item listener for position 0 directly. No row view is
        // needed.
        materials.performItemClick(null, 0, 0);

        Intent toPreview = started(list);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        FrameLayout frame = preview.findViewById(R.id.frame);
        // The frame stays empty until the download finishes. Its first child must then be the
        // SPReaderViews PDF viewer.
        waitFor(() -> frame.getChildCount() > 0);
        assertTrue(frame.getChildAt(0) instanceof SPReaderViews);
    }
}
