package com.privivio.sitaware.mobile.common.application.web;

import fi.iki.elonen.NanoHTTPD;

/** Static util class to give access to the WebServer's utilities */
public class WebServerUtility {

    private WebServerUtility() {}

    /**
     * See {@link NanoHTTPD#getMimeTypeForFile(String)}
     */
    public static String getMimeTypeForFile(String file) {
        // Static NanoHTTPD lookup; it needs no running server instance.
        return NanoHTTPD.getMimeTypeForFile(file);
    }
}
