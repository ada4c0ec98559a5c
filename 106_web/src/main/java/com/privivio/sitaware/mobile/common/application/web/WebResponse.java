package com.privivio.sitaware.mobile.common.application.web;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

/**
 * Provides a simplified abstraction of an HTTP response.
 * Instances are created through the Builder class.
 */
public final class WebResponse {

    final private Response.StatusType statusType;
    private String mimeType;
    private InputStream contentStream;
    private long contentLength;
    private String contentText;
    final private Map<String, List<String>> headers;

    /**
     * contentLength stays -1 unless contentLength() is called. Stream and text both stay null
     * until set.
     */
    private WebResponse(Response.StatusType statusType) {
        this.statusType = statusType;
        mimeType = null;
        contentStream = null;
        contentLength = -1;
        contentText = null;
        headers = new HashMap<>();
    }

    /**
     * Replaces all values for the name with one. The list stored is immutable, so appending to the
     * same name afterwards through Builder.header throws UnsupportedOperationException.
     */
    public void setHeader(String name, String value) {
        headers.put(name, Collections.singletonList(value));
    }

    public Response.StatusType getStatusType() {
        return statusType;
    }

    /**
     * Returns the live map. Unlike WebRequest, header names here keep their case.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getContentStream() {
        return contentStream;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentText() {
        return contentText;
    }



    /**
     * @return A builder object with status set to 200/ok
     */
    static public Builder ok() {
        return Builder.fromStatus(Response.Status.OK);
    }

    /**
     * @param content the content to be returned in the WebResponse
     * @return A builder object with status set to 404/not found and content text set
     */
    static public Builder notFound(String content) {
        return Builder.fromStatus(Response.Status.NOT_FOUND).content(content);
    }

    /** Fluent builder class for the WebResponse class */
    static public class Builder {
        final private WebResponse response;

        private Builder(Response.StatusType statusType) {
            this.response = new WebResponse(statusType);
        }

        static public Builder fromStatus(Response.StatusType statusType) {
            return new Builder(statusType);
        }

        /**
         * Response.Status.fromStatusCode returns null for codes it does not list, and the response
         * then has a null status type.
         */
        static public Builder fromStatus(int statusCode) {
            return new Builder(Response.Status.fromStatusCode(statusCode));
        }

        public Builder mimeType(String mimeType) {
            response.mimeType = mimeType;
            return this;
        }

        /**
         * Stream and text are separate fields, and setting one never clears the other.
         */
        public Builder content(InputStream dataStream) {
            response.contentStream = dataStream;
            return this;
        }

        public Builder content(String text) {
            response.contentText = text;
            return this;
        }

        public Builder contentLength(long length) {
            response.contentLength = length;
            return this;
        }

        public Builder header(String name, String value) {
            // Values accumulate per name in insertion order.
            if (!response.headers.containsKey(name)) {
                response.headers.put(name, new ArrayList<>());
            }
            response.headers.get(name).add(value);
            return this;
        }

        public Builder headers(Map<String, List<String>> headers) {
            // Each list is copied, so the caller's lists and this response never share changes.
            // Names already present are replaced, and other names are kept.
            for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
                response.headers.put(headerEntry.getKey(), new ArrayList<>(headerEntry.getValue()));
            }
            return this;
        }

        /**
         * Returns the WebResponse object that has been populated.
         * You should never modify the returned WebResponse object. Instead, construct a new
         * builder, copying the data from the current WebResponse, change that, and build again. This will guarantee
         * the WebResponse will be consistent.
         * @return the WebResponse object
         */
        public WebResponse build() {
            return response;
        }



    }

}
