package com.privivio.sitaware.mobile.common.application.web;

/**
 * Defines an object that processes web requests.
 * Implementations of this must be provided to a {@link WebServer} before they can be used.
 */
public interface WebService {

    /**
     * Determines if the service can provide content for the indicated URI
     * @param uri the URI to check
     * @return true if the service can provide content
     */
    boolean canServe(String uri);

    /**
     * Processes a web request
     * @param request a request object containing the HTTP method, URL, HTTP headers, and post data
     * @return the content that should be returned to the requester
     *
     * @throws Exception if the service encounters any errors
     */
    WebResponse serve(WebRequest request) throws Exception;
}
