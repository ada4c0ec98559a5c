package com.privivio.sitaware.mobile.common.application.web.service.rest;

import javax.ws.rs.Path;

/**
 * Path helpers shared by endpoint parsing and URL matching, so that a REST path pattern and a
 * request path are split into the same elements.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * Drops leading and trailing slashes and collapses repeated ones, e.g. "//fft/tracks/" gives
     * "fft/tracks".
     */
    public static String sanitize(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
    }

    /**
     * Joins the class and method {@link Path} values into one sanitized path. Either may be null.
     */
    public static String combine(Path servicePath, Path methodPath) {
        String service = servicePath != null ? servicePath.value() : "";
        String method = methodPath != null ? methodPath.value() : "";
        return sanitize(service + "/" + method);
    }
}
