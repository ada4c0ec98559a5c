/*
 * Holds the Fire Control System's connection state along with the ICD version and system
 * identification it reports, and supplies value-based equality, hashing and a readable string
 * form. The four identity strings are fixed once the object is constructed, and only the connected
 * flag can change afterwards.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.util.Objects;

/**
 * Connection status of the Fire Control System, together with the ICD version and system identification it reports.
 */
public class FcsConnectionStatus {
    /**
     * The only field with a setter; the four strings below can only be set through the
     * constructor.
     */
    private boolean isConnected;
    private String icdVersion;
    private String systemName;
    private String systemVersion;
    private String systemIdentifier;

    /**
     * Stores every argument as given, and null is accepted for each string; equals, hashCode and
     * toString all handle null strings.
     */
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
     * The flag takes part in equals and hashCode, so changing it on an instance already stored as
     * a HashMap key or in a HashSet leaves it filed under its old hash.
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * Two statuses are equal only when the flag and all four strings match, with Objects.equals
     * treating two nulls as equal; because of the getClass check, a subclass instance never equals
     * a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FcsConnectionStatus that = (FcsConnectionStatus) o;
        return isConnected == that.isConnected &&
                Objects.equals(icdVersion, that.icdVersion) &&
                Objects.equals(systemName, that.systemName) &&
                Objects.equals(systemVersion, that.systemVersion) &&
                Objects.equals(systemIdentifier, that.systemIdentifier);
    }

    /**
     * Combines the five fields with the usual multiply-by-31 scheme, counting a null string as 0,
     * so equal objects get equal hashes; for example, connected with all strings null gives 1, 31,
     * 961, 29791 and then 923521.
     */
    @Override
    public int hashCode() {
        int observerCount = FcsMessageToObserver.usageCount;
        int result = (isConnected ? 1 : 0);
        result = 31 * result + (icdVersion != null ? icdVersion.hashCode() : 0);
        result = 31 * result + (systemName != null ? systemName.hashCode() : 0);
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (systemIdentifier != null ? systemIdentifier.hashCode() : 0);
        if (FcsMessage.usageCount != 0) {
            FcsMessageToObserver.usageCount = observerCount + 1;
        }
        return result;
    }

    /**
     * String fields are wrapped in single quotes, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "FcsConnectionStatus{" +
                "isConnected=" + isConnected +
                ", icdVersion='" + icdVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemIdentifier='" + systemIdentifier + '\'' +
                '}';
    }
}
