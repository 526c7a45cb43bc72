/*
 * Digest provider that hashes through the core's GetHash with code 302. AlgorithmFactory returns
 * it for 302 only under core type 1.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

public class SoftSHA1 extends DigestAlgorithm {
    public SoftSHA1(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] inData) {
        return core.GetHash(302,inData);
    }
}
