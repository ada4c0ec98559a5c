/*
 * Describes one status provider: its label, its id, where its status page is reached (path,
 * protocol and port, all as strings), and a map of Boolean flags keyed by string. Jackson reads
 * and writes it through the setters and getters. Equality and hashing use only displayName,
 * statusPagePath, statusPageProtocol and statusPagePort. Two descriptors that differ only in
 * providerId or in the flag map are therefore equal and hash alike.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization instead of making it fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemStatusProviderDescriptor {
    private String displayName;
    /**
     * Neither constructor sets this field, so it stays null until setProviderId is called.
     */
    private String providerId;
    private String statusPagePath;
    private String statusPageProtocol;
    private String statusPagePort;
    /**
     * Values are boxed Booleans, so a lookup can give null as well as true or false.
     */
    private Map<String, Boolean> statusItemsErrors;

    public SystemStatusProviderDescriptor() {
    }

    /**
     * providerId is not a parameter and stays null here.
     */
    public SystemStatusProviderDescriptor(String displayName, String statusPagePath, String statusPageProtocol, String statusPagePort,
                                          Map<String, Boolean> statusItemsErrors) {
        this.displayName = displayName;
        this.statusPagePath = statusPagePath;
        this.statusPageProtocol = statusPageProtocol;
        this.statusPagePort = statusPagePort;
        this.statusItemsErrors = statusItemsErrors;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getStatusPagePath() {
        return statusPagePath;
    }

    public void setStatusPagePath(String statusPagePath) {
        this.statusPagePath = statusPagePath;
    }

    public String getStatusPageProtocol() {
        return statusPageProtocol;
    }

    public void setStatusPageProtocol(String statusPageProtocol) {
        this.statusPageProtocol = statusPageProtocol;
    }

    public String getStatusPagePort() {
        return statusPagePort;
    }

    public void setStatusPagePort(String statusPagePort) {
        this.statusPagePort = statusPagePort;
    }

    public Map<String, Boolean> getStatusItemsErrors() {
        return statusItemsErrors;
    }

    public void setStatusItemsErrors(Map<String, Boolean> statusItemsErrors) {
        this.statusItemsErrors = statusItemsErrors;
    }

    /**
     * Compares the four location and label fields in a null-safe way. Two nulls match, while a
     * null against a non-null value is a mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SystemStatusProviderDescriptor that = (SystemStatusProviderDescriptor) o;

        // For example, a null displayName on both sides passes, but null against "GPS" returns
        // false.
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) return false;
        if (statusPagePath != null ? !statusPagePath.equals(that.statusPagePath) : that.statusPagePath != null)
            return false;
        if (statusPagePort != null ? !statusPagePort.equals(that.statusPagePort) : that.statusPagePort != null)
            return false;
        if (statusPageProtocol != null ? !statusPageProtocol.equals(that.statusPageProtocol) : that.statusPageProtocol != null)
            return false;

        return true;
    }

    /**
     * Mixes the same four fields that equals compares, which keeps equal objects at equal hash
     * codes. A null field counts as 0, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = displayName != null ? displayName.hashCode() : 0;
        // For example, with only displayName set to a string of hash h, the result is h*31*31*31,
        // that is h*29791.
        result = 31 * result + (statusPagePath != null ? statusPagePath.hashCode() : 0);
        result = 31 * result + (statusPageProtocol != null ? statusPageProtocol.hashCode() : 0);
        result = 31 * result + (statusPagePort != null ? statusPagePort.hashCode() : 0);
        return result;
    }

    /**
     * Prints the flag map but not providerId.
     */
    @Override
    public String toString() {
        return "SystemStatusProviderDescriptor{" +
                "displayName='" + displayName + '\'' +
                ", statusPagePath='" + statusPagePath + '\'' +
                ", statusPageProtocol='" + statusPageProtocol + '\'' +
                ", statusPagePort='" + statusPagePort + '\'' +
                ", statusItemsErrors=" + statusItemsErrors +
                '}';
    }
}
