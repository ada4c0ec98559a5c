package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Map;

/**
 * Contains definition of provider needed for UI presentation.
 */
@JapiAnnotations.SDKProvidedService
public class SystemStatusProviderDescriptorWithProviderIds {
    private String displayName;
    /**
     * This is the only field that SystemStatusProviderDescriptor lacks. It takes part in equals
     * and hashCode.
     */
    private String providerId;
    private String statusPagePath;
    private String statusPageProtocol;
    private String statusPagePort;
    /**
     * Each key is a status item name and each value says whether that item is in error. The map is
     * null after the no-argument constructor until it is set.
     */
    private Map<String, Boolean> statusItemsErrors;

    /**
     * SystemStatusProviderDescriptor definition of provider needed for UI presentation.
     */
    public SystemStatusProviderDescriptorWithProviderIds() {
    }

    /**
     * SystemStatusProviderDescriptor definition of provider needed for UI presentation.
     *
     * @param displayName the display name of the service
     * @param providerId the provider id
     * @param statusPagePath the path to the status page provided by that service
     * @param statusPageProtocol the protocol of the status page provided by that service
     * @param statusPagePort the port of the status page provided by that service
     * @param statusItemsErrors the status list that has error status
     */
    public SystemStatusProviderDescriptorWithProviderIds(String displayName, String providerId, String statusPagePath,
                                          String statusPageProtocol, String statusPagePort, Map<String, Boolean> statusItemsErrors) {
        this.displayName = displayName;
        this.providerId = providerId;
        this.statusPagePath = statusPagePath;
        this.statusPageProtocol = statusPageProtocol;
        this.statusPagePort = statusPagePort;
        // The map is kept by reference, so changes the caller makes afterwards are visible through
        // getStatusItemsErrors.
        this.statusItemsErrors = statusItemsErrors;
    }

    /**
     * Gets display name of provider.
     *
     * @return display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets display name of provider.
     *
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets status page path.
     *
     * @return status page path
     */
    public String getStatusPagePath() {
        return statusPagePath;
    }

    /**
     * Sets status page path.
     *
     * @param statusPagePath
     */
    public void setStatusPagePath(String statusPagePath) {
        this.statusPagePath = statusPagePath;
    }

    /**
     * Gets status page protocol.
     *
     * @return status page protocol
     */
    public String getStatusPageProtocol() {
        return statusPageProtocol;
    }

    /**
     * Sets status page protocol.
     *
     * @param statusPageProtocol
     */
    public void setStatusPageProtocol(String statusPageProtocol) {
        this.statusPageProtocol = statusPageProtocol;
    }

    /**
     * Gets host port on which status page is served.
     *
     * @return host port
     */
    public String getStatusPagePort() {
        return statusPagePort;
    }

    /**
     * Sets host port on which status page is served.
     *
     * @param statusPagePort host port
     */
    public void setStatusPagePort(String statusPagePort) {
        this.statusPagePort = statusPagePort;
    }

    /**
     * The map has status item name as a key, and status item error as a value.
     *
     * @return status items errors where key is item name, and value is error status
     */
    public Map<String, Boolean> getStatusItemsErrors() {
        return statusItemsErrors;
    }

    /**
     * Sets status items errors where the map has status item name as a key, and status item error as a value.
     */
    public void setStatusItemsErrors(Map<String, Boolean> statusItemsErrors) {
        this.statusItemsErrors = statusItemsErrors;
    }

    /**
     * Gets provider id.
     *
     * @return provider id
     */
    public String getProviderId() {
        return providerId;
    }

    /**
     * Sets provider id.
     *
     * @param providerId
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Equality compares display name, page path, port, protocol and providerId. statusItemsErrors
     * is ignored, so descriptors with different error maps but the same other fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With getClass, an instance is never equal to a SystemStatusProviderDescriptor even when
        // the shared fields match, because this class does not extend it.
        if (o == null || getClass() != o.getClass()) return false;

        SystemStatusProviderDescriptorWithProviderIds that = (SystemStatusProviderDescriptorWithProviderIds) o;

        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) return false;
        if (statusPagePath != null ? !statusPagePath.equals(that.statusPagePath) : that.statusPagePath != null)
            return false;
        if (statusPagePort != null ? !statusPagePort.equals(that.statusPagePort) : that.statusPagePort != null)
            return false;
        if (statusPageProtocol != null ? !statusPageProtocol.equals(that.statusPageProtocol) : that.statusPageProtocol != null)
            return false;
        if (providerId != null ? !providerId.equals(that.providerId) : that.providerId != null) return false;

        return true;
    }

    /**
     * The fields must stay in step with equals. providerId is the fifth factor. Example:
     * displayName "a" (hash 97) with everything else null gives 97 * 31^4 = 89581537, while
     * SystemStatusProviderDescriptor gives 2889727 for the same fields.
     */
    @Override
    public int hashCode() {
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (statusPagePath != null ? statusPagePath.hashCode() : 0);
        result = 31 * result + (statusPageProtocol != null ? statusPageProtocol.hashCode() : 0);
        result = 31 * result + (statusPagePort != null ? statusPagePort.hashCode() : 0);
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        return result;
    }

    /**
     * The output includes statusItemsErrors, even though equals ignores it.
     */
    @Override
    public String toString() {
        return "SystemStatusProviderDescriptor{" +
                "displayName='" + displayName + '\'' +
                ", statusPagePath='" + statusPagePath + '\'' +
                ", statusPageProtocol='" + statusPageProtocol + '\'' +
                ", statusPagePort='" + statusPagePort + '\'' +
                ", statusItemsErrors=" + statusItemsErrors + '\'' +
                ", providerId=" + providerId +
                '}';
    }
}
