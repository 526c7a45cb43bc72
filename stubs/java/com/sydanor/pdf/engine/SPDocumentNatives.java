/*
 * Replaces the native methods of com.sydanor.pdf.core.SPDocument (engine libistylepdfengine-jni, not to
 * be had); called through stubs/native/istylepdfengine-jni.c. Opens, renders and saves with PDFBox;
 * checks PFX passwords with the JDK / BouncyCastle key store.
 */
package com.sydanor.pdf.engine;

import android.graphics.Bitmap;

import com.sydanor.pdf.core.SPDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.RenderDestination;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public final class SPDocumentNatives {
    private SPDocumentNatives() {
    }

    /** The result goes to SPDocument.mOpenRet: 0 opened, 1 unreadable, 2 password needed. */
    public static long nativeDocumentOpen(SPDocument self, String fileName) {
        try {
            return Engine.put(new Engine.Doc(fileName));
        } catch (InvalidPasswordException e) {
            setResult(self, "mOpenRet", 2);
            return 0;
        } catch (Exception e) {
            setResult(self, "mOpenRet", 1);
            return 0;
        }
    }

    public static long nativeDocumentClose(SPDocument self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return -1;
        try {
            d.pd.close();
        } catch (Exception ignored) {
        }
        Engine.remove(doc);
        return 0;
    }

    /** 1 when the password opens the document. */
    public static long nativeDocumentAuthenticate(SPDocument self, long doc, String password) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return 0;
        try {
            Loader.loadPDF(new File(d.path), password).close();
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long nativeDocumentGetPageBounds(SPDocument self, long doc, long page, long box, float[] rect) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        PDPage p = d == null ? null : d.page((int) page);
        if (p == null) return -1;
        PDRectangle r = box == 1 ? p.getCropBox() : p.getMediaBox();
        rect[0] = r.getLowerLeftX();
        rect[1] = r.getLowerLeftY();
        rect[2] = r.getUpperRightX();
        rect[3] = r.getUpperRightY();
        return 0;
    }

    public static long nativeDocumentGetPageRotate(SPDocument self, long doc, long page) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        PDPage p = d == null ? null : d.page((int) page);
        return p == null ? 0 : p.getRotation();
    }

    /**
     * Renders the part rect (left, top, right, bottom; device pixels of the whole page drawn at
     * zoom pixels per point) of a page into the bitmap.
     */
    public static long nativeDocumentRenderPageToBitmap(SPDocument self, long doc, long index, float zoom, int[] rect, Bitmap bitmap) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null || d.page((int) index) == null) return -1;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.setBackground(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.translate(-rect[0], -rect[1]);
            synchronized (d) {
                d.renderer().renderPageToGraphics((int) index, g, zoom, zoom, RenderDestination.VIEW);
            }
        } catch (Exception e) {
            return -2;
        } finally {
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return 0;
    }

    public static String nativeDocumentVerifyPfxPwd(SPDocument self, String path, String pwd) {
        try {
            return nativeDocumentVerifyPfxBytePwd(self, Files.readAllBytes(new File(path).toPath()), pwd);
        } catch (Exception e) {
            setVerifyResult(self, 1);
            return null;
        }
    }

    /**
     * Opens the PKCS#12 with the password and gives the subject of its certificate; the result
     * goes to SPDocument.mPfxPwdRet: 0 opened, 1 no certificate, 2 wrong password.
     */
    public static String nativeDocumentVerifyPfxBytePwd(SPDocument self, byte[] pfx, String pwd) {
        if (pfx == null || pfx.length == 0) {
            setVerifyResult(self, 1);
            return null;
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
            ks.load(new ByteArrayInputStream(pfx), pwd == null ? new char[0] : pwd.toCharArray());
            for (Enumeration<String> e = ks.aliases(); e.hasMoreElements(); ) {
                String alias = e.nextElement();
                if (ks.isKeyEntry(alias) && ks.getCertificate(alias) instanceof X509Certificate) {
                    setVerifyResult(self, 0);
                    return ((X509Certificate) ks.getCertificate(alias)).getSubjectX500Principal().getName();
                }
            }
            setVerifyResult(self, 1);
        } catch (java.io.IOException e) {
            setVerifyResult(self, 2);
        } catch (Exception e) {
            setVerifyResult(self, 1);
        }
        return null;
    }

    private static void setVerifyResult(SPDocument self, long result) {
        setResult(self, "mPfxPwdRet", result);
    }

    private static void setResult(SPDocument self, String field, long result) {
        try {
            Field f = SPDocument.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(self, result);
        } catch (Exception ignored) {
        }
    }

    public static long nativeDocumentModified(SPDocument self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        return d != null && d.modified ? 1 : 0;
    }

    /** Writes the changes into the document's file as an incremental update. */
    public static long nativeDocumentSave(SPDocument self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return -1;
        try {
            d.saveIncremental();
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    public static long nativeDocumentSaveAs(SPDocument self, long doc, String fileName) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return -1;
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            d.pd.saveIncremental(out);
            Files.write(new File(fileName).toPath(), out.toByteArray());
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    /** The page is drawn again from the current model on the next render. */
    public static long nativeDocumentRefreshPage(SPDocument self, long doc, long page, boolean layout) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null || d.page((int) page) == null) return -1;
        d.renderer = null;
        return 0;
    }

    public static long nativeDocumentInsertBlankPage(SPDocument self, long doc, float width, float height, int rot, int pos) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return -1;
        PDPage page = new PDPage(new PDRectangle(width, height));
        page.setRotation(rot);
        int count = d.pd.getNumberOfPages();
        if (pos >= 0 && pos < count) d.pd.getPages().insertBefore(page, d.pd.getPage(pos));
        else d.pd.addPage(page);
        d.modified = true;
        d.renderer = null;
        return 0;
    }

    /** The first top-level bookmark, 0 when the document has none. */
    public static long nativeDocumentGetBookmarks(SPDocument self, long doc) {
        Engine.Doc d = Engine.get(doc, Engine.Doc.class);
        if (d == null) return 0;
        PDDocumentOutline outline = d.pd.getDocumentCatalog().getDocumentOutline();
        PDOutlineItem first = outline == null ? null : outline.getFirstChild();
        return first == null ? 0 : Engine.put(new Engine.BookmarkRef(d, first));
    }
}
