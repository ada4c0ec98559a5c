package com.privivio.sitaware.tactical.comms.service.systemstatus;

import java.util.Map;

/**
 * Contains definition of provider needed by local modules: its display name, its id for
 * {@link SystemStatusLocalService#getStatusItemsWithLocale(String, String)} and its items' error flags.
 */
public class SystemStatusProviderLocalDescriptor {

    private final String displayName;
    private final String providerId;
    private final Map<String, Boolean> statusItemsErrors;

    /**
     * @param displayName the display name of the provider
     * @param providerId the provider id
     * @param statusItemsErrors the status items errors
     */
    public SystemStatusProviderLocalDescriptor(String displayName, String providerId, Map<String, Boolean> statusItemsErrors) {
        this.displayName = displayName;
        this.providerId = providerId;
        this.statusItemsErrors = statusItemsErrors;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    public Map<String, Boolean> getStatusItemsErrors() {
        return statusItemsErrors;
    }
}
