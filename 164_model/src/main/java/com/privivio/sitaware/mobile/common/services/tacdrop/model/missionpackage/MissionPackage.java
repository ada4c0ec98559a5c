/*
 * Holds a mission package's metadata (name, export time, creator) and its list of MissionData for
 * Java serialization. Location is kept out of the serialized form, so it must be set again after
 * reading.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class MissionPackage implements Serializable {

    /**
     * A fixed serialVersionUID lets stored packages be read back as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so Java serialization skips it and a deserialized package has a null location
     * until setLocation is called.
     */
    private transient File location;

    private String name;
    private long exportTime;
    private String creator;
    private List<MissionData> missionData;

    public MissionPackage(String name, long exportTime, String creator, List<MissionData> missionData) {
        this.name = name;
        this.exportTime = exportTime;
        this.creator = creator;
        this.missionData = missionData;
    }

    /**
     * Leaves name, creator and missionData null and exportTime 0 until the setters fill them.
     */
    public MissionPackage() {
    }

    public File getLocation() {
        return location;
    }

    public void setLocation(File location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExportTime() {
        return exportTime;
    }

    public void setExportTime(long exportTime) {
        this.exportTime = exportTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Stores the given list itself without copying, so later changes by the caller show up here.
     */
    public void setMissionData(List<MissionData> missionData) {
        this.missionData = missionData;
    }

    public List<MissionData> getMissionData() {
        return missionData;
    }
}
