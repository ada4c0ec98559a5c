/*
 * Value object for the state of the FCS link: a connected flag plus four descriptive strings set
 * by the constructor. Only the flag can change afterwards. Equality, hashing and the text form all
 * cover all five fields.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

import java.util.Objects;

public class FcsConnectionStatus {

    private boolean isConnected;
    private String icdVersion;
    private String systemName;
    private String systemVersion;
    private String systemIdentifier;

    public FcsConnectionStatus(boolean isConnected, String icdVersion, String systemName, String systemVersion, String systemIdentifier) {
        this.isConnected = isConnected;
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

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Changing the flag changes equals and hashCode, so an instance should not be mutated while it
     * is a key in a hash-based collection.
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FcsConnectionStatus that = (FcsConnectionStatus) o;
        // The strings are compared with Objects.equals, so two null values count as equal.
        return isConnected == that.isConnected &&
                Objects.equals(icdVersion, that.icdVersion) &&
                Objects.equals(systemName, that.systemName) &&
                Objects.equals(systemVersion, that.systemVersion) &&
                Objects.equals(systemIdentifier, that.systemIdentifier);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, folded with the multiplier 31, with null mapped to 0. A
        // connected status with all strings null gives 31^4 = 923521.
        int result = (isConnected ? 1 : 0);
        result = 31 * result + (icdVersion != null ? icdVersion.hashCode() : 0);
        result = 31 * result + (systemName != null ? systemName.hashCode() : 0);
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (systemIdentifier != null ? systemIdentifier.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes as 'null'.
        return "FcsConnectionStatus{" +
                "isConnected=" + isConnected +
                ", icdVersion='" + icdVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemIdentifier='" + systemIdentifier + '\'' +
                '}';
    }

}
