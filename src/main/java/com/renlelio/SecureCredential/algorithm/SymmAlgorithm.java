/*
 * Base for symmetric ciphers whose subclasses set core and pass mode, key, iv and data to it.
 */
package com.renlelio.SecureCredential.algorithm;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

public abstract class SymmAlgorithm {
    public abstract byte[] encrypt(int mode, byte[] key, byte[] iv, byte[] data);
    public abstract byte[] decrypt(int mode, byte[] key, byte[] iv, byte[] data);

    protected CryptographicLib core;
}
