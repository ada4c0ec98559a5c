/*
 * Switches a NanoHTTPD server to TLS by replacing its server socket factory. initSecureServer
 * builds an SSLServerSocketFactory from a keystore resource chosen by the platform's default
 * keystore type, BKS or JKS, and wraps it so each created socket applies the client-authentication
 * flag. It has to run before the server is started, as WebServerBuilder.build does.
 */
package com.privivio.sitaware.mobile.common.application.web.server;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

class NanoSSLServerFactory {
    private static final String KEYSTORE_TYPE_BKS = "BKS";
    private static final String KEYSTORE_TYPE_JKS = "JKS";
    private static final String STOREPASS = "<KEYSTORE_PASSWORD>";
    private static final String[] ALL_SUPPORTED_SSL_PROTOCOLS = null;
    private static final String SERVER_KEYSTORE_AND_TRUSTSTORE_PATH_BKS = "/serverKeystoreAndTruststore.bks";
    private static final String SERVER_KEYSTORE_AND_TRUSTSTORE_PATH_JKS = "/serverKeystoreAndTruststore.jks";

    static void initSecureServer(NanoHTTPD server, boolean isClientAuth) throws IOException {
        SSLServerSocketFactory sslServerSocketFactory = makeSSLSocketFactory(STOREPASS.toCharArray());

        NanoHTTPD.SecureServerSocketFactory secureServerSocketFactory = new NanoHTTPD.SecureServerSocketFactory(sslServerSocketFactory, ALL_SUPPORTED_SSL_PROTOCOLS) {

            @Override
            public ServerSocket create() throws IOException {
                SSLServerSocket ss = (SSLServerSocket) super.create();
                // With true, the handshake fails for clients that present no certificate; with
                // false, client certificates are not required.
                ss.setNeedClientAuth(isClientAuth);

                return ss;
            }
        };

        server.setServerSocketFactory(secureServerSocketFactory);
    }

    private NanoSSLServerFactory() {
    }

    /**
     * NanoHTTPD Builtin method class.makeSSLSocketFactory returns a server socket factory that can be
     * used to create SSLServerSockets with client authentication.
     *
     * @return SSLServerSocketFactory
     * @throws IOException if the keystore format is unsupported or the keystore cannot be loaded.
     */
    private static SSLServerSocketFactory makeSSLSocketFactory(char[] passphrase) throws IOException {
        SSLServerSocketFactory secureSocketFactory = null;
        try {
            // Only the default type is used to pick the file; this KeyStore instance itself is
            // never loaded.
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            String keystorePath;
            if (keystore.getType().equalsIgnoreCase(KEYSTORE_TYPE_BKS)) {
                keystorePath = SERVER_KEYSTORE_AND_TRUSTSTORE_PATH_BKS;
            } else if (keystore.getType().equalsIgnoreCase(KEYSTORE_TYPE_JKS)) {
                keystorePath = SERVER_KEYSTORE_AND_TRUSTSTORE_PATH_JKS;
            } else {
                throw new IllegalArgumentException("Unsupported keystore format: " + keystore.getType());
            }
            // NanoHTTPD loads the path as a classpath resource with the given passphrase.
            secureSocketFactory = NanoHTTPD.makeSSLSocketFactory(keystorePath, passphrase);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        return secureSocketFactory;
    }
}
