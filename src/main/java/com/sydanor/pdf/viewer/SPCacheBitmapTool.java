/*
 * A per-page store of the last rendered bitmap, keyed by page index in a SparseArray, that owns
 * every bitmap it holds: replacing or removing a page's entry recycles its bitmap at once. Callers
 * must therefore not keep an Entry's bitmap past a later put or remove for the same page.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Keeps the last rendered bitmap of each page with the page area (device pixels at the zoom it was
 * rendered with) it shows, so a page is re-rendered only when its visible area or zoom changes.
 */
public class SPCacheBitmapTool {
    /**
     * One render: area is the page rectangle, in pixels at that zoom, that the bitmap covers, and
     * zoom is the factor it was drawn at.
     */
    static final class Entry {
        final Bitmap bitmap;
        final Rect area;
        final float zoom;

        Entry(Bitmap bitmap, Rect area, float zoom) {
            this.bitmap = bitmap;
            this.area = area;
            this.zoom = zoom;
        }
    }

    private final SparseArray<Entry> mEntries = new SparseArray<Entry>();

    Entry get(int page) {
        return mEntries.get(page);
    }

    void put(int page, Bitmap bitmap, Rect area, float zoom) {
        remove(page);
        mEntries.put(page, new Entry(bitmap, area, zoom));
    }

    void remove(int page) {
        Entry e = mEntries.get(page);
        if (e != null) {
            e.bitmap.recycle();
            mEntries.remove(page);
        }
    }
}
