/*
 * Replaces the native method of com.sydanor.pdf.core.SPPages (engine libistylepdfengine-jni, not to be
 * had); called through stubs/native/istylepdfengine-jni.c.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPPages;

public final class SPPagesNatives {
    private SPPagesNatives() {
    }

    public static long nativePagesCount(SPPages self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        return d == null ? 0 : d.pd.getNumberOfPages();
    }
}
