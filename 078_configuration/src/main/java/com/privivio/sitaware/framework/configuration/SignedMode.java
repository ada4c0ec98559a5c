package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.io.File;

/**
 * Tells whether the installation runs with a signed configuration.
 * <p>
 * An installation is signed when {@code ConfigurationSigner.addSignatures} has stored the public key of the
 * configuration signature in the security folder of the installation's etc folder. The configuration must then
 * verify against that key before the configuration service starts.
 */
public final class SignedMode {

    private static final String PUBLIC_KEY_PATH = "security";
    private static final String PROPERTIES_PUBLIC_KEY_FILENAME = "PropertiesPublicKey";

    private SignedMode() {
    }

    /**
     * @return true if the configuration of the installation is signed
     */
    public static boolean isSecure() {
        String etc = System.getProperty(DataType.HOME_ETC.getKey());
        return etc != null && new File(new File(etc, PUBLIC_KEY_PATH), PROPERTIES_PUBLIC_KEY_FILENAME).exists();
    }
}
