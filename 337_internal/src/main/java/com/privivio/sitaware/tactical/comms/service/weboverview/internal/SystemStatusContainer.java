package com.privivio.sitaware.tactical.comms.service.weboverview.internal;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container logic for getting information from
 * all {@link SystemStatusService} instances.
 */
public class SystemStatusContainer {
    /**
     * Backed by a concurrent map so the service listener can add or remove entries while a page
     * request is iterating. Adding the same service twice keeps one entry.
     */
    private final Set<SystemStatusService> statusServices = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static final Logger logger = LoggerFactory.getLogger(SystemStatusContainer.class);
    private static final String FL_SKIN = "&skin=Frontline";
    private static final String NAME_PREFIX = "System Status: ";


    /**
     * Adds a new SystemStatusService to the list of services to process
     * @param statusService the service to add
     */
    public void addSystemStatusService(SystemStatusService statusService) {
        statusServices.add(statusService);
    }

    /**
     * Removes a SystemStatusService from the list of services to process
     * @param statusService the service to remove
     */
    public void removeSystemStatusService(SystemStatusService statusService) {
        statusServices.remove(statusService);
    }

    /**
     * Returns a list of {@link WebServiceInfo} objects from all
     * {@link SystemStatusService}s.
     * @return a list
     */
    public List<WebServiceInfo> getSystemStatusWebServiceInformation() {
        List<WebServiceInfo> descriptorItems = new ArrayList<>();

        // add and remove do not take this lock, so the set may still change during the loop. The
        // concurrent set's iterator tolerates that rather than throwing.
        synchronized (statusServices) {
            for (SystemStatusService service : statusServices) {
                List<SystemStatusProviderDescriptor> descriptors = retrieveDescriptorsFromService(service);

                for (SystemStatusProviderDescriptor descriptor : descriptors) {
                    String contentUrl = constructStatusPageURL(descriptor);
                    String contentName = descriptor.getDisplayName();
                    descriptorItems.add(new WebServiceInfo(NAME_PREFIX + contentName, contentUrl, true));
                }
            }
        }

        return descriptorItems;
    }

    /**
     * Tries to fetch a list of {@link SystemStatusProviderDescriptor} objects
     * from the given {@link SystemStatusService}.
     * @param service the system status service to use
     * @return the descriptors retrieved
     */
    private List<SystemStatusProviderDescriptor> retrieveDescriptorsFromService(SystemStatusService service) {
        List<SystemStatusProviderDescriptor> descriptors = new ArrayList<>();
        // A failing service is logged and adds no entries, so one broken provider does not take
        // the whole page down.
        try {
            descriptors.addAll(service.getStatusProviderDescriptors());
        } catch (Exception ignored) {
            logger.warn("Unable to retrieve Status Providers from SystemStatusService.");
        }
        return descriptors;
    }

    /**
     * Returns null for a null descriptor. The skin parameter is added before decoding, e.g.
     * "/status/a?x=1" becomes "/status/a?x=1&skin=Frontline".
     */
    private String constructStatusPageURL(SystemStatusProviderDescriptor providerDescriptor) {	
        String urlString = null;

        if (providerDescriptor != null) {
            String path = providerDescriptor.getStatusPagePath();
            StringBuilder sb = new StringBuilder();
            sb.append(path).append(FL_SKIN);
            urlString = decodeURL(sb.toString());
        }

        return urlString;
    }

    private String decodeURL(String url) {
        try {
            // Decodes the whole URL, so percent escapes are resolved and any '+' turns into a
            // space. UTF-8 is a charset every Java runtime must support.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("Can not decode provided URL {}", url, e);
            return null;
        }
    }
}
