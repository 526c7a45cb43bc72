/*
 * Asymmetric provider that forwards each operation to the core under algorithm code 103, the code
 * AlgorithmFactory uses to select it. Decryption and signing by container pass the container
 * argument as the core's ContainerName. The no-hash and P1 signing variants pass Domain in that
 * slot instead.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;

public class SoftSM2 extends AsymmAlgorithm {
    public SoftSM2(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] extPubKey) {
        return core.ExtPubKeyEncrypt(103, data, extPubKey);
    }

    @Override
    public byte[] decrypt(String container, byte[] enc_data, String user, String Domain) {
        return core.DecryptData(103, user,enc_data,container);
    }

    @Override
    public byte[] signature(String container, byte[] inData, String user, String Domain) {
        return core.SignData(103, inData, user, container);
    }

    @Override
    public int verifySignature(byte[] pubKey, byte[] inData, byte[] signature) {
        // VerifySigData takes the key as its second argument, matching this method's order.
        return core.VerifySigData(103, pubKey, inData, signature);
    }

    @Override
    public byte[] SignDataWithNoHash(byte[] inData, String user, String Domain) {
        return core.SignDataWithNoHash(103,inData,user,Domain);
    }

    @Override
    public int VerifySigDataWithNoHash(byte[] pubKey, byte[] inData, byte[] signature) {
        // The core's no-hash check takes the key as its fourth argument, so pubKey is moved after
        // signature.
        return core.VerifySigDataWithNoHash(103,inData,signature,pubKey);
    }

    @Override
    public byte[] SignDataFormatP1(byte[] inData, String user, String Domain) {
        return core.SignDataFormatP1(103,inData,user,Domain);
    }
}
