/*
 * Serves files from a ResourceProvider for every URI starting with a fixed group prefix. The
 * provider is set after construction, and until then each request gets 503. Otherwise the full
 * request string is passed to the provider, a missing resource or stream gives 404, and a found
 * one is returned as 200 with its MIME type and a no-cache header.
 */
package com.privivio.sitaware.mobile.common.application.web.service.resource;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebServerUtility;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceProvider;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ResourceWebService is a webservice which serves resources obtained from a ResourceProvider
 */
public class ResourceWebService implements WebService {
    private static final Logger logger = LoggerFactory.getLogger(ResourceWebService.class);

    private final String uriGroup;

    /**
     * Stays null until setResourceProvider is called, which is what makes serve answer 503.
     */
    private ResourceProvider resourceProvider = null;

    /**
     * Creates a ResourceWebService for a uriGroup
     *
     * @param uriGroup the uri group that should be serviced
     */
    public ResourceWebService(String uriGroup) {
        this.uriGroup = uriGroup;
    }

    /**
     * Sets the resourceProvider which should be used for obtaining resources
     *
     * @param resourceProvider the resourceProvider to set
     */
    public void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public boolean canServe(String uri) {
        // Plain string prefix test, e.g. group "/maps" accepts "/maps/tiles/1.png".
        return uri.startsWith(uriGroup);
    }

    @Override
    public WebResponse serve(WebRequest requests) {
        if (resourceProvider == null) {
            logger.error("Resource service for " + uriGroup + " is not ready and cannot service: " + requests.getUri());
            return WebResponse.Builder.fromStatus(Response.Status.SERVICE_UNAVAILABLE)
                    .content(uriGroup + " is not available").build();
        }

        // The provider gets the full request string, while the plain URI is used only for log
        // messages and the MIME fallback.
        ResourceResponse resourceResponse = resourceProvider.service(requests.getFullRequestString());

        // Either a null response or a response without a stream is treated as not found.
        if (resourceResponse == null || resourceResponse.getStream() == null) {
            logger.error("Resource Service for " + uriGroup + " did not find resource: " + requests.getUri());
            return WebResponse.notFound("Resource Service is unable to find requested resource").build();
        }

        // The provider's MIME type wins; otherwise it is guessed from the request URI.
        String mimeType = (resourceResponse.getMimeType() != null) ?
                resourceResponse.getMimeType() :
                WebServerUtility.getMimeTypeForFile(requests.getUri());

        // no-cache makes clients revalidate each resource instead of reusing a stored copy.
        return WebResponse.Builder
                .fromStatus(Response.Status.OK)
                .mimeType(mimeType)
                .content(resourceResponse.getStream())
                .header("Cache-Control", "no-cache")
                .build();
    }
}
