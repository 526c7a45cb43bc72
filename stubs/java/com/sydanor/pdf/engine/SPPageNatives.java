/*
 * Replaces the native methods of com.sydanor.pdf.core.SPPage (engine libistylepdfengine-jni, not to be
 * had); called through stubs/native/istylepdfengine-jni.c. Coordinates: "page" space is the PDF's own
 * (the /Rect values), "user" space is page space less the media box origin (y upward), "device" space is
 * pixels from the page's top-left at a zoom in pixels per point (y downward).
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPPage;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class SPPageNatives {
    private SPPageNatives() {
    }

    public static long nativePageLoad(SPPage self, long doc, long index) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        return d == null || d.page((int) index) == null ? 0 : Engine.put(new Engine.PageRef(d, (int) index));
    }

    public static long nativePageFree(SPPage self, long page) {
        Engine.remove(page);
        return 0;
    }

    public static long nativePageBounds(SPPage self, long page, long box, float[] rect) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        PDPage pg = p == null ? null : p.page();
        if (pg == null) return -1;
        PDRectangle r = box == 1 ? pg.getCropBox() : pg.getMediaBox();
        rect[0] = r.getLowerLeftX();
        rect[1] = r.getLowerLeftY();
        rect[2] = r.getUpperRightX();
        rect[3] = r.getUpperRightY();
        return 0;
    }

    public static long nativePageRotation(SPPage self, long page) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        return p == null || p.page() == null ? 0 : p.page().getRotation();
    }

    /** Number of link annotations on the page. */
    public static long nativePageLoadLinks(SPPage self, long page) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        COSArray a = p == null ? null : Engine.annots(p.doc, p.index, false);
        long n = 0;
        for (int i = 0; a != null && i < a.size(); i++) {
            COSDictionary d = Engine.dict(a.get(i));
            if (d != null && COSName.getPDFName("Link").equals(d.getCOSName(COSName.SUBTYPE))) n++;
        }
        return n;
    }

    /** The page's first annotation. */
    public static long nativePageLoadAnnots(SPPage self, long page) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        COSArray a = p == null ? null : Engine.annots(p.doc, p.index, false);
        if (a == null || a.size() == 0) return 0;
        return Engine.put(new Engine.AnnotRef(p.doc, p.index, Engine.dict(a.get(0))));
    }

    public static long nativePageAddAnnotation(SPPage self, long page, long subtype) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        if (p == null || p.page() == null) return 0;
        String name = SPAnnotationNatives.subtypeName(SPAnnotSubtype.values()[(int) subtype]);
        if (name == null) return 0;
        COSDictionary d = new COSDictionary();
        d.setItem(COSName.TYPE, COSName.ANNOT);
        d.setName(COSName.SUBTYPE, name);
        d.setItem(COSName.RECT, new PDRectangle(0, 0, 0, 0).getCOSArray());
        d.setInt(COSName.F, 4);
        d.setItem(COSName.P, p.page().getCOSObject());
        d.setString(COSName.NM, java.util.UUID.randomUUID().toString());
        d.setDate(COSName.M, java.util.Calendar.getInstance());
        d.setDate(COSName.CREATION_DATE, java.util.Calendar.getInstance());
        Engine.annots(p.doc, p.index, true).add(d);
        Engine.markPage(p.page());
        p.doc.modified = true;
        return Engine.put(new Engine.AnnotRef(p.doc, p.index, d));
    }

    /** Four values (a rect): page to user when pageToUser is 1, else back. */
    public static long nativePageTransformUser(SPPage self, long page, int pageToUser, float[] pt) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        if (p == null) return -1;
        PDRectangle m = p.media();
        float sign = pageToUser == 1 ? -1 : 1;
        for (int i = 0; i + 1 < pt.length; i += 2) {
            pt[i] += sign * m.getLowerLeftX();
            pt[i + 1] += sign * m.getLowerLeftY();
        }
        return 0;
    }

    public static long nativePageTransformUserPt(SPPage self, long page, int pageToUser, float[] pt) {
        return nativePageTransformUser(self, page, pageToUser, pt);
    }

    public static long nativePageTransformDevPt(SPPage self, long page, float zoom, long rot, int pageToDev, float[] pt) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        if (p == null || zoom == 0) return -1;
        PDRectangle m = p.media();
        if (pageToDev == 1) {
            pt[0] = (pt[0] - m.getLowerLeftX()) * zoom;
            pt[1] = (m.getUpperRightY() - pt[1]) * zoom;
        } else {
            pt[0] = pt[0] / zoom + m.getLowerLeftX();
            pt[1] = m.getUpperRightY() - pt[1] / zoom;
        }
        return 0;
    }

    /** The topmost annotation (not a popup) under a user-space point. */
    public static long nativePageIsOverlapAnnot(SPPage self, long page, float x, float y) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        COSArray a = p == null ? null : Engine.annots(p.doc, p.index, false);
        if (a == null) return 0;
        PDRectangle m = p.media();
        float px = x + m.getLowerLeftX(), py = y + m.getLowerLeftY();
        for (int i = a.size() - 1; i >= 0; i--) {
            COSDictionary d = Engine.dict(a.get(i));
            if (d == null || COSName.POPUP.equals(d.getCOSName(COSName.SUBTYPE))) continue;
            COSArray r = d.getCOSArray(COSName.RECT);
            if (r == null) continue;
            PDRectangle rect = new PDRectangle(r);
            if (rect.contains(px, py)) return Engine.put(new Engine.AnnotRef(p.doc, p.index, d));
        }
        return 0;
    }

    /** Makes this page the one the next search of its document runs on. */
    public static long nativePageLoadText(SPPage self, long page) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        if (p == null) return 0;
        p.doc.textPage = p.index;
        return 0;
    }

    public static long nativePageFreeText(SPPage self, long page, long text, long sheet) {
        return 0;
    }

    /** Finds all hits of str on the page whose text was loaded last; 0 when there is any. */
    public static long nativePageSearchFirst(SPPage self, long doc, long text, String str, boolean mc, boolean ww) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null || d.page(d.textPage) == null || str == null || str.length() == 0) return -1;
        d.hits = new ArrayList<float[]>();
        d.hit = -1;
        try {
            find(d, d.textPage, str, mc, ww);
        } catch (IOException e) {
            return -1;
        }
        return d.hits.isEmpty() ? -1 : 0;
    }

    public static long nativePageSearchNext(SPPage self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null || d.hit + 1 >= d.hits.size()) return -1;
        d.hit++;
        return 0;
    }

    /** The current hit's rectangle in user space. */
    public static long nativePageSearchResultRect(SPPage self, long doc, long page, long text, float[] rect) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null || d.hit < 0 || d.hit >= d.hits.size()) return -1;
        System.arraycopy(d.hits.get(d.hit), 0, rect, 0, 4);
        return 0;
    }

    private static void find(Engine.Doc d, int pageIndex, String key, boolean matchCase, boolean wholeWord) throws IOException {
        final StringBuilder chars = new StringBuilder();
        final List<TextPosition> positions = new ArrayList<TextPosition>();
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String s, List<TextPosition> textPositions) {
                for (TextPosition tp : textPositions) {
                    String u = tp.getUnicode();
                    for (int i = 0; i < u.length(); i++) {
                        chars.append(u.charAt(i));
                        positions.add(tp);
                    }
                }
                chars.append(' ');
                positions.add(null);
            }
        };
        stripper.setSortByPosition(true);
        stripper.setStartPage(pageIndex + 1);
        stripper.setEndPage(pageIndex + 1);
        stripper.writeText(d.pd, new StringWriter());
        String hay = matchCase ? chars.toString() : chars.toString().toLowerCase();
        String needle = matchCase ? key : key.toLowerCase();
        PDPage page = d.page(pageIndex);
        float height = page.getCropBox().getHeight();
        float offX = page.getCropBox().getLowerLeftX() - page.getMediaBox().getLowerLeftX();
        float offY = page.getCropBox().getLowerLeftY() - page.getMediaBox().getLowerLeftY();
        for (int at = hay.indexOf(needle); at >= 0; at = hay.indexOf(needle, at + 1)) {
            int end = at + needle.length();
            if (wholeWord && ((at > 0 && Character.isLetterOrDigit(hay.charAt(at - 1)))
                    || (end < hay.length() && Character.isLetterOrDigit(hay.charAt(end))))) continue;
            float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (int i = at; i < end; i++) {
                TextPosition tp = positions.get(i);
                if (tp == null) continue;
                left = Math.min(left, tp.getXDirAdj());
                right = Math.max(right, tp.getXDirAdj() + tp.getWidthDirAdj());
                top = Math.min(top, tp.getYDirAdj() - tp.getHeightDir());
                bottom = Math.max(bottom, tp.getYDirAdj());
            }
            if (left > right) continue;
            d.hits.add(new float[] {left + offX, height - bottom + offY, right + offX, height - top + offY});
        }
    }

    /** The widget annotation of a field on this page. */
    public static long nativePageFieldWidget(SPPage self, long page, long field) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        Engine.FieldRef f = Engine.get(field, Engine.FieldRef.class);
        if (p == null || f == null) return 0;
        COSDictionary w = f.widget();
        return Engine.indexIn(Engine.annots(p.doc, p.index, false), w) < 0 ? 0 : Engine.put(new Engine.AnnotRef(p.doc, p.index, w));
    }

    /** Places a field on the page: its widget goes into /Annots and the field into the form. */
    public static long nativePageAddField(SPPage self, long page, long field) {
        Engine.PageRef p = Engine.get(page, Engine.PageRef.class);
        Engine.FieldRef f = Engine.get(field, Engine.FieldRef.class);
        if (p == null || f == null || p.page() == null) return 0;
        COSDictionary w = f.widget();
        w.setItem(COSName.TYPE, COSName.ANNOT);
        w.setItem(COSName.SUBTYPE, COSName.WIDGET);
        w.setItem(COSName.P, p.page().getCOSObject());
        if (!w.containsKey(COSName.RECT)) w.setItem(COSName.RECT, new PDRectangle(0, 0, 0, 0).getCOSArray());
        if (!w.containsKey(COSName.F)) w.setInt(COSName.F, 4);
        COSArray annots = Engine.annots(p.doc, p.index, true);
        if (Engine.indexIn(annots, w) < 0) annots.add(w);
        PDAcroForm form = p.doc.form(true);
        COSArray fields = form.getCOSObject().getCOSArray(COSName.FIELDS);
        if (fields == null) {
            fields = new COSArray();
            form.getCOSObject().setItem(COSName.FIELDS, fields);
        }
        if (Engine.indexIn(fields, f.dict()) < 0) fields.add(f.dict());
        if (COSName.SIG.equals(f.dict().getCOSName(COSName.FT))) form.getCOSObject().setInt(COSName.SIG_FLAGS, 3);
        Engine.touch(form.getCOSObject(), fields, f.dict(), w, p.doc.pd.getDocumentCatalog().getCOSObject());
        Engine.markPage(p.page());
        p.doc.modified = true;
        return Engine.put(new Engine.AnnotRef(p.doc, p.index, w));
    }
}
