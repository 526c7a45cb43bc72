/*
 * Hands out one SPPage per page index of a native document handle, building each on first request
 * and caching it by index. The page count is fetched from native code once and kept. destroy frees
 * every cached page and empties the cache.
 */
package com.sydanor.pdf.core;

import android.util.SparseArray;

public final class SPPages {
	private final static String LOG_TAG = "SPPages";    
    private long mNativeDoc = 0;
    private long mPageCount = 0;
    
    private SparseArray<SPPage> mPages = new SparseArray<SPPage>();

    public SPPages(long doc) {
        mNativeDoc = doc;
    }

    public void destroy() {
        for (int i=0; i<mPages.size(); ++i) {
            SPPage page = mPages.valueAt(i);
    		if (page != null) {
    			page.free();
    		}
        }
    	
        mPages.clear();
    }
    
    public SPPage getPage(int index) {
        if (index < 0 || index >= getCount()) {
        	return null;
        }
        
        SPPage page = mPages.get(index);
        if (page != null) {
            return page;
        }
        
        page = new SPPage(mNativeDoc, index);
        mPages.put(index, page);
        
        return page;
    }

    /**
     * A count of zero is never cached, so a document reporting no pages calls native code again on
     * every request.
     */
    public long getCount() {
    	if (mPageCount > 0)
    		return mPageCount;
    	
    	mPageCount = nativePagesCount(mNativeDoc);
        return mPageCount;
    }
    
    public native long nativePagesCount(long doc);
}
