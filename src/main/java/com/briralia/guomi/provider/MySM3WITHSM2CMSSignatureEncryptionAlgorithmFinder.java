/*
 * Maps any signature algorithm identifier to the fixed encryption OID 1.2.156.10197.1.301 with no
 * parameters, so every lookup returns that same identifier.
 */
package com.briralia.guomi.provider;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSSignatureEncryptionAlgorithmFinder;

public class MySM3WITHSM2CMSSignatureEncryptionAlgorithmFinder implements
        CMSSignatureEncryptionAlgorithmFinder {

    @Override
    public AlgorithmIdentifier findEncryptionAlgorithm(
            AlgorithmIdentifier signatureAlgorithm) {
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.301"));
    }

}
