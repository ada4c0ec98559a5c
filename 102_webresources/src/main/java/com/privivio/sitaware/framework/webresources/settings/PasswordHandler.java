package com.privivio.sitaware.framework.webresources.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a password against the hash kept in {@link PasswordSettings#WEB_PASSWORD}.
 */
public enum PasswordHandler {
    PASSWORD_HANDLER;

    /**
     * @param password the password given
     * @param cs the configuration service holding the hash
     * @return true if the SHA-512 hash of the password is the stored hash
     */
    public boolean validatePassword(String password, ConfigurationService cs) {
        Byte[] stored = cs.readSetting(PasswordSettings.WEB_PASSWORD);
        if (stored == null || stored.length == 0 || password == null) {
            return false;
        }
        byte[] storedHash = new byte[stored.length];
        for (int i = 0; i < stored.length; i++) {
            storedHash[i] = stored[i];
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-512").digest(password.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(hash, storedHash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
