/*
 * Represents one page of a document by its index and loads the native page lazily: most methods
 * call load first, which fetches the native page only while none is held. Search text is loaded on
 * top of the page and must be released before the page, and free does these steps in that order.
 * Annotation wrappers made here keep a reference to this page. The coordinate transforms pass a
 * direction flag to a shared native call: 1 for page-to-user or page-to-device, and 0 for the
 * reverse.
 */
package com.sydanor.pdf.core;

/**
 * Class represents a page of a PDF {@link SPDocument}.
 * @see SPDocument
 */
public final class SPPage {
	private static final String LOG_TAG = "SPPage";

	private long mNativeDoc;
	private long mPageIndex;
	/**
	 * Zero means no native page is held; load sets it and free resets it.
	 */
	private long mNativePage;
	
	private long mPageSheet;
	private long mPageText;
	
	public SPPage(long handle, long index) {
		mNativeDoc = handle;
		mPageIndex = index;
		mNativePage = 0;
	}
	
	public long getDocumentHandle() {
		return mNativeDoc;
	}
	
// ============================================================
// Public Methods
// ============================================================
	public int getIndex() {
		return (int)mPageIndex;
	}
	
	public boolean isValid() {
		return (mNativePage != 0);
	}
	
	public boolean load() {
		// Reuses a held page, so calling load before every native operation is cheap; if the
		// native load fails the handle stays zero and the next call tries again.
		if(mNativePage == 0)
			mNativePage = nativePageLoad(mNativeDoc, mPageIndex);
		return (mNativePage != 0);
	}
	
	public boolean free() {
		// Starts at -1 so the path where no page is held reports false.
		long result = -1;
		if(mNativePage != 0) {
			freeText();
			result = nativePageFree(mNativePage);
			mNativePage = 0;
		}
		// True only when a page was held and the native free returned 0.
		return (result == 0);
	}
	
	/**
	 * Get all the bounds of one page in different area.
	 * <p>
	 * MEDIA box is used to define the size of a physical medium. "CROP box"
	 * represents the effective area when displayed or printed. If the CROP box
	 * is set, content outside the CROP box may be clipped when the PDF is
	 * displayed or printed.
	 * @return {@link SPRect} object, if fails, it will always return an instance
	 *         with each property to be 0.
	 */
	public SPRect getBounds(SPBoxEnum box) {
		load();

		// A page that fails to load yields an all-zero rect, the same result as a failed bounds
		// query.
		if (mNativePage == 0) {
			return new SPRect();
		}

		float[] bounds = new float[4];
		if(nativePageBounds(mNativePage, box.ordinal(), bounds) == 0) {
			return new SPRect(bounds[0], bounds[1], bounds[2], bounds[3]);			
		}
		
		return new SPRect();
	}
	
	public float getWidth() {
		// Width and height always come from the MEDIA box, not the crop box.
		return getBounds(SPBoxEnum.MEDIA).width();
	}
	
	public float getHeight() {
		return getBounds(SPBoxEnum.MEDIA).height();
	}
	
	public long getRotation() {
		load();

		if (mNativePage != 0) {
			return nativePageRotation(mNativePage);
		}
		
		return 0;
	}
	
	public long loadLinks() {
		load();

		if (mNativePage != 0) {
			return nativePageLoadLinks(mNativePage);
		}
		
		return 0;
	}
	
	
	public SPAnnotation loadAnnotation() {
		load();

		long annots = nativePageLoadAnnots(mNativePage);
		return annots != 0 ? new SPAnnotation(annots, this) : null;
	}
	
	public SPAnnotation addAnnotation(SPAnnotSubtype subtype) {
		load();

		if(mNativePage != 0) {
			long annot = nativePageAddAnnotation(mNativePage, subtype.ordinal());
			return annot != 0 ? new SPAnnotation(annot, this) : null;
		}
		
		return null;
	}
	
	public long transformPageToUser(float[] pt) {
		load();
		
		return nativePageTransformUser(mNativePage, 1, pt);
	}
	
	public long transformUserToPage(float[] pt) {
		load();
		
		return nativePageTransformUser(mNativePage, 0, pt);
	}
	
	public long transformPointPageToUser(float[] pt) {
		load();
		
		return nativePageTransformUserPt(mNativePage, 1, pt);
	}
	
	public long transformPointUserToPage(float[] pt) {
		load();
		
		return nativePageTransformUserPt(mNativePage, 0, pt);
	}
	
	public long transformPageToDev(float zoom, long rot, float[] pt) {
		load();
		
		return nativePageTransformDevPt(mNativePage, zoom, rot, 1, pt);
	}
	
	public long transformDevToPage(float zoom, long rot, float[] pt) {
		load();
		
		return nativePageTransformDevPt(mNativePage, zoom, rot, 0, pt);
	}
	
	public SPAnnotation annotationFromPoint(float ptx, float pty) {
		load();

		long annot = nativePageIsOverlapAnnot(mNativePage, ptx, pty);
		if (annot != 0)
			return new SPAnnotation(annot, this);
		return null;
	}
	
	
	public SPAnnotation addField(SPField field) {
		load();
		
		long annot = nativePageAddField(mNativePage, field.getHandle());
		
		return annot != 0 ? new SPAnnotation(annot, this) : null;
	}
	
	public void  loadText() {
		load();
		
		// Returns early when text is already held, so repeated searches don't load it again.
		if(mPageText != 0)
			return;
		
		nativePageLoadText(mNativePage);
	}
	
	public void freeText() {
		if(mPageText == 0)
			return;
		
		// The text and sheet handles are freed together with the page handle, and both are cleared
		// so a second freeText does nothing.
		nativePageFreeText(mNativePage, mPageText, mPageSheet);
		mPageText = 0;
		mPageSheet = 0;
	}
	
	public boolean searchFirst(String str, boolean mc, boolean ww) {
		load();
		loadText();
		
		// Keyed on the document handle, not the page, and uses the text handle loaded above.
		return nativePageSearchFirst(mNativeDoc, mPageText, str, mc, ww) == 0;
	}
	
	public boolean searchNext()
	{
		// Passes only the document handle, so it relies on an earlier searchFirst having started
		// the search.
		return nativePageSearchNext(mNativeDoc) == 0;
	}
	
	public SPRect searchResultRect() {
		float[] bounds = new float[4];
		if(nativePageSearchResultRect(mNativeDoc, mNativePage, mPageText, bounds) == 0) {
			return new SPRect(bounds[0], bounds[1], bounds[2], bounds[3]);			
		}
		
		// Unlike getBounds, a failure here yields null rather than an empty rect.
		return null;
	}
	
	public SPAnnotation getWidget(SPField field) {
		load();
		
		long annot = nativePageFieldWidget(mNativePage, field.getHandle());
		return annot != 0 ? new SPAnnotation(annot, this) : null;
	}
	
// ============================================================
// Native Methods
// ============================================================
	public native long nativePageLoad(long doc, long index);
	public native long nativePageFree(long page);
	public native long nativePageBounds(long page, long box, float[] rect);
	public native long nativePageRotation(long page);
	public native long nativePageLoadLinks(long page);
	public native long nativePageLoadAnnots(long page);
	public native long nativePageAddAnnotation(long paget, long subtype);
	public native long nativePageTransformUser(long page, int pageToUser, float[]  pt);
	public native long nativePageTransformUserPt(long page, int pageToUser, float[]  pt);
	public native long nativePageTransformDevPt(long page, float zoom, long rot, int pageToDev, float[] pt);
	public native long nativePageIsOverlapAnnot(long page, float ptx, float pty);
	public native long nativePageLoadText(long page);
	public native long nativePageFreeText(long page, long text, long sheet);
	public native long nativePageSearchFirst(long doc, long text, String str, boolean mc, boolean ww);
	public native long nativePageSearchNext(long doc);
	public native long nativePageSearchResultRect(long doc, long page, long text, float[] rect);
	public native long nativePageFieldWidget(long page, long field);
	public native long nativePageAddField(long page, long field);
}
