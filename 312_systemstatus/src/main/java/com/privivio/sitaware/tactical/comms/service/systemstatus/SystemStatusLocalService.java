package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

/**
 * System Status local service.
 */
@JapiAnnotations.SDKProvidedService
public interface SystemStatusLocalService {

    /**
     * Gets descriptors of the registered StatusProviders.
     *
     * @param locale the user's locale.
     * @return A list of descriptions of StatusProviders.
     */
    public List<SystemStatusProviderLocalDescriptor> getStatusProviderDescriptorsWithLocale(String locale);

    /**
     * Gets Tactical Comms Core version number.
     *
     * @return the version number
     */
    public String getStcVersionNumber();

    /**
     * Checks that status exists for given provider id.
     *
     * @param providerId provider id
     * @return true if status exists, otherwise false
     */
    public boolean canGetStatus(String providerId);

    /**
     * Gets status for provider id.
     *
     * @param providerId provider id
     * @param locale     the user's locale.
     * @return list of status
     */
    public List<SystemStatusItem> getStatusItemsWithLocale(String providerId, String locale);

    /**
     * Gets server start time.
     *
     * @return the server start time
     */
    public long getServerStartTime();
}
