/*
 * Asymmetric provider that forwards every operation to the core with algorithm code 101, the code
 * AlgorithmFactory maps to this class. decrypt and signature name the key container through their
 * container argument. The no-hash and P1 signing calls instead hand Domain to the core in its
 * ContainerName position.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

public class SoftRSA extends AsymmAlgorithm {

    public  SoftRSA(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] extPubKey) {
        return core.ExtPubKeyEncrypt(101, data, extPubKey);
    }

    @Override
    public byte[] decrypt(String container, byte[] enc_data, String user, String Domain) {
        return core.DecryptData(101, user,enc_data,container);
    }

    @Override
    public byte[] signature(String container, byte[] inData, String user, String Domain) {
        return core.SignData(101,inData,user,container);
    }

    @Override
    public int verifySignature(byte[] pubKey, byte[] inData, byte[] signature) {
        return core.VerifySigData(101, pubKey,inData,signature);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] inData, String user, String Domain) {
        return core.SignDataWithNoHash(101,inData,user,Domain);
    }

    @Override
    public int VerifySigDataWithNoHash(byte[] pubKey, byte[] inData, byte[] signature) {
        // The core expects the certificate or key last, after the signature. pubKey is therefore
        // moved from first to fourth position here.
        return core.VerifySigDataWithNoHash(101,inData,signature,pubKey);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] inData, String user, String Domain) {
        return core.SignDataFormatP1(101,inData,user,Domain);
    }
}
