/*
 * Runs server-assisted signing over HTTP. Each method builds a request, posts it to a fixed
 * endpoint through SignetHttpClient and treats any errCode other than "0" as failure. The signing
 * methods combine server output with a local share computed by the static SdkCryptoProvider, which
 * supplies stored certificates and PIN-derived key material, so initProvider must run first.
 * signDocument wraps a local RSA signature in an init/finish pair; signData gets the server's part
 * before finishing locally; signBatch signs a whole list and submits it under one group id. Every
 * failure surfaces as a SignetException carrying only the original message.
 */
package cn.org.bjca.signet.api;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobRequest;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.GetKeyStateRequest;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

public final class SignService {
    /**
     * Set only by initProvider and dereferenced directly by signDocument, signData and signBatch,
     * so those methods require initProvider to have run.
     */
    private static SdkCryptoProvider provider;


    /**
     * SignetException is thrown here without a throws clause, so it is unchecked. An error
     * response throws inside the try and is caught by the same catch, which rewraps it keeping
     * only its message.
     */
    public static AddSignDataJobResponse addSignDataJob(String algoPolicy, String dataType,
                                                        String signType, String memo, List<SignDataInfos> signDataInfos, String accessToken) {
        AddSignDataJobRequest req = new AddSignDataJobRequest();
        req.setAccessToken(accessToken);
        req.setVersion("2.0");
        req.setAlgoPolicy(algoPolicy);
        req.setDataType(dataType);
        req.setMemo(memo);
        req.setSignDataInfos(signDataInfos);
        req.setSignType(signType);
        try {
            AddSignDataJobResponse resp = SignetHttpClient.post("m2/addsigndatajob", req, AddSignDataJobResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
            return resp;
        } catch (Exception e1) {
            throw new SignetException(e1.getMessage());
        }
    }

    /**
     * Uses the same post-and-check pattern as addSignDataJob against the key-state endpoint.
     * signDocument repeats this request inline when its finish call fails with a particular code.
     */
    public static GetKeyStateResponse getKeyState(String accessToken) {
        GetKeyStateRequest req = new GetKeyStateRequest();
        req.setAccessToken(accessToken);
        try {
            GetKeyStateResponse resp = SignetHttpClient.post("m2/getuserkeystate", req, GetKeyStateResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
            return resp;
        } catch (Exception e1) {
            throw new SignetException(e1.getMessage());
        }
    }

    /**
     * Unlike most calls here, this posts to an m path rather than m2 and sets no version field.
     */
    public static UserGetSignDataResponse getSignData(String accessToken, String signDataJobID) {
        UserGetSignDataRequest req = new UserGetSignDataRequest();
        req.setAccessToken(accessToken);
        req.setSignDataJobID(signDataJobID);
        try {
            UserGetSignDataResponse resp = SignetHttpClient.post("m/getsigndata", req, UserGetSignDataResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
            return resp;
        } catch (Exception e1) {
            throw new SignetException(e1.getMessage());
        }
    }

    /**
     * Runs three steps in fixed order. The init call yields the hash and algorithm. Key material
     * for KEY_SIGN_RSA plus phone then signs that hash against the stored RSA_SIGN_CERT public
     * key. Finally the finish call submits the signature under the same task id. The certificate
     * string is read before any network call but is only parsed after init succeeds.
     */
    public static String signDocument(String phone, String id, String pin, String accessToken, String image) throws SignetException {
        String certInfo = provider.getSignature("RSA_SIGN_CERT" + phone);
        UserSignDocuInitRequest req = new UserSignDocuInitRequest(accessToken);
        req.setId(id);
        req.setImage(image);
        req.setVersion("2.0");
        // This placeholder is always either replaced by the post result or abandoned by the throw.
        UserSignDocuInitResponse resp = new UserSignDocuInitResponse();
        try {
            resp = SignetHttpClient.post("m2/signdocuinit", req, UserSignDocuInitResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
        byte[] signData = null;
        try {
            byte[] certData = EncodeUtil.base64Decode(certInfo);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate varCert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(certData));


            // The key name must equal the id under which the seed was stored, so a different phone
            // value looks up a different seed.
            byte[] keyMaterial = provider.buildKeyMaterial(pin, "KEY_SIGN_RSA" + phone);
            signData = ASymUtil.semSign(resp.getSignAlgo(), keyMaterial, varCert.getPublicKey().getEncoded(), EncodeUtil.base64Decode(resp.getHash()));
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
        UserSignDocuFinishRequest finishReq = new UserSignDocuFinishRequest(accessToken);
        finishReq.setSignData(signData);
        finishReq.setTaskID(id);
        finishReq.setVersion("2.0");

        UserSignDocuFinishResponse finishResp;
        try {
            finishResp = SignetHttpClient.post("m2/signdocufinish", finishReq, UserSignDocuFinishResponse.class);
            if (!finishResp.getErrCode().equalsIgnoreCase("0")) {
                // Only for this one error code is the key state fetched to build a PIN message.
                // PIN_ERROR reports the remaining attempts, PIN_LOCKED reports the formatted lock
                // time, and any other state falls back to the server's message. The exceptions are
                // caught below and rewrapped with their text kept.
                if (finishResp.getErrCode().equalsIgnoreCase("0x80004004")) {
                    GetKeyStateRequest keyStateReq = new GetKeyStateRequest();
                    keyStateReq.setAccessToken(accessToken);
                    GetKeyStateResponse keyStateResp = SignetHttpClient.post("m2/getuserkeystate", keyStateReq, GetKeyStateResponse.class);
                    if (keyStateResp.getState().equalsIgnoreCase("PIN_ERROR")) {
                        throw new SignetException("口令错误," + keyStateResp.getTimes() + "次后将冻结密钥");
                    }
                    if (keyStateResp.getState().equalsIgnoreCase("PIN_LOCKED")) {
                        throw new SignetException("密钥已冻结\n请" + AndroidUtils.showLockTime(keyStateResp.getLockTime()) + "后重试");
                    }
                    throw new SignetException(finishResp.getErrMsg());
                } else {
                    throw new SignetException(finishResp.getErrMsg());
                }
            }
            // JsonUtils.toSignature turns the finish response into the returned string.
            return JsonUtils.toSignature(finishResp);
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
    }


    /**
     * Signs one job: it picks certificates and key names, prepares the hash, asks the server for
     * its part, combines that part with a local share and submits the result. A signType of AUTH,
     * in any case, selects the login certificates and keys; any other value selects the signing
     * ones.
     */
    public static String signData(String phone, String accessToken, String signAlgo, String signDataJobID, String orgSignData, String pin, String dataType, String signType) throws SignetException {
        //获取签名密钥
        UserSignDataRequest req = new UserSignDataRequest();
        req.setAccessToken(accessToken);
        req.setSignAlgo(signAlgo);
        req.setSignDataJobID(signDataJobID);
        String certInfo;
        String sm2CertInfo;
        String signKeyName;
        String sm2SignKeyName;
        if (signType.equalsIgnoreCase("AUTH")) {
            certInfo = provider.getSignature("RSA_LOGIN_CERT" + phone);
            sm2CertInfo = provider.getSignature("SM2_LOGIN_CERT" + phone);
            signKeyName = "KEY_LOGIN_RSA" + phone;
            sm2SignKeyName = "KEY_LOGIN_SM2" + phone;
        } else {
            certInfo = provider.getSignature("RSA_SIGN_CERT" + phone);
            sm2CertInfo = provider.getSignature("SM2_SIGN_CERT" + phone);
            signKeyName = "KEY_SIGN_RSA" + phone;
            sm2SignKeyName = "KEY_SIGN_SM2" + phone;
        }
        byte[] signData = null;
        //算法参数
        byte[] hashData = null;
        // In the CLEAR_DATA path this value is replaced at once. After that, random must stay
        // unchanged, because the SM2 point sent to the server and the later clientSemSign call
        // both use it.
        byte[] random = SymKeyUtil.GenRandomKey(32);

        // With CLEAR_DATA, orgSignData is base64 raw data that is hashed here. Any other type
        // treats it as an already computed hash and forwards it unchanged.
        if (dataType.equalsIgnoreCase("CLEAR_DATA") == true) {
            random = SymKeyUtil.GenRandomKey(32);
            // Checks run sha1, then sha256, then sm3 on the lowercased name. For example,
            // "SM3withSM2" misses the first two and takes the SM3 path, which hashes against the
            // stored SM2 certificate's public key. A name matching none of them is rejected before
            // any request is sent.
            if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
                hashData = CipherUtil.hash("SHA1", StringUtils.base64Decode(orgSignData));

            } else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
                hashData = CipherUtil.hash("SHA256", StringUtils.base64Decode(orgSignData));

            } else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm3")) {
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X509", "MSSP");
                    Certificate cert = cf.generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(sm2CertInfo)));
                    hashData = SEMSM2Util.sm3ForSM2(cert.getPublicKey(), StringUtils.base64Decode(orgSignData));
                } catch (Exception e1) {
                    throw new SignetException(e1.getMessage());
                }
            } else {
                throw new SignetException("Algo Param Error");
            }
            req.setHashData(StringUtils.base64Encode(hashData));
        } else {
            hashData = StringUtils.base64Decode(orgSignData);
            req.setHashData(orgSignData);
        }

        // For SM2 names, the point calckG derives from random is sent as signParame; the same
        // random is passed to clientSemSign below.
        if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm2")) {
            byte[] randomPoint = SEMSM2Util.calckG(random);
            req.setSignParame(StringUtils.base64Encode(randomPoint));
        }


        UserSignDataResponse resp = new UserSignDataResponse();
        try {
            resp = SignetHttpClient.post("m/signdata", req, UserSignDataResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
        try {
            // The stored certificate supplies the public key and key material is rebuilt from the
            // PIN. The local signature is then merged with the server's base64 signature part.
            if (signAlgo.toLowerCase(Locale.getDefault()).contains("rsa")) {
                byte[] certData = EncodeUtil.base64Decode(certInfo);
                CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
                X509Certificate varCert = (X509Certificate) cf
                        .generateCertificate(new ByteArrayInputStream(certData));
                byte[] keyMaterial = provider.buildKeyMaterial(pin, signKeyName);
                byte[] rsaSign = null;
                if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
                    // Only the last 20 bytes of hashData are signed. A 20-byte SHA-1 digest is
                    // used whole, a 35-byte input contributes bytes 15 to 34, and input shorter
                    // than 20 bytes makes arraycopy throw, which surfaces as SignetException.
                    byte[] bOutput = new byte[20];
                    System.arraycopy(hashData, hashData.length - 20, bOutput, 0, 20);
                    rsaSign = ASymUtil.semSign("SHA1withRSA", keyMaterial, varCert.getPublicKey().getEncoded(), bOutput);
                }
                if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
                    // Same trailing-slice rule with 32 bytes for SHA-256; for example, a 51-byte
                    // input is copied from offset 19.
                    byte[] bOutput = new byte[32];
                    System.arraycopy(hashData, hashData.length - 32, bOutput, 0, 32);
                    rsaSign = ASymUtil.semSign("SHA256withRSA", keyMaterial, varCert.getPublicKey().getEncoded(), bOutput);
                }
                signData = ASymUtil.combileRSASign(rsaSign, EncodeUtil.base64Decode(resp.getServerSignData()), varCert.getPublicKey().getEncoded());
            } else {
                byte[] certData = EncodeUtil.base64Decode(sm2CertInfo);
                CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
                ((X509Certificate) cf
                        .generateCertificate(new ByteArrayInputStream(certData))).getPublicKey();

                byte[] keyMaterial = provider.buildKeyMaterial(pin, sm2SignKeyName);
                // The server part must hold three ';'-separated base64 values. Fewer makes the
                // index access throw, which the catch reports as SignetException.
                String[] serverSigns = resp.getServerSignData().split(";");
                signData = SEMSM2Util.clientSemSign(StringUtils.base64Decode(serverSigns[0]),
                        StringUtils.base64Decode(serverSigns[1]), StringUtils.base64Decode(serverSigns[2]),
                        random, keyMaterial);
            }
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
        // Posts the combined signature. When the server accepts it, the same bytes are returned
        // base64-encoded.
        UserSignDataFinishRequest finishReq = new UserSignDataFinishRequest();
        finishReq.setAccessToken(accessToken);
        finishReq.setSignature(EncodeUtil.base64Encode(signData));
        finishReq.setSignDataJobID(signDataJobID);
        UserSignDocuFinishResponse finishResp;
        try {
            finishResp = SignetHttpClient.post("m/signdatafinish", finishReq, UserSignDocuFinishResponse.class);
            if (!finishResp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(finishResp.getErrMsg());
            }
            return StringUtils.base64Encode(signData);
        } catch (Exception e) {
            throw new SignetException(e.getMessage());
        }
    }

    /**
     * Signs every item locally and writes each result into that item's signature field, which
     * mutates the caller's list. It then submits the whole list in one request and returns the
     * server's list. Any failure stops the loop before the submit, so a partial batch is never
     * sent. Certificate and key names depend only on signType and phone, so every item uses the
     * same keys.
     */
    public static List<SignDataInfos> signBatch(List<SignDataInfos> signDatas, String phone, String dataType, String algo, String signType,
                                                String pin, String signDataGroupId, String accessToken) throws SignetException {
        for (int i = 0; i < signDatas.size(); i++) {
            SignDataInfos signInfo = signDatas.get(i);
            String certInfo;
            String sm2CertInfo;
            String signKeyName;
            String sm2SignKeyName;
            if (signType.equalsIgnoreCase("AUTH")) {
                certInfo = provider.getSignature("RSA_LOGIN_CERT" + phone);
                sm2CertInfo = provider.getSignature("SM2_LOGIN_CERT" + phone);
                signKeyName = "KEY_LOGIN_RSA" + phone;
                sm2SignKeyName = "KEY_LOGIN_SM2" + phone;
            } else {
                certInfo = provider.getSignature("RSA_SIGN_CERT" + phone);
                sm2CertInfo = provider.getSignature("SM2_SIGN_CERT" + phone);
                signKeyName = "KEY_SIGN_RSA" + phone;
                sm2SignKeyName = "KEY_SIGN_SM2" + phone;
            }
            byte[] hashData = null;
            byte[] random = SymKeyUtil.GenRandomKey(32);
            if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
                random = SymKeyUtil.GenRandomKey(32);
                if (algo.toLowerCase(Locale.getDefault()).contains("sha1")) {
                    hashData = CipherUtil.hash("SHA1", StringUtils.base64Decode(signInfo.getData()));
                } else if (algo.toLowerCase(Locale.getDefault()).contains("sha256")) {
                    hashData = CipherUtil.hash("SHA256", StringUtils.base64Decode(signInfo.getData()));
                } else if (algo.toLowerCase(Locale.getDefault()).contains("sm3")) {
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance("X509", "MSSP");
                        Certificate cert = cf.generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(sm2CertInfo)));
                        hashData = SEMSM2Util.sm3ForSM2(cert.getPublicKey(), StringUtils.base64Decode(signInfo.getData()));
                    } catch (Exception e1) {
                        throw new SignetException(e1.getMessage());
                    }
                } else {
                    throw new SignetException("Algo Param Error");
                }
            } else {
                // Non-CLEAR_DATA items are taken as already hashed.
                hashData = StringUtils.base64Decode(signInfo.getData());
            }


            if (algo.toLowerCase(Locale.getDefault()).contains("sm2")) {
                SEMSM2Util.calckG(random);
            }
            try {
                // RSA items get the plain local signature, with no server part merged. The
                // trailing-slice rule from signData applies, e.g. the last 20 bytes for SHA-1.
                if (algo.toLowerCase(Locale.getDefault()).contains("rsa")) {
                    byte[] certData = EncodeUtil.base64Decode(certInfo);
                    CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
                    X509Certificate varCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certData));
                    byte[] keyMaterial = provider.buildKeyMaterial(pin, signKeyName);
                    if (algo.toLowerCase(Locale.getDefault()).contains("sha1")) {
                        byte[] bOutput = new byte[20];
                        System.arraycopy(hashData, hashData.length - 20, bOutput, 0, 20);
                        byte[] value = ASymUtil.semSign("SHA1withRSA", keyMaterial, varCert.getPublicKey().getEncoded(), bOutput);
                        signInfo.setSignature(EncodeUtil.base64Encode(value));
                    }
                    if (algo.toLowerCase(Locale.getDefault()).contains("sha256")) {
                        byte[] bOutput = new byte[32];
                        System.arraycopy(hashData, hashData.length - 32, bOutput, 0, 32);
                        byte[] value = ASymUtil.semSign("SHA256withRSA", keyMaterial, varCert.getPublicKey().getEncoded(), bOutput);
                        signInfo.setSignature(EncodeUtil.base64Encode(value));
                    }
                } else {
                    byte[] keyMaterial = provider.buildKeyMaterial(pin, sm2SignKeyName);
                    // SM2 items use the item's own signParame together with the PIN-derived key
                    // and the hash. The three returned parts are base64-encoded and joined with
                    // ';', the same layout signData reads from the server.
                    byte[][] signs = SEMSM2Util.semsign2(EncodeUtil.base64Decode(signInfo.getSignParame()), keyMaterial, hashData);
                    EncodeUtil.base64Encode(keyMaterial);
                    String sign1Enc = EncodeUtil.base64Encode(signs[0]);
                    String sign2Enc = EncodeUtil.base64Encode(signs[1]);
                    String sign3Enc = EncodeUtil.base64Encode(signs[2]);


                    signInfo.setSignature(sign1Enc + ";" +
                            sign2Enc + ";" + sign3Enc);

                }
            } catch (Exception e1) {
                throw new SignetException(e1.getMessage());
            }
        }

        // The final request carries the mutated list under signDataGroupId with version 2.0.
        UserSignInitDataFinishRequest req = new UserSignInitDataFinishRequest();
        req.setAccessToken(accessToken);
        req.setVersion("2.0");
        req.setSignDataGroupId(signDataGroupId);
        req.setSignDataInfos(signDatas);
        try {
            UserSignInitDataFinishResponse resp = SignetHttpClient.post("m2/signdatafinish", req, UserSignInitDataFinishResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
            return resp.getSignDataInfos();
        } catch (Exception e1) {
            throw new SignetException(e1.getMessage());
        }
    }

    /**
     * Replaces the shared provider on every call. Constructing it also loads or creates the
     * persisted seed and derives the key from it.
     */
    public static void initProvider(Context context) {
        provider = new SdkCryptoProvider(context);
    }

    /**
     * Opens the group named by signDataGroupId on the m2 init endpoint with version 2.0, with the
     * same error handling as the other calls.
     */
    public static UserSignInitResponse signInit(String accessToken, String signDataGroupId) {
        UserSignInitRequest req = new UserSignInitRequest();
        req.setAccessToken(accessToken);
        req.setVersion("2.0");
        req.setSignDataGroupId(signDataGroupId);
        try {
            UserSignInitResponse resp = SignetHttpClient.post("m2/signinit", req, UserSignInitResponse.class);
            if (!resp.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(resp.getErrMsg());
            }
            return resp;
        } catch (Exception e1) {
            throw new SignetException(e1.getMessage());
        }
    }
}
