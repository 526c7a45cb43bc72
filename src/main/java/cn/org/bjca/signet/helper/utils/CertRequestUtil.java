/*
 * Creates a key pair on the device, builds a PKCS#10 request signed with it, and seals the private
 * key with the PIN through SymKeyUtil before saving it in CertStore under the key name. signData
 * later loads that entry, opens it with the PIN, rebuilds the key from its PKCS#8 bytes and signs,
 * so both calls must use the same key name and PIN. The public key is never stored: it exists only
 * inside the returned request. An instance wraps the LocationManager and remembers the last
 * location it found.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.CertStore;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Local (offline) certificates: makes an RSA or SM2 key pair on the device, keeps the private key
 * under its key name encrypted with the user's PIN, returns the PKCS#10 request, and signs with
 * that key. Also gives the last known location of the device.
 */
public final class CertRequestUtil {

    /**
     * One Bouncy Castle provider instance shared by all calls. It supplies the SM2 curve, the
     * content signer, the key factory and the signatures, and is passed explicitly to each call
     * that needs it.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    /**
     * Last non-null location seen. It is kept across calls, so it is still returned when no
     * provider has a location now.
     */
    Location lastLocation;

    LocationManager locationManager;

    public CertRequestUtil(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks every enabled provider in turn, and a later provider's location replaces an earlier
     * one, so the result comes from the last provider that had any. A provider refused for lack of
     * permission is skipped. If none answers, the previous value is returned, which may be null.
     */
    public Location getLastLocation() {
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    lastLocation = location;
                }
            } catch (SecurityException e) {
                // no location permission granted
            }
        }
        return lastLocation;
    }

    public static String generateRsaCsr(Context context, String userInfo, int keyLength, String keyName, String pin) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A key length of 0 or less falls back to 2048 bits: for example -1 gives 2048, while 3072
        // stays 3072.
        generator.initialize(keyLength > 0 ? keyLength : 2048);
        return csr(context, generator.generateKeyPair(), "SHA256withRSA", userInfo, keyName, pin);
    }

    public static String generateSm2Csr(Context context, String userInfo, int keyLength, String keyName, String pin) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        // The key length argument is ignored here because the named curve fixes the key size.
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return csr(context, generator.generateKeyPair(), "SM3withSM2", userInfo, keyName, pin);
    }

    private static String csr(Context context, KeyPair pair, String algorithm, String userInfo, String keyName, String pin) throws Exception {
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
        // userInfo is a semicolon-separated list of name=value pairs. For example,
        // "CN=Test;OU=null;C" adds only CN=Test: "OU=null" is dropped for its literal null value,
        // and "C" has no equals sign. The split limit of 2 keeps any further equals signs inside
        // the value. The RDNs follow the order of the text.
        for (String part : userInfo.split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2 && !"null".equals(kv[1])) {
                subject.addRDN(BCStyle.INSTANCE.attrNameToOID(kv[0]), kv[1]);
            }
        }
        // The request is signed with the new private key using the algorithm passed in, so it
        // proves the requester holds that key.
        byte[] request = new JcaPKCS10CertificationRequestBuilder(subject.build(), pair.getPublic())
                .build(new JcaContentSignerBuilder(algorithm).setProvider(BC).build(pair.getPrivate())).getEncoded();
        // The private key's PKCS#8 encoding is sealed with the PIN's UTF-8 bytes, and signData
        // must open it with the same bytes.
        byte[] sealed = SymKeyUtil.encryptByOTP(pin.getBytes("UTF-8"), pair.getPrivate().getEncoded());
        CertStore.putSecurePref(context, keyName, StringUtils.base64Encode(sealed));
        return StringUtils.base64Encode(request);
    }

    /** Base64 signature of the text with the stored key: raw PKCS#1 (RSA) or SM2 over SM3(Z||M). */
    public static String signData(Context context, String text, String algoPolicy, String hashPolicy, String pin, String keyName) throws Exception {
        // Reads the entry that csr saved under keyName, opens it with the PIN, and then parses the
        // opened bytes as PKCS#8.
        byte[] sealed = StringUtils.base64Decode(CertStore.getSecurePref(context, keyName));
        byte[] encoded = SymKeyUtil.decryptByOTP(pin.getBytes("UTF-8"), sealed);
        // Any policy other than "RSA", in any letter case, is handled as SM2 with an EC key.
        boolean rsa = algoPolicy.equalsIgnoreCase("RSA");
        PrivateKey key = KeyFactory.getInstance(rsa ? "RSA" : "EC", BC).generatePrivate(new PKCS8EncodedKeySpec(encoded));
        // For RSA the hash name is upper-cased and its hyphens removed: "sha-256" becomes
        // "SHA256withRSA". For SM2, hashPolicy is not used. The text is signed as its UTF-8 bytes.
        String algorithm = rsa ? hashPolicy.toUpperCase().replace("-", "") + "withRSA" : "SM3withSM2";
        Signature signature = Signature.getInstance(algorithm, BC);
        signature.initSign(key);
        signature.update(text.getBytes("UTF-8"));
        return StringUtils.base64Encode(signature.sign());
    }
}
