/*
 * Keeps all key material in memory, in a name-to-Container map on one shared instance, so
 * containers last only as long as the process. Private-key calls first look up the container and
 * pass pinCheck, which counts down tries and locks the container at zero. Decryption and envelope
 * opening try the imported encryption key first, then fall back to the sign key. Envelopes pair a
 * random 16-byte key and IV in CBC mode with that key encrypted to the recipient. A separate
 * device container, made on first use, serves the device-key calls without any PIN.
 */
package com.renlelio.SecureCredential.CoreComponent;

import com.renlelio.SecureCredential.util.Constant;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's own crypto core, written in Java on BouncyCastle in place of the native soft-key
 * library: key containers guarded by a PIN (the SDK hands over Base64(SM3(PIN))), SM2/RSA keys,
 * CSRs, signatures, PKCS#7 signed data, envelopes, SM3/SHA/MD5, SM4/AES, a device key and the
 * server certificate. Algorithm ids: 101 RSA1024, 102 RSA2048, 103/104 SM2; 201 AES, 202 SM4;
 * 301 SM3, 302 SHA1, 303 SHA256, 304 MD5. Modes: 111 ECB, 112 CFB, 113 OFB, 114 CBC, each with
 * PKCS5 padding, or without padding when multiplied by 10; the symmetric calls take the IV before
 * the key, as the SDK passes them. Results are 0 or a core error code;
 * a failed byte[] call returns null or a one-byte array holding the code (see ResultUtil).
 */
public class SoftMethods implements CryptographicLib {
    /**
     * Result codes returned by the int calls, and by byte[] calls as one-byte arrays built by
     * code().
     */
    public static final int SAR_OK = 0;
    public static final int SAR_FAIL = 1;
    public static final int SAR_PIN_INCORRECT = 2;
    public static final int SAR_PIN_LOCKED = 3;
    public static final int SAR_PIN_NOT_SET = 4;
    public static final int SAR_INDATA_ERROR = 6;
    public static final int SAR_VERIFY_FAIL = 7;
    public static final int SAR_NOT_SUPPORT = 8;
    /** Wrong PINs a container takes before it locks. */
    public static final int PIN_MAX_RETRY = 6;
    /** The shield server's certificate (SM2); the stand-in server holds its private key. */
    public static String SERVER_CERT = "MIIBcjCCARegAwIBAgIBATAKBggqgRzPVQGDdTBBMR8wHQYDVQQDDBZTaGllbGQgU3RhbmQtaW4gU2VydmVyMREwDwYDVQQKDAhTdGFuZC1pbjELMAkGA1UEBhMCQ04wIBcNMjAwMTAxMDAwMDAwWhgPMjEwMDAxMDEwMDAwMDBaMEExHzAdBgNVBAMMFlNoaWVsZCBTdGFuZC1pbiBTZXJ2ZXIxETAPBgNVBAoMCFN0YW5kLWluMQswCQYDVQQGEwJDTjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABBRTRrC2h5svaZ+zfmUYq0IzvD3/K86O+CirHq+qyQ5e9w7bAXJfQC/IqVsyWj29RkyQ5fzBrc9qI6Nr8eMBvAUwCgYIKoEcz1UBg3UDSQAwRgIhANKze5X//I6F166COJOMOQOIiNcQgsDz6juZsE5paZQrAiEAnFSXBVdM1si6APQPCnhGG6Jj3LJNPj85lsw2yvYoWi0=";

    /**
     * A single provider instance is passed directly to every getInstance call, so nothing depends
     * on it being registered with Security.
     */
    private static final Provider BC = new BouncyCastleProvider();
    /**
     * Reserved map key for the device key pair. It shares the map with user containers, so
     * GenKeyPair under this name would replace the device key.
     */
    private static final String DEVICE_CONTAINER = "__device_key__";
    private static SoftMethods instance;
    /**
     * Maps container name to container. Nothing is saved, so a new process starts with no
     * containers.
     */
    private final Map<String, Container> containers = new HashMap<String, Container>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Null until CheckApp sets it; UnLockPin compares against it.
     */
    private String adminPin;

    /** One key container: the key pairs, the PIN hash and the tries left. */
    static class Container {
        /**
         * The algorithm id given at creation (101 to 104). It decides the key type, the signature
         * algorithm and the public key export format.
         */
        int alg;
        KeyPair sign;
        /**
         * Null until an import supplies an encryption key. Until then, decryption and envelopes
         * use the sign pair.
         */
        KeyPair enc;
        /**
         * Stored exactly as given and compared by exact string equality in pinCheck.
         */
        String pin;
        /**
         * A correct PIN or UnLockPin resets this to PIN_MAX_RETRY; at 0 the container is locked.
         */
        int remaining = PIN_MAX_RETRY;
        byte[] signCert;
        byte[] encCert;
    }

    /**
     * Created lazily on the first call, so every caller shares the same container map.
     */
    public static synchronized SoftMethods getInstance() {
        if (instance == null) {
            instance = new SoftMethods();
        }
        return instance;
    }

    // ---- helpers ----

    private static boolean isSm2(int alg) {
        return alg == 103 || alg == 104;
    }

    /**
     * SM2 ids use the sm2p256v1 curve. Every other id is treated as RSA: 1024 bits for 101, 2048
     * for anything else.
     */
    private KeyPair newKeyPair(int alg) throws Exception {
        KeyPairGenerator g;
        if (isSm2(alg)) {
            g = KeyPairGenerator.getInstance("EC", BC);
            g.initialize(new ECGenParameterSpec("sm2p256v1"), random);
        } else {
            g = KeyPairGenerator.getInstance("RSA", BC);
            g.initialize(alg == 101 ? 1024 : 2048, random);
        }
        return g.generateKeyPair();
    }

    private static String sigAlg(int alg) {
        // Every id that is not SM2, including 101, signs with SHA-256 and RSA.
        return isSm2(alg) ? "SM3withSM2" : "SHA256withRSA";
    }

    /** A public key given as SubjectPublicKeyInfo DER, an X.509 certificate, or an SM2 point (X||Y or 04||X||Y). */
    static PublicKey toPublicKey(byte[] key) throws Exception {
        // A 64-byte value is taken as X||Y and gets the 04 uncompressed-point prefix; a 65-byte
        // value starting with 4 already has it. Either is wrapped in an SM2 SubjectPublicKeyInfo
        // before decoding.
        if (key.length == 64 || (key.length == 65 && key[0] == 4)) {
            byte[] point = key.length == 65 ? key : concat(new byte[]{4}, key);
            SubjectPublicKeyInfo info = new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(org.bouncycastle.asn1.x9.X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), point);
            return KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(info.getEncoded()));
        }
        ASN1Sequence seq = ASN1Sequence.getInstance(key);
        // A certificate is a three-element SEQUENCE whose first element is the TBS SEQUENCE. A
        // SubjectPublicKeyInfo has two elements, the second a BIT STRING, so it fails this test
        // and is decoded below.
        if (seq.size() == 3 && seq.getObjectAt(0) instanceof ASN1Sequence && !(seq.getObjectAt(1) instanceof org.bouncycastle.asn1.ASN1BitString)) {
            return toCertificate(key).getPublicKey();
        }
        SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(seq);
        // Only rsaEncryption keys are read as RSA; every other algorithm OID goes to the EC
        // factory.
        String kind = info.getAlgorithm().getAlgorithm().equals(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.rsaEncryption) ? "RSA" : "EC";
        return KeyFactory.getInstance(kind, BC).generatePublic(new X509EncodedKeySpec(key));
    }

    static X509Certificate toCertificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] code(int c) {
        // Keeps only the low byte of the code; every code defined here fits in it.
        return new byte[]{(byte) c};
    }

    /** Checks the PIN of a container: 0, or a core error code; a wrong PIN costs one try. */
    private synchronized int pinCheck(Container c, String user) {
        // A missing container is reported before any PIN logic runs, so it costs no try.
        if (c == null) return SSIM_USER_CREDENTIAL_UNAVAILABLE_ERROR;
        if (c.pin == null) return SAR_PIN_NOT_SET;
        if (c.remaining <= 0) return SAR_PIN_LOCKED;
        if (!c.pin.equals(user)) {
            // Example: with 6 tries, five wrong PINs return SAR_PIN_INCORRECT and the sixth
            // returns SAR_PIN_LOCKED. Calls after that return SAR_PIN_LOCKED even with the right
            // PIN, until UnLockPin.
            c.remaining--;
            return c.remaining <= 0 ? SAR_PIN_LOCKED : SAR_PIN_INCORRECT;
        }
        // Any correct PIN restores the full count, however many tries were left.
        c.remaining = PIN_MAX_RETRY;
        return SAR_OK;
    }

    private static byte[] asymEncrypt(PublicKey key, byte[] in) throws Exception {
        // RSA keys use PKCS#1 v1.5 padding. Any other key goes to BouncyCastle's SM2 cipher, whose
        // ciphertext is larger than the input.
        Cipher c = Cipher.getInstance(key.getAlgorithm().equals("RSA") ? "RSA/ECB/PKCS1Padding" : "SM2", BC);
        c.init(Cipher.ENCRYPT_MODE, key);
        return c.doFinal(in);
    }

    private static byte[] asymDecrypt(PrivateKey key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance(key.getAlgorithm().equals("RSA") ? "RSA/ECB/PKCS1Padding" : "SM2", BC);
        c.init(Cipher.DECRYPT_MODE, key);
        return c.doFinal(in);
    }

    private static byte[] sign(int alg, PrivateKey key, byte[] plain) throws Exception {
        Signature s = Signature.getInstance(sigAlg(alg), BC);
        s.initSign(key);
        s.update(plain);
        return s.sign();
    }

    private Container container(String name) {
        // A null name maps to no container, so pinCheck reports the unavailable code instead of
        // looking up a null key.
        return name == null ? null : containers.get(name);
    }

    // ---- component ----

    @Override
    public int InitSoComponent(String libName, String extparam, String param, String pathInfo) {
        return SAR_OK;
    }

    @Override
    public int CloseSoComponent(String libName) {
        return SAR_OK;
    }

    @Override
    public String getLibVersion() {
        return "1.0.0-java";
    }

    @Override
    public byte[] GetRandom(int iLen) {
        // A negative length throws NegativeArraySizeException out of this method rather than
        // returning null.
        byte[] r = new byte[iLen];
        random.nextBytes(r);
        return r;
    }

    @Override
    public String GetAppFingerprint(int flag, String container, int type) {
        // The result is deterministic: the SM3 hash of flag, container and type joined with
        // colons, returned as 64 lowercase hex characters. It uses the platform default charset.
        byte[] h = GetHash(301, (flag + ":" + container + ":" + type).getBytes());
        return h == null ? null : org.bouncycastle.util.encoders.Hex.toHexString(h);
    }

    // ---- keys, CSR ----

    @Override
    public synchronized byte[] GenKeyPair(int alg, String user, String ContainerName) {
        try {
            // A new container is always created, so an existing container of the same name is
            // replaced along with its certificates, encryption pair and try count.
            Container c = new Container();
            c.alg = alg;
            c.sign = newKeyPair(alg);
            c.pin = user;
            containers.put(ContainerName, c);
            // Returns the new sign public key in ExportPublicKey's format, or null if key
            // generation throws.
            return ExportPublicKey(ContainerName, true);
        } catch (Exception e) {
            return null;
        }
    }

    /** The CSR (PKCS#10 DER) of a new key pair in the container; the third argument is the subject. */
    @Override
    public byte[] GenCSR(int alg, String user, String pszSubjectName, String ContainerName) {
        // The PIN just stored by GenKeyPair is the one checked by GenCSRByExistKeyPair, so that
        // check passes. The empty string fills a slot the next method does not read.
        if (GenKeyPair(alg, user, ContainerName) == null) return null;
        return GenCSRByExistKeyPair(alg, user, pszSubjectName, "", ContainerName);
    }

    /** A subject given as "C=CN,S=..,CN=.." or as the SDK's "countryName,CN;commonName,..;" pairs. */
    static X500Name subject(String text) {
        if (text.contains("=")) {
            // Rewrites an S= at the start or after a comma to ST=, the state attribute name
            // X500Name accepts. Example: C=CN,S=GD,CN=x becomes C=CN,ST=GD,CN=x.
            return new X500Name(text.replaceAll("(^|,)\\s*S=", "$1ST="));
        }
        StringBuilder dn = new StringBuilder();
        for (String pair : text.split(";")) {
            int comma = pair.indexOf(',');
            // Segments without a comma are skipped, such as the empty text after a trailing
            // semicolon.
            if (comma < 0) continue;
            String name = pair.substring(0, comma).trim();
            String attr = name.equals("countryName") ? "C" : name.equals("stateOrProvinceName") ? "ST"
                    : name.equals("localityName") ? "L" : name.equals("organizationName") ? "O"
                    : name.equals("organizationalUnitName") ? "OU" : name.equals("emailAddress") ? "E"
                    : name.equals("commonName") ? "CN" : name;
            if (dn.length() > 0) dn.append(',');
            // Commas inside a value are escaped so they do not split the name. Example:
            // countryName,CN;commonName,Shop, North; becomes C=CN,CN=Shop\, North.
            dn.append(attr).append('=').append(pair.substring(comma + 1).trim().replace(",", "\\,"));
        }
        return new X500Name(dn.toString());
    }

    @Override
    public byte[] GenCSRByExistKeyPair(int alg, String user, String pszSubjectName, String unused, String ContainerName) {
        Container c = container(ContainerName);
        // A wrong PIN here costs a try and returns null, as does a missing container.
        if (pinCheck(c, user) != SAR_OK) return null;
        try {
            X500Name subject = subject(pszSubjectName);
            // The request is signed with the container's sign private key. The algorithm comes
            // from the container's stored id, not from the alg argument.
            return new JcaPKCS10CertificationRequestBuilder(subject, c.sign.getPublic())
                    .build(new JcaContentSignerBuilder(sigAlg(c.alg)).setProvider(BC).build(c.sign.getPrivate())).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    /** The sign public key: the SM2 point X||Y, or the RSA SubjectPublicKeyInfo DER. */
    @Override
    public byte[] ExportPublicKey(String container, boolean flag) {
        Container c = container(container);
        if (c == null) return null;
        // flag true picks the sign pair. false picks the encryption pair once one has been
        // imported, otherwise the sign pair.
        KeyPair kp = flag || c.enc == null ? c.sign : c.enc;
        byte[] der = kp.getPublic().getEncoded();
        if (!isSm2(c.alg)) return der;
        // Takes the raw BIT STRING content, 04||X||Y for an SM2 key, and drops the first byte,
        // leaving the 64-byte X||Y that toPublicKey accepts back.
        byte[] point = SubjectPublicKeyInfo.getInstance(der).getPublicKeyData().getBytes();
        return Arrays.copyOfRange(point, 1, point.length);
    }

    @Override
    public synchronized int DeleteContainer(String container) {
        // The device container can be removed like any other; it is recreated with a new key on
        // its next use.
        return containers.remove(container) == null ? SSIM_USER_CREDENTIAL_UNAVAILABLE_ERROR : SAR_OK;
    }

    @Override
    public synchronized int DestroyAllKeys() {
        // This also drops the device key, so data encrypted to it can no longer be opened.
        // adminPin is kept.
        containers.clear();
        return SAR_OK;
    }

    // ---- PIN ----

    /** {status, max tries, tries left}; status -1 when the container does not exist. */
    @Override
    public int[] GetPINInfo(String flag) {
        Container c = container(flag);
        // A missing container reports a status of -1 and zero tries left.
        if (c == null) return new int[]{-1, PIN_MAX_RETRY, 0};
        return new int[]{0, PIN_MAX_RETRY, c.remaining};
    }

    /** The PIN (hash) first, then the container. */
    @Override
    public int CheckPin(String user, String container) {
        return pinCheck(container(container), user);
    }

    @Override
    public synchronized int ModifyUserPin(String szPin, String sznewPin, String truename) {
        Container c = container(truename);
        int r = pinCheck(c, szPin);
        if (r != SAR_OK) return r;
        // The old PIN is checked, and a try spent if it is wrong, before the new PIN is validated.
        if (sznewPin == null || sznewPin.length() == 0) return SAR_INDATA_ERROR;
        c.pin = sznewPin;
        return SAR_OK;
    }

    /** Unlocks every container when the administrator PIN matches the one CheckApp set (any PIN if none was set). */
    @Override
    public synchronized int UnLockPin(String pin) {
        if (adminPin != null && !adminPin.equals(pin)) return SAR_PIN_INCORRECT;
        // Only the try counters change; the stored PINs stay as they were.
        for (Container c : containers.values()) c.remaining = PIN_MAX_RETRY;
        return SAR_OK;
    }

    @Override
    public synchronized int CheckApp(int flag, int TimeOut, String szPIN, String strAdminPin) {
        // Overwrites the administrator PIN on every call. The other arguments do not affect the
        // result.
        adminPin = strAdminPin;
        return SAR_OK;
    }

    // ---- asymmetric ----

    /** The key first (Base64 text or DER, as the SDK passes it), then the data. */
    @Override
    public byte[] ExtPubKeyEncrypt(int flag, byte[] key, byte[] in) {
        try {
            byte[] k = key;
            // Base64 decoding is tried first. If the input is not valid Base64, the raw bytes are
            // used as a DER key or certificate.
            try {
                k = android.util.Base64.decode(key, android.util.Base64.NO_WRAP);
            } catch (IllegalArgumentException notBase64) {
                k = key;
            }
            return asymEncrypt(toPublicKey(k), in);
        } catch (Exception e) {
            // If decoded bytes fail to form a key or to encrypt, the original bytes are tried once
            // more. This covers raw DER that also happened to decode as Base64.
            try {
                return asymEncrypt(toPublicKey(key), in);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public byte[] DecryptData(int algflag, String user, byte[] cipher, String ContainerName) {
        Container c = container(ContainerName);
        int r = pinCheck(c, user);
        // PIN failures come back as a one-byte array holding the code.
        if (r != SAR_OK) return code(r);
        try {
            // Tries the imported encryption key first, then retries with the sign key, so data
            // encrypted to either key can be read.
            return asymDecrypt((c.enc != null ? c.enc : c.sign).getPrivate(), cipher);
        } catch (Exception e) {
            try {
                return asymDecrypt(c.sign.getPrivate(), cipher);
            } catch (Exception e2) {
                // A ciphertext that neither key can open returns SAR_INDATA_ERROR.
                return code(SAR_INDATA_ERROR);
            }
        }
    }

    @Override
    public byte[] SignData(int flag, byte[] plain, String user, String ContainerName) {
        Container c = container(ContainerName);
        if (pinCheck(c, user) != SAR_OK) return null;
        try {
            // The algorithm follows the container's id; flag does not change it.
            return sign(c.alg, c.sign.getPrivate(), plain);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] SignDataFormatP1(int flag, byte[] plain, String user, String ContainerName) {
        // This method and the next return exactly SignData's result.
        return SignData(flag, plain, user, ContainerName);
    }

    @Override
    public byte[] SignDataWithNoHash(int flag, byte[] plain, String user, String ContainerName) {
        return SignData(flag, plain, user, ContainerName);
    }

    /** 0 when the signature holds, else SAR_VERIFY_FAIL. */
    @Override
    public int VerifySigData(int alg, byte[] key, byte[] plain, byte[] sign) {
        try {
            Signature s = Signature.getInstance(sigAlg(alg), BC);
            // key may be a certificate, a SubjectPublicKeyInfo or an SM2 point, as toPublicKey
            // accepts. A parse error also counts as a failed verification.
            s.initVerify(toPublicKey(key));
            s.update(plain);
            return s.verify(sign) ? SAR_OK : SAR_VERIFY_FAIL;
        } catch (Exception e) {
            return SAR_VERIFY_FAIL;
        }
    }

    @Override
    public int VerifySigDataWithNoHash(int alg, byte[] plain, byte[] sign, byte[] cert) {
        // The certificate comes last here but second in VerifySigData, so the arguments are
        // reordered.
        return VerifySigData(alg, cert, plain, sign);
    }

    // ---- device key and server certificate ----

    private synchronized Container deviceKey(int alg) throws Exception {
        // Created lazily with an SM2 key and no PIN, so none of the device-key calls goes through
        // pinCheck.
        Container c = containers.get(DEVICE_CONTAINER);
        if (c == null) {
            c = new Container();
            c.alg = 103;
            c.sign = newKeyPair(103);
            containers.put(DEVICE_CONTAINER, c);
        }
        return c;
    }

    @Override
    public byte[] SignatureByDevKey(byte[] in, int algid, String Domain) {
        try {
            // Signs as id 103, which is SM3withSM2.
            return sign(103, deviceKey(algid).sign.getPrivate(), in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts data encrypted to the device key (see EncryptByDevKey). */
    @Override
    public byte[] DecryptByDevKey(byte[] in, int algid, String Domain) {
        try {
            return asymDecrypt(deviceKey(algid).sign.getPrivate(), in);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] EncryptByDevKey(byte[] in) {
        try {
            return asymEncrypt(deviceKey(103).sign.getPublic(), in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] EncryptByServerCert(byte[] strPlainValue) {
        try {
            // Decodes and parses the Base64 certificate constant on each call, then encrypts to
            // its key with SM2.
            return asymEncrypt(toCertificate(android.util.Base64.decode(SERVER_CERT, android.util.Base64.NO_WRAP)).getPublicKey(), strPlainValue);
        } catch (Exception e) {
            return null;
        }
    }

    /** The data first, then the server's signature over it (as ResponseSignatureCheck passes them). */
    @Override
    public int VerifyByServerCert(byte[] strdata, byte[] strsign) {
        // Checks with SM3withSM2 against the certificate's key and returns SAR_OK or
        // SAR_VERIFY_FAIL.
        return VerifySigData(103, android.util.Base64.decode(SERVER_CERT, android.util.Base64.NO_WRAP), strdata, strsign);
    }

    // ---- PKCS#7 ----

    private static byte[] signedData(byte[] signcert, byte[] signature, byte[] content) {
        try {
            Certificate cert = Certificate.getInstance(signcert);
            // An id_ecPublicKey certificate is taken as SM2 and gets SM3 with SM2-with-SM3. Any
            // other key type is treated as RSA with SHA-256.
            boolean sm2 = cert.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().equals(org.bouncycastle.asn1.x9.X9ObjectIdentifiers.id_ecPublicKey);
            AlgorithmIdentifier digest = new AlgorithmIdentifier(sm2 ? GMObjectIdentifiers.sm3 : org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256);
            AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(sm2 ? GMObjectIdentifiers.sm2sign_with_sm3 : org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.sha256WithRSAEncryption);
            // The signer is identified by issuer and serial number. The signature is placed as
            // given with no signed attributes, so it must be over the content itself.
            SignerInfo si = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue())),
                    digest, (ASN1Set) null, sigAlg, new DEROctetString(signature), (ASN1Set) null);
            // A null content leaves the encapsulated data absent, which makes the signature
            // detached.
            ContentInfo data = new ContentInfo(CMSObjectIdentifiers.data, content == null ? null : new DEROctetString(content));
            // The single certificate is included so that ParsePKCS7 and GetCertFromPKCS7BStructure
            // can return it.
            SignedData sd = new SignedData(new DERSet(digest), data, new DERSet(cert), (ASN1Set) null, new DERSet(si));
            return new ContentInfo(CMSObjectIdentifiers.signedData, sd).getEncoded("DER");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] MakeDetachPKCS7(byte[] signcert, byte[] strtmpSign) {
        return signedData(signcert, strtmpSign, null);
    }

    @Override
    public byte[] MakeAttachPKCS7(byte[] signcert, byte[] strtmpSign, byte[] strSignData) {
        return signedData(signcert, strtmpSign, strSignData);
    }

    /** [signature, signer certificate] and, for attached data, the content. */
    @Override
    public ArrayList<byte[]> ParsePKCS7(byte[] p7SignData) {
        ArrayList<byte[]> out = new ArrayList<byte[]>();
        try {
            SignedData sd = SignedData.getInstance(ContentInfo.getInstance(p7SignData).getContent());
            // Only the first signer and the first certificate are read.
            SignerInfo si = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
            out.add(si.getEncryptedDigest().getOctets());
            out.add(sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded("DER"));
            if (sd.getEncapContentInfo().getContent() != null) {
                // Present only for attached signatures, when the list has three entries; otherwise
                // it has two.
                out.add(ASN1OctetString.getInstance(sd.getEncapContentInfo().getContent()).getOctets());
            }
        } catch (Exception e) {
            // Any parse error leaves two nulls, so callers can still index 0 and 1.
            out.add(null);
            out.add(null);
        }
        return out;
    }

    @Override
    public byte[] GetCertFromPKCS7BStructure(byte[] inData) {
        try {
            // Input and output are Base64 text bytes, not raw DER.
            byte[] der = android.util.Base64.decode(inData, android.util.Base64.NO_WRAP);
            SignedData sd = SignedData.getInstance(ContentInfo.getInstance(der).getContent());
            return android.util.Base64.encode(sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded("DER"), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- envelopes: SEQUENCE { version, encrypted key, content algorithm, iv, encrypted content } ----

    private byte[] envelope(PublicKey recipient, int symAlg, byte[] content) throws Exception {
        // Each envelope gets a fresh 16-byte key and IV, which serve both SM4 and AES-128.
        byte[] key = GetRandom(16);
        byte[] iv = GetRandom(16);
        byte[] cipher = SymEncrypt(symAlg, 114, iv, key, content);
        ASN1EncodableVector v = new ASN1EncodableVector();
        // The field order must match the indexes openEnvelope reads: 1 encrypted key, 2 algorithm,
        // 3 IV, 4 ciphertext. The version at 0 is not checked there.
        v.add(new ASN1Integer(1));
        v.add(new DEROctetString(asymEncrypt(recipient, key)));
        v.add(new ASN1Integer(symAlg));
        v.add(new DEROctetString(iv));
        v.add(new DEROctetString(cipher));
        return new DERSequence(v).getEncoded("DER");
    }

    private byte[] openEnvelope(PrivateKey key, byte[] env) throws Exception {
        ASN1Sequence s = ASN1Sequence.getInstance(env);
        byte[] symKey = asymDecrypt(key, ASN1OctetString.getInstance(s.getObjectAt(1)).getOctets());
        // The algorithm is taken from the envelope, not from the caller, so either content
        // algorithm opens.
        int symAlg = ASN1Integer.getInstance(s.getObjectAt(2)).intValueExact();
        return SymDecrypt(symAlg, 114, ASN1OctetString.getInstance(s.getObjectAt(3)).getOctets(), symKey,
                ASN1OctetString.getInstance(s.getObjectAt(4)).getOctets());
    }

    /** Envelope of inData for the certificate strSymmCert (DER); KeyAlg is the content algorithm (201/202). */
    @Override
    public byte[] MakeP7EnvelopedData(byte[] strSymmCert, byte[] inData, int KeyAlg, byte[] szKey) {
        try {
            // Any KeyAlg other than 201 selects SM4. The content key is always generated fresh
            // inside envelope.
            return envelope(toPublicKey(strSymmCert), KeyAlg == 201 ? 201 : 202, inData);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] MakeP7EnvelopedData(int flag, byte[] cert, int KeyAlg, byte[] szKey, byte[] inData) {
        // This overload and the next reorder their arguments onto the four-argument form.
        return MakeP7EnvelopedData(cert, inData, KeyAlg, szKey);
    }

    @Override
    public byte[] MakeQ7EnvelopedData(int flag, byte[] cert, int algid, byte[] skey, byte[] inData) {
        return MakeP7EnvelopedData(cert, inData, algid, skey);
    }

    /** Opens an envelope made for the device key. */
    @Override
    public byte[] ParseP7EnvelopedData(byte[] inData) {
        try {
            // Needs no PIN, because the device container has none.
            return openEnvelope(deviceKey(103).sign.getPrivate(), inData);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens an envelope with the container's key after its PIN; the container name comes first. */
    @Override
    public byte[] ParseP7EnvelopedData(String container, String user, byte[] inData) {
        Container c = container(container);
        int r = pinCheck(c, user);
        // A PIN failure returns the one-byte code array, but an envelope that cannot be opened
        // returns null.
        if (r != SAR_OK) return code(r);
        try {
            return openEnvelope((c.enc != null ? c.enc : c.sign).getPrivate(), inData);
        } catch (Exception e) {
            try {
                return openEnvelope(c.sign.getPrivate(), inData);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    // ---- symmetric and hash ----

    private static byte[] sym(int mode, int flag, int iPED, byte[] key, byte[] iv, byte[] data) {
        try {
            // Example: 1140 means no padding and maps to 114, so CBC/NoPadding; 114 itself uses
            // PKCS5 padding. Unknown modes fall back to ECB.
            boolean noPad = iPED >= 1000;
            int m = noPad ? iPED / 10 : iPED;
            String chain = m == 114 ? "CBC" : m == 112 ? "CFB" : m == 113 ? "OFB" : "ECB";
            // Only 201 selects AES; every other id is treated as SM4.
            String name = flag == 201 ? "AES" : "SM4";
            byte[] k = key;
            // SM4 always uses the first 16 bytes, zero-filled if the key is shorter. AES keeps 16,
            // 24 or 32-byte keys and resizes any other length to 16; a 20-byte key, for example,
            // is cut to 16.
            if (flag == 202 || (k.length != 16 && k.length != 24 && k.length != 32)) k = Arrays.copyOf(key, 16);
            Cipher c = Cipher.getInstance(name + "/" + chain + "/" + (noPad ? "NoPadding" : "PKCS5Padding"), BC);
            if ("ECB".equals(chain)) {
                c.init(mode, new SecretKeySpec(k, name));
            } else {
                // The IV is cut or zero-filled to 16 bytes; a null IV becomes sixteen zero bytes.
                c.init(mode, new SecretKeySpec(k, name), new IvParameterSpec(Arrays.copyOf(iv == null ? new byte[0] : iv, 16)));
            }
            // Padding, key or length errors return null instead of throwing.
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] SymEncrypt(int flag, int iPED, byte[] iv, byte[] key, byte[] plain) {
        return sym(Cipher.ENCRYPT_MODE, flag, iPED, key, iv, plain);
    }

    @Override
    public byte[] SymDecrypt(int flag, int iPED, byte[] iv, byte[] key, byte[] cipher) {
        return sym(Cipher.DECRYPT_MODE, flag, iPED, key, iv, cipher);
    }

    @Override
    public byte[] GetHash(int alg, byte[] in) {
        try {
            // Unknown ids, including 301, use SM3.
            String name = alg == 302 ? "SHA-1" : alg == 303 ? "SHA-256" : alg == 304 ? "MD5" : "SM3";
            return MessageDigest.getInstance(name, BC).digest(in);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- certificates ----

    /**
     * One item of a certificate (DER): 1 version, 2 serial (hex), 3 subject, 4 issuer, 5 not after,
     * 6 not before (yyyyMMddHHmmss), 7 public key, 8 phone, 9 subject CN, 10 signature algorithm,
     * 11-15 issuer OU/O/L/ST/C, 16-20 subject OU/O/L/ST/C, 21 subject; null if absent.
     */
    @Override
    public byte[] GetCertItem(byte[] cert, int type) {
        try {
            X509Certificate x = toCertificate(cert);
            X500Name subject = X500Name.getInstance(x.getSubjectX500Principal().getEncoded());
            X500Name issuer = X500Name.getInstance(x.getIssuerX500Principal().getEncoded());
            // Formats in the device's default time zone.
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            String s;
            switch (type) {
                // getVersion gives 3 for a v3 certificate.
                case Constant.CERT_VERSION: s = String.valueOf(x.getVersion()); break;
                // Lowercase hex without leading zeros.
                case Constant.CERT_SERIAL: s = x.getSerialNumber().toString(16); break;
                case Constant.CERT_SUBJECT: s = subject.toString(); break;
                case Constant.CERT_ISSUER: s = issuer.toString(); break;
                case Constant.CERT_NOT_AFTER_TIME: s = f.format(x.getNotAfter()); break;
                case Constant.CERT_NOT_BEFORE_TIME: s = f.format(x.getNotBefore()); break;
                case Constant.CERT_PUBKEY:
                    byte[] der = x.getPublicKey().getEncoded();
                    // Keys other than RSA are returned as the point without its leading 04 byte,
                    // matching ExportPublicKey.
                    if (!"RSA".equals(x.getPublicKey().getAlgorithm())) {
                        byte[] p = SubjectPublicKeyInfo.getInstance(der).getPublicKeyData().getBytes();
                        return Arrays.copyOfRange(p, 1, p.length);
                    }
                    return der;
                case Constant.SSIM_GET_CERT_PHONE: s = rdn(subject, BCStyle.TELEPHONE_NUMBER); break;
                case Constant.SSIM_GET_CERT_USERCN: s = rdn(subject, BCStyle.CN); break;
                case Constant.SSIM_GET_CERT_SIGN_ALG: s = x.getSigAlgName(); break;
                case Constant.SSIM_GET_CERT_ISSUEROU: s = rdn(issuer, BCStyle.OU); break;
                case Constant.SSIM_GET_CERT_ISSUERO: s = rdn(issuer, BCStyle.O); break;
                case Constant.SSIM_GET_CERT_ISSUERL: s = rdn(issuer, BCStyle.L); break;
                case Constant.SSIM_GET_CERT_ISSUERS: s = rdn(issuer, BCStyle.ST); break;
                case Constant.SSIM_GET_CERT_ISSUERC: s = rdn(issuer, BCStyle.C); break;
                case Constant.SSIM_GET_CERT_USEROU: s = rdn(subject, BCStyle.OU); break;
                case Constant.SSIM_GET_CERT_USERO: s = rdn(subject, BCStyle.O); break;
                case Constant.SSIM_GET_CERT_USERL: s = rdn(subject, BCStyle.L); break;
                case Constant.SSIM_GET_CERT_USERS: s = rdn(subject, BCStyle.ST); break;
                case Constant.SSIM_GET_CERT_USERC: s = rdn(subject, BCStyle.C); break;
                case Constant.SSIM_GET_CERT_USER: s = subject.toString(); break;
                default: s = null;
            }
            // Text items are returned as UTF-8 bytes. An attribute missing from the name, or an
            // unknown type, gives null.
            return s == null ? null : s.getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String rdn(X500Name name, ASN1ObjectIdentifier oid) {
        org.bouncycastle.asn1.x500.RDN[] r = name.getRDNs(oid);
        // When an attribute repeats, only the first value is returned.
        return r.length == 0 ? null : r[0].getFirst().getValue().toString();
    }

    // ---- importing certificates and encryption keys ----

    /** Callers put the PIN (hash) in the imports' first slot and the container name in their user slot. */
    private synchronized int importKeys(String user, String container, byte[] signcert, byte[] encryptcert, byte[] encrypkey) {
        Container c = container(container);
        int r = pinCheck(c, user);
        if (r != SAR_OK) return r;
        try {
            // A null or empty certificate leaves the stored one unchanged, so imports can be done
            // in several calls.
            if (signcert != null && signcert.length > 0) c.signCert = signcert;
            if (encryptcert != null && encryptcert.length > 0) c.encCert = encryptcert;
            if (encrypkey != null && encrypkey.length > 0) {
                // The encryption private key arrives as an envelope to the sign key holding
                // PKCS#8. Its key type follows the container's id.
                byte[] pkcs8 = openEnvelope(c.sign.getPrivate(), encrypkey);
                KeyFactory kf = KeyFactory.getInstance(isSm2(c.alg) ? "EC" : "RSA", BC);
                PrivateKey priv = kf.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
                // Without an encryption certificate, the imported pair holds only the private key.
                PublicKey pub = encryptcert != null && encryptcert.length > 0 ? toPublicKey(encryptcert) : null;
                c.enc = new KeyPair(pub, priv);
            }
            return SAR_OK;
        } catch (Exception e) {
            // A parse or decrypt failure returns SAR_INDATA_ERROR. Any certificates stored before
            // the failure stay stored.
            return SAR_INDATA_ERROR;
        }
    }

    /** Stores the certificates and the encryption key pair (an envelope to the sign key holding its PKCS#8 key). */
    @Override
    public int ImportP7StructureEncKeyPair(String container, int flag, int algflag, byte[] signcert, byte[] encryptcert, byte[] encrypkey, String user, int usage) {
        return importKeys(container, user, signcert, encryptcert, encrypkey);
    }

    @Override
    public int ImportP7StructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user, int usage) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    @Override
    public int ImportGMStructureEncKeyPair(String container, int flag, int algflag, byte[] signcert, byte[] encryptcert, byte[] encrypkey, String user, int usage) {
        return importKeys(container, user, signcert, encryptcert, encrypkey);
    }

    @Override
    public int ImportGMStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user, int usage) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    @Override
    public int ImportP12StructureEncKeyPair(String container, int algflag, byte[] encryptcert, byte[] encrypkey, String user, byte[] oldPassword, Integer usage) {
        return importKeys(container, user, null, encryptcert, encrypkey);
    }

    @Override
    public int ImportDeAnStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user, int usage) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    @Override
    public int ImportGuangDongStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    @Override
    public int ImportShaanXiStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    @Override
    public int ImportHeBeiStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, byte[] encryptkey, String user) {
        return importKeys(container, user, signcert, encryptcert, encryptkey);
    }

    @Override
    public int ImportHuNanStructureEncKeyPair(String container, int flag, byte[] signcert, byte[] encryptcert, String user) {
        return importKeys(container, user, signcert, encryptcert, null);
    }

    // ---- regional session-key structures: the symmetric key inside an envelope to the container ----

    private byte[] sessionKey(String user, byte[] structure, String container) {
        Container c = container(container);
        int r = pinCheck(c, user);
        if (r != SAR_OK) return code(r);
        try {
            // The structure is taken as the symmetric key encrypted directly to the container, not
            // as a full envelope. Unlike DecryptData, there is no retry with the sign key.
            return asymDecrypt((c.enc != null ? c.enc : c.sign).getPrivate(), structure);
        } catch (Exception e) {
            return code(SAR_INDATA_ERROR);
        }
    }

    @Override
    public byte[] GetSM1KeyFromJiangXiStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    @Override
    public byte[] GetSM1KeyFromGZStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    @Override
    public byte[] GetSM1KeyFromGMStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    @Override
    public byte[] GetSM1KeyFromDeAnStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    @Override
    public byte[] GetSM1KeyFromP7Structure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    @Override
    public byte[] GetSM1KeyFromQingDaoStructure(String user, int algflag, byte[] encryptStrucx, String ContainerName) {
        return sessionKey(user, encryptStrucx, ContainerName);
    }

    // ---- threshold (split) keys and the ShanDong structures: not part of this core ----

    @Override
    public byte[] DecryptThresholdFull(int alg, byte[] key, String user, String strContainerName, byte[] cipher) {
        // Each threshold call returns a one-byte SAR_NOT_SUPPORT array. The two ShanDong calls
        // below return null.
        return code(SAR_NOT_SUPPORT);
    }

    @Override
    public byte[] DecryptThresholdPart(int alg, byte[] key, String user, String strContainerName) {
        return code(SAR_NOT_SUPPORT);
    }

    @Override
    public byte[] GenThresholdKeyPair(int type, String pin, String name, byte[] randomKey) {
        return code(SAR_NOT_SUPPORT);
    }

    @Override
    public byte[] SignDataWithThresholdFull(int alg, String user, String ContainerName, byte[] plain, byte[] key, byte[] random) {
        return code(SAR_NOT_SUPPORT);
    }

    @Override
    public byte[] SignDataWithThresholdPart(int alg, byte[] key, String user, String ContainerName) {
        return code(SAR_NOT_SUPPORT);
    }

    @Override
    public byte[] MakePKCS7forShanDongFull(byte[] iv, byte[] strtmpSign0, byte[] strtmpSign1, byte[] cipher) {
        return null;
    }

    @Override
    public byte[] MakePKCS7forShanDongPart(byte[] strtmpSign1) {
        return null;
    }
}
