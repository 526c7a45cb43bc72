/*
 * Gives CMS processing the constant signature-algorithm name shown below, whatever digest and
 * encryption algorithm identifiers are passed in.
 */
package com.briralia.guomi.provider;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSSignatureAlgorithmNameGenerator;

public class MySM3WITHSM2CMSSignatureAlgorithmNameGenerator  implements CMSSignatureAlgorithmNameGenerator {

    public MySM3WITHSM2CMSSignatureAlgorithmNameGenerator() {
    }

    @Override
    public String getSignatureName(AlgorithmIdentifier digestAlg,
                                   AlgorithmIdentifier encryptionAlg) {
        return "SM3WHITSM2";
    }

}
