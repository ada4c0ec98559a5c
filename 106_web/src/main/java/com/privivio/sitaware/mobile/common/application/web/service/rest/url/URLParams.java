package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

import java.util.Map;

/**
 * The path parameters a {@link URLMatcher} captured from a request path, by their {name} in the
 * URL pattern.
 */
public class URLParams {

    private final Map<String, String> params;

    URLParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * @param name the name of a {name} element in the URL pattern
     * @return the path element matched by that name, or null if the pattern has no such element
     */
    public String getParam(String name) {
        return params.get(name);
    }
}
