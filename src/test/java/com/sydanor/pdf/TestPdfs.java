/*
 * Builds small PDF fixtures for tests with PDFBox. write makes one Letter page per given string,
 * drawn in 48-point Helvetica Bold, with a matching outline entry for each page. writeForm makes a
 * one-page AcroForm holding a text field and a two-state check box, and uses add to place each
 * field's widget on the page. Both save under a fixed file name in the given directory, so a
 * second call there overwrites the earlier file. Each returns that file after the document is
 * closed.
 */
package com.sydanor.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

import java.io.File;

/** Test helper: writes a small PDF (Letter pages, a line of text each, one bookmark per page). */
final class TestPdfs {
    private TestPdfs() {
    }

    /**
     * With no page texts the PDF has no pages and an empty outline. showText throws for characters
     * that the standard Helvetica encoding lacks.
     */
    static File write(File dir, String... pageTexts) throws Exception {
        File file = new File(dir, "test.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            for (String text : pageTexts) {
                PDPage page = new PDPage(PDRectangle.LETTER);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 48);
                    // The baseline starts one inch from the left and 142 points below the top of
                    // the 792-point-high Letter page.
                    cs.newLineAtOffset(72, 650);
                    cs.showText(text);
                    cs.endText();
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle(text);
                PDPageFitDestination dest = new PDPageFitDestination();
                dest.setPage(page);
                item.setDestination(dest);
                outline.addLast(item);
            }
            doc.getDocumentCatalog().setDocumentOutline(outline);
            doc.save(file);
        }
        return file;
    }

    /** A one-page form: text field "name" at (72, 500)-(272, 530), check box "agree" at (72, 450)-(92, 470). */
    static File writeForm(File dir) throws Exception {
        File file = new File(dir, "form.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.LETTER);
            doc.addPage(page);
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDResources dr = new PDResources();
            // The resource name Helv must match the font named in the default appearance string
            // below, which sets field values in 12-point black text.
            dr.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            form.setDefaultResources(dr);
            form.setDefaultAppearance("/Helv 12 Tf 0 g");
            PDTextField name = new PDTextField(form);
            name.setPartialName("name");
            // A new field starts with one widget; PDRectangle(x, y, width, height) here spans (72,
            // 500) to (272, 530).
            add(page, name.getWidgets().get(0), new PDRectangle(72, 500, 200, 30));
            form.getFields().add(name);
            PDCheckBox agree = new PDCheckBox(form);
            agree.setPartialName("agree");
            PDAnnotationWidget w = agree.getWidgets().get(0);
            add(page, w, new PDRectangle(72, 450, 20, 20));
            PDAppearanceDictionary ap = new PDAppearanceDictionary();
            org.apache.pdfbox.cos.COSDictionary states = new org.apache.pdfbox.cos.COSDictionary();
            // Each state gets a 20-by-20 appearance inset one point from the edge: Yes is a filled
            // square and Off is an outlined one. The state names become the keys of the normal
            // appearance.
            for (String state : new String[] {"Yes", "Off"}) {
                PDAppearanceStream s = new PDAppearanceStream(doc);
                s.setBBox(new PDRectangle(20, 20));
                try (PDPageContentStream cs = new PDPageContentStream(doc, s)) {
                    cs.addRect(1, 1, 18, 18);
                    if (state.equals("Yes")) cs.fill();
                    else cs.stroke();
                }
                states.setItem(state, s);
            }
            ap.setNormalAppearance(new PDAppearanceEntry(states));
            w.setAppearance(ap);
            // Starting in Off leaves the box unchecked, and the state must name one of the keys
            // set above.
            w.setAppearanceState("Off");
            form.getFields().add(agree);
            doc.save(file);
        }
        return file;
    }

    /**
     * The widget must both point to the page and appear in the page's annotations to show there;
     * the print flag keeps it visible when printed.
     */
    private static void add(PDPage page, PDAnnotationWidget widget, PDRectangle rect) throws Exception {
        widget.setRectangle(rect);
        widget.setPage(page);
        widget.setPrinted(true);
        page.getAnnotations().add(widget);
    }
}
