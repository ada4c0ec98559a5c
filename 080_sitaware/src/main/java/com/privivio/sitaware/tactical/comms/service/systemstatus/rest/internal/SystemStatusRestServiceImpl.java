/*
 * Adapts the internal status services to the REST API. The availability check goes to the web
 * service, while item, descriptor and start time queries go to the plain service. A null or empty
 * locale is replaced with the English language tag before a query is made. Results are mapped from
 * the internal model types to the REST model types by the injected converter.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal;

import com.google.common.base.Strings;
import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptorWithProviderIds;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusRestService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal.util.SystemStatusModelConverter;

import java.util.Collection;
import java.util.List;

/**
 * Implementation of the {@link com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusRestService} Insulates the
 * service API from the actual service implementation
 * {@link com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService}.
 */
public class SystemStatusRestServiceImpl implements SystemStatusRestService {
    /**
     * Used only for the availability check.
     */
    private final SystemStatusWebService systemStatusWebService;
    /**
     * Source of items, descriptors and the server start time.
     */
    private final SystemStatusService systemStatusService;
    /**
     * Maps internal model objects to the REST model types returned to clients.
     */
    private final SystemStatusModelConverter converter;

    public SystemStatusRestServiceImpl(SystemStatusWebService systemStatusWebService, SystemStatusService systemStatusService,
            SystemStatusModelConverter converter) {
        this.systemStatusWebService = systemStatusWebService;
        this.systemStatusService = systemStatusService;
        this.converter = converter;
    }

    @Override
    public boolean isStatusAvailable(String providerId) {
        return systemStatusWebService.canGetStatus(providerId);
    }

    @Override
    public Collection<SystemStatusItem> getItems(String providerId, String locale) {
        // Defaulting here means the service below never receives a null or empty locale from this
        // path.
        if (Strings.isNullOrEmpty(locale)) {
            locale = ULocale.ENGLISH.toLanguageTag();
        }

        // Written with the fully qualified name because the REST SystemStatusItem type is the one
        // imported; these internal items are converted before they are returned.
        Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem> items =
                systemStatusService.getStatusItems(providerId, locale);
        return converter.convertSystemStatusItems(items);
    }

    @Override
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptors(String locale) {
        if (Strings.isNullOrEmpty(locale)) {
            locale = ULocale.ENGLISH.toLanguageTag();
        }

        // Asks for the variant that includes provider ids, so the converted REST descriptors can
        // carry them.
        List<SystemStatusProviderDescriptorWithProviderIds> descriptors =
                systemStatusService.getStatusProviderDescriptorsWithProviderIdsAndLocale(locale);
        return converter.convertSystemStatusProviderDescriptors(descriptors);
    }

    public long getServerStartTime() {
        // Delegates to the plain service, so the value reflects when that service object was
        // created.
        return systemStatusService.getServerStartTime();
    }
}
