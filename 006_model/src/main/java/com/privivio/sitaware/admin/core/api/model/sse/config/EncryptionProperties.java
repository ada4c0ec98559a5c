package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * Holds an encryption key
 */
public class EncryptionProperties extends PropertiesBase<EncryptionProperties> {
    private String encryptionKey;

    /**
     * Constructor to set the encryption key
     */
    public EncryptionProperties(String encryptionKey) {
        // The key is stored as given. No ID is passed to the base, unlike the CertificateData
        // constructor.
        super(EncryptionProperties.class);
        this.encryptionKey = encryptionKey;
    }

    public EncryptionProperties() {
        // Leaves the key null until setEncryptionKey is called.
        super(EncryptionProperties.class);
    }

    /**
     * Gets the encryption key
     */
    public String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Sets the encryption key
     */
    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }
}
