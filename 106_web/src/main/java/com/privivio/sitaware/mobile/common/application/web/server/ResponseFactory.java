/*
 * Converts WebResponse objects into NanoHTTPD responses and builds the fixed reply to CORS
 * preflight requests. createResponse picks a body form in createNanoResponse, wraps the JAX-RS
 * status in StatusWrapper, then copies the response headers across.
 */
package com.privivio.sitaware.mobile.common.application.web.server;

import com.google.common.base.Joiner;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;

import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

class ResponseFactory {

    private ResponseFactory() {

    }

    static NanoHTTPD.Response createResponse(WebResponse response) {

        final NanoHTTPD.Response nanoResponse = createNanoResponse(response);

        for(Map.Entry<String, List<String>> entry : response.getHeaders().entrySet()) {

            // Content-Length is skipped; multiple values for a header are combined into a comma-separated list.
            if("Content-Length".equals(entry.getKey())) {
                // The length comes from the body handed to NanoHTTPD in createNanoResponse.
                continue;
            }
            // Example: values ["a", null, "b"] become "a,b". The Content-Length check above is
            // case-sensitive, so a lower-case key is still copied.
            final String headerValues = Joiner.on(",")
                    .skipNulls()
                    .join(entry.getValue());

            nanoResponse.addHeader(entry.getKey(), headerValues);
        }

        return nanoResponse;
    }

    static NanoHTTPD.Response createOptionsResponse() {
        // An empty 200 response; only GET, OPTIONS, POST and PUT are advertised.
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse("");

        response.addHeader("Access-Control-Allow-Methods", "GET,OPTIONS,POST,PUT");
        response.addHeader("Access-Control-Allow-Headers", "Access-Control-Allow-Headers, Origin," +
                "Accept, X-Requested-With, Content-Type, Access-Control-Request-Method, Access-Control-Request-Headers");
        response.addHeader("Access-Control-Allow-Origin", "*");

        return response;
    }

    private static NanoHTTPD.Response createNanoResponse(WebResponse response) {

        final NanoHTTPD.Response.IStatus statusWrapper = new StatusWrapper(response.getStatusType());

        // Text content wins over a stream; a positive length gives a fixed-length stream, and a
        // length of zero or less is sent chunked with no declared size.
        if(response.getContentText() != null) {
            return NanoHTTPD.newFixedLengthResponse(statusWrapper, response.getMimeType(), response.getContentText());

        } else if (response.getContentLength() > 0) {
            return NanoHTTPD.newFixedLengthResponse(statusWrapper, response.getMimeType(), response.getContentStream(), response.getContentLength());

        } else {
            return NanoHTTPD.newChunkedResponse(statusWrapper, response.getMimeType(), response.getContentStream());
        }
    }

    private static class StatusWrapper implements NanoHTTPD.Response.IStatus {

        private final Response.StatusType type;

        public StatusWrapper(Response.StatusType type) {
            this.type = type;
        }

        @Override
        public String getDescription() {
            // Forms the status line text, e.g. code 500 with reason SOMETHING_WENT_WRONG gives
            // "500 SOMETHING_WENT_WRONG".
            return "" + type.getStatusCode() + " " + type.getReasonPhrase();
        }

        @Override
        public int getRequestStatus() {
            return type.getStatusCode();
        }
    }
}
