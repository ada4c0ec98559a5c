package com.privivio.sitaware.mobile.common.application.service.web.forms;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.proxy.WebServiceProxy;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A Proxy Service for the Iris Forms system.
 */
public class IrisFormsProxyService extends WebServiceProxy {

    /**
     * The SIF group includes "sif/", so that prefix stays in the forwarded path. The Iris group
     * captures only what follows "/iris/".
     */
    private static final String URI_SIF_PATTERN = "/(sif/.*)";
    private static final String URI_IRIS_PATTERN = "/iris/(.*)";

    /**
     * Constructor for creating the proxy.
     *
     * @param proxyUrl The front part of the proxy url, which the uri
     *                 is appended to.
     */
    public IrisFormsProxyService(String proxyUrl) {
        super(proxyUrl);
    }

    public boolean canServe(String uri) {
        // The forms system have different prefixes depending on the
        // resource to be fetched
        return uri.matches(URI_IRIS_PATTERN) || uri.matches(URI_SIF_PATTERN);
    }

    protected URL createProxyUrl(WebRequest request) throws MalformedURLException {
        String originalUri = request.getFullRequestString();

        // Iris does not expect the prefix to be part of the request
        String replacePattern = originalUri.matches(URI_IRIS_PATTERN) ? URI_IRIS_PATTERN : URI_SIF_PATTERN;
        String proxyUri = originalUri.replaceFirst(replacePattern, "$1");
        return new URL(proxyUrl + proxyUri);
    }
}
