/*
 * Maps numeric algorithm codes to new software algorithm objects, choosing the branch from
 * CryptographicFactory.coreType on each call. Asymmetric codes 101 to 103, symmetric codes 201 and
 * 202 and digest codes 301 to 304 are accepted. Any other code, or a core type with no branch,
 * yields null, so callers must check the result. Each object returned takes its core from
 * SoftMethods.getInstance() in its constructor.
 */
package com.renlelio.SecureCredential.algorithm;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftAES;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftMD5;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftRSA;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftRSA2048;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSHA1;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSHA256;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM2;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM3;
import com.renlelio.SecureCredential.algorithm.impl.soft.SoftSM4;

public class AlgorithmFactory {
    public static AsymmAlgorithm getAsymmAlgorithm(int algType, Context context){
        // coreType is a public static field that any code can change, so two calls with the same
        // algType can give different results. Only core type 1 has an asymmetric branch; any other
        // value returns null.
        switch (CryptographicFactory.coreType){
            case 1:
                switch (algType){
                    case 101:
                        return new SoftRSA();
                    case 102:
                        return new SoftRSA2048();
                    case 103:
                        return new SoftSM2();
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    public static SymmAlgorithm getSymmAlgorithm(int algType, Context context){
        switch (CryptographicFactory.coreType){
            case 1:
                switch (algType){
                    case 201:
                        return new SoftAES();
                    case 202:
                        return new SoftSM4();
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    public static DigestAlgorithm getDigestAlgorithm(int algType, Context context){
        switch (CryptographicFactory.coreType){
            case 1:
                switch (algType){
                    case 301:
                        return new SoftSM3();
                    case 302:
                        return new SoftSHA1();
                    case 303:
                        return new SoftSHA256();
                    case 304:
                        return new SoftMD5();
                    default:
                        return null;
                }
            // With core type 2, a request for 302 returns a SoftSHA256, whose getHash passes 303
            // to the core. The hash is therefore computed with code 303, not 302, while the caller
            // still believes it asked for 302.
            case 2:
                // 此核心类型下SM3、SHA1、SHA256均使用SHA256
                switch (algType){
                    case 301:
                    case 302:
                    case 303:
                        return new SoftSHA256();
                    case 304:
                        return new SoftMD5();
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
