package com.privivio.sitaware.mobile.common.framework.api.resources;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

/**
 * This interface is implemented by services providing files or other static content.
 */
@SDKProvidedService
public interface ResourceProvider {

    /**
     * Returns a resource associated with the specified path or null if it does not exist
     *
     * @param path the resource path without leading slash
     * @return the selected resource stream
     */
    ResourceResponse service(String path);
}
