package com.privivio.sitaware.mobile.common.application.util.ssl;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Class for holding a private key and certificate chain.
 */
public class PrivateKeyAndCertificates {

    /**
     * The constructor is package-private, so instances come only from this package, such as from
     * CertificateUtils.
     */
    private PrivateKey privateKey;

    private X509Certificate[] certificates;

    /**
     * Create instance of class
     *
     * @param clientPrivateKey   private key
     * @param clientCertificates certificate chain
     */
    PrivateKeyAndCertificates(PrivateKey clientPrivateKey, X509Certificate[] clientCertificates) {
        // The array is kept as given, so the caller and getCertificates share it.
        this.certificates = clientCertificates;
        this.privateKey = clientPrivateKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate[] getCertificates() {
        return certificates;
    }
}
