/*
 * Describes one MET file as a mutable Serializable bean: each of the four fields has a getter and
 * a setter, and the four-argument constructor sets all of them at once.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met;

import java.io.Serializable;

/**
 * A MET (meteorological data) file that may be sent to the fire control system: its name, path, size and time.
 */
public class MetFileItem implements Serializable {

    private String displayName;
    private String filePath;
    /**
     * Size and lastModified are stored as given; neither the constructor nor the setters check
     * their range or unit.
     */
    private long size;
    private long lastModified;

    /**
     * Leaves both strings null and both numbers 0 until the setters fill them.
     */
    public MetFileItem() {
    }

    public MetFileItem(String displayName, String filePath, long size, long lastModified) {
        this.displayName = displayName;
        this.filePath = filePath;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
