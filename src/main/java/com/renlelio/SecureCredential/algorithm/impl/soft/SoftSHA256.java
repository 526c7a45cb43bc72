/*
 * Digest provider that always hashes with code 303 through the core's GetHash. Under core type 2,
 * AlgorithmFactory also returns it for codes 301 and 302.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

public class SoftSHA256 extends DigestAlgorithm {
    public SoftSHA256(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] inData) {
        return core.GetHash(303,inData);
    }
}
