package com.privivio.sitaware.mobile.common.application.web;

/**
 * Enum definition of HTTP methods
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, OPTIONS, UNKNOWN;

    /**
     * @param methodValue the string value of an HTTP method. E.g., "GET"
     * @return the corresponding HttpMethod enum, or UNKNOWN if there is no match
     */
    public static HttpMethod fromString(String methodValue) {
        for (HttpMethod method : HttpMethod.values()) {
            // Matching is exact and case-sensitive, so "get", " GET" or null all yield UNKNOWN.
            if (method.toString().equals(methodValue)) {
                return method;
            }
        }

        return UNKNOWN;
    }
}
