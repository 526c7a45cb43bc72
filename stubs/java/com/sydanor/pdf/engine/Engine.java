/*
 * Part of the replacement for the native PDF engine of com.sydanor.pdf.core (libistylepdfengine,
 * libistylepdfengine-jni, which cannot be had). stubs/native/istylepdfengine-jni.c forwards each native
 * method to the *Natives classes of this package; they do the work with PDFBox and BouncyCastle.
 * This class holds the shared state: the handle table (native handles are keys into it), the open
 * documents, and the references to pages, fields, annotations and signatures those handles stand for.
 */
package com.sydanor.pdf.engine;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Engine {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<Long, Object>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private Engine() {
    }

    static long put(Object o) {
        if (o == null) return 0;
        long h = NEXT.getAndIncrement();
        HANDLES.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle, Class<T> type) {
        Object o = HANDLES.get(handle);
        return type.isInstance(o) ? (T) o : null;
    }

    static void remove(long handle) {
        HANDLES.remove(handle);
    }

    static COSDictionary dict(COSBase base) {
        if (base instanceof COSObject) base = ((COSObject) base).getObject();
        return base instanceof COSDictionary ? (COSDictionary) base : null;
    }

    /** Marks objects changed, so an incremental save writes them. */
    static void touch(COSBase... objects) {
        for (COSBase o : objects) {
            if (o instanceof COSDictionary) ((COSDictionary) o).setNeedToBeUpdated(true);
            else if (o instanceof COSArray) ((COSArray) o).setNeedToBeUpdated(true);
        }
    }

    /** An open document: the file it came from and its PDFBox model, reloaded after each save. */
    static final class Doc {
        final String path;
        PDDocument pd;
        // the file's bytes the model reads (RandomAccessReadBuffer uses this array); incremental saves copy them first
        private byte[] source;
        PDFRenderer renderer;
        int generation;
        boolean modified;
        // search state: the page whose text was loaded last, the hits on it and the cursor
        int textPage = -1;
        List<float[]> hits = new ArrayList<float[]>();
        int hit = -1;

        Doc(String path) throws IOException {
            this.path = path;
            load();
        }

        private void load() throws IOException {
            source = Files.readAllBytes(new File(path).toPath());
            pd = Loader.loadPDF(new RandomAccessReadBuffer(source));
        }

        /**
         * Takes in what was written into the file in place since it was read (the signature that
         * SPReaderViews.signDocument writes into /Contents), so that the next incremental save keeps it.
         */
        void sync() throws IOException {
            byte[] now = Files.readAllBytes(new File(path).toPath());
            if (now.length == source.length) System.arraycopy(now, 0, source, 0, now.length);
        }

        PDFRenderer renderer() {
            if (renderer == null) renderer = new PDFRenderer(pd);
            return renderer;
        }

        PDPage page(int index) {
            return index >= 0 && index < pd.getNumberOfPages() ? pd.getPage(index) : null;
        }

        PDAcroForm form(boolean create) {
            PDAcroForm form = pd.getDocumentCatalog().getAcroForm(null);
            if (form == null && create) {
                form = new PDAcroForm(pd);
                pd.getDocumentCatalog().setAcroForm(form);
                touch(pd.getDocumentCatalog().getCOSObject());
            }
            return form;
        }

        List<PDTerminalField> terminalFields() {
            List<PDTerminalField> list = new ArrayList<PDTerminalField>();
            PDAcroForm form = form(false);
            if (form != null) {
                for (PDField f : form.getFieldTree()) {
                    if (f instanceof PDTerminalField) list.add((PDTerminalField) f);
                }
            }
            return list;
        }

        /** Writes the in-memory changes as an incremental update of the file, then reloads it. */
        void saveIncremental() throws IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            sync();
            pd.saveIncremental(out);
            write(out.toByteArray());
        }

        void write(byte[] data) throws IOException {
            try (FileOutputStream f = new FileOutputStream(path)) {
                f.write(data);
            }
            reload();
        }

        void reload() throws IOException {
            PDDocument old = pd;
            load();
            renderer = null;
            generation++;
            modified = false;
            old.close();
        }
    }

    static final class PageRef {
        final Doc doc;
        final int index;

        PageRef(Doc doc, int index) {
            this.doc = doc;
            this.index = index;
        }

        PDPage page() {
            return doc.page(index);
        }

        PDRectangle media() {
            PDPage p = page();
            return p == null ? new PDRectangle() : p.getMediaBox();
        }
    }

    /** A form field; after a reload it is found again by its full name. */
    static final class FieldRef {
        final Doc doc;
        private COSDictionary dict;
        private int generation;
        private String name;

        FieldRef(Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
            this.generation = doc.generation;
            this.name = fullName(dict);
        }

        COSDictionary dict() {
            if (generation != doc.generation) {
                for (PDTerminalField f : doc.terminalFields()) {
                    if (f.getFullyQualifiedName() != null && f.getFullyQualifiedName().equals(name)) {
                        dict = f.getCOSObject();
                        break;
                    }
                }
                generation = doc.generation;
            }
            return dict;
        }

        void renamed() {
            name = fullName(dict);
        }

        static String fullName(COSDictionary d) {
            String n = d.getString(COSName.T);
            COSDictionary parent = Engine.dict(d.getDictionaryObject(COSName.PARENT));
            if (parent != null && parent.getString(COSName.T) != null && n != null) return fullName(parent) + "." + n;
            return n;
        }

        /** The widget: the field itself when merged, else its first kid. */
        COSDictionary widget() {
            COSDictionary d = dict();
            COSArray kids = d.getCOSArray(COSName.KIDS);
            if (kids != null && kids.size() > 0) return Engine.dict(kids.get(0));
            return d;
        }
    }

    /** An annotation of a page; after a reload it is found again by its place in the page's /Annots. */
    static final class AnnotRef {
        final Doc doc;
        final int pageIndex;
        private COSDictionary dict;
        private int generation;
        String blendMode;
        private int index = -1;

        AnnotRef(Doc doc, int pageIndex, COSDictionary dict) {
            this.doc = doc;
            this.pageIndex = pageIndex;
            this.dict = dict;
            this.generation = doc.generation;
        }

        COSDictionary dict() {
            if (generation != doc.generation) {
                COSArray now = annots(doc, pageIndex, false);
                if (index >= 0 && now != null && index < now.size()) dict = Engine.dict(now.get(index));
                generation = doc.generation;
            } else {
                index = indexIn(annots(doc, pageIndex, false), dict);
            }
            return dict;
        }

        PDRectangle media() {
            PDPage p = doc.page(pageIndex);
            return p == null ? new PDRectangle() : p.getMediaBox();
        }
    }

    /** A signature value (/V of a signature field) with the byte range of its last save. */
    static final class SigRef {
        final FieldRef field;
        int[] byteRange;

        SigRef(FieldRef field) {
            this.field = field;
        }

        COSDictionary value() {
            return dict(field.dict().getDictionaryObject(COSName.V));
        }
    }

    static final class BookmarkRef {
        final Doc doc;
        final org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem item;

        BookmarkRef(Doc doc, org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem item) {
            this.doc = doc;
            this.item = item;
        }
    }

    static final class DestRef {
        int type;
        int page = -1;
        float zoom;
        float[] rect;
    }

    static COSArray annots(Doc doc, int pageIndex, boolean create) {
        PDPage page = doc.page(pageIndex);
        if (page == null) return null;
        COSArray a = page.getCOSObject().getCOSArray(COSName.ANNOTS);
        if (a == null && create) {
            a = new COSArray();
            page.getCOSObject().setItem(COSName.ANNOTS, a);
        }
        return a;
    }

    static int indexIn(COSArray array, COSDictionary d) {
        if (array == null) return -1;
        for (int i = 0; i < array.size(); i++) {
            if (dict(array.get(i)) == d) return i;
        }
        return -1;
    }

    /** Index of the page a widget/annotation lies on: its /P, else the page listing it. */
    static int pageOf(Doc doc, COSDictionary annot) {
        COSDictionary p = dict(annot.getDictionaryObject(COSName.P));
        for (int i = 0; i < doc.pd.getNumberOfPages(); i++) {
            PDPage page = doc.pd.getPage(i);
            if (page.getCOSObject() == p) return i;
        }
        for (int i = 0; i < doc.pd.getNumberOfPages(); i++) {
            if (indexIn(annots(doc, i, false), annot) >= 0) return i;
        }
        return -1;
    }

    static void markPage(PDPage page) {
        COSDictionary d = page.getCOSObject();
        while (d != null) {
            touch(d);
            d = dict(d.getDictionaryObject(COSName.PARENT));
        }
        touch(page.getCOSObject().getCOSArray(COSName.ANNOTS));
    }

    static PDAnnotation annotation(COSDictionary d) throws IOException {
        return PDAnnotation.createAnnotation(d);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xFF));
        return s.toString();
    }
}
