package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import java.util.concurrent.CountDownLatch;

/**
 * Service facade for importing signature and encryption certificates into the local key store.
 * State is held in statics (mCore, sdk, hasInit), so every instance shares one crypto core and
 * init flag.
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private static CryptographicLib mCore;
    private static SecuritySDKServiceNormalImpl sdk;
    private ExternalITFService externalITFService;
    /**
     * Base64Type 2 is the flag passed to every Base64 encode/decode here; pin hashes also pass a
     * literal 2, so changing this field alone would make the two encodings differ.
     */
    private String TAG = "SecuritySDKServiceNormalImpl";
    private int Base64Type = 2;
    private static boolean hasInit = false;

    private String cip;
    private Context mContext;


 

    /**
     * Imports a signature certificate and, when encCert is present, an encrypted key pair. Returns
     * 0 on success, -3 on bad parameters, -23 before init, -301 for an unsupported algorithm,
     * -9998 when the envelope step fails or is interrupted, -9999 when key extraction yields
     * nothing, or a core error code.
     */
    @Override
    public int importCertInfo_DA_GuiZhou(String account, int type, String mim, String userID, String pin, String sigCert, String encCert, String encryptKey, int algorithm) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        // encryptKey and type are concatenated with "" first, so a null encryptKey becomes the
        // text "null" and passes this check; the later null tests on encryptKey are what actually
        // guard it.
        if (!StringUtil.checkNull(new String[]{account, "" + type, userID, pin, sigCert, "" + encryptKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        // checkPin is called up to three times on failure; each call repeats the check, so the
        // code returned is from the third call, not the first.
        if (checkPin(pin, userID).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, userID).getResultCode());
            return checkPin(pin, userID).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        LogHelper.d(TAG, "------------->>加密锁证书是否为空");
        // Without an encryption certificate only the signature certificate is stored below, and
        // algorithm is never examined.
        if (!"".equals(encCert) && encCert != null) {
            LogHelper.d(TAG, "------------->>加密不为空");
            // For algorithm 206 the PIN is hashed and used to unwrap a structure holding a
            // symmetric key plus ciphertext; that key material is then sent to the remote envelope
            // service before the key pair can be imported. If encryptKey is empty here, nothing is
            // imported but the encryption certificate is still stored and 0 is returned.
            if (algorithm == 206) {
                LogHelper.d(TAG, "--------进入----->>SM1");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG, "--------进入----->>拆解");
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" + type);
                    LogHelper.d(TAG, "--------进入3--String--->>" + encryptKey);
                    LogHelper.d(TAG, "--------进入4----->>" + userID);
                    // The PIN is passed to the core as a Base64 of its 301 hash, not as plain
                    // text; the same digest string must be reused for the import below.
                    String digestHexStr = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
                    LogHelper.d(TAG, "--------哈希pin----->>");
                    byte[] result = GetSM1KeyFromGZStructure(digestHexStr, type, Base64.decode(encryptKey.getBytes(), Base64Type), userID);
                    LogHelper.d(TAG, "--------拆解的结果----->>" + result);
                    if (result != null) {
                        int l = result.length;
                        LogHelper.d(TAG, "长度：" + l);
                        // A result of three bytes or fewer is an error code in its first byte, not
                        // key data.
                        if (l <= 3) {
                            LogHelper.d(TAG, "错误了：" + result[0]);
                            return ResultUtil.CoreComponentResultCheck(result[0]);
                        } else {
                            // the last byte holds the length of the leading symmetric key, the rest is ciphertext
                            int keyLen = result[l - 1];
                            // Layout is key || ciphertext || keyLen. Example: 21 bytes ending in
                            // 16 gives a 16-byte key at 0..15 and a 4-byte ciphertext at 16..19. A
                            // negative byte (lengths above 127) is rejected here.
                            if (keyLen < 0 || keyLen > l - 1) {
                                return -3;
                            }
                            byte[] key = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                key[i] = result[i];
                            }
                            byte[] cd = new byte[l - 1 - keyLen];
                            for (int i = keyLen, j = 0; i < (l - 1); i++, j++) {
                                cd[j] = result[i];
                            }
                            final String keys = Base64.encodeToString(key, Base64Type);
                            final String encType = Base64.encodeToString(cd, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + encType);
                            CertInfo ci = analysisCert(sigCert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥：" + ci.getPubkey());
                            // The service call runs on a new thread while this thread blocks on
                            // the latch until either callback counts it down. If neither callback
                            // ever fires, this method waits forever.
                            final CountDownLatch downLatch = new CountDownLatch(1);
                            try {
                                final CertInfo certInfo = ci;
                                //解数字信封
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(keys, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), encType, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                // cip is an instance field written from another
                                                // thread; a value left from an earlier call is not
                                                // cleared, so a failed callback can leave an older
                                                // non-null cip in place. The latch await makes this
                                                // write visible after countDown.
                                                cip = netResultVo.getCipherText();
                                                downLatch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                downLatch.countDown();
                                            }
                                        });
                                    }
                                };
                                new Thread(runnable).start();
                                downLatch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                            if (cip != null) {
                                int ir =0;
                                LogHelper.d(TAG, "成功解信封:");
                                LogHelper.d(TAG, "------guizhou--pin----->>");
                                LogHelper.d(TAG, "------guizhou--algorithm----->>" + type);
                                LogHelper.d(TAG, "------guizhou--encrypt----->>" + encCert);
                                LogHelper.d(TAG, "------guizhou--containerId----->>" + userID);
                                LogHelper.d(TAG, "------guizhou--AlgorithmConstant.SYM_SM4----->>202");
                                // The decrypted key is imported with symmetric algorithm 202 and a
                                // 16-byte all-zero argument, and the hashed PIN rather than the
                                // raw one, matching the 206 unwrap.
                                ir = mCore.ImportP7StructureEncKeyPair(digestHexStr, type, 111,
                                        new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), userID, 202);
                                LogHelper.d(TAG, "---guizhou---ir------->>" + ir);
                                if (ir != 0) {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }
                        }
                    } else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }
            } else if (algorithm == 202) {
                LogHelper.d(TAG, "------------->>SM4");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    // For 202 the raw PIN and type are passed; for 201 algorithm replaces type as
                    // the second argument. A failed or skipped import still reaches the
                    // certificate storage only on success, since errors return here.
                    int ir = mCore.ImportP7StructureEncKeyPair(pin, type, 111,
                            new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(encryptKey.getBytes(), Base64Type), userID, algorithm);
                    if (ir != 0) {
                        return ir;
                    }
                }
            } else if (algorithm == 201) {
                LogHelper.d(TAG, "------------->>AES");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    int ir = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111,
                            new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(encryptKey.getBytes(), Base64Type), userID, algorithm);
                    if (ir != 0) {
                        return ir;
                    }
                }
            } else {
                return -301;
            }
            // Certificates are stored only after any key import succeeded; the tag is derived from
            // account, mim and userID, so the same triple overwrites an earlier entry.
            String encCertTag = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, encCert, encCertTag);
        }

        String signCertTag = getSigCertTag(account, mim, userID);
        AgentSettingsUtil.setmCert(mContext, sigCert, signCertTag);


        return 0;
    }

    /**
     * Variant where certificates arrive as PKCS#7 structures and the embedded certificate is
     * extracted before storing. Only algorithm 206 is accepted with an encryption certificate;
     * anything else returns -301, and a missing encryptKey returns -3.
     */
    @Override
    public int importCertInfo_JX(String account, int type, String mim, String userID, String pin, String sigCert, String encrypt, String encryptKey, int algorithm) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!StringUtil.checkNull(new String[]{account, "" + type, userID, pin, sigCert, "" + encryptKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        if (checkPin(pin, userID).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, userID).getResultCode());
            return checkPin(pin, userID).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encrypt) && encrypt != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            if (algorithm == 206) {
                if (!"".equals(encryptKey) && encryptKey != null) {

                    LogHelper.d(TAG, "--------进入----->>拆解");
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" + type);
                    LogHelper.d(TAG, "--------进入3--String--->>" + encryptKey);
                    LogHelper.d(TAG, "--------进入4----->>" + userID);
                    String digestHexStr = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
                    LogHelper.d(TAG, "--------哈希pin----->>");
                    byte[] result = GetSM1KeyFromJiangXiStructure(digestHexStr, type, Base64.decode(encryptKey.getBytes(), Base64Type), userID);
                    LogHelper.d(TAG, "--------拆解的结果----->>" + result);
                    if (result != null) {
                        int l = result.length;
                        LogHelper.d(TAG, "长度：" + l);
                        if (l <= 3) {
                            LogHelper.d(TAG, "错误了：" + result[0]);
                            return ResultUtil.CoreComponentResultCheck(result[0]);
                        } else {
                            // the last byte holds the length of the leading symmetric key, the rest is ciphertext
                            int keyLen = result[l - 1];
                            if (keyLen < 0 || keyLen > l - 1) {
                                return -3;
                            }
                            byte[] key = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                key[i] = result[i];
                            }
                            byte[] cd = new byte[l - 1 - keyLen];
                            for (int i = keyLen, j = 0; i < (l - 1); i++, j++) {
                                cd[j] = result[i];
                            }
                            final String keys = Base64.encodeToString(key, Base64Type);
                            final String encType = Base64.encodeToString(cd, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + encType);
                            // The public key for the envelope request comes from the certificate
                            // extracted from the PKCS#7 signature structure, re-encoded as Base64
                            // bytes for analysisCert.
                            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
                            LogHelper.d(TAG, "sig_jx:" + Base64.encodeToString(sig_jx,Base64Type));
                            CertInfo ci = analysisCert(Base64.encode(sig_jx, Base64Type));
                            LogHelper.d(TAG, "签名证书公钥：" + ci.getPubkey());
                            final CountDownLatch downLatch = new CountDownLatch(1);
                            try {
                                final CertInfo certInfo = ci;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(keys, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), encType, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                cip = netResultVo.getCipherText();
                                                downLatch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                downLatch.countDown();
                                            }
                                        });
                                    }
                                };
                                new Thread(runnable).start();
                                downLatch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                            if (cip != null) {
                                int ir =0;
                                LogHelper.d(TAG, "成功解信封:");
                                LogHelper.d(TAG, "------江西--pin----->>");
                                LogHelper.d(TAG, "------江西--algorithm----->>" + type);
                                LogHelper.d(TAG, "------江西--encrypt----->>" + encrypt);
                                LogHelper.d(TAG, "------江西--containerId----->>" + userID);
                                LogHelper.d(TAG, "------江西--AlgorithmConstant.SYM_SM4----->>202");
                                byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt, Base64Type));
                                LogHelper.d(TAG, "---江西---encrypt_jx------->>" + new String(Base64.encode(encrypt_jx, Base64Type)));
                                ir = mCore.ImportP7StructureEncKeyPair(digestHexStr, type, 111,
                                        new byte[16], encrypt_jx, Base64.decode(cip.getBytes(), Base64Type), userID, 202);
                                LogHelper.d(TAG, "---江西---ir------->>" + ir);
                                // Both certificates are stored only when the key pair import
                                // returns 0, unlike the method above which also stores them when
                                // no key is imported.
                                if (ir == 0) {
                                    LogHelper.d(TAG, "保存密钥对成功:");
                                    String mimLog = getEncryptCertTag(account, mim, userID);
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx, Base64Type), mimLog);
                                    String mimLog1 = getSigCertTag(account, mim, userID);
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(sig_jx, Base64Type), mimLog1);
                                } else {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                        }
                    } else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                } else {
                    return -3;
                }
            } else {
                return -301;
            }

        } else {
            // Without an encryption certificate only the signature certificate, extracted from its
            // PKCS#7 structure, is stored; no PIN or key step is needed for it beyond the checks
            // above.
            LogHelper.d(TAG, "单证书流程");
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), sigCertTag);

        }
        return 0;
    }
    /**
     * Stores certificates from PKCS#7 structures without checking a PIN or importing keys. There
     * is no null check on sigCert before decoding.
     */
    @Override
    public int importCertInfo_JX(String account, String mim, String userID, String sigCert, String encrypt) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!hasInit) {
            return -23;
        }
 
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encrypt) && encrypt != null) {
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            LogHelper.d(TAG, "sig_jx:" + Base64.encodeToString(sig_jx,Base64Type));
            byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt, Base64Type));
            LogHelper.d(TAG, "---江西---encrypt_jx------->>" + new String(Base64.encode(encrypt_jx, Base64Type)));
            LogHelper.d(TAG, "保存密钥对成功:");
            String mimLog = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx, Base64Type), mimLog);
            String mimLog1 = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(sig_jx, Base64Type), mimLog1);
        } else {
            LogHelper.d(TAG, "单证书流程");
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), sigCertTag);

        }
        return 0;
    }

    /**
     * Stores the given certificate strings as they are, without PKCS#7 extraction, PIN check or
     * key import. Returns -23 before init, otherwise 0.
     */
    @Override
    public int importCertInfoWithoutKey(String account, String mim, String userID, String signCert, String encCert) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!hasInit) {
            return -23;
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encCert) && encCert != null) {
            LogHelper.d(TAG, "保存密钥对成功:");
            String mimLog = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, encCert, mimLog);
            String mimLog1 = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, signCert, mimLog1);
        } else {
            LogHelper.d(TAG, "单证书流程");
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, signCert, sigCertTag);
        }
        return 0;
    }



}
