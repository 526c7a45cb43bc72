/*
 * Tests drive a ClientSDKBase built by ClientSDKFactory for supplier ZY, against the XinAn RA
 * server started in setUp. The SDK reports through callbacks, so each call stores its outcome in
 * an AtomicReference and await idles the main looper until the value is set. Most tests first use
 * applyAndRead to apply for a certificate and read it back. They then sign, seal and open
 * envelopes, change the PIN or freeze keys, and check the output with BouncyCastle or with
 * ReadCert and VerifySignUtil. PIN dialogs are answered by finding the PasswordView in the newest
 * dialog.
 */
package com.seldebex.hnxacasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.briralia.cert.util.ReadCert;
import com.briralia.cert.util.VerifySignUtil;
import com.seldebex.commonlibsinterface.view.PasswordView;
import com.seldebex.hnxacasdk.bean.UserCertInfo;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.XinAnRaServer;

/** The XinAn soft-certificate jobs as the app calls them: ClientSDKFactory → ClientSDKImplZY, stand-in RA, key store. */
@RunWith(RobolectricTestRunner.class)
public class XinAnSoftKeyTest {

    private static final String CARD = "410105199001011234";
    private static final String NAME = "张三";
    /**
     * The SDK's result code for a wrong PIN, as a decimal string; wrongPinIsRefused pairs it with
     * the text "PIN码错误".
     */
    private static final String WRONG_PIN = String.valueOf(0x0A000024);
    /**
     * One provider instance is passed explicitly to each JCA and CMS call, without registering it
     * globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private AppCompatActivity activity;
    private ClientSDKBase sdk;

    @Before
    public void setUp() throws Exception {
        // get() without setup() leaves the lifecycle unrun. An AppCompat theme is set because
        // AppCompat AlertDialogs need one.
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // The RA server is started before the SDK instance that calls it is created.
        XinAnRaServer.start(activity);
        sdk = ClientSDKFactory.INSTANCE.createClientSDKInstance(activity, "YOUR_XINAN_APPKEY", CARD, SoftKeySuppliers.ZY);
        // Loading pages are off by default so that only PIN dialogs show;
        // twoSignaturesInARowLeaveNoLoadingPage turns them back on.
        sdk.isShowLoadingPage(false);
    }

    /**
     * Up to 1000 rounds of 20 ms, about 20 s. Fails with "no callback" if the value never arrives
     * and returns it otherwise.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no callback", ref.get());
        return ref.get();
    }

    private static UserCertInfo user() {
        UserCertInfo info = new UserCertInfo();
        info.setUserName(NAME);
        info.setCardNum(CARD);
        info.setMobilePhone("13800000000");
        return info;
    }

    /**
     * Applies with the given PIN, requires code 0 with "成功", and returns local()'s [code, desc,
     * cert].
     */
    private String[] applyAndRead(String pin) throws Exception {
        AtomicReference<String> applied = new AtomicReference<>();
        sdk.applyCertNoPage(pin, user(), (flag, code, desc, result) -> {
            applied.set(code + ":" + desc);
        });
        assertEquals("0:成功", await(applied));
        return local();
    }

    private String[] local() throws Exception {
        AtomicReference<String[]> got = new AtomicReference<>();
        // Returns the stored certificate as {code, desc, cert}; a code other than "0" means none
        // was found.
        sdk.getCertNoPage("1", 2, (flag, no, code, desc, cert) -> {
            got.set(new String[]{code, desc, cert});
        });
        return await(got);
    }

    /**
     * Signs fixed text with the PIN and returns only the result code, for the PIN-change and lock
     * tests.
     */
    private String signCode(String pin) throws Exception {
        AtomicReference<String> code = new AtomicReference<>();
        sdk.signDataNoPage(pin, "b7", "原文", (f, no, c, desc, signCert, signData, content) -> {
            code.set(c);
        });
        return await(code);
    }

    /**
     * Types the PIN into the newest dialog and presses its positive button. The dialog must
     * already be shown, so callers idle the looper first.
     */
    private void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView()).setText(pin);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search of the view tree that returns the first PasswordView found. Returns null
     * if there is none, which makes enterPin throw.
     */
    private static PasswordView find(View v) {
        if (v instanceof PasswordView) {
            return (PasswordView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PasswordView p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void applyWithPinPageThenReadLocalCert() throws Exception {
        AtomicReference<String> applied = new AtomicReference<>();
        sdk.applyCertWithSetPinPage(user(), (flag, code, desc, result) -> {
            applied.set(code);
        });
        // Lets the posted PIN dialog appear before enterPin looks for it.
        ShadowLooper.idleMainLooper();
        enterPin("112233");
        assertEquals("0", await(applied));
        String[] cert = local();
        assertEquals("0", cert[0]);
        // ReadCert's selector 17 gives the card number and 15 the name; the SDK's getCertInfo
        // returns the same name for 15.
        assertEquals(CARD, ReadCert.getCertInfo(cert[2], 17));
        assertEquals(NAME, ReadCert.getCertInfo(cert[2], 15));
        assertEquals(NAME, sdk.getCertInfo(cert[2], 15));
    }

    @Test
    public void certInfoReadsANameWithACommaAndTheEmail() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair key = g.generateKeyPair();
        // The O value holds an escaped comma, so a parser that splits the subject on plain commas
        // would read the fields wrongly.
        X500Name name = new X500Name("CN=" + CARD + ",O=XinAn\\, Henan,E=ca@xinan.cn");
        String cert = Base64.encodeToString(new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(),
                name, key.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).getEncoded(), Base64.NO_WRAP);
        assertEquals(CARD, ReadCert.getCertInfo(cert, 17));
        assertEquals("ca@xinan.cn", ReadCert.getCertInfo(cert, 19));
        assertEquals(CARD, sdk.getCertInfo(cert, 17));
        // For the email, the SDK's getCertInfo uses selector 10 where ReadCert uses 19.
        assertEquals("ca@xinan.cn", sdk.getCertInfo(cert, 10));
    }

    @Test
    public void twoSignaturesInARowLeaveNoLoadingPage() throws Exception {
        applyAndRead("123456");
        // Loading pages are on, and both signatures start before either callback runs. After both
        // finish, no shown dialog may still be open.
        sdk.isShowLoadingPage(true);
        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        sdk.signDataNoPage("123456", "d1", "原文", (f, no, code, desc, signCert, signData, content) -> {
            first.set(code);
        });
        sdk.signDataNoPage("123456", "d2", "原文", (f, no, code, desc, signCert, signData, content) -> {
            second.set(code);
        });
        assertEquals("0", await(first));
        assertEquals("0", await(second));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void signNoPageGivesVerifiableSignature() throws Exception {
        String cert = applyAndRead("123456")[2];
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataNoPage("123456", "b1", "待签名原文", (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, signCert, signData});
        });
        String[] s = await(signed);
        assertEquals("0", s[0]);
        assertEquals(cert, s[1]);
        // VerifySignUtil takes the signed text as Base64 of its UTF-8 bytes.
        String data = Base64.encodeToString("待签名原文".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(VerifySignUtil.verifySign(data, s[2], cert));
    }

    @Test
    public void signWithPinPageGivesVerifiableSignatureAndCancelSignsNothing() throws Exception {
        String cert = applyAndRead("123456")[2];
        AtomicReference<String> cancelled = new AtomicReference<>();
        sdk.signDataWithPage("b0", "原文", (f, no, code, desc, signCert, signData, content) -> {
            cancelled.set(code + ":" + signData);
        });
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling gives code -10001 and an empty signature.
        assertEquals("-10001:", await(cancelled));

        byte[] digest = "摘要".getBytes(StandardCharsets.UTF_8);
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataWithPageByte("b2", digest, (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, signData});
        });
        ShadowLooper.idleMainLooper();
        enterPin("123456");
        String[] s = await(signed);
        assertEquals("0", s[0]);
        // The byte variant signs the given bytes, so verification uses the Base64 of the digest
        // bytes.
        assertTrue(VerifySignUtil.verifySign(Base64.encodeToString(digest, Base64.NO_WRAP), s[1], cert));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        applyAndRead("123456");
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataNoPage("654321", "b3", "原文", (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, desc});
        });
        String[] s = await(signed);
        assertEquals(String.valueOf(0x0A000024), s[0]);
        assertEquals("PIN码错误", s[1]);
    }

    @Test
    public void newestSerialIsTheLocalOneUntilFrozen() throws Exception {
        // Selector 2 reads the serial number, which the RA's sign_sn must match.
        String serial = ReadCert.getCertInfo(applyAndRead("123456")[2], 2);
        AtomicReference<String[]> newest = new AtomicReference<>();
        sdk.getLastCertSN("b4", user(), (f, no, code, desc, result) -> {
            newest.set(new String[]{code, result});
        });
        String[] n = await(newest);
        assertEquals("0", n[0]);
        assertEquals(serial, new JSONObject(n[1]).getString("sign_sn"));

        AtomicReference<String> frozen = new AtomicReference<>();
        sdk.frozenInAllCertKey("b5", user(), (f, no, code, desc, result) -> {
            frozen.set(code);
        });
        // Once keys are frozen, getLastCertSN answers code "1" instead of "0".
        assertEquals("0", await(frozen));
        AtomicReference<String> after = new AtomicReference<>();
        sdk.getLastCertSN("b6", user(), (f, no, code, desc, result) -> {
            after.set(code);
        });
        assertEquals("1", await(after));
    }

    @Test
    public void deleteAllCertWipesTheStore() throws Exception {
        applyAndRead("123456");
        AtomicReference<String> deleted = new AtomicReference<>();
        sdk.deleteAllCert((f, no, code, desc, result) -> {
            deleted.set(code);
        });
        assertEquals("0", await(deleted));
        // After deletion, reading the local certificate no longer succeeds.
        assertTrue(!"0".equals(local()[0]));
    }

    @Test
    public void envelopeToTheUsersCertificateOpensBackToTheText() throws Exception {
        applyAndRead("123456");
        AtomicReference<String> encCert = new AtomicReference<>();
        // Asks with 1 rather than the 2 that local() uses; the certificate returned is the one the
        // envelope is made out to.
        sdk.getCertNoPage("e0", 1, (f, no, code, desc, cert) -> {
            encCert.set(cert);
        });
        AtomicReference<String> envelope = new AtomicReference<>();
        sdk.makeEnvelopeNoPage("123456", "e1", "信封原文", await(encCert), (f, no, code, desc, result) -> {
            envelope.set(result);
        });
        AtomicReference<String[]> opened = new AtomicReference<>();
        sdk.openEnvelopeNoPage("123456", "e2", await(envelope), (f, no, code, desc, result) -> {
            opened.set(new String[]{code, result});
        });
        assertArrayEquals(new String[]{"0", "信封原文"}, await(opened));
    }

    @Test
    public void p7SignatureVerifiesAgainstTheCertificate() throws Exception {
        String cert = applyAndRead("123456")[2];
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signDataP7NoPage("123456", "p1", "P7原文", (f, no, code, desc, result) -> {
            signed.set(new String[]{code, result});
        });
        String[] s = await(signed);
        assertEquals("0", s[0]);
        // DEFAULT decoding accepts line breaks. The P7 is attached, so its content must be the
        // UTF-8 bytes of the text.
        CMSSignedData p7 = new CMSSignedData(Base64.decode(s[1], Base64.DEFAULT));
        assertArrayEquals("P7原文".getBytes(StandardCharsets.UTF_8), (byte[]) p7.getSignedContent().getContent());
        SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
        // The first signer must verify against the certificate from the application.
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC)
                .build(new X509CertificateHolder(Base64.decode(cert, Base64.DEFAULT)))));
    }

    /**
     * The test builds its own SM2 self-signed certificate, valid for one day (86400000 ms), and an
     * attached P7. JcaSignerInfoGeneratorBuilder adds signed attributes, which verifyP7Sign must
     * accept.
     */
    @Test
    public void sm2P7WithSignedAttributesPassesVerifyP7Sign() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair pair = g.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SM3WITHSM2").setProvider(BC).build(pair.getPrivate());
        X500Name name = new X500Name("CN=" + CARD);
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic()).build(signer);
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder()
                .setProvider(BC).build()).build(signer, cert));
        gen.addCertificate(cert);
        byte[] p7 = gen.generate(new CMSProcessableByteArray("P7原文".getBytes(StandardCharsets.UTF_8)), true).getEncoded();
        assertTrue(VerifySignUtil.verifyP7Sign(Base64.encodeToString(p7, Base64.NO_WRAP)));
    }

    @Test
    public void hashSignatureVerifiesAgainstTheCertificate() throws Exception {
        String cert = applyAndRead("123456")[2];
        byte[] hash = MessageDigest.getInstance("SM3", BC).digest("摘要原文".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String[]> signed = new AtomicReference<>();
        sdk.signHashDataNoPage("123456", "h1", Base64.encodeToString(hash, Base64.NO_WRAP), (f, no, code, desc, signCert, signData, content) -> {
            signed.set(new String[]{code, signData});
        });
        String[] s = await(signed);
        assertEquals("0", s[0]);
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(new JcaX509CertificateConverter().setProvider(BC)
                .getCertificate(new X509CertificateHolder(Base64.decode(cert, Base64.DEFAULT))));
        // SM3withSM2 is fed the hash bytes as the message, so the SDK's signature must be over
        // those bytes as given.
        verifier.update(hash);
        assertTrue(verifier.verify(Base64.decode(s[1], Base64.DEFAULT)));
    }

    @Test
    public void symmetricEncryptionRoundTrips() throws Exception {
        // The 16-byte key is passed Base64-encoded.
        String key = Base64.encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        AtomicReference<String[]> encrypted = new AtomicReference<>();
        sdk.symmEncryptNoPage("s1", "1", "对称原文", key, (f, no, code, desc, result) -> {
            encrypted.set(new String[]{code, result});
        });
        String[] e = await(encrypted);
        assertEquals("0", e[0]);
        // The result must not carry the plain text.
        assertTrue(!e[1].contains("对称原文"));
        AtomicReference<String[]> decrypted = new AtomicReference<>();
        sdk.symmDecryptNoPage("s2", "1", e[1], key, (f, no, code, desc, result) -> {
            decrypted.set(new String[]{code, result});
        });
        assertArrayEquals(new String[]{"0", "对称原文"}, await(decrypted));
    }

    @Test
    public void pinChangedOnThePinPagesRefusesTheOldPin() throws Exception {
        applyAndRead("123456");
        AtomicReference<String> changed = new AtomicReference<>();
        // Two PIN dialogs follow in turn, first the old PIN and then the new one; the looper is
        // idled before each.
        sdk.motifyPinWithPage((f, no, code, desc, result) -> {
            changed.set(code);
        });
        ShadowLooper.idleMainLooper();
        enterPin("123456");
        ShadowLooper.idleMainLooper();
        enterPin("246810");
        assertEquals("0", await(changed));
        assertEquals(WRONG_PIN, signCode("123456"));
        assertEquals("0", signCode("246810"));
    }

    @Test
    public void repeatedWrongPinsLockTheKey() throws Exception {
        applyAndRead("123456");
        // Four wrong PINs each give WRONG_PIN. The fifth gives 8242, and after that the right PIN
        // gets 8242 too.
        for (int i = 0; i < 4; i++) {
            assertEquals(WRONG_PIN, signCode("000000"));
        }
        assertEquals("8242", signCode("000000"));
        assertEquals("8242", signCode("123456"));
    }

    @Test
    public void callsWithoutCertServiceWorkAnswerNotImplemented() {
        AtomicReference<String> answer = new AtomicReference<>();
        sdk.scanCode("n1", (f, no, code, desc, result) -> {
            answer.set(desc);
        });
        // The value is read without await, because the callback runs before scanCode returns.
        assertEquals("该接口未实现", answer.get());
    }
}
