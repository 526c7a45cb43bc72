/*
 * Derives, stores and uses client-side key material for split signing on an Android device. The
 * constructor makes sure a random seed is persisted in preferences and derives a key from it and
 * the device IMEI. sign then hashes the suffixed IMEI, a fresh per-id seed and a caller value, and
 * returns the result encrypted under the six-digit PIN. buildKeyMaterial later rebuilds the same
 * kind of hash from the seed stored under that id. authenticate and encrypt use that material, or
 * raw inputs, with the SEMSM2Util and ASymUtil helpers to produce base64 signatures and
 * certificate requests.
 */
package cn.org.bjca.signet.api;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.ErrorCodes;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.helper.utils.DeviceInfo2;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.helper.utils.Validator;

import java.util.Locale;

@SuppressLint("TrulyRandom")
public final class SdkCryptoProvider implements SignetDevice {

    /**
     * Shared by every instance. It is created by the first constructor that receives a Context and
     * is not replaced afterwards, even when a later instance gets a different Context.
     */
    private static Sm4Cipher seedStore;

    /**
     * Stays null when the no-argument constructor is used; every preference and device-info call
     * passes it on unchanged.
     */
    private Context context;

    public SdkCryptoProvider() {
    }

    /**
     * Every construction re-reads the persisted seed. The seed is therefore generated only once
     * per preference store, and each later instance derives its key from that same seed and the
     * suffixed IMEI returned by getDeviceInfo.
     */
    public SdkCryptoProvider(Context context) {
        this.context = context;

        if (seedStore == null) {
            seedStore = new Sm4Cipher(context);
        }
        String seed = CertStore.getPref(context, "KEY_SEED_RANDOM");
        // A missing preference and an empty one are both treated as absent: a new seed is
        // generated and saved before it is used.
        if (StringUtils.isEmpty(seed)) {
            seed = Sm4Cipher.generateSeed();
            CertStore.putPref(context, "KEY_SEED_RANDOM", seed);
        }
        Sm4Cipher.deriveKey(getDeviceInfo().getImei(), seed);
    }

    /**
     * 使用OTP对密钥材料进行加密
     *
     * @param otp       一次性口令
     * @param plainText 密钥材料或秘钥对
     *
     * @return 密文
     */
    private static byte[] encryptWithOtp(String otp, byte[] plainText) throws SignetException {
        try {
            return SymKeyUtil.encryptByOTP(otp.getBytes(), plainText);
        } catch (Exception e1) {
            throw new SignetException(ErrorCodes.CLIENT_COMPUTE_ERROR, e1.getMessage());
        }
    }


    /**
     * Concatenates externalSeed, internalSeed and pin in that order and hashes the result with
     * SHA-1. For example, inputs of 21, 32 and 6 bytes give a 59-byte buffer with pin starting at
     * offset 53. The id test is case-insensitive: an id containing "rsa" returns the 20-byte
     * digest itself, and any other id returns the digest passed through
     * SEMSM2Util.generateSM2PublicKeyPoint. Equal inputs give equal output, so buildKeyMaterial
     * reproduces a value when it is given the same id, seed and third input.
     */
    private static byte[] hashKeyMaterial(String id, byte[] externalSeed, byte[] internalSeed, byte[] pin) {
        // IMEI || SEED || PIN
        byte[] data = new byte[externalSeed.length + internalSeed.length + pin.length];
        System.arraycopy(externalSeed, 0, data, 0, externalSeed.length);
        System.arraycopy(internalSeed, 0, data, externalSeed.length, internalSeed.length);
        System.arraycopy(pin, 0, data, externalSeed.length + internalSeed.length, pin.length);

        byte[] privateKey;

        if (id.toLowerCase(Locale.getDefault()).contains("rsa") ) {
            privateKey =  CipherUtil.hash("sha1",data);

        } else {
            byte[] digest = CipherUtil.hash("sha1",data);
            privateKey = SEMSM2Util.generateSM2PublicKeyPoint(digest);
        }
        return privateKey;
    }

    @Override
    public final String getVersion() {
        // Returns a fresh value on every call. 32 random bytes are base64 round-tripped, handed to
        // SEMSM2Util.calckG, and the output is base64-encoded.
        byte[] key = SymKeyUtil.GenRandomKey(32);
        return StringUtils.base64Encode(SEMSM2Util.calckG(StringUtils.base64Decode(StringUtils.base64Encode(key))));
    }

    @Override
    public final String getErrorInfo(int code) {
        // code is used as a byte count, so the result is that many random bytes in base64; for
        // example, 16 yields 16 bytes, which is 24 base64 characters.
        return StringUtils.base64Encode(SymKeyUtil.GenRandomKey(code));
    }

    @Override
    public final String getSignature(String key) {
        // Reads the secure preference named by key. buildKeyMaterial relies on this to fetch the
        // seed that sign stored through setConfig.
        return CertStore.getSecurePref(context, key);
    }

    @Override
    public final String sign(String id, String pin, String nonceC) throws SignetException {
        // The PIN must pass Validator.isSixDigits. After that it serves only as the OTP that
        // encrypts the key material; nonceC is the value hashed into it.
        if (!Validator.isSixDigits(pin)) {
            throw new SignetException(ErrorCodes.PARAM_ERROR, "generateClientKey Parame Error");
        }

        String imeiData = getDeviceInfo().getImei();
        byte[] imeiBytes = imeiData.getBytes();

        // 32 fresh random bytes per call become the internal seed. Storing them under id
        // overwrites any seed saved earlier for that id, so material derived from the older seed
        // can no longer be rebuilt.
        byte[] nonce = SymKeyUtil.GenRandomKey(32);
        nonce = StringUtils.base64Decode(StringUtils.base64Encode(nonce));

        byte[] nonceA = nonceC.getBytes();

        //存储随机数
        setConfig(id, StringUtils.base64Encode(nonce));

        // Hash input order is suffixed IMEI, seed, nonceC bytes. buildKeyMaterial repeats the same
        // order with the user PIN as the third part.
        byte[] keyMaterial = hashKeyMaterial(id, imeiBytes, nonce, nonceA);

        byte[] rsaKey = null;
        // Both id checks are case-sensitive substring tests, unlike the lowercased "rsa" test
        // inside hashKeyMaterial. An id matching both an RSA marker and an SM2 marker ends with
        // the SM2 result, because that block runs second.
        if (id.contains("TEMP_KEY_LOGIN_RSA") || id.contains("TEMP_KEY_SIGN_RSA")) {
            rsaKey = encryptWithOtp(pin, keyMaterial);
        }
        byte[] result = rsaKey;
        if (id.contains("TEMP_KEY_LOGIN_SM2") || id.contains("TEMP_KEY_SIGN_SM2")) {
            byte[] sm2Key = SEMSM2Util.generateSM2PublicKeyPoint(keyMaterial);
            result = encryptWithOtp(pin, sm2Key);
        }

        return StringUtils.base64Encode(result);
    }

    @Override
    public final String authenticate(String keyId, String pin, String algo, String dataType, String signData, String rand, String pubKey) throws SignetException {
        // Only HASH or TEXT is accepted, in any letter case. HASH treats the decoded signData as
        // the digest; TEXT hashes it with SHA-1 first.
        boolean validDataType = !StringUtils.isEmpty(dataType) && (dataType.equalsIgnoreCase("HASH") || dataType.equalsIgnoreCase("TEXT"));

        if (!validDataType) {
            throw new SignetException(ErrorCodes.PARAM_ERROR, "Parame Error");
        }
        byte[] hash = dataType.equalsIgnoreCase("HASH") ? StringUtils.base64Decode(signData) : CipherUtil.hash("sha1", StringUtils.base64Decode(signData));
        byte[] signEnc = null;


        // Signs with the PIN bytes as the key argument, then merges the result with the decoded
        // rand and pubKey. A failure in either step becomes CLIENT_COMPUTE_ERROR.
        if (algo.toLowerCase(Locale.getDefault()).contains("rsa") ) {
            try {
                //客户端RSA签名
                byte[] result = ASymUtil.semSign(algo, pin.getBytes(), StringUtils.base64Decode(pubKey), hash);
                //组合RSA签名

                signEnc = ASymUtil.combileRSASign(result, StringUtils.base64Decode(rand), StringUtils.base64Decode(pubKey));
            } catch (Exception e1) {
                throw new SignetException(ErrorCodes.CLIENT_COMPUTE_ERROR, "Client Cipher Error");
            }
        } else {
            // For other algorithms, rand must split into exactly three ';'-separated parts, e.g.
            // "a;b;c". "a;b" fails, and so does "a;b;", because split drops trailing empty
            // strings. The raw string bytes of the parts are passed, not base64-decoded values,
            // together with key material rebuilt from the PIN and the seed stored under keyId.
            String[] serverSigns = rand.split(";");
            if (serverSigns.length != 3) {
                throw new SignetException(ErrorCodes.PARAM_ERROR, "Param Error");
            }
            signEnc = SEMSM2Util.clientSemSign(serverSigns[0].getBytes(), serverSigns[1].getBytes(), serverSigns[2].getBytes(), buildKeyMaterial(pin, keyId), StringUtils.base64Decode(pubKey));
        }

        return StringUtils.base64Encode(signEnc);
    }

    @Override
    public final void setConfig(String key, String value) {
        CertStore.putSecurePref(context, key, value);
    }

    @Override
    public final String encrypt(String algo, String data, String publicKey) throws SignetException {
        byte[] preCert = null;
        // The algorithm name must contain "rsa" or "sm2", ignoring case. RSA is tested first, so a
        // name containing both is packed as RSA.
        if (!algo.toLowerCase(Locale.getDefault()).contains("rsa") && !algo.toLowerCase(Locale.getDefault()).contains("sm2")) {
            throw new SignetException(ErrorCodes.PARAM_ERROR, "Parame Error");
        }


        if (algo.toLowerCase(Locale.getDefault()).contains("rsa") ) {
            try {
                preCert = ASymUtil.packCertReq(StringUtils.base64Decode(data), StringUtils.base64Decode(publicKey));
            } catch (Exception e1) {
                throw new SignetException(ErrorCodes.CLIENT_COMPUTE_ERROR, "Client Cipher Error");
            }
        } else {
            try {
                preCert = SEMSM2Util.packCertReq(StringUtils.base64Decode(data), StringUtils.base64Decode(publicKey));
            } catch (Exception e1) {
                throw new SignetException(ErrorCodes.CLIENT_COMPUTE_ERROR, "Client Cipher Error");
            }
        }

        return StringUtils.base64Encode(preCert);
    }

    @Override
    public final void init() {
    }

    /**
     * Rebuilds key material from the suffixed IMEI, the base64 seed stored under keyID and the PIN
     * bytes. The result only corresponds to what sign produced when keyID is the id under which
     * sign stored its seed.
     */
    public final byte[] buildKeyMaterial(String pin, String keyID) throws SignetException {
        DeviceInfo deviceInfo = getDeviceInfo();

        String imei = deviceInfo.getImei();

        String internalSeed = getSignature(keyID);
        byte[] seed = StringUtils.base64Decode(internalSeed);

        return hashKeyMaterial(keyID, imei.getBytes(), seed, pin.getBytes());
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The IMEI always carries a fixed suffix. This suffixed value is what the constructor and
        // every key-material hash consume, so changing the suffix changes every derived key.
        deviceInfo.setImei(DeviceInfo2.getImei(context) + "SIGNET_SDK2.1");
        deviceInfo.setImsi(DeviceInfo2.getImsi(context));
        deviceInfo.setOsVersion(DeviceInfo2.getOsVersion());
        deviceInfo.setDeviceName(DeviceInfo2.getDeviceModel());
        // The SSID read here is replaced by an empty string on the next line, so the returned info
        // always reports an empty SSID.
        deviceInfo.setWifiSSID(DeviceInfo2.getWifiSsid(context));
        deviceInfo.setWifiSSID("");
        deviceInfo.setAppVersion("SIGNET_SDK2.1");
        return deviceInfo;
    }

}
