package com.privivio.sitaware.framework.security.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Utilities for setting up TLS from key store and trust store files.
 */
public class SSLUtils {
    private SSLUtils() {
    }

    /**
     * @param keyStoreFile the key store file
     * @param storeType the type of the key store, e.g. JKS
     * @param storePassword the password of the key store
     * @param keyPassword the password of the keys
     * @param algorithm the key manager algorithm, e.g. SunX509
     * @return the key managers of the key store
     * @throws GeneralSecurityException if the key store cannot be used
     * @throws IOException if the key store cannot be read
     */
    public static KeyManager[] getKeyStoreManagers(String keyStoreFile, String storeType, String storePassword,
            String keyPassword, String algorithm) throws GeneralSecurityException, IOException {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(algorithm);
        factory.init(loadStore(keyStoreFile, storeType, storePassword), keyPassword == null ? null : keyPassword.toCharArray());
        return factory.getKeyManagers();
    }

    /**
     * @param useDefaultTrustStore true to trust the certificates of the Java runtime instead of the file
     * @param storeType the type of the trust store, e.g. JKS
     * @param trustStoreFile the trust store file
     * @param algorithm the trust manager algorithm
     * @return the trust managers of the trust store
     * @throws GeneralSecurityException if the trust store cannot be used
     * @throws IOException if the trust store cannot be read
     */
    public static TrustManager[] getTrustStoreManagers(boolean useDefaultTrustStore, String storeType, String trustStoreFile,
            String algorithm) throws GeneralSecurityException, IOException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
        factory.init(useDefaultTrustStore ? null : loadStore(trustStoreFile, storeType, null));
        return factory.getTrustManagers();
    }

    /**
     * @param protocol the protocol, e.g. TLS
     * @param keyManagers the key managers
     * @param trustManagers the trust managers
     * @return an initialized SSL context
     * @throws GeneralSecurityException if the protocol is not supported
     */
    public static SSLContext getSSLContext(String protocol, KeyManager[] keyManagers, TrustManager[] trustManagers)
            throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance(protocol);
        context.init(keyManagers, trustManagers, null);
        return context;
    }

    private static KeyStore loadStore(String file, String storeType, String password) throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance(storeType);
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password == null ? null : password.toCharArray());
        }
        return store;
    }
}
