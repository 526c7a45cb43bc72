/*
 * Digest provider hashing through the core's GetHash with code 301. AlgorithmFactory returns it
 * for 301 only under core type 1.
 */
package com.renlelio.SecureCredential.algorithm.impl.soft;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;

public class SoftSM3 extends DigestAlgorithm {
    public SoftSM3(){
        core = SoftMethods.getInstance();
    }

    @Override
    public byte[] getHash(byte[] inData) {// 获取hash值
        return core.GetHash(301,inData);
    }
}
