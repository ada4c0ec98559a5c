package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * Representation of an item in the TacDrop system that can be shared between other TacDrop enabled devices.
 */
public class DataItem implements Serializable {

    private final String id;
    private final String pluginId;

    private final String name;
    /**
     * Size of exported data represented by this DataItem in bytes
     */
    private final long sizeInBytes;

    private final String type;

    /**
     * No argument is checked, so any field may be null; equals, hashCode and toString all accept
     * null fields.
     */
    public DataItem(String id, String pluginId, String name, long sizeInBytes, String type) {
        this.id = id;
        this.pluginId = pluginId;
        this.name = name;
        this.sizeInBytes = sizeInBytes;
        this.type = type;
    }

    /**
     * @return id of this item
     */
    public String getId() {
        return id;
    }

    /**
     * @return an id which TacDropPlugin this item belongs to
     */
    public String getPluginId() {
        return pluginId;
    }

    /**
     * @return name of this item
     */
    public String getName() {
        return name;
    }

    /**
     * Size of exported data represented by this DataItem in bytes
     * @return the size of export in bytes
     */
    public long getSizeInBytes() {
        return sizeInBytes;
    }

    /**
     * @return the type of this item
     */
    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a DataItem never equals a PreviewDataItem, even when
        // all five shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        DataItem dataItem = (DataItem) o;
        // Items with the same id but a different size, name or type are not equal.
        return sizeInBytes == dataItem.sizeInBytes && Objects.equals(id, dataItem.id) && Objects.equals(pluginId, dataItem.pluginId) && Objects.equals(name, dataItem.name) && Objects
                .equals(type, dataItem.type);
    }

    @Override
    public int hashCode() {
        // Must hash the same five fields that equals compares, or equal items could hash
        // differently.
        return Objects.hash(id, pluginId, name, sizeInBytes, type);
    }

    @Override
    public String toString() {
        return "DataItem{" +
                "id='" + id + '\'' +
                ", pluginId='" + pluginId + '\'' +
                ", name='" + name + '\'' +
                ", sizeInBytes=" + sizeInBytes +
                ", type='" + type + '\'' +
                '}';
    }
}
