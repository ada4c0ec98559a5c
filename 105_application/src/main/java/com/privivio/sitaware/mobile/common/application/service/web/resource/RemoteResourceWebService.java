package com.privivio.sitaware.mobile.common.application.service.web.resource;

import com.privivio.sitaware.mobile.common.application.web.service.proxy.WebServiceProxy;

/**
 * Web service for serving remote resources when an addon is in development mode.
 */
public class RemoteResourceWebService extends WebServiceProxy {

    /**
     * Constructor for creating the proxy server.
     *
     * @param proxyUrl The destination host url.
     */
    public RemoteResourceWebService(String proxyUrl) {
        // In AddonWebService this is the development-mode host.
        super(proxyUrl);
    }

    public boolean canServe(String uri) {
        // AddonWebService already chose this service by addon name, so any uri it receives is
        // accepted.
        return true;
    }
}
