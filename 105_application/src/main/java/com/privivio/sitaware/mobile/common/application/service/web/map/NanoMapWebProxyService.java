package com.privivio.sitaware.mobile.common.application.service.web.map;

import com.privivio.sitaware.mobile.common.application.web.service.proxy.WebServiceProxy;

/**
 * Proxy service for NanoMap requests, forwarding them with the given authentication.
 */
public class NanoMapWebProxyService extends WebServiceProxy {

    private static final String NANOMAP_URI_PREFIX = "/nanomap-server";

    /**
     * Creates a proxy of nanoMap.
     *
     * @param baseUrl    URL of the proxied service
     * @param proxyAuth  The Auth used for the proxied service
     */
    public NanoMapWebProxyService(String baseUrl, String proxyAuth) {
        // The given auth is passed to the proxy along with the base URL of the proxied service.
        super(baseUrl, proxyAuth);
    }


    public boolean canServe(String uri) {
        // This is the same prefix NanoMapWebService claims.
        return uri.startsWith(NANOMAP_URI_PREFIX);
    }

}
