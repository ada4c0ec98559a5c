package com.privivio.sitaware.mobile.common.framework.api.stc;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

/**
 * Class responsible for creating service proxies used to connect to STC.
 */
@SDKProvidedService
public interface StcProxyFactory {
    /**
     * Creates a REST proxy object which can defer calls to the STC services.
     *
     * @param serviceInterface the interface of the service proxied.
     * @return a proxy object which can defer calls to the STC services.
     */
    <T> T createRESTProxy(Class<T> serviceInterface);

    /**
     * Creates a SOAP proxy object which can defer calls to the STC services.
     *
     * @param serviceInterface the interface of the service proxied.
     * @return a proxy object which can defer calls to the STC services.
     */
    <T> T createSOAPProxy(Class<T> serviceInterface);
}
