package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.util.UUID;

/**
 * Holds the values for the chosen certificates
 */
public class CertificateData extends PropertiesBase<CertificateData> {
    /**
     * Both IDs must be declared above the shared instances. Static initializers run in textual
     * order, and the constructor reads ID.
     */
    private static final UUID ID = new UUID(0, 0);
    private static final UUID ID2 = new UUID(0, 1);

    /**
     * A shared instance with every value null, so isEmpty returns true for it.
     */
    public static final CertificateData EMPTY_CERTIFICATE = new CertificateData(null, null, null, null, null);

    static {
        // Each static block runs right after the instance above it is created, so the ID is fixed
        // before the next initializer runs.
        EMPTY_CERTIFICATE.setId(ID);
    }

    /**
     * The store names are null but the passwords are set, so isEmpty returns false for this
     * instance. The constructor gives it ID, and the block below replaces that with ID2 so the two
     * shared instances differ.
     */
    public static final CertificateData DEFAULT_CERTIFICATE = new CertificateData(null, "storepass", "keypass", null, "storepass");

    static {
        DEFAULT_CERTIFICATE.setId(ID2);
    }

    private String keyStore;
    private String keyStorePassword;
    private String keyStoreKeyPassword;
    private String trustStore;
    private String trustStorePassword;

    /**
     * Default constructor.
     */
    public CertificateData() {
        super(CertificateData.class);
    }

    /**
     * Constructor for all properties in the set
     *
     * @param keyStore
     * @param keyStorePassword
     * @param keyStoreKeyPassword
     * @param trustStore
     * @param trustStorePassword
     */
    public CertificateData(String keyStore, String keyStorePassword, String keyStoreKeyPassword, String trustStore, String trustStorePassword) {
        // Every instance built here gets the same fixed ID. Callers that need a distinct ID must
        // call setId afterwards.
        super(CertificateData.class, ID);
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
        this.keyStoreKeyPassword = keyStoreKeyPassword;
        this.trustStore = trustStore;
        this.trustStorePassword = trustStorePassword;
    }

    /**
     * Gets the name of the key store file
     *
     * @return The name of the key store file
     */
    public String getKeyStore() {
        return keyStore;
    }

    /**
     * Sets the name of the key store
     *
     * @param keyStore The name of the key store file
     */
    public void setKeyStore(String keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * Gets the password to the key store
     *
     * @return Key store password
     */
    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * Sets the password to the key store
     *
     * @param keyStorePassword Key store password
     */
    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }

    /**
     * Gets the password to the key family in key store
     *
     * @return Key store key password
     */
    public String getKeyStoreKeyPassword() {
        return keyStoreKeyPassword;
    }

    /**
     * Sets the password to the key family in key store
     *
     * @param keyStoreKeyPassword Key store key password
     */
    public void setKeyStoreKeyPassword(String keyStoreKeyPassword) {
        this.keyStoreKeyPassword = keyStoreKeyPassword;
    }

    /**
     * Gets the name of the trust store file
     *
     * @return The name of the trust store file
     */
    public String getTrustStore() {
        return trustStore;
    }

    /**
     * Sets the name of the trust store file
     *
     * @param trustStore The name of the trust store file
     */
    public void setTrustStore(String trustStore) {
        this.trustStore = trustStore;
    }

    /**
     * Gets the trust store password
     *
     * @return Trust store password
     */
    public String getTrustStorePassword() {
        return trustStorePassword;
    }

    /**
     * Sets the password to the trust store
     *
     * @param trustStorePassword Trust store password
     */
    public void setTrustStorePassword(String trustStorePassword) {
        this.trustStorePassword = trustStorePassword;
    }

    /**
     * Checks if the provided certificate data is empty
     *
     * @param certificateData The certificate holder
     * @return True if the certificate data is null or all its values are empty, false otherwise
     */
    public static Boolean isEmpty(CertificateData certificateData) {
        // Null counts as empty. All five values must be null or "" for a true result, so one
        // non-empty password is enough for false.
        return certificateData == null || (
            isEmpty(certificateData.getKeyStore())
                && isEmpty(certificateData.getKeyStoreKeyPassword())
                && isEmpty(certificateData.getKeyStorePassword())
                && isEmpty(certificateData.getTrustStore())
                && isEmpty(certificateData.getTrustStorePassword()));
    }

    private static Boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
