/*
 * Replaces the native methods of com.sydanor.pdf.core.SPFields (engine libistylepdfengine-jni, not to be
 * had); called through stubs/native/istylepdfengine-jni.c. Works on the PDFBox AcroForm.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPFields;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;

import java.util.List;

public final class SPFieldsNatives {
    private SPFieldsNatives() {
    }

    /** The first terminal field of the form. */
    public static long nativeFieldsLoad(SPFields self, long document) {
        Engine.Doc d = Engine.get(document, Engine.Doc.class);
        if (d == null) return 0;
        List<PDTerminalField> fields = d.terminalFields();
        return fields.isEmpty() ? 0 : Engine.put(new Engine.FieldRef(d, fields.get(0).getCOSObject()));
    }

    /** A new field of the type (SPFields.FieldType ordinal), merged with its widget; it joins the form when placed on a page. */
    public static long nativeFieldsCreate(SPFields self, long document, int type) {
        Engine.Doc d = Engine.get(document, Engine.Doc.class);
        if (d == null) return 0;
        SPFields.FieldType t = SPFields.FieldType.values()[type];
        COSDictionary f = new COSDictionary();
        switch (t) {
            case PUSH_BTN:
                f.setItem(COSName.FT, COSName.BTN);
                f.setInt(COSName.FF, 1 << 16);
                break;
            case CHECK_BTN:
                f.setItem(COSName.FT, COSName.BTN);
                break;
            case RADIO_BTN:
                f.setItem(COSName.FT, COSName.BTN);
                f.setInt(COSName.FF, 1 << 15);
                break;
            case TEXT:
                f.setItem(COSName.FT, COSName.TX);
                break;
            case COMBOX:
                f.setItem(COSName.FT, COSName.CH);
                f.setInt(COSName.FF, 1 << 17);
                break;
            case LISTBOX:
                f.setItem(COSName.FT, COSName.CH);
                break;
            case SIGNATURE:
                f.setItem(COSName.FT, COSName.SIG);
                break;
            default:
                return 0;
        }
        f.setItem(COSName.TYPE, COSName.ANNOT);
        f.setItem(COSName.SUBTYPE, COSName.WIDGET);
        f.setInt(COSName.F, 4);
        f.setString(COSName.T, java.util.UUID.randomUUID().toString());
        d.modified = true;
        return Engine.put(new Engine.FieldRef(d, f));
    }

    public static int nativeFieldsSigFlags(SPFields self, long document) {
        Engine.Doc d = Engine.get(document, Engine.Doc.class);
        PDAcroForm form = d == null ? null : d.form(false);
        return form == null ? 0 : form.getCOSObject().getInt(COSName.SIG_FLAGS, 0);
    }

    /** Signature fields that hold a signature. */
    public static long nativeFieldsSignatureCount(SPFields self, long document) {
        Engine.Doc d = Engine.get(document, Engine.Doc.class);
        if (d == null) return 0;
        long n = 0;
        for (PDTerminalField f : d.terminalFields()) {
            if (COSName.SIG.equals(f.getCOSObject().getCOSName(COSName.FT))
                    && Engine.dict(f.getCOSObject().getDictionaryObject(COSName.V)) != null) n++;
        }
        return n;
    }
}
