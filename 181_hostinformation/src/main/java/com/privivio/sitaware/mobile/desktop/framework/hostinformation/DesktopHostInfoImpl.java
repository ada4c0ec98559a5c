/*
 * Serves the extended host information by delegating each request to the provider passed to its
 * constructor, adding no state or logic of its own.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation;

import com.privivio.sitaware.mobile.common.services.api.ExtendedHostInformation;
import com.privivio.sitaware.mobile.common.services.api.internal.providers.ExtendedHostInfoProvider;

import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the {@link ExtendedHostInformation} Service.
 */
public class DesktopHostInfoImpl implements ExtendedHostInformation {
    private ExtendedHostInfoProvider extendedHostInfoProvider;

    @Inject
    DesktopHostInfoImpl(ExtendedHostInfoProvider extendedHostInfoProvider) {
        this.extendedHostInfoProvider = extendedHostInfoProvider;
    }

    @Override
    public Map<String, String> getExtendedHostInformation() {
        // Returns the provider's map as is, so callers see whatever map the provider builds.
        return extendedHostInfoProvider.getExtendedHostInformation();
    }
}
