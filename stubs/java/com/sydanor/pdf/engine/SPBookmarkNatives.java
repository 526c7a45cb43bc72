/*
 * Replaces the native methods of com.sydanor.pdf.core.SPBookmark (engine libistylepdfengine-jni, not to
 * be had); called through stubs/native/istylepdfengine-jni.c. Walks the PDFBox outline.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPBookmark;
import com.sydanor.pdf.core.SPDestination;

import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

public final class SPBookmarkNatives {
    private SPBookmarkNatives() {
    }

    public static String nativeBookmarkGetTitle(SPBookmark self, long handle) {
        Engine.BookmarkRef b = Engine.get(handle, Engine.BookmarkRef.class);
        return b == null ? null : b.item.getTitle();
    }

    public static long nativeBookmarkGetChild(SPBookmark self, long handle) {
        Engine.BookmarkRef b = Engine.get(handle, Engine.BookmarkRef.class);
        PDOutlineItem c = b == null ? null : b.item.getFirstChild();
        return c == null ? 0 : Engine.put(new Engine.BookmarkRef(b.doc, c));
    }

    public static long nativeBookmarkGetNext(SPBookmark self, long handle) {
        Engine.BookmarkRef b = Engine.get(handle, Engine.BookmarkRef.class);
        PDOutlineItem n = b == null ? null : b.item.getNextSibling();
        return n == null ? 0 : Engine.put(new Engine.BookmarkRef(b.doc, n));
    }

    /** The bookmark's target: a page (with the place on it) or a URI. */
    public static long nativeBookmarkGetDest(SPBookmark self, long handle) {
        Engine.BookmarkRef b = Engine.get(handle, Engine.BookmarkRef.class);
        if (b == null) return 0;
        try {
            PDDestination dest = b.item.getDestination();
            PDAction action = b.item.getAction();
            if (dest == null && action instanceof PDActionGoTo) dest = ((PDActionGoTo) action).getDestination();
            Engine.DestRef ref = new Engine.DestRef();
            float none = SPDestination.DEST_USE_DEFAULT;
            ref.rect = new float[] {none, none, none, none};
            if (dest instanceof PDNamedDestination) {
                dest = b.doc.pd.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
            }
            if (dest instanceof PDPageDestination) {
                PDPageDestination pd = (PDPageDestination) dest;
                ref.type = SPDestination.DestType.GOTO.ordinal();
                ref.page = pd.retrievePageNumber();
                if (pd instanceof PDPageXYZDestination) {
                    PDPageXYZDestination xyz = (PDPageXYZDestination) pd;
                    if (xyz.getLeft() >= 0) ref.rect[0] = xyz.getLeft();
                    if (xyz.getTop() >= 0) ref.rect[3] = xyz.getTop();
                    ref.zoom = xyz.getZoom();
                } else if (pd instanceof PDPageFitRectangleDestination) {
                    PDPageFitRectangleDestination r = (PDPageFitRectangleDestination) pd;
                    ref.rect = new float[] {r.getLeft(), r.getBottom(), r.getRight(), r.getTop()};
                }
            } else if (action instanceof PDActionURI) {
                ref.type = SPDestination.DestType.URI.ordinal();
            } else {
                return 0;
            }
            return Engine.put(ref);
        } catch (Exception e) {
            return 0;
        }
    }
}
