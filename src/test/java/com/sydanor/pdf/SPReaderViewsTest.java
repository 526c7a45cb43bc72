/*
 * Robolectric tests that open generated PDFs through SPDocument, place an SPReaderViews in a plain
 * activity and drive it as a user would, by clicking its buttons, dispatching touch events and
 * tapping page points. They then check drawn pixels or the annotations, form values and signatures
 * written back to the document. Most tests build the viewer with reader(), which opens the file,
 * lays the reader out and draws it once through show(). tap() and findView() then locate the
 * SPView inside it and turn PDF user-space points into view coordinates. sm2Cert() must run before
 * sm2Sign(), because it stores the key pair that sm2Sign() signs with, and reader() stores the
 * activity that later resource-id lookups use.
 */
package com.sydanor.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.BigIntegers;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the pixel assertions in
 * opensAndShowsPdf and the seal check read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPReaderViewsTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterward; every PDF, seal image and
     * keystore a test writes goes there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shows the reader as the activity's screen (320 x 470 px) and draws it. */
    static Bitmap show(SPReaderViews reader, Activity activity) {
        // The reader becomes the whole content view, so its laid-out size is the activity's screen
        // size.
        activity.setContentView(reader);
        // Idling the main looper lets pending layout and posted work finish before the size is
        // read; createBitmap rejects a zero width or height.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
        reader.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensAndShowsPdf() throws Exception {
        // Two strings give the two pages that the count assertion below expects.
        File pdf = TestPdfs.write(tmp.getRoot(), "Hello PDF", "Second");
        SPDocument doc = new SPDocument();
        // The test treats 0 as a successful open; the locked and broken cases below expect other
        // codes.
        assertEquals(0, doc.open(pdf.getPath()));
        assertTrue(doc.isValid());
        assertEquals(2, doc.getPages().getCount());
        // A media box 612 points wide matches the US Letter size whose 792-point height tap()
        // assumes.
        SPRect media = doc.getPageBounds(0, SPBoxEnum.MEDIA);
        assertEquals(612f, media.width(), 0.01f);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPReaderViews reader = new SPReaderViews(activity, doc);
        SPView view = reader.showDocument();
        view.goToPage(0);
        Bitmap screen = show(reader, activity);
        // the 48 pt text starts at x=72, baseline y=792-650=142; the page is drawn 320 px wide
        float zoom = screen.getWidth() / 612f, top = view.getPageViewBounds(0).top;
        // Counts pixels with a red channel under 80 in the band 32 points above the baseline, x
        // 72..300 pt; at zoom 320/612 ≈ 0.523 that is x 37..156 px and y top+57..top+74 px, about
        // 2000 pixels, of which more than 100 must be dark.
        int dark = 0;
        for (int x = (int) (72 * zoom); x < 300 * zoom; x++) {
            for (int y = (int) (top + 110 * zoom); y < top + 142 * zoom; y++) {
                if (Color.red(screen.getPixel(x, y)) < 80) dark++;
            }
        }
        assertTrue("text drawn: " + dark, dark > 100);
        // Pixel (250, 300) lies near 478 pt across, right of the band the text is checked in, so
        // it must still be near-white page background.
        assertTrue(Color.red(screen.getPixel(250, 300)) > 200);
        doc.close();
    }

    @Test
    public void lockedOrBrokenPdfIsNotReportedOpen() throws Exception {
        // The plain PDF is reloaded with PDFBox and saved under a different name with owner and
        // user passwords, so the open call below meets an encrypted file.
        File pdf = TestPdfs.write(tmp.getRoot(), "Secret"), locked = new File(tmp.getRoot(), "locked.pdf");
        try (org.apache.pdfbox.pdmodel.PDDocument d = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            d.protect(new org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy("owner", "user",
                    new org.apache.pdfbox.pdmodel.encryption.AccessPermission()));
            d.save(locked);
        }
        // The test expects 2 for the password-protected file and 1 for the empty file that newFile
        // creates, so callers can tell a locked file from an unreadable one.
        assertEquals(2, new SPDocument().open(locked.getPath()));
        assertEquals(1, new SPDocument().open(tmp.newFile("broken.pdf").getPath()));
    }

    /**
     * A single BouncyCastle provider instance, passed explicitly to each JCA lookup that needs
     * SM2, SM3 or its PKCS12 keystore.
     */
    private final BouncyCastleProvider bc = new BouncyCastleProvider();
    /**
     * Set by each sm2Cert() call and read by sm2Sign(), so a signature always uses the key of the
     * most recently generated certificate.
     */
    private KeyPair key;
    /**
     * Set by reader() and used by the tests for SPResource id lookups and string resources.
     */
    private Activity activity;

    /** An SM2 key and its self-signed certificate (the certificate the signing SDK hands over). */
    private byte[] sm2Cert() throws Exception {
        // The named curve sm2p256v1 gives an EC key on the SM2 curve.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", bc);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        key = gen.generateKeyPair();
        X500Name subject = new X500Name("CN=Signer");
        // The certificate is self-signed (issuer equals subject), has serial 1 and is valid from
        // now for 86400000 ms, which is 24 hours.
        return new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), subject, key.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(key.getPrivate())).getEncoded();
    }

    /** What the signing SDK returns for a digest: the SM2 signature of its text as r||s (64 bytes). */
    private byte[] sm2Sign(String digest) throws Exception {
        // Without an explicit ID the BouncyCastle SM2Signer signs with its default user ID and
        // returns a DER SEQUENCE of the two INTEGERs r and s.
        SM2Signer signer = new SM2Signer();
        signer.init(true, ECUtil.generatePrivateKeyParameter(key.getPrivate()));
        // The input is the ASCII text of the digest string itself, not bytes decoded from it.
        byte[] text = digest.getBytes(StandardCharsets.US_ASCII);
        signer.update(text, 0, text.length);
        // The DER sequence is unpacked so r and s can be rewritten as fixed-width values.
        ASN1Sequence der = ASN1Sequence.getInstance(signer.generateSignature());
        byte[] rs = new byte[64];
        // asUnsignedByteArray(32, ...) left-pads with zeros, so an r with 31 significant bytes
        // lands at offsets 1..31 and offset 0 stays zero; r fills bytes 0..31 and s fills bytes
        // 32..63.
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(0)).getValue()), 0, rs, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(1)).getValue()), 0, rs, 32, 32);
        return rs;
    }

    private String seal() throws Exception {
        File seal = tmp.newFile("seal.png");
        // A fully opaque 60 x 40 red image, so any seal pixel drawn on the page reads exactly
        // Color.RED.
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(seal)) {
            // PNG is lossless, so the quality argument has no effect and the colour survives the
            // round trip.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return seal.getPath();
    }

    private SPReaderViews reader(File pdf) {
        SPDocument doc = new SPDocument();
        // The open result is not checked here; tests that depend on a valid document fail later on
        // their own assertions.
        doc.open(pdf.getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPReaderViews reader = new SPReaderViews(activity, doc);
        reader.showDocument();
        // Drawing once after setup lays out the SPView so that page bounds and zoom are available
        // to tap() and the pixel checks.
        show(reader, activity);
        return reader;
    }

    @Test
    public void sm2SignatureByRectVerifiesUntilPdfChanges() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Contract");
        byte[] cert = sm2Cert();
        SPReaderViews reader = reader(pdf);
        // The length is taken before preparing so the next assertion can show that preparation
        // writes to the file on disk.
        long before = pdf.length();
        // The rectangle is in page user space with y upward: x 100..250 and y 100..160 on page 0.
        JSONObject prepared = new JSONObject(reader.getDocumentDigest(seal(), cert, "Signer", 0, new float[] {100, 100, 250, 160}));
        String digest = prepared.getString("digest");
        String field = prepared.getString("fieldname");
        assertTrue(pdf.length() > before);
        // The prepared digest is a 40-character string, which is what sm2Sign() then signs as
        // text.
        assertEquals(40, digest.length());

        // The 64-byte r||s value is handed back for the field named by the prepare step.
        reader.signDocument(field, sm2Sign(digest));
        assertTrue(reader.verifySignature(field, false));

        // a tap on the signature shows the viewer's verification report
        tap(reader, 175, 130, 10000);
        // The tap at (175, 130) is the centre of the signature rectangle, ((100+250)/2,
        // (100+160)/2). The report dialog is polled up to 100 times, 50 ms apart (about 5 s),
        // idling the looper each round, so work finished off the main thread can post it.
        android.app.AlertDialog report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            report = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        }
        // The title is compared with the sign_verify_1 string resource, looked up by name, and the
        // message must name the certificate's CN.
        assertTrue(org.robolectric.Shadows.shadowOf(report).getTitle().toString().equals(activity.getString(
                SPResource.getIdByName(activity, "string", "sign_verify_1"))));
        assertTrue(org.robolectric.Shadows.shadowOf(report).getMessage().toString().contains("Signer"));

        // the seal image is drawn in the signature rectangle (x 100..250, y 632..692 from the top)
        Bitmap screen = show(reader, activity);
        // The centre user point (175, 130) maps to view y top + (792-130) * zoom = top + 662 *
        // zoom; at zoom ≈ 0.523 that is about top + 346 px, with x about 91 px.
        float zoom = screen.getWidth() / 612f, top = ((SPView) findView(reader, SPView.class)).getPageViewBounds(0).top;
        assertEquals(Color.RED, screen.getPixel((int) (175 * zoom), (int) (top + 662 * zoom)));

        // Changes one byte at offset 10 of the saved file, after which the same field must no
        // longer verify.
        try (RandomAccessFile raf = new RandomAccessFile(pdf, "rw")) {
            raf.seek(10);
            raf.write('x');
        }
        assertFalse(reader.verifySignature(field, false));
    }

    /** Presses, drags and lets go over a view (view coordinates). */
    private static void drag(View target, float x0, float y0, float x1, float y1) {
        // All three events share downTime 1000 and are 10 ms apart; with only one MOVE, the target
        // sees a straight jump from the start point to the end point.
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(1000, 1000, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(1000, 1010, android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(1000, 1020, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void signButtonSignsWithTheShippedPfx() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Contract", "Terms");
        SPReaderViews reader = reader(pdf);
        // Button ids are resolved by name through SPResource, so they must exist in the app's
        // resources under these names.
        reader.findViewById(SPResource.getIdByName(activity, "id", "signButton")).performClick();
        android.view.ViewGroup layout = (android.view.ViewGroup) reader.getChildAt(0);
        // The drag goes to the last child of the reader's first child, the view added most
        // recently, from (60, 100) to (200, 180) in its coordinates.
        drag(layout.getChildAt(layout.getChildCount() - 1), 60, 100, 200, 180);
        View pad = findView(reader, SPSignDocViews.class);
        // Laying the reader out again gives the newly shown pad and its slate a size before the
        // stroke is dragged on it.
        show(reader, activity);
        drag(findView(pad, com.sydanor.pdf.brushes.SPSlate.class), 40, 60, 160, 120);
        pad.findViewById(SPResource.getIdByName(activity, "id", "confirm")).performClick();
        // The root field is taken as the new signature, so the test PDF is expected to have no
        // other fields.
        com.sydanor.pdf.core.SPSignature sig = ((SPView) findView(reader, SPView.class)).getDocument().getFields().getRootField().getSignature();
        assertEquals("adbe.pkcs7.detached", sig.getSubFilter());
        // The button path must produce a detached PKCS#7 signature that signVerify reports as 1
        // against the file on disk.
        assertEquals(1, sig.signVerify(pdf.getPath()));
    }

    @Test
    public void secondSignerInTheSameViewerKeepsTheFirstSignature() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Contract", "Terms");
        SPReaderViews reader = reader(pdf);
        String seal = seal();
        String[] fields = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each round generates a new certificate and key, signs on page i (0, then 1) in the
            // same rectangle and stores the field name.
            JSONObject prepared = new JSONObject(reader.getDocumentDigest(seal, sm2Cert(), "Signer " + i, i, new float[] {100, 100, 250, 160}));
            fields[i] = prepared.getString("fieldname");
            reader.signDocument(fields[i], sm2Sign(prepared.getString("digest")));
        }
        // After two signings the file must stay under 100000 bytes.
        assertTrue(pdf.length() < 100000);
        // The first signature must still verify after the second signer has written to the same
        // file.
        assertTrue(reader.verifySignature(fields[0], false));
        assertTrue(reader.verifySignature(fields[1], false));
    }

    @Test
    public void sm2SignatureByKeywordSignsEachPlace() throws Exception {
        // "Party" occurs once on each of the two pages, so the keyword search has more than one
        // place to sign.
        File pdf = TestPdfs.write(tmp.getRoot(), "Party A", "Party A");
        byte[] cert = sm2Cert();
        SPReaderViews reader = reader(pdf);
        // The 60 and 40 passed here match the size of the seal image from seal().
        JSONObject prepared = new JSONObject(reader.getDocumentDigestByTextAndImage(cert, "Signer", "Party", false, false, 60, 40, seal()));
        String field = prepared.getString("fieldname");
        String child = prepared.getJSONArray("childs").getString(0);
        // One signature over the parent field's digest must make both the parent and its first
        // child verify.
        reader.signDocument(field, sm2Sign(prepared.getString("digest")));
        assertTrue(reader.verifySignature(field, false));
        assertTrue(reader.verifySignature(child, false));
        // A name that matches no field yields false rather than an exception.
        assertFalse(reader.verifySignature("no such field", false));
    }

    @Test
    public void crossPageSealSignsAllPages() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "One", "Two", "Three");
        byte[] cert = sm2Cert();
        SPReaderViews reader = reader(pdf);
        // With three pages the result lists two entries in childs, and signing the parent field
        // must make the second child verify.
        JSONObject prepared = new JSONObject(reader.doCrossPageSeal(cert, "Signer", 60, 400, 60, seal()));
        assertEquals(2, prepared.getJSONArray("childs").length());
        reader.signDocument(prepared.getString("fieldname"), sm2Sign(prepared.getString("digest")));
        assertTrue(reader.verifySignature(prepared.getJSONArray("childs").getString(1), false));
    }

    /**
     * Depth-first, pre-order search that returns the root itself when it matches, otherwise the
     * first match in child order, or null. Callers use the result directly, so a missing view
     * surfaces as a NullPointerException.
     */
    static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = findView(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A tap on the reader at a user-space point of page 0 (y upward). */
    private void tap(SPReaderViews reader, float x, float y, long time) {
        // Most tests act on the first page; this overload fixes the page index at 0.
        tap(reader, 0, x, y, time);
    }

    private void tap(SPReaderViews reader, int pageIndex, float x, float y, long time) {
        // Converts a user-space point to view coordinates. For (175, 130) at zoom 0.523 with no
        // scroll: x = left + 91.5 and y = top + (792 - 130) * 0.523 = top + 346.2. The 792 assumes
        // a page of US Letter height.
        SPView view = (SPView) findView(reader, SPView.class);
        float zoom = view.getPageRealZoom(pageIndex);
        android.graphics.RectF page = view.getPageViewBounds(pageIndex);
        android.view.MotionEvent e = android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP,
                page.left + x * zoom - view.getScrollX(), page.top + (792 - y) * zoom - view.getScrollY(), 0);
        // The event is passed straight to onSingleTapUp rather than dispatched, so no touch-event
        // handling runs before it. Callers use different times (10000, then 20000) for successive
        // taps.
        reader.onSingleTapUp(e);
    }

    @Test
    public void searchFindsTextAndBookmarkGoesToPage() throws Exception {
        SPReaderViews reader = reader(TestPdfs.write(tmp.getRoot(), "Hello PDF", "Second"));
        SPView view = (SPView) findView(reader, SPView.class);
        // The search bar opens as a child of the reader, where findView then locates it.
        reader.OnSearchButtonClick(reader);
        View bar = findView(reader, SPSearchTextView.class);
        ((android.widget.EditText) bar.findViewById(SPResource.getIdByName(activity, "id", "search_view"))).setText("second");
        bar.findViewById(SPResource.getIdByName(activity, "id", "searchButton")).performClick();
        // The lower-case query must match the text "Second" once on page index 1; page 0 has no
        // entry in the result map at all.
        assertEquals(1, view.mSearchTextRect.get(1).size());
        assertEquals(null, view.mSearchTextRect.get(0));

        reader.OnBookMarkBtnClick(reader);
        // The tree list is looked up from the root view, so it may live outside the reader's own
        // hierarchy.
        android.widget.ListView tree = (android.widget.ListView) findView(reader, android.widget.ListView.class).getRootView()
                .findViewById(SPResource.getIdByName(activity, "id", "id_tree"));
        assertEquals(2, tree.getAdapter().getCount());
        // Clicking position 1 of the two outline entries must move the viewer to page index 1.
        tree.performItemClick(null, 1, 1);
        assertEquals(1, view.getCurrentPage());
    }

    @Test
    public void freeTextAnnotationIsAddedWhereTapped() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Notes");
        SPReaderViews reader = reader(pdf);
        reader.OnFreeTextButtonClick(reader);
        // With the free-text tool active, a tap at user point (300, 300) opens the annotation
        // editor there.
        tap(reader, 300, 300, 10000);
        View editor = findView(reader, com.sydanor.pdf.annotation.SPAnnotationsView.class);
        ((android.widget.EditText) editor.findViewById(SPResource.getIdByName(activity, "id", "editContent"))).setText("Checked");
        editor.findViewById(SPResource.getIdByName(activity, "id", "saveBtn")).performClick();
        com.sydanor.pdf.core.SPAnnotation annot = ((SPView) findView(reader, SPView.class)).getDocument().getPages().getPage(0).loadAnnotation();
        assertEquals("FreeText", annot.getSubtype());
        assertEquals("Checked", annot.getContents());
        // llx may fall up to one point left of the tapped x, and ury must reach at least the
        // tapped y.
        assertTrue(annot.getRect().llx >= 299 && annot.getRect().ury >= 300);
    }

    @Test
    public void freeTextLandsOnTheSecondPageAfterGoingToIt() throws Exception {
        SPReaderViews reader = reader(TestPdfs.write(tmp.getRoot(), "Notes", "More"));
        SPView view = (SPView) findView(reader, SPView.class);
        view.goToPage(1);
        reader.OnFreeTextButtonClick(reader);
        // The tap is converted with page 1's bounds and zoom, so it lands on the second page after
        // goToPage(1).
        tap(reader, 1, 300, 300, 10000);
        View editor = findView(reader, com.sydanor.pdf.annotation.SPAnnotationsView.class);
        ((android.widget.EditText) editor.findViewById(SPResource.getIdByName(activity, "id", "editContent"))).setText("Page two");
        editor.findViewById(SPResource.getIdByName(activity, "id", "saveBtn")).performClick();
        // Page 0 must stay without an annotation, which shows the tap was not applied to the first
        // page.
        assertEquals(null, view.getDocument().getPages().getPage(0).loadAnnotation());
        assertEquals("Page two", view.getDocument().getPages().getPage(1).loadAnnotation().getContents());
    }

    @Test
    public void formFieldsAreFilledFromTheViewer() throws Exception {
        SPReaderViews reader = reader(TestPdfs.writeForm(tmp.getRoot()));
        // Form filling is switched on before the taps so they act on the form widgets instead of
        // only navigating.
        reader.setFormFillEnabled(true);
        SPView view = (SPView) findView(reader, SPView.class);
        // The two taps use distinct times; afterwards the first field's text edit must be
        // reachable from the root view, and the next field must hold Yes.
        tap(reader, 80, 460, 10000);
        tap(reader, 100, 515, 20000);
        android.widget.EditText edit = (android.widget.EditText) reader.getRootView()
                .findViewById(SPResource.getIdByName(activity, "id", "fieldFormEdit"));
        edit.setText("Li Si");
        // The value is asserted right after focus is cleared, so losing focus must be what writes
        // the text into the field.
        edit.clearFocus();
        com.sydanor.pdf.core.SPField field = view.getDocument().getFields().getRootField();
        assertEquals("Li Si", field.getValue());
        assertEquals("Yes", field.getNext().getValue());
    }

    @Test
    public void handwritingIsSavedAsStamp() throws Exception {
        SPReaderViews reader = reader(TestPdfs.write(tmp.getRoot(), "Ink"));
        reader.OnHandwritingBtnClick(reader);
        ShadowLooper.idleMainLooper();
        View pad = findView(reader, com.sydanor.pdf.handwriting.SPHandwritingView.class);
        // The stroke runs from x 60 to x 180 at y 200, 120 px in the pad's coordinates, sent as
        // DOWN, MOVE, UP 10 ms apart.
        int[] xs = {60, 120, 180};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(1000, 1000 + i * 10, action, xs[i], 200, 0));
        }
        // The confirm button is looked up from the root view, since the handwriting controls may
        // sit outside the reader.
        reader.getRootView().findViewById(SPResource.getIdByName(activity, "id", "confirmBtn")).performClick();
        com.sydanor.pdf.core.SPAnnotation annot = ((SPView) findView(reader, SPView.class)).getDocument().getPages().getPage(0).loadAnnotation();
        assertEquals("Stamp", annot.getSubtype());
        // The saved stamp's rectangle must be wider than 100 points for a 120 px stroke.
        assertTrue(annot.getRect().width() > 100);
    }

    @Test
    public void drawnLineIsSavedAsInk() throws Exception {
        SPReaderViews reader = reader(TestPdfs.write(tmp.getRoot(), "Lines"));
        reader.OnGraphicAnnotButtonClick(reader);
        View tools = findView(reader, SPGraphicAnnotViews.class);
        tools.findViewById(SPResource.getIdByName(activity, "id", "lineBtn")).performClick();
        // The drag from (60, 100) to (200, 180) on the line surface must become an Ink annotation
        // wider than 100 points.
        drag(findView(tools, com.sydanor.pdf.graphicannotview.SPDrawLineView.class), 60, 100, 200, 180);
        tools.findViewById(SPResource.getIdByName(activity, "id", "confirmBtn")).performClick();
        com.sydanor.pdf.core.SPAnnotation annot = ((SPView) findView(reader, SPView.class)).getDocument().getPages().getPage(0).loadAnnotation();
        assertEquals("Ink", annot.getSubtype());
        assertTrue(annot.getRect().width() > 100);
    }

    @Test
    public void drawnRectangleAndOvalAreSavedAsInk() throws Exception {
        SPReaderViews reader = reader(TestPdfs.write(tmp.getRoot(), "Shapes"));
        reader.OnGraphicAnnotButtonClick(reader);
        android.view.ViewGroup tools = (android.view.ViewGroup) findView(reader, SPGraphicAnnotViews.class);
        tools.findViewById(SPResource.getIdByName(activity, "id", "rectBtn")).performClick();
        // The drawing target is the second-to-last child of the tool group, read again after each
        // tool click.
        drag(tools.getChildAt(tools.getChildCount() - 2), 60, 100, 100, 180);
        tools.findViewById(SPResource.getIdByName(activity, "id", "circleBtn")).performClick();
        drag(tools.getChildAt(tools.getChildCount() - 2), 160, 100, 240, 180);
        tools.findViewById(SPResource.getIdByName(activity, "id", "confirmBtn")).performClick();
        com.sydanor.pdf.core.SPAnnotation annot = ((SPView) findView(reader, SPView.class)).getDocument().getPages().getPage(0).loadAnnotation();
        assertEquals("Ink", annot.getSubtype());
        // The two drags cover x 60..240 together, and a single Ink annotation wider than 150
        // points is expected on page 0.
        assertTrue(annot.getRect().width() > 150);
    }

    @Test
    public void pfxSignatureOfDigitalSignatureVerifies() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Invoice");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair rsa = gen.generateKeyPair();
        X500Name subject = new X500Name("CN=PFX Signer");
        // A self-signed RSA 2048 certificate with serial 10, signed with SHA256withRSA by the
        // default JCA provider.
        java.security.cert.X509Certificate cert = new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(subject, BigInteger.TEN, new Date(), new Date(System.currentTimeMillis() + 86400000L),
                        subject, rsa.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(rsa.getPrivate())));
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12", bc);
        ks.load(null, null);
        // The key entry and the store use the same password, which the verification step below
        // must match.
        ks.setKeyEntry("signer", rsa.getPrivate(), "123456".toCharArray(), new java.security.cert.Certificate[] {cert});
        File pfx = tmp.newFile("sign.pfx");
        try (FileOutputStream out = new FileOutputStream(pfx)) {
            ks.store(out, "123456".toCharArray());
        }
        com.sydanor.pdf.core.SPDigitalSignature signer = new com.sydanor.pdf.core.SPDigitalSignature();
        signer.mPdfPath = pdf.getPath();
        signer.mPdfSavePath = new File(tmp.getRoot(), "signed.pdf").getPath();
        signer.mCertPath = pfx.getPath();
        signer.mCertPassword = "123456";
        signer.mSignAPPath = seal();
        signer.mSignRect = new float[] {100, 100, 200, 150};
        // A one-element array lets the anonymous callback hand the hash back, since it can only
        // capture effectively final locals.
        final byte[][] hash = new byte[1][];
        signer.setOnSignCallback(new com.sydanor.pdf.core.SPDigitalSignature.OnSignCallback() {
            public void signCallback(byte[] hashCode, int[] byteRange) {
                hash[0] = hashCode;
            }
        });
        byte[] pfxBytes = java.nio.file.Files.readAllBytes(pfx.toPath());
        SPDocument check = new SPDocument();
        // A wrong password must set the verify result to 2; the right one returns text containing
        // the certificate's CN and sets the result to 0.
        check.verifyCertByePassword(pfxBytes, "654321");
        assertEquals(2, check.getVerifyResult());
        assertTrue(check.verifyCertByePassword(pfxBytes, "123456").contains("PFX Signer"));
        assertEquals(0, check.getVerifyResult());

        signer.signDocument();
        // The callback must receive a 20-byte hash, the SHA-1 length that matches the
        // adbe.x509.rsa_sha1 subfilter asserted below.
        assertEquals(20, hash[0].length);
        SPDocument signed = new SPDocument();
        signed.open(signer.mPdfSavePath);
        com.sydanor.pdf.core.SPSignature sig = signed.getFields().getRootField().getSignature();
        assertEquals("adbe.x509.rsa_sha1", sig.getSubFilter());
        // The signature is written to mPdfSavePath, and that copy is reopened and checked with the
        // PKCS#1 verifier.
        assertEquals(1, sig.signVerifyPkcs1(signer.mPdfSavePath));
    }

    @Test
    public void fileBrowserOpensPdfInReader() throws Exception {
        File root = android.os.Environment.getExternalStorageDirectory();
        // The PDF is written to the external storage root so the browser's listing can find it.
        root.mkdirs();
        File pdf = TestPdfs.write(root, "Browsed");
        ShowLogoActivity logo = Robolectric.buildActivity(ShowLogoActivity.class).setup().get();
        // Advancing the main looper's clock 3 seconds runs work posted with a delay in that
        // window, after which the logo activity must have started the next screen.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(logo).getNextStartedActivity();
        SPBaseFileBrowserActivity browser = Robolectric.buildActivity(SPBaseFileBrowserActivity.class, next).setup().get();
        android.widget.TabHost tabs = (android.widget.TabHost) browser.findViewById(SPResource.getIdByName(browser, "id", "browserTabHost"));
        // Tab 1 of the browser is expected to list files as File items, compared with equals
        // below.
        tabs.setCurrentTab(1);
        android.widget.ListView list = (android.widget.ListView) tabs.getCurrentView();
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (pdf.equals(list.getAdapter().getItem(i))) at = i;
        }
        list.performItemClick(null, at, at);
        // Clicking the PDF must start an activity whose data is the file's URI, which then builds
        // the reader activity.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(android.net.Uri.fromFile(pdf), open.getData());
        SPReaderViewActivity readerActivity = Robolectric.buildActivity(SPReaderViewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(findView(readerActivity.getWindow().getDecorView(), SPView.class));
        // Opening the file must record its URI as the first entry of the recent list.
        assertEquals(android.net.Uri.fromFile(pdf), new SPViewerPreferences(readerActivity).getRecent().get(0));
    }
}
