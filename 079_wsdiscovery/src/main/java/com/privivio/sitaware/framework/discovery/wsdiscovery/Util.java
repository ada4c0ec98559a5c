package com.privivio.sitaware.framework.discovery.wsdiscovery;

import java.util.Collection;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.EndpointListener;

/**
 * Reads the framework UUID and endpoint listener scopes.
 */
final class Util
{
    private Util()
    {
    }

    /**
     * @return the UUID of the framework the bundle context belongs to
     */
    static String getUUID(BundleContext context)
    {
        return context.getProperty(Constants.FRAMEWORK_UUID);
    }

    /**
     * The scope property may hold one filter, an array or a collection of filters.
     *
     * @return the scope filters of an endpoint listener, empty if it has none
     */
    static String[] getScopes(ServiceReference sref)
    {
        Object scopes = sref.getProperty(EndpointListener.ENDPOINT_LISTENER_SCOPE);
        if (scopes instanceof String)
        {
            return new String[] { (String) scopes };
        }
        if (scopes instanceof String[])
        {
            return (String[]) scopes;
        }
        if (scopes instanceof Collection)
        {
            return ((Collection<?>) scopes).stream().map(String::valueOf).toArray(String[]::new);
        }
        return new String[0];
    }
}
