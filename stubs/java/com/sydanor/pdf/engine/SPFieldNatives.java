/*
 * Replaces the native methods of com.sydanor.pdf.core.SPField (engine libistylepdfengine-jni, not to be
 * had); called through stubs/native/istylepdfengine-jni.c. Works on the PDFBox AcroForm.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFieldInfo;
import com.sydanor.pdf.core.SPFields;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

import java.util.List;
import java.util.Map;

public final class SPFieldNatives {
    private SPFieldNatives() {
    }

    private static Engine.FieldRef ref(long handle) {
        return Engine.get(handle, Engine.FieldRef.class);
    }

    private static PDField field(Engine.FieldRef f) {
        PDAcroForm form = f.doc.form(true);
        COSDictionary d = f.dict();
        for (PDField x : form.getFieldTree()) {
            if (x.getCOSObject() == d) return x;
        }
        return null;
    }

    /** The field's own value or the one it inherits from its parents. */
    private static COSBase inherited(COSDictionary d, COSName key) {
        for (int depth = 0; d != null && depth < 32; depth++) {
            COSBase v = d.getDictionaryObject(key);
            if (v != null) return v;
            d = Engine.dict(d.getDictionaryObject(COSName.PARENT));
        }
        return null;
    }

    public static long nativeFieldNext(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return 0;
        List<PDTerminalField> fields = f.doc.terminalFields();
        for (int i = 0; i < fields.size() - 1; i++) {
            if (fields.get(i).getCOSObject() == f.dict()) return Engine.put(new Engine.FieldRef(f.doc, fields.get(i + 1).getCOSObject()));
        }
        return 0;
    }

    /** Removes the field from the form and its widgets from their pages. */
    public static long nativeFieldDelete(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        COSDictionary d = f.dict();
        COSDictionary w = f.widget();
        int page = Engine.pageOf(f.doc, w);
        COSArray annots = Engine.annots(f.doc, page, false);
        int i = Engine.indexIn(annots, w);
        if (i >= 0) {
            annots.remove(i);
            Engine.markPage(f.doc.page(page));
        }
        COSDictionary parent = Engine.dict(d.getDictionaryObject(COSName.PARENT));
        COSArray list = parent != null ? parent.getCOSArray(COSName.KIDS)
                : f.doc.form(true).getCOSObject().getCOSArray(COSName.FIELDS);
        i = Engine.indexIn(list, d);
        if (i >= 0) {
            list.remove(i);
            Engine.touch(list, parent != null ? parent : f.doc.form(true).getCOSObject());
        }
        f.doc.modified = true;
        Engine.remove(handle);
        return 0;
    }

    public static int nativeFieldGetFlags(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        COSBase ff = f == null ? null : inherited(f.dict(), COSName.FF);
        return ff instanceof org.apache.pdfbox.cos.COSNumber ? ((org.apache.pdfbox.cos.COSNumber) ff).intValue() : 0;
    }

    /** The widget's rectangle in user space. */
    public static long nativeFieldGetRect(SPField self, long handle, float[] rect) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        COSDictionary w = f.widget();
        COSArray r = w.getCOSArray(COSName.RECT);
        if (r == null) return -1;
        PDRectangle pr = new PDRectangle(r);
        PDPage page = f.doc.page(Engine.pageOf(f.doc, w));
        PDRectangle m = page == null ? new PDRectangle() : page.getMediaBox();
        rect[0] = pr.getLowerLeftX() - m.getLowerLeftX();
        rect[1] = pr.getLowerLeftY() - m.getLowerLeftY();
        rect[2] = pr.getUpperRightX() - m.getLowerLeftX();
        rect[3] = pr.getUpperRightY() - m.getLowerLeftY();
        return 0;
    }

    /** SPFields.FieldType ordinal of the field. */
    public static long nativeFieldGetType(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return SPFields.FieldType.UNKNOWN.ordinal();
        COSBase ft = inherited(f.dict(), COSName.FT);
        int flags = nativeFieldGetFlags(self, handle);
        if (COSName.SIG.equals(ft)) return SPFields.FieldType.SIGNATURE.ordinal();
        if (COSName.TX.equals(ft)) return SPFields.FieldType.TEXT.ordinal();
        if (COSName.CH.equals(ft)) return ((flags & (1 << 17)) != 0 ? SPFields.FieldType.COMBOX : SPFields.FieldType.LISTBOX).ordinal();
        if (COSName.BTN.equals(ft)) {
            if ((flags & (1 << 16)) != 0) return SPFields.FieldType.PUSH_BTN.ordinal();
            if ((flags & (1 << 15)) != 0) return SPFields.FieldType.RADIO_BTN.ordinal();
            return SPFields.FieldType.CHECK_BTN.ordinal();
        }
        return SPFields.FieldType.UNKNOWN.ordinal();
    }

    public static String nativeFieldGetName(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        return f == null ? null : f.dict().getString(COSName.T);
    }

    public static String nativeFieldGetDA(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        COSBase da = f == null ? null : inherited(f.dict(), COSName.DA);
        if (da == null && f != null) da = f.doc.form(true).getCOSObject().getDictionaryObject(COSName.DA);
        return da instanceof org.apache.pdfbox.cos.COSString ? ((org.apache.pdfbox.cos.COSString) da).getString() : null;
    }

    public static String nativeFieldGetAlternateName(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        return f == null ? null : f.dict().getString(COSName.TU);
    }

    public static String nativeFieldGetMappintName(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        return f == null ? null : f.dict().getString(COSName.TM);
    }

    public static String nativeFieldGetValue(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return null;
        PDField field = field(f);
        if (field == null || field instanceof org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField) return null;
        return field.getValueAsString();
    }

    public static long nativeFieldSetValue(SPField self, long handle, String value) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        PDField field = field(f);
        try {
            if (field instanceof PDTextField) {
                PDAcroForm form = f.doc.form(true);
                if (form.getDefaultResources() == null) {
                    org.apache.pdfbox.pdmodel.PDResources dr = new org.apache.pdfbox.pdmodel.PDResources();
                    dr.put(COSName.getPDFName("Helv"), new org.apache.pdfbox.pdmodel.font.PDType1Font(
                            org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA));
                    form.setDefaultResources(dr);
                }
                if (form.getDefaultAppearance() == null || form.getDefaultAppearance().isEmpty()) form.setDefaultAppearance("/Helv 0 Tf 0 g");
                ((PDTextField) field).setValue(value);
            } else if (field instanceof PDChoice) {
                ((PDChoice) field).setValue(value);
            } else if (field != null) {
                field.setValue(value);
            }
        } catch (Exception e) {
            f.dict().setString(COSName.V, value);
        }
        Engine.touch(f.dict(), f.widget());
        f.doc.modified = true;
        f.doc.renderer = null;
        return 0;
    }

    public static long nativeFieldSetName(SPField self, long handle, String name) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        f.dict().setString(COSName.T, name);
        f.renamed();
        Engine.touch(f.dict());
        return 0;
    }

    /** Gives a signature field an (empty) signature value; the save methods of SPSignature fill it. */
    public static long nativeFieldCreateSig(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null || !COSName.SIG.equals(f.dict().getCOSName(COSName.FT))) return 0;
        COSDictionary v = Engine.dict(f.dict().getDictionaryObject(COSName.V));
        if (v == null) {
            v = new COSDictionary();
            v.setItem(COSName.TYPE, COSName.SIG);
            v.setItem(COSName.FILTER, COSName.ADOBE_PPKLITE);
            f.dict().setItem(COSName.V, v);
            Engine.touch(v, f.dict());
        }
        return Engine.put(new Engine.SigRef(f));
    }

    public static long nativeFieldGetSignature(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null || Engine.dict(f.dict().getDictionaryObject(COSName.V)) == null
                || !COSName.SIG.equals(inherited(f.dict(), COSName.FT))) return 0;
        return Engine.put(new Engine.SigRef(f));
    }

    public static int nativeFieldGetPageIndex(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        return f == null ? -1 : Engine.pageOf(f.doc, f.widget());
    }

    public static long nativeFieldClearSignature(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        f.dict().removeItem(COSName.V);
        Engine.touch(f.dict());
        f.doc.modified = true;
        return 0;
    }

    /** A check box toggles; a radio button turns on the choice of its (first) widget. */
    public static long nativeFieldCheckBtn(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        PDField field = field(f);
        try {
            if (field instanceof PDCheckBox) {
                PDCheckBox box = (PDCheckBox) field;
                if (box.isChecked()) box.unCheck();
                else box.check();
            } else if (field instanceof PDRadioButton) {
                PDRadioButton radio = (PDRadioButton) field;
                PDAnnotationWidget w = radio.getWidgets().get(0);
                for (COSName state : w.getAppearance().getNormalAppearance().getSubDictionary().keySet()) {
                    if (!COSName.Off.equals(state)) radio.setValue(state.getName());
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -2;
        }
        Engine.touch(f.dict(), f.widget());
        f.doc.modified = true;
        f.doc.renderer = null;
        return 0;
    }

    public static int nativeFieldGetOptLen(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        PDField field = f == null ? null : field(f);
        return field instanceof PDChoice ? ((PDChoice) field).getOptionsDisplayValues().size() : 0;
    }

    public static String nativeFieldGetOptString(SPField self, long handle, int index) {
        Engine.FieldRef f = ref(handle);
        PDField field = f == null ? null : field(f);
        if (!(field instanceof PDChoice)) return null;
        List<String> opts = ((PDChoice) field).getOptionsDisplayValues();
        return index >= 0 && index < opts.size() ? opts.get(index) : null;
    }

    /** Max length, and alignment: /Q horizontally; vertically top for multi-line text, else centre. */
    public static long nativeFieldGetWidgetInfo(SPField self, long handle, SPFieldInfo info) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        COSBase maxLen = inherited(f.dict(), COSName.MAX_LEN);
        COSBase q = inherited(f.dict(), COSName.Q);
        info.mMaxlen = maxLen instanceof org.apache.pdfbox.cos.COSNumber ? ((org.apache.pdfbox.cos.COSNumber) maxLen).intValue() : 0;
        info.mHalign = q instanceof org.apache.pdfbox.cos.COSNumber ? ((org.apache.pdfbox.cos.COSNumber) q).intValue() : 0;
        info.mValign = (nativeFieldGetFlags(self, handle) & (1 << 12)) != 0 ? 0 : 1;
        return 0;
    }

    public static int nativeFieldGetWidgetFlags(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        return f == null ? 0 : f.widget().getInt(COSName.F, 0);
    }

    public static long nativeFieldSetFlags(SPField self, long handle, int flags) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        f.dict().setInt(COSName.FF, flags);
        Engine.touch(f.dict());
        f.doc.modified = true;
        return 0;
    }

    public static long nativeFieldSetDA(SPField self, long handle, String da) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return -1;
        f.dict().setString(COSName.DA, da);
        Engine.touch(f.dict());
        f.doc.modified = true;
        return 0;
    }

    /**
     * A new field like this one (type, flags, appearance, and the same signature value), with its own
     * merged widget; it joins the form when placed on a page.
     */
    public static long nativeFieldClone(SPField self, long handle) {
        Engine.FieldRef f = ref(handle);
        if (f == null) return 0;
        COSDictionary src = f.dict();
        COSDictionary copy = new COSDictionary();
        for (Map.Entry<COSName, COSBase> e : src.entrySet()) {
            COSName k = e.getKey();
            if (k.equals(COSName.KIDS) || k.equals(COSName.PARENT) || k.equals(COSName.P)) continue;
            copy.setItem(k, e.getValue());
        }
        COSDictionary w = f.widget();
        if (w != src) {
            for (COSName k : new COSName[] {COSName.AP, COSName.RECT, COSName.F, COSName.MK}) {
                if (w.containsKey(k)) copy.setItem(k, w.getItem(k));
            }
        }
        COSDictionary ap = Engine.dict(copy.getDictionaryObject(COSName.AP));
        if (ap != null) copy.setItem(COSName.AP, new COSDictionary(ap));
        copy.setItem(COSName.TYPE, COSName.ANNOT);
        copy.setItem(COSName.SUBTYPE, COSName.WIDGET);
        f.doc.modified = true;
        return Engine.put(new Engine.FieldRef(f.doc, copy));
    }
}
