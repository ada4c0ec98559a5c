/*
 * Exposes the external id registry over REST by forwarding each register and unregister call, with
 * its provider name and track id, unchanged to the registry given at construction; no conversion,
 * validation or exception translation happens here.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ExternalIdRegistryRestService;

public class ExternalIdRegistryRestServiceImpl implements ExternalIdRegistryRestService {

    private ExternalIdRegistry externalIdRegistry;

    public ExternalIdRegistryRestServiceImpl(ExternalIdRegistry externalIdRegistry) {
        this.externalIdRegistry = externalIdRegistry;
    }

    @Override
    public void registerExternalId(String providerName, String trackId) {
        externalIdRegistry.registerExternalId(providerName, trackId);
    }

    @Override
    public void unregisterExternalId(String providerName, String trackId) {
        externalIdRegistry.unregisterExternalId(providerName, trackId);
    }
}
