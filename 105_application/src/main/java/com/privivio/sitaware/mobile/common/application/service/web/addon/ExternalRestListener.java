package com.privivio.sitaware.mobile.common.application.service.web.addon;

import com.privivio.sitaware.mobile.common.application.service.web.rest.RestServiceListener;

/**
 *  A {@code RestServiceListener} implementation that can be used to register
 *  rest services that has been provided by external bundles.
 */
public class ExternalRestListener extends RestServiceListener {

    private final AddonWebService addonWebService;

    public ExternalRestListener(AddonWebService addonWebService) {
        this.addonWebService = addonWebService;
    }

    @Override
    protected void restServiceAdded(RestServiceReference reference) {
        // Only external services are routed here. The namespace is used as the addon name, so the
        // API is reached under /addons/<namespace>/api.
        if (!reference.isInternalService()) {
            addonWebService.addAddonRestService(reference.getNamespace(), reference.getServiceClass(),
                            reference.getServiceReference().getService());
        }
    }

    @Override
    protected void restServiceRemoved(RestServiceReference reference) {
        if (!reference.isInternalService()) {
            // Only this service is dropped; other services under the same namespace stay.
            addonWebService.removeAddonRestService(reference.getNamespace(), reference.getServiceClass(),
                    reference.getServiceReference().getService());
        }
    }
}
