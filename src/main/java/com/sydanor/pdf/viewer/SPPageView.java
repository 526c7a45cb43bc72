/*
 * Draws one page inside the scrolling SPView. Only the part of mBounds that meets the view
 * rectangle is rendered, and that bitmap is cached per page and reused while later visible parts
 * stay inside it at the same zoom. Over a white page it outlines the unsigned signature fields in
 * red and the view's field rectangles in blue, converting their PDF user-space corners through
 * SPView, then fills the search hits, which are already in view coordinates. Until setBounds is
 * called the page counts as invisible and draws nothing; invalidate and updateVisibility drop the
 * cached render so the next draw renders again.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sydanor.pdf.core.SPRect;

import java.util.ArrayList;
import java.util.Map;

/**
 * One page of SPView: its place in the scrolled document (mBounds), and the drawing of its
 * visible part, rendered by the document at the page's zoom, with the unsigned signature fields,
 * the form fields and the search hits over it.
 */
public class SPPageView {
    private final SPView mView;
    private final int mIndex;
    private final SPCacheBitmapTool mCache;
    /**
     * Page rectangle in the view's scrolled coordinates; null until setBounds, which isVisible
     * treats as not visible.
     */
    RectF mBounds;
    private float mPageWidth;
    private float mPageHeight;
    private float mAspectRatio;
    private boolean mNeedsRepaintUnsignedRect = true;
    private ArrayList<SPRect> mUnsignedRects;
    private final Paint mPaint = new Paint();

    public SPPageView(SPView view, int index, SPCacheBitmapTool cache) {
        mView = view;
        mIndex = index;
        mCache = cache;
    }

    public void setPageSize(float width, float height) {
        mPageWidth = width;
        mPageHeight = height;
    }

    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * Height at a given view zoom: a 792-unit page with aspect ratio 1.5 at zoom 2 is 792 × 1.5 ×
     * 2 = 2376 pixels tall.
     */
    public float getPageHeight(float zoom) {
        return mPageHeight * mAspectRatio * zoom;
    }

    public void setBounds(RectF bounds) {
        mBounds = bounds;
    }

    public RectF getBounds() {
        return mBounds;
    }

    public int getTop() {
        return Math.round(mBounds.top);
    }

    public boolean isVisible() {
        return mBounds != null && RectF.intersects(mView.getViewRect(), mBounds);
    }

    /** Releases the rendered bitmap of a page scrolled out of view. */
    public void updateVisibility() {
        if (!isVisible()) mCache.remove(mIndex);
    }

    /** The page content changed: it is rendered again when next drawn. */
    public void invalidate() {
        mCache.remove(mIndex);
        mView.postInvalidate();
    }

    public void setNeedsRepaintUnsignedRect() {
        mNeedsRepaintUnsignedRect = true;
    }

    public void draw(Canvas canvas) {
        if (!isVisible()) return;
        RectF visible = new RectF(mView.getViewRect());
        // intersect shrinks visible to the part shared with the page; with no overlap nothing is
        // drawn.
        if (!visible.intersect(mBounds)) return;
        // The render zoom combines the page's own aspect ratio with the view zoom, the same
        // product getPageHeight uses.
        float zoom = mAspectRatio * mView.getZoom();
        // The visible part relative to the page's top-left corner, widened to whole pixels so no
        // partial row or column is lost: page top at 1000, view 0 to 1080 across and 1200 to 2000
        // down gives area (0, 200, 1080, 1000).
        Rect area = new Rect((int) Math.floor(visible.left - mBounds.left), (int) Math.floor(visible.top - mBounds.top),
                (int) Math.ceil(visible.right - mBounds.left), (int) Math.ceil(visible.bottom - mBounds.top));
        SPCacheBitmapTool.Entry entry = mCache.get(mIndex);
        // Reuse needs the same zoom and a cached area that contains the new one; scrolling the
        // example view up by 100 pixels gives area top 100, outside the cached 200, so the page is
        // rendered again.
        if (entry == null || entry.zoom != zoom || !entry.area.contains(area)) {
            mCache.remove(mIndex);
            Bitmap bitmap = mView.getDocument().renderPageToBitmap(mIndex, zoom, area);
            // A failed render leaves no entry, so this draw shows only the white page and
            // overlays, and the next draw tries to render again.
            if (bitmap != null) mCache.put(mIndex, bitmap, area, zoom);
            entry = mCache.get(mIndex);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // The white fill goes under the bitmap, so the parts of the page outside the rendered area
        // still show as blank paper.
        canvas.drawRect(mBounds, mPaint);
        if (entry != null) {
            canvas.drawBitmap(entry.bitmap, mBounds.left + entry.area.left, mBounds.top + entry.area.top, null);
        }
        drawFieldRects(canvas);
        drawSearchRects(canvas);
    }

    private void drawFieldRects(Canvas canvas) {
        // Unsigned field rectangles are fetched once and reused until setNeedsRepaintUnsignedRect
        // asks again; a page missing from the map leaves the list null and draws no red outlines.
        if (mNeedsRepaintUnsignedRect) {
            Map<Integer, ArrayList<SPRect>> unsigned = mView.getDocument().getFields().getUnsignedFieldsRects(true);
            mUnsignedRects = unsigned.get(mIndex);
            mNeedsRepaintUnsignedRect = false;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.RED);
        if (mUnsignedRects != null) {
            for (SPRect r : mUnsignedRects) canvas.drawRect(toView(r), mPaint);
        }
        mPaint.setColor(Color.BLUE);
        if (mView.mFieldsRect != null && mView.mFieldsRect.get(mIndex) != null) {
            for (SPRect r : mView.mFieldsRect.get(mIndex)) canvas.drawRect(toView(r), mPaint);
        }
    }

    private void drawSearchRects(Canvas canvas) {
        ArrayList<RectF> hits = mView.mSearchTextRect.get(mIndex);
        if (hits == null) return;
        mPaint.setStyle(Paint.Style.FILL);
        for (RectF r : hits) {
            // The current hit is matched by identity, so mCurrRect must be the same object as the
            // one in the list; it is drawn with a higher alpha than the other hits.
            mPaint.setColor(r == mView.mCurrRect ? 0x80FF8000 : 0x4000A0FF);
            canvas.drawRect(r, mPaint);
        }
    }

    private RectF toView(SPRect r) {
        // User-space y grows upward, so the view's top-left corner comes from (llx, ury) and its
        // bottom-right from (urx, lly); coordinateUserToView rewrites each pair in place.
        float[] tl = {r.llx, r.ury};
        float[] br = {r.urx, r.lly};
        mView.coordinateUserToView(mIndex, tl);
        mView.coordinateUserToView(mIndex, br);
        return new RectF(tl[0], tl[1], br[0], br[1]);
    }
}
