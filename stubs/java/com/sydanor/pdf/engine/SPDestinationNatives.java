/*
 * Replaces the native methods of com.sydanor.pdf.core.SPDestination (engine libistylepdfengine-jni, not
 * to be had); called through stubs/native/istylepdfengine-jni.c.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPDestination;

public final class SPDestinationNatives {
    private SPDestinationNatives() {
    }

    public static int nativeDestGetType(SPDestination self, long handle) {
        Engine.DestRef d = Engine.get(handle, Engine.DestRef.class);
        return d == null ? SPDestination.DestType.NONE.ordinal() : d.type;
    }

    public static int nativeDestGotoPage(SPDestination self, long handle) {
        Engine.DestRef d = Engine.get(handle, Engine.DestRef.class);
        return d == null ? -1 : d.page;
    }

    public static float nativeDestGotoPageZoom(SPDestination self, long handle) {
        Engine.DestRef d = Engine.get(handle, Engine.DestRef.class);
        return d == null ? 0 : d.zoom;
    }

    public static long nativeDestGotoPageRect(SPDestination self, long handle, float[] rect) {
        Engine.DestRef d = Engine.get(handle, Engine.DestRef.class);
        if (d == null) return -1;
        System.arraycopy(d.rect, 0, rect, 0, 4);
        return 0;
    }
}
