/*
 * Symmetric cipher that forwards encrypt and decrypt to the core's SymEncrypt and SymDecrypt with
 * algorithm code 202. Mode is passed as iPED, and key, iv and data are passed as given.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

public class SoftSM4 extends SymmAlgorithm {

    public SoftSM4(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] decrypt(int mode, byte[] key, byte[] iv, byte[] data) {
        return core.SymDecrypt(202, mode, key, iv, data);
    }

    @Override
    public byte[] encrypt(int mode, byte[] key, byte[] iv, byte[] data) {
        return core.SymEncrypt(202,mode,key,iv,data);
    }
}
