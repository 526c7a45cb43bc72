package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

/**
 * Implementations differ only in the algorithm id they pass to core; the Domain parameter is
 * ignored by decrypt and signature.
 */
public abstract class AsymmAlgorithm {
    public abstract byte[] encrypt(byte[] data, byte[] extPubKey);
    public abstract byte[] decrypt(String container, byte[] enc_data, String user, String Domain);
    public abstract byte[] signature(String container, byte[] inData, String user, String Domain);
    /**
     * Returns a status code, not a boolean; the key comes first, as every caller passes it.
     */
    public abstract int verifySignature(byte[] pubKey, byte[] inData, byte[] signature);
    public abstract byte[] SignDataWithNoHash(byte[] inData, String user, String Domain);//使用证书私钥签名(入参不含摘要)
    public abstract int VerifySigDataWithNoHash(byte[] pubKey, byte[] inData, byte[] signature);//验证签名(入参不含摘要)
    public abstract byte[] SignDataFormatP1(byte[] inData, String user, String Domain);//使用证书私钥签名(原文补齐为SM2规范要求)

    /**
     * Each subclass constructor sets this to the SoftMethods singleton.
     */
    protected CryptographicLib core;
}
