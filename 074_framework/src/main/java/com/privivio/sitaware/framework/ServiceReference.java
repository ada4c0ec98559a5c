package com.privivio.sitaware.framework;

/**
 * A reference to a registered service.
 */
public interface ServiceReference<T> {

    /**
     * Get the service of the service implementation
     *
     * @return The service implementation
     */
    T getService();

    /**
     * Returns the property value to which the specified property key is
     * mapped in this <code>ServiceReference</code> object.
     *
     * @param serviceProperty The property key.
     * @return The property value to which the key is mapped.
     */
    Object getProperty(String serviceProperty);
}
