package com.sydanor.pdf.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

/**
 * SPDocument is the top-level class in the library, encapsulating single <br>
 * PDF document.
 * <p>
 * This class is responsible for opening the document (including authenticating <br>
 * the user password) and saving it to a file.
 * <p>
 * This class also serves as the entry point to the following functionalities:
 * <ul>
 * <li>Page - through {@link #getPages()}
 * <li>Bookmark : through {@link #getBookmarks()}
 * <li>Render : through {@link #renderPageToBitmap(int, float, Rect)}
 * </ul>
 * <p>
 * For the user convenience of remembering the open/close limit of the SDK, this
 * class may not implements {@link Cloneable}
 */
public final class SPDocument {
	private static final String LOG_TAG = "SPDocument";
	
	static {
		// The native libraries must be loaded before any native method of this class runs; a load
		// failure surfaces here as a RuntimeException.
		SPJNIInitializer.load();
	}
	
	private SPPages mPages = null;
	private SPFields mFields = null;
	
	private String mFileName;
	/**
	 * Starts at 1 and is never assigned again here, so getVerifyResult() always returns 1.
	 */
	private long mPfxPwdRet = 1;
	private long mOpenRet;
	private long mNativeDoc;
	private boolean mIsRendering = false;

	/**
	 * Runs close() at collection time, so a document that was never closed explicitly still
	 * releases its native handle; close() is a no-op when the handle is already 0.
	 */
	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
	
// ===========================================================
// Public Methods
// ===========================================================
	/**
	 * 数字证书私钥验证
	 * @param path
	 * @param pwd
	 * @return
	 */
	public String verifyCertPassword(String path, String pwd) {
		return this.nativeDocumentVerifyPfxPwd(path, pwd);
	}
	
	
	public String verifyCertByePassword(byte[] pfxBytes, String pwd){
		return nativeDocumentVerifyPfxBytePwd(pfxBytes, pwd);
	}
	/**
	 * 获取验证密码的结果
	 * @return 验证结果
	 */
	public long getVerifyResult(){
		return mPfxPwdRet;
	}
	
	/**
	 * Opens PDF document from a given file.
	 * <p>
	 * If this method call succeeds, the method {@link #isValid()} will return <br>
	 * true.
	 * @param fileName the file name of the document.
	 * @return the open result: 0 opened, 2 a password is needed, another value the file could not be read
	 */
	public long open(String fileName) {
		// Reset to 0 here; the native open sets it when the document cannot be opened.
		mOpenRet = 0;
		mNativeDoc = nativeDocumentOpen(fileName);
		mFileName = fileName;
		return mOpenRet;
	}

	/**
	 * Close the PDF document, release the resources the PDF document holds.
	 * <p>
	 * @return true if closing is needed and succeeded, or false if no closing <br>
	 *         activity is performed.
	 */
	public synchronized boolean close() {
		long ret = -1;

		Log.d(LOG_TAG, "close()");

		// The zero-handle guard makes close() idempotent: a second call does nothing and returns
		// false.
		if (mNativeDoc != 0) {
			if (mPages != null) {
				// Pages are destroyed before the native document is closed, because they hold
				// handles into it.
				mPages.destroy();
				mPages = null;
			}
			mFields = null;
			ret = nativeDocumentClose(mNativeDoc);
			// The handle is cleared so later save, isModified and close calls take their "not
			// open" branches.
			mNativeDoc = 0;
			mOpenRet = 0;
			mFileName = null;
		}
		return (ret == 0);
	}
	
	public boolean isRendering() {
		return mIsRendering;
	}
	
	/**
	 * Get the file name of PDF
	 * @return 文件名
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * 判断文件是否打开。
	 * @return true:文件已成功打开  false:文件未成功打开
	 */
	public boolean isValid() {
		// Only a positive handle counts as open; 0 after close() or a failed open gives false.
		return mNativeDoc > 0;
	}


	/**
	 * @return {@link SPPages} object associated with this document, every doc <br>
	 *         just has one SPPages instance associated with, it always return <br>
	 *         same instance.
	 */
	public SPPages getPages() {
		if (mPages == null) {
			// Created lazily around the current handle; close() and insertBlankPage() drop it so
			// the next call rebuilds it.
			mPages = new SPPages(mNativeDoc);
		}

		return mPages;
	}

	public SPFields getFields() {
		// Like mPages, this instance is cleared by close(), so the next call rebuilds it around
		// the current handle.
		if (mFields == null) {
			mFields = new SPFields(mNativeDoc);
		}
		
		return mFields;
	}
	

	
	/**
	 * Get all the bounds of one page in different area.
	 * <p>
	 * MEDIA box is used to define the size of a physical medium. "CROP box" <br>
	 * represents the effective area when displayed or printed. If the CROP box <br>
	 * is set, content outside the CROP box may be clipped when the PDF is <br>
	 * displayed or printed.
	 * @param page the page in document, start from 0.
	 * @return {@link SPRect} object, if fails, it will always return an instance <br>
	 *         with each property to be 0.
	 */
	public SPRect getPageBounds(int page, SPBoxEnum box) {
		float[] bounds = new float[4];
		// The native call fills bounds as four floats in SPRect constructor order; a non-zero
		// return yields an all-zero SPRect.
		if(nativeDocumentGetPageBounds(mNativeDoc, page, box.ordinal(), bounds) == 0){
			return new SPRect(bounds[0], bounds[1], bounds[2], bounds[3]);
		}

		return new SPRect();
	}
	
	/**
	 * 得到页面的旋转角度
	 * @param page
	 * @return
	 */
	public long getPageRotate(int page){
		return nativeDocumentGetPageRotate(mNativeDoc, page);
	}

	/**
	 * Render the specific bound of the page to a bitmap object.
	 * <p>
	 * The function regards the bitmap as a sub view of the whole page, and <br>
	 * renders only the specific area  to the bitmap.
	 * @param page the page in document, start from 0.
	 * @param zoom scale number of the screen.
	 * @param rcBitmap rect to provide the size of the bitmap to be rendered.
	 * @return a new ARGB_8888 Bitmap object if success, or null if fail.
	 */
	public synchronized Bitmap renderPageToBitmap(int page,
			float zoom,
			Rect rcBitmap) {
		int[] pageRect = null;
		Bitmap bitmap = null;

		pageRect = new int[4];
		pageRect[0] = rcBitmap.left;
		pageRect[1] = rcBitmap.top;
		pageRect[2] = rcBitmap.right;
		pageRect[3] = rcBitmap.bottom;
		
		mIsRendering = true;
		
		long ret = -1;
		try {
			// Output size comes from the rect extents, e.g. left 100, right 400 gives width 300. A
			// zero or negative extent makes createBitmap throw, which is caught below and returns
			// null.
			int outW = pageRect[2] - pageRect[0];
			int outH = pageRect[3] - pageRect[1];
			bitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
			
			ret = nativeDocumentRenderPageToBitmap(mNativeDoc, page, zoom, pageRect, bitmap);
			// On any non-zero native result the bitmap is recycled and null is returned, so
			// callers never see a partly rendered image.
			if (ret != 0) {
				Log.e(LOG_TAG, "render error page=" + page + ",return value=" + ret);
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
			
		}catch(RuntimeException e) {
			if(bitmap != null) {
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
            Log.e(LOG_TAG, "renderPageToBitmap RuntimeException = " + e.getMessage());
        }catch(OutOfMemoryError e) {  
        	if(bitmap != null) {
				bitmap.recycle();
				bitmap = null;
				System.gc();
        	}
            Log.e(LOG_TAG, "renderPageToBitmap OutOfMemoryError = " + e.getMessage());

        } 
		
		// Reached on every caught path, so isRendering() returns to false after a failed render
		// too.
		mIsRendering = false;
		
		return bitmap;
	}
	
	public boolean authenticate(String pwd) {
		long ret = nativeDocumentAuthenticate(mNativeDoc, pwd);
		// Only a native result of exactly 1 counts as authenticated.
		if(ret==1)
			return true;
		else
			return false;
	}
	
	public boolean isModified() {
		if(mNativeDoc != 0)
			return nativeDocumentModified(mNativeDoc) > 0 ? true : false;
		else
			return false;
	}
	
	public long save() {
		if( mNativeDoc != 0 ) {
			return nativeDocumentSave(mNativeDoc);
		}
		// -1 means no document is open; otherwise the native result is returned unchanged.
		return -1;
	}
	
	public long saveAs(String fileName) {
		
		if( mNativeDoc != 0 ) {
			return nativeDocumentSaveAs(mNativeDoc, fileName);
		}
		
		return -1;
	}
	
	public long refreshPage(int pageIndex, boolean layout) {
		if(mNativeDoc != 0) {
			
			// The cached native page is freed first, so the next access reloads it after the
			// refresh.
			SPPage page = getPages().getPage(pageIndex);
			if(page != null)
				page.free();
			
			return nativeDocumentRefreshPage(mNativeDoc, pageIndex, layout);
		}
		return -1;
	}
	
	public long insertBlankPage(float width, float height, int rot, int pageIndex) {
		long ret = nativeDocumentInsertBlankPage(mNativeDoc, width, height, rot, pageIndex);
		
		// After a successful insert, page indices shift, so the cached SPPages is discarded and
		// rebuilt on demand.
		if(ret == 0) {
			if(mPages != null) {
				mPages.destroy();
				mPages = null;
			}
		}
		return ret;
	}
	
	public SPBookmark getBookmarks() {
		SPBookmark bookmark = null;
		long root = nativeDocumentGetBookmarks(mNativeDoc);
		// A zero root means the document has no bookmarks, and null is returned.
		if(root != 0)
			bookmark = new SPBookmark(root);
		
		return bookmark;
	}
	
// ===========================================================
// Native Methods
// ===========================================================
	public native long nativeDocumentOpen(String fileName);
	public native long nativeDocumentClose(long doc);
	public native long nativeDocumentAuthenticate(long doc, String password);
	public native long nativeDocumentGetPageBounds(long doc, long pgIndex, long box, float[] rect);
	public native long nativeDocumentGetPageRotate(long doc, long pgIndex);
	public native long nativeDocumentRenderPageToBitmap(long nativeDoc, long index, float zoom, int[] rect, Bitmap bitmap);
	public native String nativeDocumentVerifyPfxPwd(String path ,String pwd);
	public native String nativeDocumentVerifyPfxBytePwd(byte[] pfxBytes ,String pwd);
	public native long nativeDocumentModified(long doc);
	public native long nativeDocumentSave(long doc);
	public native long nativeDocumentSaveAs(long doc, String fileName);
	public native long nativeDocumentRefreshPage(long doc, long pgIndex, boolean layout);
	public native long nativeDocumentInsertBlankPage(long doc, float width, float height, int rot, int posa);
	public native long nativeDocumentGetBookmarks(long doc);
}
