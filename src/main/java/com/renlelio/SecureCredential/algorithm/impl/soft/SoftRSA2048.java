/*
 * Asymmetric provider that passes algorithm code 102 to the core on every call; AlgorithmFactory
 * returns it for that same code. decrypt and signature select the key by the container argument.
 * SignDataWithNoHash and SignDataFormatP1 have no container parameter and send Domain where the
 * core takes ContainerName.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

public class SoftRSA2048 extends AsymmAlgorithm {
    public SoftRSA2048(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] extPubKey) {
        return core.ExtPubKeyEncrypt(102, data, extPubKey);
    }


    @Override
    public byte[] decrypt(String container, byte[] enc_data, String user, String Domain) {
        return core.DecryptData(102, user,enc_data,container);
    }

    @Override
    public byte[] signature(String container, byte[] inData, String user, String Domain) {
        return core.SignData(102, inData, user, container);
    }

    @Override
    public int verifySignature(byte[] pubKey, byte[] inData, byte[] signature) {
        // VerifySigData takes the key second, so pubKey is passed in that position unchanged.
        return core.VerifySigData(102, pubKey, inData, signature);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] inData, String user, String Domain) {
        return core.SignDataWithNoHash(102,inData,user,Domain);
    }

    @Override
    public int VerifySigDataWithNoHash(byte[] pubKey, byte[] inData, byte[] signature) {
        // Here the core wants the key last, so pubKey moves behind the signature.
        return core.VerifySigDataWithNoHash(102,inData,signature,pubKey);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] inData, String user, String Domain) {
        return core.SignDataFormatP1(102,inData,user,Domain);
    }
}
