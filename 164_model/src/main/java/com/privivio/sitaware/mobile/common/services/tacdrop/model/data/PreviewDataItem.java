package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.util.Objects;

/**
 * Represents a DataItem that could be imported - meaning that the plugin has imported the data and processed it in some way before returning it to
 * TacDrop, which makes it able to take a look at the data before importing it. A "real import" is then run on this PreviewDataItem.
 */
public class PreviewDataItem extends DataItem {
    /**
     * The physical location of the preview data. All previews should be stored in a sub folder of the plugins data folder so that they can be properly
     * cleaned up.
     */
    private final String location;

    /**
     * Not final, so a plugin can change it after construction. Because equals and hashCode use it,
     * changing it while the item sits in a hash set or map leaves it unfindable there.
     */
    private boolean importable;

    /**
     * Defaults to importable.
     */
    public PreviewDataItem(DataItem expectedItem, String location) {
        this(expectedItem, location, true);
    }

    public PreviewDataItem(DataItem expectedItem, String location, boolean importable) {
        // Copies the five DataItem fields out of expectedItem, which must not be null.
        this(expectedItem.getId(), expectedItem.getPluginId(), expectedItem.getName(), expectedItem.getSizeInBytes(), expectedItem.getType(), location, importable);
    }

    public PreviewDataItem(String id, String pluginId, String name, long sizeInBytes, String type, String location) {
        this(id, pluginId, name, sizeInBytes, type, location, true);
    }

    public PreviewDataItem(String id, String pluginId, String name, long sizeInBytes, String type, String location, boolean importable) {
        super(id, pluginId, name, sizeInBytes, type);

        this.location = location;
        this.importable = importable;
    }

    /**
     * @return the physical location of the preview data
     */
    public String getLocation() {
        return location;
    }

    /**
     * Returns true if the item is importable. All fields should be set, regardless of the value of this.
     * @return true if the item is importable
     */
    public boolean getImportable() {
        return this.importable;
    }

    /**
     * Set whether the data is importable. The TacDropPlugin is able to set whether the data is importable or not. All components that read the DataItem should check this first.
     * @param importable true if the data is importable
     */
    public void setImportable(boolean importable) {
        this.importable = importable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the five inherited fields before the two fields of this class.
        if (!super.equals(o)) return false;
        PreviewDataItem dataItem = (PreviewDataItem) o;
        return importable == dataItem.importable && Objects.equals(location, dataItem.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), location, importable);
    }

    @Override
    public String toString() {
        // Only location and importable are printed, not the inherited id, name, size or type.
        return "PreviewDataItem{" +
                "location='" + location + '\'' +
                ", importable=" + importable +
                '}';
    }
}
