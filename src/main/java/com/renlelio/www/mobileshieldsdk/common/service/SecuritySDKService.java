/*
 * Wraps the core component's key store and cryptography: hashing, symmetric and asymmetric
 * encryption, signing and verification. It also covers PIN handling, certificate reading, key pair
 * and CSR generation, many certificate import variants, and PKCS#7-style envelopes. Results come
 * in three styles: the core ResultVo, int codes, and raw byte[] or String. This ResultVo is the
 * com.renlelio.SecureCredential.bean type, not the sdkresultvo ResultVo that the callbacks use.
 * Keys are addressed by a containerId, usually paired with the PIN that unlocks it.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.bean.ResultVo;

/**
 * The key store and crypto calls over the core component.
 */
public interface SecuritySDKService {
    byte[] getHash(int algorithm, byte[] input);

    ResultVo initSDK(String mAppId, boolean flag, String mPlatformIp, int mPlatformTimeout);

    ResultVo initSDKLocal(String mAppId, boolean flag, String mPlatformIp, int mPlatformTimeout);

    byte[] symEncrypt(int algorithm, int paddingtype, byte[] input, byte[] key, byte[] iv);

    byte[] symDecrypt(int algorithm, int paddingtype, byte[] input, byte[] key, byte[] iv);

    /**
     * Overloaded by the second argument: a certificate String here, raw key bytes in the next
     * method.
     */
    byte[] asyEncrypt(int algorithm, String cert, byte[] input);

    byte[] asyEncrypt(int algorithm, byte[] encKey, byte[] input);

    byte[] asyDecrypt(int algorithm, byte[] input, String pin, String containerId);

    /**
     * The int out_Detache version and the signMode and Jsoninfo version share their first five
     * parameters, so only the trailing arguments pick the overload.
     */
    byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache);

    byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, String signMode, String Jsoninfo);

    byte[] signatureShanD(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache);

    int verifySignature(int algorithm, String cert, byte[] Indata, byte[] signature);

    /**
     * The longer overload adds a containerId and an extra String to the four shared arguments.
     */
    int verifySignature(int algorithm, String cert, byte[] Indata, byte[] signature, String containerId, String extra);

    String getCert(String containerId, int flag, String appId);

    CertInfo analysisCert(byte[] cert);

    ResultVo modPin(String oldPin, String modPin, String containerId, int flag);

    /**
     * Gives an error code for calls whose own return value is data rather than a code.
     */
    int getLastErrorCode();

    int clearDevice(String appId, String cipherEquipmentID);

    int UnLockPin(String pin);

    int delCertByCId(String appId, String containerId);

    String decryptByDeviceKey(byte[] input);

    ResultVo checkPin(String pin, String containerId);

    int checkCertTime(String userId, String serverTime, String appId, String mContainerName);

    int verifySigBySM2Pubkey(int hashalg, byte[] srcData, byte[] publicKey, byte[] sigData);

    ResultVo generateKeyPair(String userId, int keyIndex, String appId, String pin, String containerName);

    int importCertInfo_Sh(String userId, int keyIndex, String appId, String pin, String mContainerName, String signCert, String encryptCert, String encryptExpCert, int encryptAlg);

    /**
     * One of three importCertInfo overloads with 9, 11 and 13 parameters. They share a name but
     * differ in types and order, so check the parameter list before calling.
     */
    int importCertInfo(String userId, int keyIndex, String appId, String pin, String mContainerName, String signCert, String encryptCert, String encryptExpCert, int encryptAlg);

    int importCertInfo_DA_ShanDong(String appId, int keyIndex, String certFlag, String containerId, String oldPin, String signCert, String encryptCert, String encryptKey, int SynAlgorithm);

    int importCertInfo_GD(String appId, int keyIndex, String certFlag, String containerId , String oldPin, String signCert, String encryptCert, String encrypt, int SynAlgorithm);

    int importCertInfo_SHAANX(String appId, int keyIndex, String certFlag, String containerId, String oldPin, String signCert, String encryptCert, String encryptKey, int SynAlgorithm);

    ResultVo generateCSR(String appId, int keySize, String containerId, String pin, String certSubject, int algorithm);

    ResultVo generateKeyPair_non(String appId, int keySize, String containerId, String pin,String algorithm,String mKeyUsage);

    /**
     * Same name and leading types as the 9-parameter importCertInfo, but this version adds
     * enckeyType and encCertPin and reads its fields in a different order.
     */
    int importCertInfo(String appId, int algorithm, String certSubject, String containerId, String pin, String signCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String enckeyType, String encCertPin);

    int importCertInfo(String certID, int certType, int keyUsage, byte[] IV, String addInfo, String keyID , String pin , String certData , String encCert , String encKey, int keyAlg, String encryptKeyType, String encCertPin);

    int importCertInfo_DA_GuiZhou(String account, int type, String mim, String userID, String pin, String sigCert, String encCert, String encryptKey, int algorithm);

    int importCertInfo_JX(String account, int type, String mim, String userID, String pin, String sigCert, String encrypt, String encryptKey, int algorithm);

    /**
     * The 5-parameter importCertInfo_JX has no key type, PIN, encryption key or algorithm, unlike
     * the 9-parameter version above.
     */
    int importCertInfo_JX(String account, String mim, String userID, String sigCert, String encrypt);

    int importCertInfoWithoutKey(String account, String mim, String userID, String signCert, String encCert);

    int importCertInfo_HB(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey, int SynAlg);

    int importCertInfo_AH(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg);

    int importCertInfo_SD(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg);

    String signatureByDev(String data);

    String encrypt(String str);

    int saveEnckeyInfo(String appId, int type, String pubCert, String UserId, String pin, String encPriKey, String envelope);

    /**
     * The two MakeP7EnvelopedData overloads order their byte arrays differently: here the
     * certificate comes before originData and keyAlg sits between them. In the flag version,
     * keyAlg comes right after cert.
     */
    byte[] MakeP7EnvelopedData(byte[] cert, byte[] originData, int keyAlg, byte[] attached);

    byte[] ParseP7EnvelopedData(byte[] envelop);

    byte[] MakeP7EnvelopedData(int flag, byte[] cert, int keyAlg, byte[] originData, byte[] attached);

    /**
     * This overload opens the envelope with a user id and PIN; the one-argument version takes only
     * the envelope bytes.
     */
    byte[] ParseP7EnvelopedData(String UseId, String Pin, byte[] envelop);

    byte[] MakeQ7EnvelopedData(int flag, byte[] cert, int keyAlg, byte[] originData, byte[] attached);
}
