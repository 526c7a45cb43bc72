/*
 * Walks a document outline through native handles: getChild goes down a level, getNext moves to
 * the next sibling and getDest gives the target. Each returns null when native code returns a zero
 * handle.
 */
package com.sydanor.pdf.core;

public final class SPBookmark {
    private long mNativeBookmarkHandle;
    private static final String LOG_TAG = "SPBookmark";

    /**
     * The handle is wrapped as given; the getters below never wrap a zero handle.
     */
    public SPBookmark(long handle) {
        mNativeBookmarkHandle = handle;
    }

    public String getTitle() {
        return nativeBookmarkGetTitle(mNativeBookmarkHandle);
    }

    public SPBookmark getChild() {
        long child_bm = nativeBookmarkGetChild(mNativeBookmarkHandle);
        return child_bm != 0 ? new SPBookmark(child_bm) : null;
    }

    public SPBookmark getNext() {
        long next_bm = nativeBookmarkGetNext(mNativeBookmarkHandle);
        return next_bm != 0 ? new SPBookmark(next_bm) : null;
    }

    public SPDestination getDest() {
        long dest = nativeBookmarkGetDest(mNativeBookmarkHandle);
        return dest != 0 ? new SPDestination(dest) : null;
    }

    public native String nativeBookmarkGetTitle(long handle);
    public native long nativeBookmarkGetChild(long handle);
    public native long nativeBookmarkGetNext(long handle);
    public native long nativeBookmarkGetDest(long handle);
}
