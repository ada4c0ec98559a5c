package com.privivio.sitaware.bm.systemstatus.internal.util;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.osgi.framework.ServiceReference;

/**
 * Where the status pages of a system status service are found.
 */
public final class SystemStatusClientUtils {

    private static final String LOCAL_HOST = "localhost";

    private SystemStatusClientUtils() {
    }

    /**
     * @param reference the reference of a system status service
     * @return the host of a remote service's endpoint (the endpoint id is its address), else this machine
     */
    public static String getServiceLocation(ServiceReference reference) {
        Object endpoint = reference.getProperty("endpoint.id");
        try {
            return endpoint == null ? LOCAL_HOST : new URL(endpoint.toString()).getHost();
        } catch (MalformedURLException e) {
            return LOCAL_HOST;
        }
    }

    /**
     * @param descriptor the descriptor of a status provider (its page path is URL-encoded)
     * @param serviceLocation the host of the service that listed the provider
     * @return the address of the provider's status page
     */
    public static String constructStatusPageURL(SystemStatusProviderDescriptor descriptor, String serviceLocation) {
        String port = descriptor.getStatusPagePort() == null ? "" : ":" + descriptor.getStatusPagePort();
        return descriptor.getStatusPageProtocol() + "://" + serviceLocation + port
                + URLDecoder.decode(descriptor.getStatusPagePath(), StandardCharsets.UTF_8);
    }
}
