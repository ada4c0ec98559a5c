/*
 * Registry that maps short data extension keys to protobuf message classes. Each registration
 * first checks the key against its key signature, then adds the class to that key's entry. An
 * entry keeps its accepted types ordered newest first, and lookups return the newest. The key map
 * is guarded by one shared lock, while each entry synchronises on itself.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.DataExtensionService;
import com.privivio.sitaware.dataextensions.key.DataExtensionKey;
import com.privivio.sitaware.dataextensions.key.KeySignatureValidator;
import com.privivio.sitaware.dataextensions.key.exceptions.KeyValidationException;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileDataExtensionService implements DataExtensionService {

    private final KeySignatureValidator validator = new KeySignatureValidator();
    private final Map<Short, DataExtensionRegistration> extensionStore = new HashMap<>();
    /**
     * Guards only the map's get-or-create and get; the contents of an entry use the entry's own
     * monitor.
     */
    private final Object lock = new Object();
    private final static Logger logger = LoggerFactory.getLogger(MobileDataExtensionService.class);

    /**
     * Package-private, so instances are created within this package, as JsonServiceLoader does.
     */
    MobileDataExtensionService() {
    }

    /**
     * Throws DataExtensionException both when the signature cannot be read and when it is read but
     * does not allow this key; only the read failure is logged.
     */
    private void validateKey(short key, String keySignature) throws DataExtensionException {
        try {
            DataExtensionKey dataExtensionKey = validator.read(keySignature);
            if (!dataExtensionKey.validateKey(key)) {
                throw new DataExtensionException("The key " + key + " can not be used with the given key signature.");
            }
        } catch (KeyValidationException keyValidationException) {
            logger.error("Invalid key signature for data extension: " + keySignature, keyValidationException);
            throw new DataExtensionException("Invalid keySignature specified", keyValidationException);
        }
    }

    @Override
    public <T extends GeneratedMessageV3> void registerDataExtension(short key, Class<T> extensionType, String keySignature) throws DataExtensionException {
        // Validation runs before the entry is looked up, so a rejected key leaves no empty entry
        // behind.
        validateKey(key, keySignature);
        DataExtensionRegistration registration = getOrCreateDataExtension(key);
        registration.addExtensionType(extensionType);
    }

    @Override
    public <T extends GeneratedMessageV3> void unregisterDataExtension(Class<T> extensionType) {
    }


    private DataExtensionRegistration getOrCreateDataExtension(short key) {
        synchronized (lock) {
            // Doing the check and the put under one lock makes concurrent registrations for the
            // same key share one entry.
            if (!extensionStore.containsKey(key)) {
                extensionStore.put(key, new DataExtensionRegistration());
            }
            return extensionStore.get(key);
        }
    }

    public Class<? extends GeneratedMessageV3> getExtensionType(short fieldKey) {
        DataExtensionRegistration registration = getDataExtension(fieldKey);
        // Null when nothing was ever registered under this key.
        if (registration == null) {
            return null;
        } else {
            return registration.getCurrentType();
        }
    }

    private DataExtensionRegistration getDataExtension(short fieldKey) {
        synchronized (lock) {
            return extensionStore.get(fieldKey);
        }
    }

    private static class DataExtensionRegistration {
        /**
         * Orders newer types first so that peek returns the newest. A DataExtensionException from
         * the version check is rethrown unchecked, because a Comparator cannot throw checked
         * exceptions.
         */
        private final PriorityQueue<Class<? extends GeneratedMessageV3>> types = new PriorityQueue<>(1, (type1, type2) -> {
            // Check for null types to prevent exceptions.
            if (type1 == type2) {
                return 0;
            } else if (type1 == null) {
                return -1;
            } else if (type2 == null) {
                return 1;
            }

            try {
                // If type1 is not newer, including when both are the same version, type1 sorts
                // after type2.
                return ProtobufUtilities.isTypeNewerThan(type1, type2) ? -1 : 1;
            } catch (DataExtensionException extensionException) {
                throw new IllegalArgumentException(extensionException);
            }
        });

        /**
         * Synchronised on the entry, so a read never sees the queue in the middle of an insert.
         */
        public synchronized Class<? extends GeneratedMessageV3> getCurrentType() {
            return types.peek();
        }

        public synchronized <T extends GeneratedMessageV3> void addExtensionType(Class<T> extensionType) throws DataExtensionException {
            // The first type for a key is accepted without a check. Each later type is checked
            // only against the current newest, e.g. registering V2 after V1 calls
            // isTypeCompatibleWith(V1, V2). Registering the same class again adds a second copy.
            if (!types.isEmpty()) {
                Class<? extends GeneratedMessageV3> currentType = getCurrentType();

                if (!ProtobufUtilities.isTypeCompatibleWith(currentType, extensionType)) {
                    throw new DataExtensionException(extensionType.getCanonicalName() + " is not compatible with the type already registered on this key.");
                }
            }
            types.add(extensionType);
        }
    }
}
