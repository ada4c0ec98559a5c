package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Map;

/**
 * Contains definition of provider needed for UI presentation.
 */
@JapiAnnotations.SDKUsersImplement
public class SystemStatusProviderDescriptor {

    private String displayName;
    private String statusPagePath;
    private String statusPageProtocol;
    /**
     * The port is held as a string, so nothing here checks that it is numeric or in range.
     */
    private String statusPagePort;
    private Map<String, Boolean> statusItemsErrors;

    /**
     * SystemStatusProviderDescriptor definition of provider needed for UI presentation.
     */
    public SystemStatusProviderDescriptor() {
    }

    /**
     * SystemStatusProviderDescriptor definition of provider needed for UI presentation.
     *
     * @param displayName the display name of the service
     * @param statusPagePath the path to the status page provided by that service
     * @param statusPageProtocol the protocol of the status page provided by that service
     * @param statusPagePort the port of the status page provided by that service
     * @param statusItemsErrors the status items errors
     */
    public SystemStatusProviderDescriptor(String displayName, String statusPagePath, String statusPageProtocol,
                                          String statusPagePort, Map<String, Boolean> statusItemsErrors) {
        this.displayName = displayName;
        this.statusPagePath = statusPagePath;
        this.statusPageProtocol = statusPageProtocol;
        this.statusPagePort = statusPagePort;
        // The map is stored by reference, not copied, so later changes the caller makes to it are
        // visible here.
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
     * Gets status page port.
     *
     * @return status page port
     */
    public String getStatusPagePort() {
        return statusPagePort;
    }

    /**
     * Sets status page port.
     *
     * @param statusPagePort
     */
    public void setStatusPagePort(String statusPagePort) {
        this.statusPagePort = statusPagePort;
    }

    /**
     * Gets status items errors.
     *
     * @return status items errors
     */
    public Map<String, Boolean> getStatusItemsErrors() {
        return statusItemsErrors;
    }

    /**
     * Sets status items errors.
     */
    public void setStatusItemsErrors(Map<String, Boolean> statusItemsErrors) {
        this.statusItemsErrors = statusItemsErrors;
    }

    /**
     * Equality covers display name, page path, port and protocol only. Two descriptors that differ
     * only in statusItemsErrors compare equal and collapse into one entry in a set or map key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        SystemStatusProviderDescriptor that = (SystemStatusProviderDescriptor) o;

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
     * This must use the same fields as equals so that equal objects hash alike. Adding
     * statusItemsErrors to one means adding it to the other. Example: displayName "a" (hash 97)
     * with the other fields null gives 97 * 31^3 = 2889727.
     */
    @Override
    public int hashCode() {
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (statusPagePath != null ? statusPagePath.hashCode() : 0);
        result = 31 * result + (statusPageProtocol != null ? statusPageProtocol.hashCode() : 0);
        result = 31 * result + (statusPagePort != null ? statusPagePort.hashCode() : 0);
        return result;
    }

    /**
     * Unlike equals and hashCode, this output includes statusItemsErrors.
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
