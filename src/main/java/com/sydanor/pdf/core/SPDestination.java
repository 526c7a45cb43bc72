/*
 * Reads a link destination's type, target page, zoom and rectangle from a native handle. The
 * rectangle is returned as native code fills it, with no page transform like the one
 * SPAnnotation.getRect applies.
 */
package com.sydanor.pdf.core;

public final class SPDestination {

    private static final String LOG_TAG = "SPDestination";
    public static float DEST_USE_DEFAULT = -999999;

    private long mDestHandle;
    public enum DestType {
        NONE,
        GOTO,
        URI,
        LAUNCH,
        NAMED,
        GOTOR
    }

    public SPDestination(long handle) {
        mDestHandle = handle;
    }

    /**
     * Returns the native type code as a plain int, not as a DestType value.
     */
    public int getType() {
        return nativeDestGetType(mDestHandle);
    }

    public int getGotoPageIndex() {
        return nativeDestGotoPage(mDestHandle);
    }

    public float getGotoPageZoom() {
        return nativeDestGotoPageZoom(mDestHandle);

    }

    public SPRect getGotoPageRect() {
        float coords[] = new float[4];
        nativeDestGotoPageRect(mDestHandle, coords);
        // The four floats filled by native code are passed straight to SPRect in their array
        // order.
        return new SPRect(coords[0], coords[1], coords[2], coords[3]);
    }

    public native int nativeDestGetType(long handle);
    public native int nativeDestGotoPage(long handle);
    public native float nativeDestGotoPageZoom(long handle);
    public native long nativeDestGotoPageRect(long handle, float[] rect);
}
