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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPReaderViewsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shows the reader as the activity's screen (320 x 470 px) and draws it. */
    static Bitmap show(SPReaderViews reader, Activity activity) {
        activity.setContentView(reader);
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
        reader.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensAndShowsPdf() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Hello PDF", "Second");
        SPDocument doc = new SPDocument();
        assertEquals(0, doc.open(pdf.getPath()));
        assertTrue(doc.isValid());
        assertEquals(2, doc.getPages().getCount());
        SPRect media = doc.getPageBounds(0, SPBoxEnum.MEDIA);
        assertEquals(612f, media.width(), 0.01f);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPReaderViews reader = new SPReaderViews(activity, doc);
        SPView view = reader.showDocument();
        view.goToPage(0);
        Bitmap screen = show(reader, activity);
        // the 48 pt text starts at x=72, baseline y=792-650=142; the page is drawn 320 px wide
        float z = screen.getWidth() / 612f, top = view.getPageViewBounds(0).top;
        int dark = 0;
        for (int x = (int) (72 * z); x < 300 * z; x++) {
            for (int y = (int) (top + 110 * z); y < top + 142 * z; y++) {
                if (Color.red(screen.getPixel(x, y)) < 80) dark++;
            }
        }
        assertTrue("text drawn: " + dark, dark > 100);
        assertTrue(Color.red(screen.getPixel(250, 300)) > 200);
        doc.close();
    }

    @Test
    public void sm2SignatureByRectVerifiesUntilPdfChanges() throws Exception {
        File pdf = TestPdfs.write(tmp.getRoot(), "Contract");
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", bc);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair key = gen.generateKeyPair();
        X500Name subject = new X500Name("CN=Signer");
        byte[] cert = new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), subject, key.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(key.getPrivate())).getEncoded();
        File seal = tmp.newFile("seal.png");
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(seal)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SPDocument doc = new SPDocument();
        doc.open(pdf.getPath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPReaderViews reader = new SPReaderViews(activity, doc);
        SPView view = reader.showDocument();
        show(reader, activity);
        long before = pdf.length();
        JSONObject prepared = new JSONObject(reader.getDocumentDigest(seal.getPath(), cert, "Signer", 0, new float[] {100, 100, 250, 160}));
        String digest = prepared.getString("digest");
        String field = prepared.getString("fieldname");
        assertTrue(pdf.length() > before);
        assertEquals(40, digest.length());

        // the signer's SM2 signature of the digest, handed back as r||s (64 bytes)
        SM2Signer signer = new SM2Signer();
        signer.init(true, ECUtil.generatePrivateKeyParameter(key.getPrivate()));
        byte[] text = digest.getBytes(StandardCharsets.US_ASCII);
        signer.update(text, 0, text.length);
        ASN1Sequence der = ASN1Sequence.getInstance(signer.generateSignature());
        byte[] rs = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(0)).getValue()), 0, rs, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(1)).getValue()), 0, rs, 32, 32);
        reader.signDocument(field, rs);
        assertTrue(reader.verifySignature(field, false));

        // the seal image is drawn in the signature rectangle (x 100..250, y 632..692 from the top)
        Bitmap screen = show(reader, activity);
        float z = screen.getWidth() / 612f, top = view.getPageViewBounds(0).top;
        assertEquals(Color.RED, screen.getPixel((int) (175 * z), (int) (top + 662 * z)));

        try (RandomAccessFile raf = new RandomAccessFile(pdf, "rw")) {
            raf.seek(10);
            raf.write('x');
        }
        assertFalse(reader.verifySignature(field, false));
        doc.close();
    }
}
