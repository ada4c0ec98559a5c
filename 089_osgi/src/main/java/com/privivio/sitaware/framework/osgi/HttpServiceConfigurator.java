/*
 * Reads the system settings file, turns its web port and keystore entries into Felix and OSGi
 * HTTP/HTTPS properties, and publishes them as JVM system properties; it also points
 * cxf.config.file at a cxf.xml under conf or, failing that, etc. When a security directory exists
 * under conf or etc, it adds keystore and truststore paths and passwords, then setupSSL builds a
 * TLS context from those stores and installs it as the HttpsURLConnection default. The single enum
 * constant holds no state. Because everything lands in system properties, only code that reads
 * them after configure returns sees the result.
 */
package com.privivio.sitaware.framework.osgi;

import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.internalapi.io.FallbackFileHelper;
import com.privivio.sitaware.framework.security.utils.SSLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum HttpServiceConfigurator {
    HTTP_SERVICE_CONFIGURATOR;

    private static final Logger logger = LoggerFactory.getLogger(HttpServiceConfigurator.class);

    /**
     * Configure the http services.
     */
    public void configure() {
        Properties sysProperties = new Properties();

        // Resolves the system property file in the etc settings folder, passing the helper both
        // the current and the older file name.
        String settingsPath =
                FallbackFileHelper.getPreferredOrFallbackFileAsString(FrameworkConstants.getEtcDir().getAbsolutePath()
                        + File.separatorChar + FrameworkConstants.getSettingsFolder() + File.separatorChar,
                    FrameworkConstants.getSystemPropertyFilename(), FrameworkConstants.getSystemPropertyOldFilename());

        // On a read failure the error is only printed and configuration goes on with whatever was
        // loaded; with nothing loaded both ports are null, so every HTTP and HTTPS service is
        // disabled below.
        try (FileInputStream fis = new FileInputStream(settingsPath)) {
            sysProperties.load(fis);
        } catch (IOException e) {
            System.err.println("Cannot configure http service" + e);
        }

        Properties properties = new Properties();

        // check for cxf.xml and set cxf.config.file in system properties so that the cxf server endpoint can load
        // the correct configuration file
        File cxfFile = new File(FrameworkConstants.getBaseDir(), "conf/cxf.xml");
        if (!cxfFile.exists()) {
            // Fall back to the etc location
            cxfFile = new File(FrameworkConstants.getBaseDir(), "etc/cxf.xml");
        }
        // Set whether or not the fallback file exists, so the property always names one of the two
        // locations.
        System.setProperty("cxf.config.file", cxfFile.toString());

        // Values loaded from a properties file are strings, so the casts hold.
        String webPort = (String) sysProperties.get("web.port");
        String secureWebPort = (String) sysProperties.get("web.secure.port");

        // Neither port configured: all four enable flags are set false explicitly.
        if (webPort == null && secureWebPort == null) {
            properties.put("org.apache.felix.http.enable", "false");
            properties.put("org.apache.felix.https.enable", "false");
            properties.put("org.osgi.service.http.enable", "false");
            properties.put("org.osgi.service.https.enable", "false");
        } else {

            // For example web.port=8080 with no secure port enables plain HTTP on 8080 and leaves
            // the HTTPS keys unset.
            if (webPort != null) {

                properties.put("org.osgi.service.http.enable", "true");
                properties.put("org.osgi.service.http.port", webPort);

                properties.put("org.apache.felix.http.enable", "true");
                properties.put("org.osgi.service.http.port", webPort);

            } else {
                properties.put("org.osgi.service.http.enable", "false");
                properties.put("org.apache.felix.http.enable", "false");
            }

            if (secureWebPort != null) {
                properties.put("org.osgi.service.https.enable", "true");
                properties.put("org.osgi.service.http.port.secure", secureWebPort);

                properties.put("org.apache.felix.https.enable", "true");

                // Asks connecting clients for a certificate without making one mandatory.
                properties.put("org.apache.felix.https.clientcertificate", "wants");

            }
        }

        File securityDir = new File(FrameworkConstants.getBaseDir(), "conf" + File.separatorChar + "security");
        if (!securityDir.exists()) {
            // Fall back to the etc location
            securityDir = new File(FrameworkConstants.getBaseDir(), "etc" + File.separatorChar + "security");
        }

        // Without a security directory the port settings are still published, but no store
        // settings or SSL context are set up.
        if (!securityDir.exists()) {
            if (!properties.isEmpty()) {
                System.getProperties().putAll(properties);
            }

            return;
        }

        // The store paths are set even when their passwords are absent.
        properties.put("org.apache.felix.https.keystore", new File(securityDir, "KeyStore").toString());

        // Properties rejects null values, so missing passwords are skipped
        String keystorePW = (String) sysProperties.get("keystore.password");
        if (keystorePW != null) {
            properties.put("org.apache.felix.https.keystore.password", keystorePW);
        }

        String keystoreKeyPW = (String) sysProperties.get("keystore.key.password");
        if (keystoreKeyPW != null) {
            properties.put("org.apache.felix.https.keystore.key.password", keystoreKeyPW);
        }

        properties.put("org.apache.felix.https.truststore", new File(securityDir, "TrustStore").toString());

        String truststorePW = (String) sysProperties.get("truststore.password");
        if (truststorePW != null) {
            properties.put("org.apache.felix.https.truststore.password", truststorePW);
        }

        // All collected properties are published before setupSSL runs, so the stores and passwords
        // Felix reads match those used for the client context.
        System.getProperties().putAll(properties);
        setupSSL(securityDir, keystorePW, keystoreKeyPW);
    }

    /**
     * Sets up SSL for web services. Ensures that when calling https://[ip]:[port] programmatically no prompt for server
     * certificate acceptance (normally provided by browsers) is made.
     *
     * @param securityDir      security directory to use to fetch keystores
     * @param keystorePW       KeyStore password
     * @param keystoreKeyPW    KeyStore Key password
     */
    private void setupSSL(File securityDir, String keystorePW, String keystoreKeyPW) {
        TrustManager[] trustStoreManagers;
        KeyManager[] keyStoreManagers;
        try {
            // Key managers come from the JKS KeyStore using both the store and key passwords,
            // either of which may be null here.
            keyStoreManagers =
                    SSLUtils.getKeyStoreManagers(new File(securityDir, "KeyStore").toString(), "JKS", keystorePW,
                            keystoreKeyPW, "SunX509");

            trustStoreManagers =
                    SSLUtils.getTrustStoreManagers(false, "JKS",
                            new File(securityDir, "TrustStore").toString(),
                            TrustManagerFactory.getDefaultAlgorithm());

            // One TLS context combines the key managers, which supply this process's certificate
            // to servers that ask for one, with the truststore-based managers.
            SSLContext tls = SSLUtils.getSSLContext("TLS", keyStoreManagers, trustStoreManagers);
            SSLSocketFactory socketFactory = tls.getSocketFactory();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            // Process-wide default for HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
            // The web views (JavaFX WebKit) load their https pages through these defaults only when they do not load
            // them with the JDK's HTTP client, which takes neither the key and trust stores nor the host check above
            System.setProperty("com.sun.webkit.useHTTP2Loader", "false");
        } catch (Exception e) {
            // A missing store or wrong password fails before either default is installed, so both
            // stay unchanged and only a log entry is left.
            logger.error("Error setting ssl context", e);
        }
    }

}
