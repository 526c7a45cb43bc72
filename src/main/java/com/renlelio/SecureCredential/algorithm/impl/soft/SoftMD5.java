/*
 * Digest provider that hashes by calling the core's GetHash with code 304, the code
 * AlgorithmFactory maps to this class under both core types.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

public class SoftMD5 extends DigestAlgorithm {
    public SoftMD5(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] inData) {
        return core.GetHash(304,inData);
    }
}
