package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

/**
 * Holds a service implementation together with its service type and proxy view.
 */
public class ProxyInfo<T, S extends T> {

    private final S service;
    private final ServiceProxy proxy;
    private final Class<T> serviceType;

    /**
     * Creates proxy info from a class implementing a service interface
     *
     * @param service     The Java service implementation.
     * @param serviceType The interface T of the service-
     */
    public ProxyInfo(S service, Class<T> serviceType) {
        this.service = service;
        this.proxy = (ServiceProxy) this.service;
        this.serviceType = serviceType;
    }

    /**
     * Get the type of service.
     *
     * @return the interface implemented to converse with service T.
     */
    public Class<T> getServiceType() {
        return serviceType;
    }

    /**
     * Get the service
     *
     * @return service class implementing the service.
     */
    public S getService() {
        return service;
    }

    /**
     * Get the proxy.
     *
     * @return The proxy being the service in a connector.
     */
    public ServiceProxy getProxy() {
        return this.proxy;
    }
}
