package com.fentador.qcdzhapp.law;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.StubServers;
import com.fentador.qcdzhapp.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The laws tab lists the entity types (flfgqy) and, for the first one, its business types (flfgtb). */
@RunWith(RobolectricTestRunner.class)
public class LawTabTest {

    @Test
    public void lawTabShowsTypesAndTheFirstTypesMaterials() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_law).performClick();
        idleMainLooper();
        ListView titles = main.findViewById(R.id.list_view);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (titles.getAdapter().getCount() == 0 || grid.getAdapter().getItemCount() == 0); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(3, titles.getAdapter().getCount());
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
