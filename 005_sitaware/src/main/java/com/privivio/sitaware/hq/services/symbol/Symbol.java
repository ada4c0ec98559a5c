/*
 * Wraps one beacon object with its id, layer and type byte; Jackson serializes its fields
 * directly, ignoring the getters.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * A symbol: its id, its layer, its beacon object type (9 for C2) and the beacon object that holds its
 * properties.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Symbol implements Serializable {

    private String id;
    private String layerId;
    /**
     * A primitive byte, so a symbol whose type is never set keeps 0.
     */
    private byte type;
    /**
     * Declared as the base type, so any subclass such as NffiObject, NvgObject, OthGoldObject or
     * C2Object can be held.
     */
    private BeaconObject properties;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public BeaconObject getProperties() {
        return properties;
    }

    public void setProperties(BeaconObject properties) {
        this.properties = properties;
    }
}
