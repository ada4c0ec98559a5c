package com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage;

import java.io.Serializable;

/**
 * One data file of a mission package: its name, its location (relative to the package inside a
 * written package, absolute while it is being copied), its mime type and its size in bytes.
 */
public class MissionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String location;
    private String mimeType;
    private long size;

    public MissionData() {
    }

    public MissionData(String name, String location, String mimeType, long size) {
        this.name = name;
        this.location = location;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "MissionData{name=" + name + ", location=" + location + ", mimeType=" + mimeType + ", size=" + size + "}";
    }
}
