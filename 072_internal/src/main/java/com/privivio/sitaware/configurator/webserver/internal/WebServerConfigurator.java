/*
 * Writes the web server settings into OSGi Configuration Admin at activation and reports the
 * application as running once setup is complete. activate reads ports and passwords from the
 * configuration service and updates three configurations: Felix HTTP(S), CXF DOSGi and the CXF
 * servlet. When a separate CXF port is set, it builds a Jetty property set and opens a tracker
 * that passes it straight to the matching ManagedServiceFactory. A second tracker counts
 * RemoteServiceAdmin services. The completion flag and that count are shared under the instance
 * lock, and the application is marked running only when both conditions hold.
 */
package com.privivio.sitaware.configurator.webserver.internal;

import com.privivio.sitaware.configurator.webserver.settings.WebServerSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.security.CryptoException;
import com.privivio.sitaware.framework.security.utils.CryptoUtils;
import com.privivio.sitaware.framework.utility.FrameworkConstants;

import java.io.File;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.ws.rs.ext.RuntimeDelegate;

import org.apache.cxf.jaxrs.impl.RuntimeDelegateImpl;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.cm.ManagedServiceFactory;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.remoteserviceadmin.RemoteServiceAdmin;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A configurator that configures the web-server and the rest services
 */

@SuppressWarnings("squid:S4687")
@Component(immediate = true)
//CHECKSTYLE:OFF
public class WebServerConfigurator {

    private static final Logger LOGGER = LoggerFactory.getLogger(WebServerConfigurator.class);

    /**
     * Persistent identities of the configurations written in activate; CXF_JETTY_CONFIGURATION_PID
     * is also compared against ManagedServiceFactory.getName() to pick the factory that receives
     * the Jetty properties.
     */
    private static final String FELIX_HTTP_CONFIGURATION_PID = "org.apache.felix.http";
    private static final String CXF_CONFIGURATION_PID = "org.apache.cxf.osgi";
    private static final String CXF_DOSGI_CONFIGURATION_PID = "org.apache.cxf.dosgi.http";
    private static final String CXF_JETTY_CONFIGURATION_PID = "org.apache.cxf.http.jetty";

    private static final String FELIX_HTTP_ENABLE_PROPERTY = "org.apache.felix.http.enable";
    private static final String FELIX_HTTPS_ENABLE_PROPERTY = "org.apache.felix.https.enable";
    private static final String FELIX_HTTP_PORT_PROPERTY = "org.osgi.service.http.port";
    private static final String FELIX_HTTPS_PORT_PROPERTY = "org.osgi.service.http.port.secure";
    private static final String FELIX_CLIENTCERTIFICATE_PROPERTY = "org.apache.felix.https.clientcertificate";
    private static final String FELIX_KEYSTORE_PROPERTY = "org.apache.felix.https.keystore";
    private static final String FELIX_TRUSTSTORE_PROPERTY = "org.apache.felix.https.truststore";
    private static final String FELIX_KEYSTORE_KEY_PASSWORD_PROPERTY = "org.apache.felix.https.keystore.key.password";
    private static final String FELIX_KEYSTORE_PASSWORD_PROPERTY = "org.apache.felix.https.keystore.password";
    private static final String FELIX_TRUSTSTORE_PASSWORD_PROPERTY = "org.apache.felix.https.truststore.password";

    private static final String CXF_SERVLET_CONTEXT_PROPERTY = "org.apache.cxf.servlet.context";
    private static final String CXF_HTTP_BASE_PROPERTY = "httpBase";
    private static final String CXF_SERVLET_ALIAS_PROPERTY = "cxfServletAlias";
    private static final String CXF_HOST_PROPERTY = "host";
    private static final String CXF_PORT_PROPERTY = "port";
    private static final String CXF_KEYSTORE_PROPERTY = "tlsServerParameters.keyManagers.keyStore.file";
    private static final String CXF_TRUSTSTORE_PROPERTY = "tlsServerParameters.trustManagers.keyStore.file";
    private static final String CXF_KEYSTORE_KEY_PASSWORD_PROPERTY = "tlsServerParameters.keyManagers.keyPassword";
    private static final String CXF_KEYSTORE_PASSWORD_PROPERTY = "tlsServerParameters.keyManagers.keyStore.password";
    private static final String CXF_KEYSTORE_TYPE_PROPERTY = "tlsServerParameters.keyManagers.keyStore.type";
    private static final String CXF_TRUSTSTORE_PASSWORD_PROPERTY = "tlsServerParameters.trustManagers.keyStore.password";
    private static final String CXF_TRUSTSTORE_TYPE_PROPERTY = "tlsServerParameters.trustManagers.keyStore.type";
    private static final String CXF_CLIENT_AUTHENTICATION_WANT = "tlsServerParameters.clientAuthentication.want";
    private static final String CXF_CLIENT_AUTHENTICATION_REQUIRED = "tlsServerParameters.clientAuthentication.required";
    private static final String CXF_CIPHER_SUITES_INCLUDE = "tlsServerParameters.cipherSuitesFilter.include";
    private static final String CXF_CIPHER_SUITES_EXCLUDE = "tlsServerParameters.cipherSuitesFilter.exclude";

    /**
     * Written as the Felix HTTP port when no plain port is configured, alongside the enable flag
     * set to false.
     */
    private static final String PORT_DISABLED = "-1";
    private static final String ALL_INTERFACES = "0.0.0.0";
    private static final String ALL_INTERFACES_HTTPS_ADDRESS = "https://" + ALL_INTERFACES + ":";
    private static final String REST_SERVICES_CONTEXT_PATH = "/restservices";
    private static final String JKS = "JKS";

    private static final String CONF_SECURITY_DIR_PATH = "conf" + File.separatorChar + "security";
    private static final String ETC_SECURITY_DIR_PATH = "etc" + File.separatorChar + "security";
    private static final String KEY_STORE_FILE_NAME = "KeyStore";
    private static final String TRUST_STORE_FILE_NAME = "TrustStore";
    /**
     * Number of RemoteServiceAdmin registrations that must be present before the application may
     * be reported as running.
     */
    private static final int EXPECTED_NO_OF_REMOTE_SERVICE_ADMINS = 2;

    @Reference
    ConfigurationAdmin configAdmin;

    @Reference
    ConfigurationService configurationService;

    @Reference
    ApplicationFrameworkService applicationFrameworkService;

    /**
     * Filled in activate before the Jetty tracker opens and read later in CxfConfigurationTracker;
     * it stays null when no CXF port is configured, and no tracker exists in that case.
     */
    private Dictionary<String, Object> cxfJettyProperties;
    /**
     * Guarded by the instance lock together with the RSA counter so that
     * checkApplicationRunningState sees both values consistently.
     */
    private boolean webServerConfiguratorDone = false;
    private int noOfRemoteServiceAdminsStarted = 0;
    private ServiceTracker<?, ?> cxfConfigurationTracker;
    private ServiceTracker<?, ?> rsaTracker;

    /**
     * Installs the CXF implementation as the JAX-RS runtime delegate.
     */
    static {
        // Runs once when the class loads, so the CXF delegate is in place before any activate
        // call.
        RuntimeDelegate.setInstance(new RuntimeDelegateImpl());
    }

    /**
     * This method is invoked when the configurator is activated. Then sets the properties for the CXF and felix http service web-server. The ports are
     * configured to the correct ports and the configuration properties are set so that a https connection is required and the
     * certificates are set correctly.
     * @param context The context this bundle is in
     */
    @Activate
    public void activate(BundleContext context) throws IOException, CryptoException {
        // Each setting can be null, and null means "not configured": it disables Felix HTTP, skips
        // the HTTPS block, or skips the CXF Jetty server.
        String cxfPort = configurationService.readSetting(WebServerSettings.CXF_JETTY_PORT_PROPERTY);
        String felixSecurePort = configurationService.readSetting(WebServerSettings.FELIX_JETTY_SECURE_PORT_PROPERTY);
        String felixPort = configurationService.readSetting(WebServerSettings.FELIX_JETTY_PORT_PROPERTY);

        // The passwords are read even when neither HTTPS nor a CXF port is used, because both
        // branches below share them.
        String keyStoreKeyPassword = CryptoUtils.readEncryptedSettingAndEncryptIfNeeded(WebServerSettings.KEYSTORE_KEY_PASSWORD_PROPERTY, configurationService);
        String keyStorePassword = CryptoUtils.readEncryptedSettingAndEncryptIfNeeded(WebServerSettings.KEYSTORE_PASSWORD_PROPERTY, configurationService);
        String trustStorePassword = CryptoUtils.readEncryptedSettingAndEncryptIfNeeded(WebServerSettings.TRUSTSTORE_PASSWORD_PROPERTY, configurationService);

        // Update Felix HTTP configuration
        Configuration felixConfig = configAdmin.getConfiguration(FELIX_HTTP_CONFIGURATION_PID, null);
        Dictionary<String, Object> felixProperties = getProperties(felixConfig);
        // For example, a null plain port produces enable "false" and port "-1", and 8080 produces
        // "true" and "8080".
        felixProperties.put(FELIX_HTTP_ENABLE_PROPERTY, Boolean.toString(felixPort != null));
        felixProperties.put(FELIX_HTTP_PORT_PROPERTY, felixPort != null ? felixPort : PORT_DISABLED);
        // Also set HTTPS properties if https port is defined
        if (felixSecurePort != null) {
            felixProperties.put(FELIX_HTTPS_ENABLE_PROPERTY, true);
            felixProperties.put(FELIX_HTTPS_PORT_PROPERTY, felixSecurePort);
            // "wants" asks clients for a certificate on the Felix HTTPS connector, and both stores
            // come from the directory chosen by getSecurityDir.
            felixProperties.put(FELIX_CLIENTCERTIFICATE_PROPERTY, "wants");
            felixProperties.put(FELIX_KEYSTORE_PROPERTY, getKeyStorePath());
            felixProperties.put(FELIX_TRUSTSTORE_PROPERTY, getTrustStorePath());
            felixProperties.put(FELIX_KEYSTORE_KEY_PASSWORD_PROPERTY, keyStoreKeyPassword);
            felixProperties.put(FELIX_KEYSTORE_PASSWORD_PROPERTY, keyStorePassword);
            felixProperties.put(FELIX_TRUSTSTORE_PASSWORD_PROPERTY, trustStorePassword);
        }
        // Changes to the dictionary take effect only through update, which is why each block ends
        // by calling it.
        felixConfig.update(felixProperties);

        // Update CXF DOSGI configuration
        Configuration dosgiConfig = configAdmin.getConfiguration(CXF_DOSGI_CONFIGURATION_PID, null);
        Dictionary<String, Object> dosgiProperties = getProperties(dosgiConfig);
        if (felixSecurePort != null) {
            // Without a secure port, httpBase is left as it is in the existing DOSGi
            // configuration.
            dosgiProperties.put(CXF_HTTP_BASE_PROPERTY, ALL_INTERFACES_HTTPS_ADDRESS + felixSecurePort);
        }
        // Both the DOSGi alias and the CXF servlet context use /restservices, so REST services are
        // served under one path.
        dosgiProperties.put(CXF_SERVLET_ALIAS_PROPERTY, REST_SERVICES_CONTEXT_PATH);
        dosgiConfig.update(dosgiProperties);

        // Update CXF configuration
        Configuration cxfConfig = configAdmin.getConfiguration(CXF_CONFIGURATION_PID, null);
        Dictionary<String, Object> cxfProperties = getProperties(cxfConfig);
        cxfProperties.put(CXF_SERVLET_CONTEXT_PROPERTY, REST_SERVICES_CONTEXT_PATH);
        cxfConfig.update(cxfProperties);

        // Also set cxf alternative HTTP(S) port if this property is defined
        if (cxfPort != null) {
            // Create configuration for the startup of the cxf Jetty server
            Configuration cxfJettyConfiguration = configAdmin.createFactoryConfiguration(CXF_JETTY_CONFIGURATION_PID, null);
            // The properties are kept in the field rather than passed to update;
            // CxfConfigurationTracker later sends them directly to the Jetty factory.
            cxfJettyProperties = getProperties(cxfJettyConfiguration);
            cxfJettyProperties.put(CXF_PORT_PROPERTY, cxfPort);
            cxfJettyProperties.put(CXF_HOST_PROPERTY, ALL_INTERFACES);
            // String.valueOf turns a null password into the text "null" instead of leaving the
            // entry out.
            cxfJettyProperties.put(CXF_KEYSTORE_KEY_PASSWORD_PROPERTY, String.valueOf(keyStoreKeyPassword));
            cxfJettyProperties.put(CXF_KEYSTORE_TYPE_PROPERTY, JKS);
            cxfJettyProperties.put(CXF_KEYSTORE_PASSWORD_PROPERTY, String.valueOf(keyStorePassword));
            cxfJettyProperties.put(CXF_KEYSTORE_PROPERTY, getKeyStorePath());
            cxfJettyProperties.put(CXF_TRUSTSTORE_TYPE_PROPERTY, JKS);
            cxfJettyProperties.put(CXF_TRUSTSTORE_PASSWORD_PROPERTY, String.valueOf(trustStorePassword));
            cxfJettyProperties.put(CXF_TRUSTSTORE_PROPERTY, getTrustStorePath());
            // The include pattern accepts every suite, and the exclude pattern then drops any
            // suite whose name contains _DH_anon_.
            cxfJettyProperties.put(CXF_CIPHER_SUITES_INCLUDE, ".*");
            cxfJettyProperties.put(CXF_CIPHER_SUITES_EXCLUDE, ".*_DH_anon_.*");
            // Unlike the Felix connector, which only asks for a certificate, this connector both
            // wants and requires one.
            cxfJettyProperties.put(CXF_CLIENT_AUTHENTICATION_WANT, Boolean.toString(true));
            cxfJettyProperties.put(CXF_CLIENT_AUTHENTICATION_REQUIRED, Boolean.toString(true));

            // Start a tracker that updates the cxf jetty configuration
            cxfConfigurationTracker = new CxfConfigurationTracker(context);
            // cxfJettyProperties must be complete before this call, because open() calls
            // addingService for factories that are already registered.
            cxfConfigurationTracker.open();
        } else {
            // The CXF configuration was not updated, so the WebServerConfigurator is done without changes
            webServerConfiguratorDone();
        }

        // The RemoteServiceAdmins (RSA) must have been published before the application is in RUNNING state.
        rsaTracker = new RsaTracker(context);
        // Opened last so that addingService, which may run during open(), sees the done flag
        // already set when no CXF port is configured.
        rsaTracker.open();
    }

    /**
     * Closes the trackers opened in activate.
     */
    @Deactivate
    public void deactivate() {
        // The trackers are set to null after closing, so a second deactivate call does nothing.
        if (cxfConfigurationTracker != null) {
            cxfConfigurationTracker.close();
            cxfConfigurationTracker = null;
        }
        if (rsaTracker != null) {
            rsaTracker.close();
            rsaTracker = null;
        }
    }

    /**
     * Prefers conf/security under the base directory and falls back to etc/security whenever the
     * first does not exist; the fallback's own existence is not checked.
     */
    private File getSecurityDir() {
        File securityDir = new File(FrameworkConstants.getBaseDir(), CONF_SECURITY_DIR_PATH);
        if (!securityDir.exists()) {
            securityDir = new File(FrameworkConstants.getBaseDir(), ETC_SECURITY_DIR_PATH);
        }
        return securityDir;
    }

    /**
     * The file names carry no extension, for example <base>/conf/security/KeyStore.
     */
    private String getKeyStorePath() {
        return new File(getSecurityDir(), KEY_STORE_FILE_NAME).toString();
    }

    private String getTrustStorePath() {
        return new File(getSecurityDir(), TRUST_STORE_FILE_NAME).toString();
    }

    /**
     * Helper method to get the properties of a given config or return a new empty Dictionary.
     * @param config the config
     * @return A not null properties Dictionary
     */
    private Dictionary<String, Object> getProperties(Configuration config) {
        // A newly created configuration has no properties yet, and the empty Hashtable gives the
        // callers a dictionary they can fill.
        Dictionary<String, Object> properties = config.getProperties();
        return properties == null ? new Hashtable<>() : properties;
    }

    /**
     * Tracks every ManagedServiceFactory without a filter and acts only on the one whose name
     * equals the CXF Jetty PID.
     */
    private final class CxfConfigurationTracker extends ServiceTracker<ManagedServiceFactory, ManagedServiceFactory> {
        private CxfConfigurationTracker(BundleContext context) {
            super(context, ManagedServiceFactory.class, null);
        }

        @Override
        public ManagedServiceFactory addingService(ServiceReference<ManagedServiceFactory> reference) {
            ManagedServiceFactory m = super.addingService(reference);
            if (m.getName().equals(CXF_JETTY_CONFIGURATION_PID)) {
                try {
                    // The factory PID is also used as the instance PID, so the Jetty server is
                    // configured through this one call rather than through Configuration Admin.
                    m.updated(CXF_JETTY_CONFIGURATION_PID, cxfJettyProperties);
                } catch (ConfigurationException e) {
                    // A failed configuration is only logged, and the done flag below is still set,
                    // so startup can still reach the running state.
                    LOGGER.error("Failed to configure CXF", e);
                }
                // Marks the configuration step as finished for this path, whatever the outcome of
                // updated.
                webServerConfiguratorDone();
            }
            return m;
        }
    }

    private final class RsaTracker extends ServiceTracker<RemoteServiceAdmin, RemoteServiceAdmin> {
        private RsaTracker(BundleContext context) {
            super(context, RemoteServiceAdmin.class, null);
        }

        @Override
        public RemoteServiceAdmin addingService(ServiceReference<RemoteServiceAdmin> reference) {
            // The lock is the outer instance's lock, the same one the synchronized methods of
            // WebServerConfigurator use.
            RemoteServiceAdmin m = super.addingService(reference);
            synchronized (WebServerConfigurator.this) {
                // For example, the first RSA makes the count 1 and nothing happens; the second
                // makes it 2 and, if the done flag is set, the application becomes running.
                noOfRemoteServiceAdminsStarted++;
                checkApplicationRunningState();
            }
            return m;
        }

        @Override
        public void removedService(ServiceReference<RemoteServiceAdmin> reference, RemoteServiceAdmin service) {
            // A departing RemoteServiceAdmin (e.g. one registered again as its provider restarts) is up no longer.
            synchronized (WebServerConfigurator.this) {
                // Lowering the count does not reverse a running state that was already reported;
                // it only means a returning service must bring the count back to the threshold.
                noOfRemoteServiceAdminsStarted--;
            }
            super.removedService(reference, service);
        }
    }

    /**
     * Indicates that the configuration done in this class is finished. If all remote service admins are started the application state is set to
     * RUNNING.
     */
    private synchronized void webServerConfiguratorDone() {
        // Called either from activate when there is no CXF port, or from the tracker once the
        // Jetty factory has been updated.
        webServerConfiguratorDone = true;
        checkApplicationRunningState();
    }

    /**
     * Sets applications state to RUNNING if all expected remote service admins are up and the web server configuration is done.
     */
    private synchronized void checkApplicationRunningState() {
        // The check runs from both the configuration path and the RSA path, whichever finishes
        // second triggers the call, and any further RSA arrival above the threshold calls
        // applicationRunning again.
        if (noOfRemoteServiceAdminsStarted >= EXPECTED_NO_OF_REMOTE_SERVICE_ADMINS && webServerConfiguratorDone) {
            applicationFrameworkService.applicationRunning();
        }
    }
}
//CHECKSTYLE:ON
