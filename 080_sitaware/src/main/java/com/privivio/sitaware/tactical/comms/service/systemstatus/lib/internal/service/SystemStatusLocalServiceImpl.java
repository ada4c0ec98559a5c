/*
 * Answers status queries by forwarding descriptor and version lookups to a SystemStatusServiceImpl
 * and status item lookups to a SystemStatusWebServiceImpl, both built around the same providers
 * manager. It records its own start time when constructed. When the static single-record flag on
 * SystemStatusWebServiceImpl is set at that moment, it also increments the providers manager's
 * static counter.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusLocalService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderLocalDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;

import java.util.Calendar;
import java.util.List;

/**
 * Implementation of the {@link SystemStatusLocalService} interface, this implementation mostly delegates to the 
 * {@link SystemStatusServiceImpl} and {@link  SystemStatusWebServiceImpl}.
 */
public class SystemStatusLocalServiceImpl implements SystemStatusLocalService {
    /**
     * Used for descriptor and version queries.
     */
    private final SystemStatusServiceImpl serviceImpl;
    /**
     * Used for provider availability checks and raw status item lists.
     */
    private final SystemStatusWebServiceImpl webServiceImpl;
    private final Calendar startTime;

    public SystemStatusLocalServiceImpl(SystemStatusProvidersManager providerManager) {
        // The flag is read once, before the delegates are built, so the counter update below uses
        // this snapshot and ignores later changes to the flag.
        boolean isSingleRecord = SystemStatusWebServiceImpl.singleRecord;

        serviceImpl = new SystemStatusServiceImpl(providerManager);
        webServiceImpl = new SystemStatusWebServiceImpl(providerManager);
        // Taken at construction, so getServerStartTime reports when this object was created, not
        // the start time held inside serviceImpl.
        startTime = SystemTimeProvider.getCalendar();

        if (isSingleRecord) {
            SystemStatusProvidersManager.setCounter(SystemStatusProvidersManager.getCounter() + 1);
        }

    }

    @Override
    public List<SystemStatusProviderLocalDescriptor> getStatusProviderDescriptorsWithLocale(String locale) {
        return serviceImpl.getLocalStatusProviderDescriptorsWithLocale(locale);
    }

    @Override
    public String getStcVersionNumber() {
        return serviceImpl.getStcVersionNumber();
    }

    @Override
    public boolean canGetStatus(String providerId) {
        return webServiceImpl.canGetStatus(providerId);
    }

    @Override
    public List<SystemStatusItem> getStatusItemsWithLocale(String providerId, String locale) {
            // Returns the provider's own list, or null when no provider has this id; an empty list
            // is passed through as is, not turned into an error response.
            return webServiceImpl.getSystemStatusItems(providerId, locale);
    }

    @Override
    public long getServerStartTime() {
        // Milliseconds since the epoch for the calendar captured in the constructor.
        return startTime.getTimeInMillis();
    }
}
