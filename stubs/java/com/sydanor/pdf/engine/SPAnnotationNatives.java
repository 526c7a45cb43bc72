/*
 * Replaces the native methods of com.sydanor.pdf.core.SPAnnotation (engine libistylepdfengine-jni, not
 * to be had); called through stubs/native/istylepdfengine-jni.c. Reads and writes the annotation
 * dictionaries with PDFBox and builds their appearance streams (images, vector content, ink, notes).
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.rendering.ImageType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class SPAnnotationNatives {
    private SPAnnotationNatives() {
    }

    private static final SPAnnotSubtype[] TYPES = {SPAnnotSubtype.SP_ANNOT_TEXT, SPAnnotSubtype.SP_ANNOT_FREE_TEXT,
            SPAnnotSubtype.SP_ANNOT_LINE, SPAnnotSubtype.SP_ANNOT_STAMP, SPAnnotSubtype.SP_ANNOT_INK, SPAnnotSubtype.SP_ANNOT_WIDGET};
    private static final String[] NAMES = {"Text", "FreeText", "Line", "Stamp", "Ink", "Widget"};

    static String subtypeName(SPAnnotSubtype t) {
        for (int i = 0; i < TYPES.length; i++) if (TYPES[i] == t) return NAMES[i];
        return null;
    }

    private static Engine.AnnotRef ref(long h) {
        return Engine.get(h, Engine.AnnotRef.class);
    }

    private static void changed(Engine.AnnotRef a) {
        Engine.touch(a.dict());
        a.doc.modified = true;
        a.doc.renderer = null;
    }

    public static String nativeAnnotSubtype(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        COSName s = a == null ? null : a.dict().getCOSName(COSName.SUBTYPE);
        return s == null ? null : s.getName();
    }

    public static long nativeAnnotType(SPAnnotation self, long annot) {
        String s = nativeAnnotSubtype(self, annot);
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(s)) return TYPES[i].ordinal();
        return SPAnnotSubtype.SP_ANNOT_UNKNOWN.ordinal();
    }

    public static long nativeAnnotNext(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return 0;
        COSArray list = Engine.annots(a.doc, a.pageIndex, false);
        int i = Engine.indexIn(list, a.dict());
        return i < 0 || i + 1 >= list.size() ? 0 : Engine.put(new Engine.AnnotRef(a.doc, a.pageIndex, Engine.dict(list.get(i + 1))));
    }

    public static int nativeAnnotFlags(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? 0 : a.dict().getInt(COSName.F, 0);
    }

    /** The /Rect in page space. */
    public static long nativeAnnotRect(SPAnnotation self, long annot, float[] rect) {
        Engine.AnnotRef a = ref(annot);
        COSArray r = a == null ? null : a.dict().getCOSArray(COSName.RECT);
        if (r == null) return -1;
        PDRectangle pr = new PDRectangle(r);
        rect[0] = pr.getLowerLeftX();
        rect[1] = pr.getLowerLeftY();
        rect[2] = pr.getUpperRightX();
        rect[3] = pr.getUpperRightY();
        return 0;
    }

    public static String nativeAnnotUniqueName(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.NM);
    }

    public static String nativeAnnotContents(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.CONTENTS);
    }

    public static String nativeAnnotTitle(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.T);
    }

    public static String nativeAnnotSubject(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.SUBJ);
    }

    public static long nativeAnnotSetRect(SPAnnotation self, long annot, float[] rect) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        PDRectangle r = new PDRectangle(Math.min(rect[0], rect[2]), Math.min(rect[1], rect[3]),
                Math.abs(rect[2] - rect[0]), Math.abs(rect[3] - rect[1]));
        a.dict().setItem(COSName.RECT, r.getCOSArray());
        changed(a);
        return 0;
    }

    /** Kept for the appearance streams made later for this annotation. */
    public static long nativeAnnotSetBlendMode(SPAnnotation self, long annot, String mode) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.blendMode = mode;
        return 0;
    }

    public static long nativeAnnotSetRotation(SPAnnotation self, long annot, long rot) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setInt(COSName.ROTATE, (int) rot);
        changed(a);
        return 0;
    }

    /** The picture file becomes the annotation's appearance, stretched over its rectangle. */
    public static long nativeAnnotSetImageAppearance(SPAnnotation self, long doc, long annot, int appearanceType, int imageType, String path) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        PDRectangle r = rect(a);
        try {
            PDResources res = new PDResources();
            StringBuilder s = new StringBuilder();
            if (path != null && new File(path).isFile()) {
                PDImageXObject image = PDImageXObject.createFromFileByContent(new File(path), a.doc.pd);
                res.put(COSName.getPDFName("Im0"), image);
                s.append("q ").append(num(r.getWidth())).append(" 0 0 ").append(num(r.getHeight())).append(" 0 0 cm /Im0 Do Q\n");
            }
            setAppearance(a, new PDRectangle(0, 0, r.getWidth(), r.getHeight()), s.toString(), res);
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    public static long nativeAnnotDelete(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        COSArray list = Engine.annots(a.doc, a.pageIndex, false);
        int i = Engine.indexIn(list, a.dict());
        if (i < 0) return -1;
        list.remove(i);
        Engine.markPage(a.doc.page(a.pageIndex));
        a.doc.modified = true;
        a.doc.renderer = null;
        Engine.remove(annot);
        return 0;
    }

    public static long nativeAnnotSetFlags(SPAnnotation self, long annot, int flags) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setInt(COSName.F, flags);
        changed(a);
        return 0;
    }

    public static String nativeAnnotCreationDate(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.CREATION_DATE);
    }

    public static String nativeAnnotModifiedDate(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? null : a.dict().getString(COSName.M);
    }

    public static long nativeAnnotSetContents(SPAnnotation self, long annot, String contents) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setString(COSName.CONTENTS, contents);
        a.dict().setDate(COSName.M, java.util.Calendar.getInstance());
        changed(a);
        return 0;
    }

    public static long nativeAnnotSetTransparency(SPAnnotation self, long annot, float opacity) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setFloat(COSName.CA, opacity);
        changed(a);
        return 0;
    }

    public static long nativeAnnotSetColor(SPAnnotation self, long annot, float[] color) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        COSArray c = new COSArray();
        for (float v : color) c.add(new COSFloat(v));
        a.dict().setItem(COSName.C, c);
        changed(a);
        return 0;
    }

    public static long nativeAnnotBorderWidth(SPAnnotation self, long annot, float width) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        COSDictionary bs = new COSDictionary();
        bs.setFloat(COSName.W, width);
        a.dict().setItem(COSName.BS, bs);
        changed(a);
        return 0;
    }

    /** Ink strokes in user space: list[i] holds count[i] points as x, y pairs. */
    public static long nativeAnnotSetInkList(SPAnnotation self, long annot, float[][] list, int[] count, int size) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        PDRectangle m = a.media();
        COSArray ink = new COSArray();
        for (int i = 0; i < size; i++) {
            COSArray path = new COSArray();
            for (int j = 0; j + 1 < 2 * count[i]; j += 2) {
                path.add(new COSFloat(list[i][j] + m.getLowerLeftX()));
                path.add(new COSFloat(list[i][j + 1] + m.getLowerLeftY()));
            }
            ink.add(path);
        }
        a.dict().setItem(COSName.INKLIST, ink);
        changed(a);
        return 0;
    }

    /** Draws the annotation from its data: ink paths, line, note box, free text. */
    public static long nativeAnnotUpdateAppearance(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        COSDictionary d = a.dict();
        String sub = d.getNameAsString(COSName.SUBTYPE);
        float[] c = color(d, new float[] {1, 0, 0});
        float w = borderWidth(d);
        String rg = num(c[0]) + " " + num(c[1]) + " " + num(c[2]);
        StringBuilder s = new StringBuilder("q 1 j 1 J ").append(rg).append(" RG ").append(num(w)).append(" w\n");
        PDResources res = new PDResources();
        if ("Ink".equals(sub)) {
            COSArray ink = d.getCOSArray(COSName.INKLIST);
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (int i = 0; ink != null && i < ink.size(); i++) {
                COSArray p = (COSArray) ink.getObject(i);
                for (int j = 0; j + 1 < p.size(); j += 2) {
                    float x = ((COSNumber) p.getObject(j)).floatValue(), y = ((COSNumber) p.getObject(j + 1)).floatValue();
                    s.append(num(x)).append(' ').append(num(y)).append(j == 0 ? " m\n" : " l\n");
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
                s.append("S\n");
            }
            if (minX <= maxX) {
                PDRectangle box = new PDRectangle(minX - w, minY - w, maxX - minX + 2 * w, maxY - minY + 2 * w);
                d.setItem(COSName.RECT, box.getCOSArray());
            }
            s.append("Q");
            setAppearance(a, rect(a), s.toString(), res);
        } else if ("Line".equals(sub) && d.getCOSArray(COSName.L) != null) {
            float[] l = d.getCOSArray(COSName.L).toFloatArray();
            s.append(num(l[0])).append(' ').append(num(l[1])).append(" m ").append(num(l[2])).append(' ').append(num(l[3])).append(" l S Q");
            setAppearance(a, rect(a), s.toString(), res);
        } else if ("Text".equals(sub)) {
            PDRectangle r = rect(a);
            PDRectangle box = new PDRectangle(r.getLowerLeftX(), r.getUpperRightY() - 20, 20, 20);
            d.setItem(COSName.RECT, box.getCOSArray());
            String note = "q 1 1 0.6 rg 0 0 0 RG 1 w 1 1 18 18 re B 4 14 m 16 14 l 4 10 m 16 10 l 4 6 m 12 6 l S Q";
            setAppearance(a, new PDRectangle(0, 0, 20, 20), note, res);
        } else if ("FreeText".equals(sub)) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            res.put(COSName.getPDFName("Helv"), font);
            float size = fontSize(d);
            float[] fc = fontColor(d);
            // the box grows from its top-left corner to hold the text
            String[] lines = (d.getString(COSName.CONTENTS) == null ? "" : d.getString(COSName.CONTENTS)).split("\n");
            float textWidth = 0;
            for (String line : lines) textWidth = Math.max(textWidth, width(font, line) * size);
            PDRectangle old = rect(a);
            PDRectangle r = new PDRectangle(old.getLowerLeftX(), old.getUpperRightY() - (lines.length * size * 1.2f + 4),
                    Math.max(old.getWidth(), textWidth + 4), lines.length * size * 1.2f + 4);
            d.setItem(COSName.RECT, r.getCOSArray());
            StringBuilder t = new StringBuilder("q BT /Helv ").append(num(size)).append(" Tf ")
                    .append(num(fc[0])).append(' ').append(num(fc[1])).append(' ').append(num(fc[2])).append(" rg 2 ")
                    .append(num(r.getHeight() - size)).append(" Td ").append(num(size * 1.2f)).append(" TL\n");
            for (String line : lines) {
                t.append('(').append(escape(line)).append(") Tj T*\n");
            }
            t.append("ET Q");
            setAppearance(a, new PDRectangle(0, 0, r.getWidth(), r.getHeight()), t.toString(), res);
        } else {
            return -1;
        }
        changed(a);
        return 0;
    }

    /** Vector content (y upward, origin at the lower-left) in a width x height box, stretched over the rectangle. */
    public static long nativeAnnotSetFormAppearance(SPAnnotation self, long doc, long annot, int appearanceType, float width, float height, byte[] content) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        try {
            setAppearance(a, new PDRectangle(0, 0, Math.max(width, 1), Math.max(height, 1)),
                    new String(content, StandardCharsets.ISO_8859_1), new PDResources());
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    /** For a widget, its field (the widget itself when merged, else its parent). */
    public static long nativeAnnotGetField(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return 0;
        COSDictionary d = a.dict();
        if (!d.containsKey(COSName.FT) && !d.containsKey(COSName.T)) d = Engine.dict(d.getDictionaryObject(COSName.PARENT));
        return d == null ? 0 : Engine.put(new Engine.FieldRef(a.doc, d));
    }

    /** Rectangle (user space) and content drawn in user-space coordinates. */
    public static long nativeAnnotSetFormApAbsoluteCoordinate(SPAnnotation self, long annot, float llx, float lly, float urx, float ury, byte[] content) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        PDRectangle m = a.media();
        PDRectangle box = new PDRectangle(llx, lly, urx - llx, ury - lly);
        a.dict().setItem(COSName.RECT, new PDRectangle(llx + m.getLowerLeftX(), lly + m.getLowerLeftY(), box.getWidth(), box.getHeight()).getCOSArray());
        setAppearance(a, box, new String(content, StandardCharsets.ISO_8859_1), new PDResources());
        changed(a);
        return 0;
    }

    public static long nativeAnnotSetFontColor(SPAnnotation self, long annot, float r, float g, float b) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setString(COSName.DA, "/Helv " + num(fontSize(a.dict())) + " Tf " + num(r) + " " + num(g) + " " + num(b) + " rg");
        changed(a);
        return 0;
    }

    public static long nativeAnnotSetFontSize(SPAnnotation self, long annot, float size) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        float[] c = fontColor(a.dict());
        a.dict().setString(COSName.DA, "/Helv " + num(size) + " Tf " + num(c[0]) + " " + num(c[1]) + " " + num(c[2]) + " rg");
        changed(a);
        return 0;
    }

    public static float nativeAnnotGetFontSize(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        return a == null ? 0 : fontSize(a.dict());
    }

    /** The font colour as an Android ARGB colour. */
    public static int nativeAnnotGetFontColor(SPAnnotation self, long annot) {
        Engine.AnnotRef a = ref(annot);
        float[] c = a == null ? new float[3] : fontColor(a.dict());
        return 0xFF000000 | (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
    }

    public static long nativeAnnotSetTitle(SPAnnotation self, long annot, String s) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        a.dict().setString(COSName.T, s);
        changed(a);
        return 0;
    }

    /** Renders the annotation's area of its page to a PNG file. */
    public static int nativeAnnotSaveToPNG(SPAnnotation self, long annot, float zoom, String destPath, float llx, float lly, float urx, float ury) {
        Engine.AnnotRef a = ref(annot);
        if (a == null) return -1;
        try {
            PDRectangle r = new PDRectangle(a.dict().getCOSArray(COSName.RECT));
            java.awt.image.BufferedImage page = a.doc.renderer().renderImage(a.pageIndex, zoom, ImageType.ARGB);
            int x = Math.max(0, Math.round((r.getLowerLeftX() - llx) * zoom));
            int y = Math.max(0, Math.round((ury - r.getUpperRightY()) * zoom));
            int w = Math.min(page.getWidth() - x, Math.max(1, Math.round(r.getWidth() * zoom)));
            int h = Math.min(page.getHeight() - y, Math.max(1, Math.round(r.getHeight() * zoom)));
            javax.imageio.ImageIO.write(page.getSubimage(x, y, w, h), "png", new File(destPath));
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Cross-page seal: this page shows the slice [offset, offset + width] (fractions of the picture's
     * width) of the picture in the annotation's appearance, stretched over the rectangle.
     */
    public static long nativeAnnotSetPageSeal(SPAnnotation self, long annot, float offset, float width, int destPageIndex) {
        Engine.AnnotRef a = ref(annot);
        if (a == null || width <= 0) return -1;
        try {
            COSDictionary ap = Engine.dict(a.dict().getDictionaryObject(COSName.AP));
            COSBase n = ap == null ? null : ap.getDictionaryObject(COSName.N);
            if (!(n instanceof COSStream)) return -1;
            PDAppearanceStream old = new PDAppearanceStream((COSStream) n);
            PDResources res = old.getResources();
            if (res == null || !res.isImageXObject(COSName.getPDFName("Im0"))) return -1;
            PDRectangle r = rect(a);
            float full = r.getWidth() / width;
            String s = "q 0 0 " + num(r.getWidth()) + " " + num(r.getHeight()) + " re W n " + num(full) + " 0 0 "
                    + num(r.getHeight()) + " " + num(-offset * full) + " 0 cm /Im0 Do Q\n";
            PDResources copy = new PDResources();
            copy.put(COSName.getPDFName("Im0"), res.getXObject(COSName.getPDFName("Im0")));
            setAppearance(a, new PDRectangle(0, 0, r.getWidth(), r.getHeight()), s, copy);
            changed(a);
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    private static PDRectangle rect(Engine.AnnotRef a) {
        COSArray r = a.dict().getCOSArray(COSName.RECT);
        return r == null ? new PDRectangle(0, 0, 0, 0) : new PDRectangle(r);
    }

    /** Sets /AP /N to a form with the box and content, with the annotation's blend mode if one was set. */
    static void setAppearance(Engine.AnnotRef a, PDRectangle bbox, String content, PDResources res) {
        try {
            PDAppearanceStream ap = new PDAppearanceStream(a.doc.pd);
            ap.setBBox(bbox);
            String prefix = "";
            if (a.blendMode != null) {
                PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
                gs.getCOSObject().setName(COSName.BM, a.blendMode);
                res.put(COSName.getPDFName("GS0"), gs);
                prefix = "/GS0 gs\n";
            }
            ap.setResources(res);
            try (OutputStream out = ap.getCOSObject().createOutputStream()) {
                out.write((prefix + content).getBytes(StandardCharsets.ISO_8859_1));
            }
            PDAppearanceDictionary apd = new PDAppearanceDictionary();
            apd.setNormalAppearance(ap);
            a.dict().setItem(COSName.AP, apd.getCOSObject());
            changed(a);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float[] color(COSDictionary d, float[] dflt) {
        COSArray c = d.getCOSArray(COSName.C);
        return c != null && c.size() == 3 ? c.toFloatArray() : dflt;
    }

    private static float borderWidth(COSDictionary d) {
        COSDictionary bs = Engine.dict(d.getDictionaryObject(COSName.BS));
        return bs == null ? 1 : bs.getFloat(COSName.W, 1);
    }

    private static float fontSize(COSDictionary d) {
        String[] da = da(d);
        for (int i = 1; i < da.length; i++) if (da[i].equals("Tf")) return Float.parseFloat(da[i - 1]);
        return 12;
    }

    private static float[] fontColor(COSDictionary d) {
        String[] da = da(d);
        for (int i = 3; i < da.length; i++) {
            if (da[i].equals("rg")) return new float[] {Float.parseFloat(da[i - 3]), Float.parseFloat(da[i - 2]), Float.parseFloat(da[i - 1])};
        }
        return new float[] {0, 0, 0};
    }

    private static String[] da(COSDictionary d) {
        String da = d.getString(COSName.DA);
        return da == null ? new String[0] : da.trim().split("\\s+");
    }

    /** Width of a line in text space units per point of font size. */
    private static float width(PDType1Font font, String line) {
        try {
            return font.getStringWidth(line) / 1000;
        } catch (Exception e) {
            return line.length() * 0.6f;
        }
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\');
            b.append(ch < 256 ? ch : '?');
        }
        return b.toString();
    }

    static String num(float v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }
}
