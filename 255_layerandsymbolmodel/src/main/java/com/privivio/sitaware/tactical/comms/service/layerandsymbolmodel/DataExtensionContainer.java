/*
 * Stores protobuf messages as byte arrays, each under a short key, in a list that each subclass
 * supplies through getDataExtensions. Every operation first scans that list for the earliest entry
 * whose key matches. Setting serializes the message, then overwrites the matching entry's bytes or
 * appends a new entry. Getting parses the stored bytes back into the requested message class, or
 * returns null when no entry has the key. Removing drops the matched entry from the list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.DataExtensionObject;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DataExtension;

import java.util.List;

/**
 * Class implementing the {@link DataExtensionObject} interface, storing the data extensions in the list
 * provided by subclasses.
 */
public abstract class DataExtensionContainer implements DataExtensionObject {
    public abstract List<DataExtension> getDataExtensions();

    private synchronized DataExtension findDataExtension(short key) {
        for (DataExtension e : getDataExtensions()) {
            // The null check comes first because the key is boxed, and comparing a null key with
            // the primitive would unbox it and throw; entries without a key are skipped.
            if (e.getKey() != null && e.getKey() == key) {
                return e;
            }
        }
        return null;
    }

    @Override
    public <T extends GeneratedMessageV3> void setDataExtension(short key, T message) throws DataExtensionException {
        // Serializing before the lookup means a conversion failure throws before the list is read
        // or changed.
        byte[] bytes = ProtobufUtilities.getBytes(message);

        DataExtension extension = findDataExtension(key);
        if (extension != null) {
            extension.setValue(bytes);
        } else {
            // The new entry is appended, so the next lookup for this key finds it.
            getDataExtensions().add(new DataExtension(bytes, key));
        }
    }

    @Override
    public <T extends GeneratedMessageV3> T getDataExtension(short key, Class<T> clazz)
            throws DataExtensionException {
        DataExtension extension = findDataExtension(key);
        if (extension == null) {
            return null;
        }
        return ProtobufUtilities.getMessageObject(clazz, extension.getValue());
    }

    @Override
    public boolean removeDataExtension(short key) {
        DataExtension extension = findDataExtension(key);
        // Returns false without touching the list when no entry carries the key.
        return extension != null ? getDataExtensions().remove(extension) : false;
    }
}
