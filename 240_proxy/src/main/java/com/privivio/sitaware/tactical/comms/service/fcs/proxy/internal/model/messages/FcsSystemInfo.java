/*
 * Holds the system information of the FCS handshake, written and read by Jackson through the
 * annotated private fields. All five values are strings set only by the constructors; type has no
 * getter and is left out of toString, so it appears only in the JSON.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The system information exchanged in the handshake with FCS.
 */
public class FcsSystemInfo {
    @JsonProperty("type")
    private String type;
    @JsonProperty("icdVersion")
    private String icdVersion;
    @JsonProperty("systemName")
    private String systemName;
    @JsonProperty("systemVersion")
    private String systemVersion;
    @JsonProperty("systemIdentifier")
    private String systemIdentifier;

    public FcsSystemInfo() {
    }

    /**
     * The arguments follow the field order: type, ICD version, system name, system version and
     * system identifier.
     */
    public FcsSystemInfo(String type, String icdVersion, String systemName, String systemVersion, String systemIdentifier) {
        this.type = type;
        this.icdVersion = icdVersion;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.systemIdentifier = systemIdentifier;
    }

    public String getIcdVersion() {
        return icdVersion;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    /**
     * Leaves type out of the text.
     */
    @Override
    public String toString() {
        return "FcsSystemInfo{" +
                "icdVersion='" + icdVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemIdentifier='" + systemIdentifier + '\'' +
                '}';
    }
}
