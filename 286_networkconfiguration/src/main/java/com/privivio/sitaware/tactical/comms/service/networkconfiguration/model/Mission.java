/*
 * A mission as a data row named record, with its display name and a flag that marks the primary
 * mission.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A mission by its display name, and whether it is the primary mission.
 */
@XmlRootElement(name = "record")
public class Mission extends Record {
    /**
     * Needed because Record implements Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String displayName;
    private boolean primary;

    /**
     * No-argument constructor that JAXB needs to create instances when reading XML.
     */
    public Mission() {
    }

    public Mission(String displayName, boolean primary) {
        this.displayName = displayName;
        this.primary = primary;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
