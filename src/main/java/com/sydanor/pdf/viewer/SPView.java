/*
 * Shows every page of an SPDocument in one vertically scrolling column, with each page held by an
 * SPPageView whose bounds are set in document (unscrolled) pixel coordinates. showDocument posts
 * init so that it runs after layout, when the view width is known. init builds the page views,
 * invalidatePageSizes stacks them, and the resulting scroll size feeds the limits that scrollTo,
 * drag and fling all clamp against. Pinch zoom goes through SPZoomModel: zoomChanged resizes the
 * pages and keeps the centre fixed, and commitZoom then repaints them. Text search and link
 * destinations convert between page user coordinates and these document coordinates to find where
 * to scroll.
 */
package com.sydanor.pdf.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDestination;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.zoom.SPMultiTouchZoom;
import com.sydanor.pdf.viewer.zoom.SPZoomListener;
import com.sydanor.pdf.viewer.zoom.SPZoomModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class SPView extends View implements SPZoomListener {
    private static final String LOG_TAG = "SPView";
    /**
     * Vertical pixels left between two stacked pages; it is added after every page and taken back
     * once after the last.
     */
    private static final int GAP = 5;
    private SPDocument mDocument;
    private boolean mIsInitialized = false;
    private boolean mInZoom;
    private int mCurrentPage;
    private float mScrollSizeX;
    private float mScrollSizeY;
    /**
     * Keyed by page index 0..count-1 with no holes, so get(i) inside the loops returns the i-th
     * page.
     */
    private final SparseArray<SPPageView> mPageViews = new SparseArray<SPPageView>();
    /**
     * Cached visible rectangle in document coordinates; scrollTo sets it to null so getViewRect
     * rebuilds it from the new offset.
     */
    private RectF mViewRect;
    private float mLastX, mLastY;
    private TouchState mState  = TouchState.IDLE;
    /**
     * Largest gap in milliseconds between two ACTION_DOWN times that still counts as a double tap.
     */
    private static final int DOUBLE_TAP_TIME = 500;

    /**
     * Field rectangles per page, fetched from the document at the end of init and again by
     * reLoadFieldRects.
     */
    public TreeMap<Integer, ArrayList<SPRect>> mFieldsRect;

    /**
     * Search hits per page index, already converted to document coordinates by
     * coordinateUserToView.
     */
    public HashMap<Integer, ArrayList<RectF>> mSearchTextRect =new HashMap<Integer, ArrayList<RectF>>();
    public RectF mCurrRect;
    private int mCurrRectIndex;
    /**
     * All hits from the last search, flattened in page order; mCurrRectIndex indexes into this
     * list.
     */
    private ArrayList<RectF> mRectLists;

    private VelocityTracker mVelocityTracker;
    private long mLastDownEventTime;

    private SPCacheBitmapTool mCacheBitmapTool = new SPCacheBitmapTool();
    private final SPZoomModel mZoomModel = new SPZoomModel();
    private SPMultiTouchZoom mMultiTouchZoom;
    private final Scroller mScroller;

    public SPView(Context context, SPDocument document) {
        super(context);
        mDocument = document;
        mScroller= new Scroller(getContext());
        setKeepScreenOn(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(0xFFCCCCCC);
        // If the reflective load fails, mMultiTouchZoom stays null and touch handling falls back
        // to single-finger drag and fling.
        initMultiTouchZoomIfAvailable(mZoomModel);
        mZoomModel.addEventListener(this);
    }


    /**
     * Loads the implementation class by name, so this view still runs when that class or its
     * constructor is unavailable; any exception is only printed.
     */
    private void initMultiTouchZoomIfAvailable(SPZoomModel zoomModel) {
        try {
            Class<?> klass = Class.forName("com.sydanor.pdf.viewer.zoom.SPMultiTouchZoomImpl");
            Constructor<?> constructor = klass.getConstructor(SPZoomModel.class);
            mMultiTouchZoom = (SPMultiTouchZoom)constructor.newInstance(zoomModel);
        } catch (Exception e) {
            System.out.println("Multi touch zoom is not available: " + e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The ratio has to be read before invalidatePageSizes, because it divides by page 0's old
        // bounds width. For example, a width change from 1000 to 800 at any zoom gives
        // 800*zoom/(1000*zoom) = 0.8.
        float ratio = getScrollScaleRatio();
        invalidatePageSizes();
        invalidateScroll(ratio);
        commitZoom();
    }

    public SPDocument getDocument() {
        return mDocument;
    }

    /**
     * Returns 0 before init has created page 0 or given it bounds; invalidateScroll ignores the
     * ratio in that state because it returns early when not initialized.
     */
    private float getScrollScaleRatio() {
        SPPageView v = mPageViews.get(0);
        if (v == null || v.mBounds == null)
            return 0.0f;
        float zoom = mZoomModel.getZoom();
        return (float)getWidth()*zoom/v.mBounds.width();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Visibility updates are held back while a zoom is in progress; commitZoom refreshes them
        // afterwards.
        if (mInZoom)
            return;
        // Posted so that the visibility check runs after the scroll change has been fully applied.
        post(new Runnable() {
            public void run() {
                updatePageVisibility();
            }
        });
    }

    private int getLeftLimit() {
        return 0;
    }
    private int getTopLimit() {
        return  0;
    }

    /**
     * mScrollSizeY is at least the view height once invalidatePageSizes has run, so this limit is
     * then 0 or more.
     */
    private int getBottomLimit() {
        return Math.round(mScrollSizeY) - getHeight();
    }

    private int getRightLimit() {
        return Math.round(mScrollSizeX) - getWidth();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path (drag via scrollBy, fling, page jumps) comes through here and is
        // clamped. For example, with mScrollSizeY 3000 and a height of 1000, scrollTo(0, 2500)
        // lands at y 2000.
        super.scrollTo(Math.min(Math.max(x, getLeftLimit()), getRightLimit()),
            Math.min(Math.max(y, getTopLimit()), getBottomLimit()));
        mViewRect = null;
    }

    RectF getViewRect() {
        if (mViewRect == null)
            mViewRect = new RectF(getScrollX(), getScrollY(), getScrollX()+getWidth(), getScrollY()+getHeight());
        return mViewRect;
    }

    /**
     * Called by the framework while drawing; each step of a running fling is passed through the
     * clamping scrollTo.
     */
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The framework has already translated the canvas by the scroll offset, so each page draws
        // at its document-coordinate bounds.
        for (int i = 0, size = mPageViews.size(); i < size; ++i) {
            SPPageView v = mPageViews.get(i);
            v.draw(canvas);
        }
    }
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }


    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        performClick();
        // The multi-touch handler gets the event first. If it consumes the event, dragging is
        // skipped; after a zoom the last point is synced again so that the next move does not
        // jump.
        if (mMultiTouchZoom != null) {
            if (mMultiTouchZoom.onTouchEvent(event))
                return true;
            else {
                if (mMultiTouchZoom.isResetLastPointAfterZoom()) {
                    setLastPosition(event);
                    mMultiTouchZoom.setResetLastPointAfterZoom(false);
                }
            }
        }
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroller();
                setLastPosition(event);
                // A second down within 500 ms enters DBCLICK and leaves mLastDownEventTime
                // unchanged, so that gesture does not drag. For example, downs at 1000 and 1300
                // give 300 < 500, a double tap; a third down at 1600 is compared with 1000 and
                // gives MOVE.
                if (event.getEventTime() - mLastDownEventTime < DOUBLE_TAP_TIME){
                    mState = TouchState.DBCLICK;
                }
                else {
                    mLastDownEventTime = event.getEventTime();
                    mState = TouchState.MOVE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and is negated because content follows the
                // finger while the scroll offset moves the other way. The tracker is recycled and
                // set to null so the next gesture obtains a fresh one.
                mVelocityTracker.computeCurrentVelocity(1000);
                mScroller.fling(getScrollX(), getScrollY(), (int)-mVelocityTracker.getXVelocity(), (int)-mVelocityTracker.getYVelocity(),
                                getLeftLimit(), getRightLimit(), getTopLimit(), getBottomLimit());
                mVelocityTracker.recycle();
                mVelocityTracker=null;
                mState = TouchState.IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                    if (mState == TouchState.MOVE) {
                    // Moving the finger up makes mLastY - y positive and scrolls down. scrollBy
                    // calls the overridden scrollTo, so the clamp applies.
                    scrollBy((int)(mLastX-event.getX()), (int)(mLastY-event.getY()));
                    setLastPosition(event);
                    }
                break;
            default:
                break;
        }
        return true;
    }

    private void setLastPosition(MotionEvent event) {
        mLastX = event.getX();
        mLastY = event.getY();

    }

    /**
     * The current page is the first visible page in index order, but every page still gets
     * updateVisibility.
     */
    private void updatePageVisibility() {
        boolean hasFound = false;
        for (int i = 0; i < mPageViews.size(); ++i) {
            SPPageView v = mPageViews.get(i);
            if (!hasFound && v.isVisible()) {
                mCurrentPage = i;
                hasFound = true;
            }
            v.updateVisibility();
        }
    }

    private void goToPageImpl(int page) {
        // Puts the page's top edge at the top of the view, subject to the bottom scroll limit.
        scrollTo(0, mPageViews.get(page).getTop());
    }

    public void goToPage(int page) {
        // Before init only the index is stored; init then scrolls to mCurrentPage once the pages
        // exist.
        if (mIsInitialized)
            goToPageImpl(page);
        mCurrentPage = page;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Needs a laid-out width, which is why showDocument posts it. A second call does nothing until
     * reLoadView resets mIsInitialized.
     */
    private void init() {
        if (mIsInitialized)
            return;
        int w = getWidth();
        for (int i = 0, size = (int)mDocument.getPages().getCount(); i < size; ++i) {
            SPPageView v = new SPPageView(this, i, mCacheBitmapTool);
            mPageViews.put(i, v);
            SPRect sPageBounds = mDocument.getPageBounds(i, SPBoxEnum.MEDIA);
            float pageHeight, pageWidth;
            // For 90 or 270 degree rotation the media box width and height are swapped, so the
            // layout uses the page as it is displayed.
            long rotate = mDocument.getPageRotate(i) % 360;
            if (rotate == 90 || rotate == 270){
                pageWidth = sPageBounds.height();
                pageHeight = sPageBounds.width();
            } else {
                pageHeight = sPageBounds.height();
                pageWidth = sPageBounds.width();
            }
            v.setPageSize(pageWidth, pageHeight);
            // At zoom 1 a page fills the view width. For example, a width of 1080 and a page width
            // of 540 give an aspect ratio of 2.0.
            v.setAspectRatio((float)w/pageWidth);
        }
        mIsInitialized = true;
        invalidatePageSizes();
        goToPageImpl(mCurrentPage);
        mFieldsRect = mDocument.getFields().getFieldsRects();
    }

    /**
     * Stacks the pages top to bottom at the current zoom, each as wide as mScrollSizeX. For
     * example, heights 800 and 900 give bounds 0..800 and 805..1705, with mScrollSizeY 1705.
     */
    public void invalidatePageSizes() {
        if (!mIsInitialized)
            return;
        int w = getWidth();
        int h = getHeight();
        float zoom = getZoom();
        mScrollSizeX = w * zoom;
        float y = 0;
        for (int i = 0; i < mPageViews.size(); ++i) {
            SPPageView v = mPageViews.get(i);
            float v_height = v.getPageHeight(zoom);
            v.setBounds(new RectF(0, y, mScrollSizeX, y+v_height));
            y += v_height + GAP;
        }
        mScrollSizeY = y-GAP;

        // Center the pages vertically when they are shorter than the view
        if (h > mScrollSizeY){
            // With a view height of 2000 and content of 1705, pages start at (2000-1705)/2 =
            // 147.5. The scroll height then becomes the view height, so the bottom limit is 0.
            y = (h - mScrollSizeY)/2;
            for (int i = 0; i < mPageViews.size(); ++i) {
                SPPageView v = mPageViews.get(i);
                float v_height = v.getPageHeight(zoom);
                v.setBounds(new RectF(0, y, mScrollSizeX, y+v_height));
                y += v_height + GAP;
            }
            mScrollSizeY = h;
        }

    }

    private void invalidateScroll(float ratio) {
        if (!mIsInitialized)
            return;
        stopScroller();
        SPPageView page = mPageViews.get(0);
        boolean noBounds = (page == null) | (page.mBounds == null);
        if (noBounds)
            return;
        // Scales both offsets by the width ratio so that the same document region stays at the
        // top-left after a resize.
        scrollTo((int)(getScrollX()*ratio), (int)(getScrollY()*ratio));
    }

    private void stopScroller() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    public float getZoom() {
        return mZoomModel.getZoom();
    }

    @Override
    public void zoomChanged(float newZoom, float oldZoom) {
        // Keeps the point at the view centre fixed. For example, scrollY 1000, height 800 and
        // ratio 2 give (1000+400)*2-400 = 2400.
        mInZoom = true;
        stopScroller();
        float ratio = newZoom/oldZoom;
        invalidatePageSizes();
        scrollTo((int)((getScrollX()+getWidth()/2)*ratio-getWidth()/2), (int)((getScrollY()+getHeight()/2)*ratio-getHeight()/2));
        Log.d("SPView", "zoomChanged + " + newZoom);
    }

    @Override
    public void commitZoom() {
        // Each page is invalidated so that it renders at the committed zoom, and its visibility is
        // refreshed. Clearing mInZoom re-enables the scroll-driven visibility updates.
        for (int i = 0; i < mPageViews.size(); ++i) {
            SPPageView v = mPageViews.get(i);
            v.invalidate();
            v.updateVisibility();
        }
        mInZoom = false;
        invalidate();
        Log.d("SPView", "zoomChanged - commitZoom");
    }
    
    public void refresh(int PageIndex) {
        SPPageView v = mPageViews.get(PageIndex);
        // get returns null for an index with no page view, for example before init, so nothing
        // happens for that page.
        if (v != null) {
            v.invalidate();
        }
        invalidate();
    }

    public void showDocument() {
        Log.d("SPView", "showDocument");
        // Posted so that init runs on the UI thread after the pending layout has given the view a
        // size.
        post(new Runnable() {
            public void run() {
                init();
                updatePageVisibility();
            }
        });        
    }

    /**
     * point is view-relative and is overwritten in place with page user coordinates. Returns null
     * when the point is outside every page, while the document is rendering, or when the hit
     * annotation is read-only.
     */
    public SPAnnotation annotationOnTouch(PointF point) {
        SPAnnotation annot = null;
        int pageIndex = pageIndexFromPoint(point);
        Log.d(LOG_TAG, "pageIndex is " + pageIndex);
        if (pageIndex < 0)
            return annot;
        if (mDocument.isRendering())
            return annot;

        coordinateViewToUser(pageIndex, point);
        SPPage page = mDocument.getPages().getPage(pageIndex);
        annot = page.annotationFromPoint(point.x, point.y);
        if (annot != null) {
            Log.d(LOG_TAG, "annot type is " + annot.getSubtype());
            if (annot.isReadOnly())
                annot = null;
        }
        return annot;
    }

    public int pageIndexFromPoint(PointF point) {       
        // Positions are offset by the view's current scroll offset to get document coordinates.
        float docRelX = getScrollX() + point.x;
        float docRelY = getScrollY() + point.y;
        // Linear scan over the page bounds; points in the gaps between pages, or outside the
        // column, give -1.
        for (int i = 0; i < mPageViews.size(); ++i) {
            SPPageView v = mPageViews.get(i);
            if (v.getBounds().contains(docRelX, docRelY))
                return i;
        }

        return -1;
    }

    public int pageIndexFromPoint(float x, float y) {       
        // Same lookup as the PointF version, taking the view-relative coordinates separately.
        float docRelX = getScrollX() + x;
        float docRelY = getScrollY() + y;
        for (int i = 0; i < mPageViews.size(); ++i) {
            SPPageView v = mPageViews.get(i);
            if (v.getBounds().contains(docRelX, docRelY))
                return i;
        }

        return -1;
    }

    /**
     * Converts view to document coordinates by adding the scroll, then to page-local coordinates
     * by subtracting the page origin. It then goes from device to page space at scale aspect ratio
     * * zoom, and from page to user space. If the index is out of range or the page fails to load,
     * point is left unchanged.
     */
    public void coordinateViewToUser(int pageIndex, PointF point) {
        if (pageIndex < 0 || pageIndex >= mPageViews.size())
            return;
        float docRelX = getScrollX() + point.x;
        float docRelY = getScrollY() + point.y;
        SPPageView v = mPageViews.get(pageIndex);
        RectF bounds = v.getBounds();
        float pageX = docRelX - bounds.left;
        float pageY = docRelY - bounds.top;
        float max = v.getAspectRatio() * getZoom();
        float[] pt = new float[] {pageX, pageY};
        SPPage page = mDocument.getPages().getPage(pageIndex);
        if (page.load()) {
            page.transformDevToPage(max, 0, pt);
            page.transformPointPageToUser(pt);
            point.set(pt[0], pt[1]);
        }
    }

    /**
     * Array form of the PointF conversion; pts[0] and pts[1] are replaced with the result.
     */
    public void coordinateViewToUser(int pageIndex, float[] pts) {
        PointF tmp = new PointF(pts[0], pts[1]);
        coordinateViewToUser(pageIndex, tmp);
        pts[0] = tmp.x;
        pts[1] = tmp.y;
    }

    /**
     * Converts each corner on its own. rect.set does not reorder, so left and top keep the
     * converted top-left corner even if that corner ends up larger.
     */
    public void coordinateViewToUser(int pageIndex, RectF rect) {
        PointF tmpPointTL = new PointF(rect.left,  rect.top);
        PointF tmpPointBR = new PointF(rect.right, rect.bottom);
        coordinateViewToUser(pageIndex, tmpPointTL);
        coordinateViewToUser(pageIndex, tmpPointBR);
        rect.set(tmpPointTL.x, tmpPointTL.y, tmpPointBR.x, tmpPointBR.y);
    }

    /**
     * Inverse conversion without the scroll offset, so the result is in document coordinates ready
     * for scrollTo or stored search hits. If the page fails to load, only the page origin is
     * added.
     */
    public void coordinateUserToView(int pageIndex, float[] pts) {
        SPPageView v = mPageViews.get(pageIndex);
        RectF bounds = v.getBounds();
        float max = v.getAspectRatio()*getZoom();
        SPPage page = mDocument.getPages().getPage(pageIndex);
        if (page.load()) {
            page.transformPointUserToPage(pts);
            page.transformPageToDev(max, 0, pts);
        }
        pts[0] = pts[0] + bounds.left;
        pts[1] = pts[1] + bounds.top;
    }

    /**
     * The scale from page units to pixels for this page: the fit-width aspect ratio times the
     * zoom.
     */
    public float getPageRealZoom(int pageIndex) {
        SPPageView v = mPageViews.get(pageIndex);
        return v.getAspectRatio()*getZoom();
    }

    public RectF getPageViewBounds(int pageIndex) {
        SPPageView v = mPageViews.get(pageIndex);
        return v.getBounds();
    }

    public void refreshUnsignedRect(int pageIndex) {
        SPPageView v = mPageViews.get(pageIndex);
        v.setNeedsRepaintUnsignedRect();
        v.invalidate();
    }

    /**
     * The current page index is kept, so the posted init scrolls back to it after rebuilding.
     */
    public void reLoadView() {
        mPageViews.clear();
        mIsInitialized = false;
        showDocument();
    }

    public void reLoadFieldRects() {
        mFieldsRect.clear();
        mFieldsRect = mDocument.getFields().getFieldsRects();
    }

    public void stopVelocity() {
        if (mVelocityTracker != null)
            mVelocityTracker.clear();
    }

    private enum TouchState{
        IDLE, MOVE, ZOOM, DBCLICK,
    }

    public void gotoDestination(SPDestination dest) {
        if (dest != null) {
            // When all four rectangle components are DEST_USE_DEFAULT, the whole page is shown.
            // Otherwise missing values are filled in: for example, a default llx with ury 700
            // becomes llx 0 and urx 0. Negative values are raised to 0, and the rectangle is
            // changed in place.
            if (dest.getType() == SPDestination.DestType.GOTO.ordinal()) {
                int pgIndex = dest.getGotoPageIndex();
                SPRect pgRect = dest.getGotoPageRect();
                if (pgIndex >= 0 && pgIndex < mDocument.getPages().getCount()) {
                    if ((pgRect.llx == SPDestination.DEST_USE_DEFAULT) &&
                        (pgRect.lly == SPDestination.DEST_USE_DEFAULT) &&
                        (pgRect.urx == SPDestination.DEST_USE_DEFAULT) &&
                        (pgRect.ury == SPDestination.DEST_USE_DEFAULT)) {
                        goToPage(pgIndex);
                    } else {
                        if (pgRect.llx == SPDestination.DEST_USE_DEFAULT)
                            pgRect.llx = 0;
                        if (pgRect.lly == SPDestination.DEST_USE_DEFAULT)
                            pgRect.lly = 0;
                        if (pgRect.urx == SPDestination.DEST_USE_DEFAULT)
                            pgRect.urx = pgRect.llx;
                        if (pgRect.ury == SPDestination.DEST_USE_DEFAULT)
                            pgRect.ury = pgRect.lly;
                        if (pgRect.llx < 0)
                            pgRect.llx = 0;
                        if (pgRect.lly < 0)
                            pgRect.lly = 0;
                        if (pgRect.urx < 0)
                            pgRect.urx = 0;
                        if (pgRect.ury < 0)
                            pgRect.ury = 0;

                        // The top-left user corner (llx, ury) is converted to document coordinates
                        // and becomes the new scroll origin.
                        float dest_pos[] = {pgRect.llx, pgRect.ury};
                        coordinateUserToView(pgIndex, dest_pos);
                        scrollTo((int)dest_pos[0], (int)dest_pos[1]);
                    }
                }
            }
        }
    }


    /**
     * Clears previous results, then for each page runs searchFirst followed by searchNext until it
     * returns false. The user corners (llx, ury) and (urx, lly) of each hit become a
     * document-coordinate RectF. Returns null when nothing matches; otherwise it selects the first
     * hit.
     */
    public ArrayList<RectF> searchText(String searchKey) {
        mRectLists = new ArrayList<RectF>();
        if (mSearchTextRect.size() != 0) {
            mSearchTextRect.clear();
        }
        if (mCurrRect != null) {
            mCurrRect =null;
            mCurrRectIndex=0;
        }
        int pageCount = (int) mDocument.getPages().getCount();
        float userBounds[][] = new float[2][2];
        SPRect resultRect;
        for(int pageIndex = 0; pageIndex < pageCount ; pageIndex ++) {
            ArrayList<RectF> result = new ArrayList<RectF>();
            mDocument.getPages().getPage(pageIndex).searchFirst(searchKey,false, false);
            while(mDocument.getPages().getPage(pageIndex).searchNext()) {
                resultRect = mDocument.getPages().getPage(pageIndex).searchResultRect();
                userBounds[0][0] = resultRect.llx;
                userBounds[0][1] = resultRect.ury;
                userBounds[1][0] = resultRect.urx;
                userBounds[1][1] = resultRect.lly;
                coordinateUserToView(pageIndex, userBounds[0]);
                coordinateUserToView(pageIndex, userBounds[1]);
                RectF currRect = new RectF(userBounds[0][0], userBounds[0][1], userBounds[1][0], userBounds[1][1]);
                result.add(currRect);
                System.out.println("====user"+pageIndex + ":"+ currRect.left+","+currRect.top+","+currRect.right + "," + currRect.bottom);
            }
            if (result.size() != 0) {
                mSearchTextRect.put(pageIndex, result);
                mRectLists.addAll(result);
            }
        }
        if ( mSearchTextRect.size() == 0 || mRectLists.size() == 0 ) {
            mRectLists = null;
        } else {
            mCurrRect = mRectLists.get(0);
            mCurrRectIndex = 0;
        }
        invalidate();
        return mRectLists;
    }

    /**
     * Scrolls so that the hit's top sits at the vertical centre of the view, with x reset to 0;
     * for example, top 2400 and height 800 give scrollTo(0, 2000). At index 0 the first hit is
     * shown and, if a second exists, the same call then moves on to it. At the last hit nothing
     * changes.
     */
    public void searchTextNext() {
        if(mRectLists == null || mRectLists.size() == 0)
            return;
        if (mCurrRect == null) {
            mCurrRect = new RectF();
        }
        if (mCurrRectIndex == 0) {
            mCurrRect = mRectLists.get(0);
            scrollTo(0, Math.round(mCurrRect.top) - getHeight()/2);
            invalidate();
        }
        if (mCurrRectIndex+1 < mRectLists.size()) {
            mCurrRectIndex +=1;
            mCurrRect = mRectLists.get(mCurrRectIndex);
            scrollTo(0, Math.round(mCurrRect.top) - getHeight()/2);
            invalidate();
        }
    }

    /**
     * At index 0 it only scrolls back to the first hit. Otherwise it steps back one hit and
     * centres it the same way as searchTextNext.
     */
    public void searchTextPrevious() {
       if(mRectLists == null || mRectLists.size() == 0)
           return;
        if (mCurrRectIndex == 0) {
            mCurrRect = mRectLists.get(0);
            scrollTo(0, Math.round(mCurrRect.top) - getHeight() / 2);
            invalidate();
        } else if (mCurrRectIndex-1 >= 0) {
            mCurrRectIndex -=1;
            mCurrRect = mRectLists.get(mCurrRectIndex);
            scrollTo(0, Math.round(mCurrRect.top) - getHeight() / 2);
            invalidate();
        }
    }
}
