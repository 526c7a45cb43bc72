/*
 * Drives the laws tab end to end against the shared stub servers. Server answers fill the tab's
 * title list and grid. A grid click starts LawListActivity, a material click there starts
 * PreviewActivity, and the preview's frame finally holds the PDF reader view. Each step arrives
 * off the main thread, so it is awaited with the same loop of up to 100 looper idles and 100 ms
 * sleeps. A second test feeds an empty entity list straight into the fragment.
 */
package com.fentador.qcdzhapp.law;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.bean.LawTitles;
import com.fentador.qcdzhapp.law.view.LawFragment;
import com.fentador.qcdzhapp.law.view.LawListActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.google.gson.Gson;
import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.viewer.SPView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The laws tab lists the entity types (flfgqy) and, for the first one, its business types (flfgtb); a business type
 * lists its materials (flfgcl) in LawListActivity, and a material opens as a PDF the app server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class LawTabTest {

    @Test
    public void lawTabShowsTypesMaterialsAndTheirPdf() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_law).performClick();
        idleMainLooper();
        ListView titles = main.findViewById(R.id.list_view);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Both adapters must be non-empty before asserting, because they are filled by separate
        // answers and waiting on one alone could still see the other at zero.
        for (int i = 0; i < 100 && (titles.getAdapter().getCount() == 0 || grid.getAdapter().getItemCount() == 0); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(3, titles.getAdapter().getCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A one-element array lets the loop condition both fetch and keep the intent, since
        // getNextStartedActivity removes what it returns and cannot be asked again.
        Intent[] next = new Intent[1];
        for (int i = 0; i < 100 && (next[0] = shadowOf(main).getNextStartedActivity()) == null; i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        LawListActivity materials = Robolectric.buildActivity(LawListActivity.class, next[0]).setup().get();
        ListView list = materials.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the second of the two materials by position and id, with no row view passed.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(materials).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), open.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        FrameLayout frame = preview.findViewById(R.id.frame);
        for (int i = 0; i < 100 && frame.getChildCount() == 0; i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        // The page view sits somewhere inside the reader view's tree, so find searches for it; a
        // count of one page means the server's PDF was parsed.
        SPView page = find((SPReaderViews) frame.getChildAt(0), SPView.class);
        assertEquals(1, page.getDocument().getPages().getCount());
    }

    @Test
    public void anEmptyTypeListLeavesTheTabEmpty() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_law).performClick();
        idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Calls showTitles directly with a LawTitles that Gson builds from an empty entlist,
            // bypassing the server answer, so the adapter must end with zero rows.
            if (f instanceof LawFragment) ((LawFragment) f).showTitles(new Gson().fromJson("{\"entlist\":[]}", LawTitles.class));
        }
        assertEquals(0, ((ListView) main.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /**
     * Depth-first search that returns the first view, v itself included, that is an instance of
     * type, or null if there is none. Views that are not groups skip the loop because the
     * instanceof test fails.
     */
    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
