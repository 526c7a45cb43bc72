/*
 * Symmetric cipher that forwards both directions to the core's SymEncrypt and SymDecrypt under
 * algorithm code 201, the code AlgorithmFactory maps to it. Mode becomes the core's iPED argument.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

public class SoftAES extends SymmAlgorithm {

    public SoftAES(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] decrypt(int mode, byte[] key, byte[] iv, byte[] data) {
        return core.SymDecrypt(201, mode, key, iv, data);
    }

    @Override
    public byte[] encrypt(int mode, byte[] key, byte[] iv, byte[] data) {
        return core.SymEncrypt(201, mode, key, iv, data);
    }

}
