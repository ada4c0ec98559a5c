package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;
import java.io.Serializable;
import java.util.Map;

/**
 * The properties common to all beacon objects: the last heartbeat, the custom attributes and the data
 * extensions (reached through {@link DataExtensionsProxy}).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class BeaconObject implements Serializable {

    private Long lastHeartbeat;
    private Map<String, String> customAttributes;

    public Long getLastHeartbeat() {
        return lastHeartbeat;
    }

    public void setLastHeartbeat(long lastHeartbeat) {
        this.lastHeartbeat = lastHeartbeat;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    DataExtensionMap dataExtensions;

    /**
     * Stores a protobuf data extension under the given extension point key.
     */
    public void setDataExtension(Short key, GeneratedMessageV3 extension) throws DataExtensionException {
        if (dataExtensions == null) {
            dataExtensions = new DataExtensionMap();
        }
        dataExtensions.put(key, ProtobufUtilities.getBytes(extension));
    }

}
