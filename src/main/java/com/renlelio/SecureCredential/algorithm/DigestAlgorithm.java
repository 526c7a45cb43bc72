/*
 * Base for hash providers: subclasses set core and compute getHash through it.
 */
package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

public abstract class DigestAlgorithm {
    public abstract byte[] getHash(byte[] inData);

    protected CryptographicLib core;
}
