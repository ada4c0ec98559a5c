/*
 * Creates one SHA256withRSA Signature for each instance when it is built and exposes it to
 * subclasses. If the algorithm is unavailable, construction fails with an unchecked
 * RuntimeException.
 */
package com.privivio.sitaware.dataextensions.key;

import java.security.NoSuchAlgorithmException;
import java.security.Signature;

/**
 * Implementation of the signer.
 * 
 */
public class KeySigner {

    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    private Signature signatureAlgorithm;

    public KeySigner(){
        try {
            signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to instantiate signer.", e);
        }
    }

    protected Signature getAlgorithm(){
        return signatureAlgorithm;
    }
}
