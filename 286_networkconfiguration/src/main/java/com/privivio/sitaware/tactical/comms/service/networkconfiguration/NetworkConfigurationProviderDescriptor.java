/*
 * Holds the id, display name and active flag of one provider as a data row that JAXB marshals
 * under the element name record.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Record;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A network configuration provider (network adapter) and whether it is active.
 */
@XmlRootElement(name = "record")
public class NetworkConfigurationProviderDescriptor extends Record {
    /**
     * Needed because Record implements Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String displayName;
    private boolean active;

    /**
     * No-argument constructor that JAXB needs to create instances when reading XML.
     */
    public NetworkConfigurationProviderDescriptor() {
    }

    /**
     * The id is the providerId the manager and REST methods take.
     */
    public NetworkConfigurationProviderDescriptor(String id, String displayName, boolean active) {
        this.id = id;
        this.displayName = displayName;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
