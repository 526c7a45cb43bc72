/*
 * Declares cryptographic operations: signing data or a precomputed hash, verifying signatures,
 * asymmetric and symmetric encryption, digital envelopes, hashing, PIN changes, handwritten PDF
 * signatures and certificate lookup. Most methods return nothing and take a
 * ResultForShieldInterface. symEncrypt, symDecrypt, the int-algorithm getHash, getVersion and the
 * SOF_ methods return their result directly. Many names come as pairs of overloads, with the
 * longer ones adding equipmentId and extra string parameters.
 */
package com.renlelio.www.mobileshieldsdk.service;

import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;

/**
 * Signing, verification, encryption, envelopes, hashes and PIN jobs.
 */
public interface SecurityService {
    void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String signStructType, ResultForShieldInterface resultForShield);

    /**
     * signatureByHash takes the digest, not the content, along with an int identifying the hash
     * algorithm that produced it.
     */
    void signatureByHash(byte[] signContentHash, int hashAlgorithim, String businessUserID, String businessCode, String businessType, String businessNo, String pin, ResultForShieldInterface resultCallback);

    void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, ResultForShieldInterface resultCallback);

    void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, ResultForShieldInterface resultCallback);

    /**
     * symEncrypt and symDecrypt share one parameter list, return SymResultVo, and take the iv and
     * key as raw byte arrays from the caller.
     */
    SymResultVo symEncrypt(String businessCode, String businessUserID, int flag, int algorithm, byte[] iv, byte[] key, byte[] input);

    SymResultVo symDecrypt(String businessCode, String businessUserID, int flag, int algorithm, byte[] iv, byte[] key, byte[] input);

    String getVersion();

    /**
     * getHash has two forms. This one names the algorithm with a String and takes a callback,
     * while the next takes an int algorithm and returns the digest bytes directly.
     */
    void getHash(String businessUserID, String businessCode, String algorithm, byte[] input, ResultForShieldInterface rInterface);

    byte[] getHash(int algorithm, byte[] input);

    void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, ResultForShieldInterface resultForShield);

    void envelopedData(String businessUserID, String businessCode, String contentEncryAlgorithmCode, String encryKeyAlgorithmCode, byte[] originalData, String publicKey, ResultForShieldInterface rInterface);

    /**
     * ParseP7EnvelopedData takes the envelope as a String, while envelopedData takes the original
     * data as bytes and the publicKey as a String.
     */
    void ParseP7EnvelopedData(String businessUserID,String businessCode, String envelopedData, String pin, ResultForShieldInterface rInterface);

    void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentId, String signStructType, String extraParam, ResultForShieldInterface resultForShield);

    void signatureByHash(byte[] signContentHash, int hashAlg , String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentId, String signStructType, String extraParam, ResultForShieldInterface resultForShield);

    void modifyPin(String businessUserID, String businessCode, String equipmentId, String oldPin, String newPin, String certPin, ResultForShieldInterface rInterface);

    void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield);

    void resetPin(ResultForShieldInterface rInterface);

    /**
     * generateElectronicSign takes moveSize and heightMoveSize as boxed Integer, so null can be
     * passed for those two, unlike the int digest and signature algorithm arguments.
     */
    void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType, String searchOrder, byte[] pdfBty, String fileType,int digestAlgorithm, int signatureAlgorithm,String sealType,Integer moveSize,Integer heightMoveSize, ResultForShieldInterface resultForShield);

    void verifyElectronicSign( String businessUserID,String businessCode,int digestAlgorithm,int signatureAlgorithm, byte[] pdfBty, ResultForShieldInterface resultForShieldInterface);

    void getCert(String businessUserID, String businessCode, int certType, ResultForShieldInterface certServiceImplInterface);

    void getCert(String businessUserID, String businessCode, int certType, String equipmentId, ResultForShieldInterface certServiceImplInterface);

    String SOF_SignData(String strCert, byte[] in) throws Exception;

    boolean SOF_VerifySignedDataByP7(String in) throws Exception;

    String SOF_GenSymmKey(String strCert) throws Exception;

    /**
     * The long returned here has the type that SOF_EncryptData, SOF_DecryptData and
     * SOF_DestroySymmKey take as lSymmKeyID.
     */
    long SOF_GetSymmKeyID(int symmKeyId, String strKeyValue_symm) throws Exception;

    byte[] SOF_EncryptData(long lSymmKeyID, byte[] in) throws Exception;

    byte[] SOF_DecryptData(long lSymmKeyID, byte[] in) throws Exception;

    boolean SOF_DestroySymmKey(long lSymmKeyID) throws Exception;

    byte[] SOF_EnvelopeEncrypt(String strCertList, byte[] in) throws Exception;

    byte[] SOF_EnvelopeDecrypt(byte[] in) throws Exception;

    String SOF_Base64Encode(byte[] in) throws Exception;

    byte[] SOF_Base64Decode(String in) throws Exception;

    /**
     * The FromFile envelope methods take input and output file names and return a boolean instead
     * of bytes.
     */
    boolean SOF_EnvelopeEncryptFromFile(String strCertList, String strInFileName, String strOutFileName) throws Exception;

    boolean SOF_EnvelopeDecryptFromFile(String strInFileName, String strOutFileName) throws Exception;

    byte[] SOF_CertDecryptData(int nCert_symm, String in) throws Exception;

    String SOF_CertEncryptData(String strCert_symm, byte[] in) throws Exception;

    String SOF_GenRandom(int nRandomLen) throws Exception;
}
