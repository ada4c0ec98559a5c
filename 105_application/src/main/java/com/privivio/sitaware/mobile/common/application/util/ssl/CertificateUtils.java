package com.privivio.sitaware.mobile.common.application.util.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to hold utility functions regarding certificates.
 */
public class CertificateUtils {

    private static final Logger logger = LoggerFactory.getLogger(CertificateUtils.class);

    private CertificateUtils() {
    }

    /**
     * Utility function to load private key and certificates from input stream.
     *
     * @param certificateFileStream input stream to the key store file
     * @param keyStorePass          password for access to the key store
     */
    public static PrivateKeyAndCertificates loadCertificateAndPrivateKey(InputStream certificateFileStream,
                                                                         String keyStorePass) throws IOException {
        // One slot only: the result holds just the certificate of the first alias, not a full
        // chain.
        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        X509Certificate[] certificates =  new X509Certificate[1];
        // The stream is closed in finally on every path; only a failure to close escapes as
        // IOException.
        try {
            // If no installed provider offers BKS, this throws and the method returns null.
            KeyStore keyStore = KeyStore.getInstance("BKS");

            // Load key store
            keyStore.load(certificateFileStream, keyStorePass == null ? null : keyStorePass.toCharArray());

            Enumeration<String> aliases = keyStore.aliases();
            // Only the first alias is read; an empty store throws NoSuchElementException, which is
            // caught and yields null.
            String alias = aliases.nextElement();
            // The store password is reused as the key password.
            Key key = keyStore.getKey(alias, keyStorePass == null ? null : keyStorePass.toCharArray());

            if (key instanceof PrivateKey) {
                // Get certificate of public key
                Certificate cert = keyStore.getCertificate(alias);
                certificates[0] = (X509Certificate) cert;
                return new PrivateKeyAndCertificates((PrivateKey) key, certificates);
            }
            // Also null when the first entry holds no private key.
            return null;
        } catch (Exception e) {
            logger.error("Exception while loading client credentials", e);
            return null;
        } finally {
            // Close resources
            certificateFileStream.close();
        }
    }
}
