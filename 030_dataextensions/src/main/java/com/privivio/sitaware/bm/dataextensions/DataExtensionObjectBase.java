/*
 * Keeps protobuf data extensions as serialized bytes keyed by a short id, so an object can carry
 * extensions whose message types it does not know. Raw bytes given to addExtension must first
 * parse as a protobuf message; typed messages are serialized when set and parsed back into the
 * requested class when read.
 */
package com.privivio.sitaware.bm.dataextensions;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.bm.dataextensions.internalapi.DataExtensionValidator;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.DataExtensionObject;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base implemenation of {@link DataExtensionObject} used to implement extension support for message types
 * that extend {@link DataExtensionObject}.
 */
public class DataExtensionObjectBase implements DataExtensionObject {
    private static final long serialVersionUID = 1L;

    /**
     * Putting data under an id that is already present replaces the earlier bytes.
     */
    private final Map<Short, byte[]> extensions = new HashMap<Short, byte[]>();

    public void addExtension(short extensionId, byte[] extensionData) throws DataExtensionException {
        DataExtensionValidator.validateData(extensionData);

        extensions.put(extensionId, extensionData);
    }

    public Map<Short, byte[]> getExtensions() {
        // A read-only view of the live map, so later changes show through but callers cannot
        // modify it.
        return Collections.unmodifiableMap(extensions);
    }

    @Override
    public <T extends GeneratedMessageV3> void setDataExtension(short id, T messageExtension) throws DataExtensionException {
        extensions.put(id, ProtobufUtilities.getBytes(messageExtension));
    }

    @Override
    public <T extends GeneratedMessageV3> T getDataExtension(short id, Class<T> messageExtensionClass) throws DataExtensionException {
        return ProtobufUtilities.getMessageObject(messageExtensionClass, extensions.get(id));
    }

    @Override
    public boolean removeDataExtension(short id) {
        // True only if a non-null entry was stored under this id.
        return extensions.remove(id) != null;
    }

}
