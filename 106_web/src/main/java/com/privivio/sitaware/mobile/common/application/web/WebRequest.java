package com.privivio.sitaware.mobile.common.application.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstraction of an HTTP request
 */
public class WebRequest {

    final private HttpMethod httpMethod;
    private String body;
    private Map<String, String> headers;
    private Map<String, List<String>> queryParams;
    private String uri;
    private String queryParamString;

    /**
     * Headers and query parameters start as empty mutable maps so the builder can add to them
     * directly.
     */
    private WebRequest(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
        body = null;
        headers = new HashMap<>();
        queryParams = new HashMap<>();
        uri = null;
        queryParamString = null;
    }

    /**
     * @return the body of the request or null
     */
    public String getBody() {
        return body;
    }

    /**
     * @return the HttpMethod
     */
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }


    /**
     * @return the headers as a map. may be empty, but never null
     */
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.emptyMap();
    }

    /**
     * @return the query parameters for the request as a map of key to list of values
     */
    public Map<String, List<String>> getQueryParams() {
        // Returns the stored map itself, not a copy. It is null if query(Map) was given null.
        return queryParams;
    }

    /**
     * @return the URI of the request
     */
    public String getUri() {
        return uri;
    }

    /**
     * @param uri the URI to set
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * @return the query parameter string for the request, or null if none was set
     */
    public String getQueryParamString() {
        return queryParamString;
    }

    /**
     * @param queryParamString the query parameter string to set
     */
    public void setQueryParamString(String queryParamString) {
        this.queryParamString = queryParamString;
    }

    /**
     * @return the URI and the query string of the request
     */
    public String getFullRequestString() {
        // Uses only the query string, never the queryParams map; the two are independent. Example:
        // uri "/api/x" with query "a=1" gives "/api/x?a=1", and with no query string just
        // "/api/x".
        return this.getUri() + (this.getQueryParamString() != null ? "?" + this.getQueryParamString() : "");
    }

    /**
     * @param httpMethod the http method to use for the web request
     * @return a builder object containing the HttpMethod and empty other web request parameters
     */
    public static Builder method(HttpMethod httpMethod) {
        return new Builder(httpMethod);
    }

    /** @return a Builder with a "get" HTTP method */
    public static Builder get(String uri) {
        // get, post and put also set the URI. Other methods go through method(...).uri(...).
        return method(HttpMethod.GET).uri(uri);
    }

    /** @return a Builder with a "post" HTTP method */
    public static Builder post(String uri) {
        return method(HttpMethod.POST).uri(uri);
    }

    /** @return a Builder with a "put" HTTP method */
    public static Builder put(String uri) {
        return method(HttpMethod.PUT).uri(uri);
    }

    /** Fluent builder class for the WebRequest class */
    public static class Builder {
        /**
         * The builder owns one request instance, and build() returns that same object. Calling
         * builder methods after build() therefore alters the request already handed out.
         */
        final private WebRequest request;

        private Builder(HttpMethod httpMethod) {
            request = new WebRequest(httpMethod);
        }

        /** Sets the request URI */
        public Builder uri(String uri) {
            request.uri = uri;
            return this;
        }

        /** Sets the entire query parameter string */
        public Builder query(String queryString) {
            request.queryParamString = queryString;
            return this;
        }

        /** Sets the entire query parameter map */
        public Builder query(Map<String, List<String>> queryMap) {
            // Keeps the caller's map rather than copying it. Later query(key, value) calls add
            // into that map, and a null map makes them throw NullPointerException.
            request.queryParams = queryMap;
            return this;
        }

        /** Adds a single query parameter without affecting others */
        public Builder query(String key, String value) {
            // Values accumulate per key: query("a","1") then query("a","2") gives a -> ["1","2"].
            if (!request.queryParams.containsKey(key)) {
                request.queryParams.put(key, new ArrayList<>());
            }
            request.queryParams.get(key).add(value);
            return this;
        }


        /**
         * @param headers the headers to set, as a map. Header names are stored in lower case.
         * @return the builder object
         */
        public Builder headers(Map<String, String> headers) {
            // Replaces every header set earlier, including those added through header(). Keys that
            // differ only in case collapse to one entry, and the last one seen in iteration order
            // wins.
            Map<String, String> lowerCased = new HashMap<>();
            headers.forEach((k,v)->lowerCased.put(k.toLowerCase(), v));
            request.headers = lowerCased;
            return this;
        }

        /**
         * @param key the header to add
         * @param value the value of the header to add
         * @return the builder object
         */
        public Builder header(String key, String value) {
            // Lower-casing keeps keys consistent with headers(Map), so lookups must use lower-case
            // names. Each name holds one value, and repeating a name overwrites it.
            request.headers.put(key.toLowerCase(), value);
                return this;
        }

        /**
         * @param body the body of the request. this may be null
         * @return the builder object
         */
        public Builder body(String body) {
            request.body = body;
            return this;
        }

        /**
         * Returns the WebRequest object that has been populated.
         * You should never modify the returned WebRequest object. Instead, construct a new
         * builder, copying the data from the current WebRequest, change that, and build again. This will guarantee
         * the WebRequest will be consistent.
         * @return the WebRequest object
         */
        public WebRequest build() {
            return request;
        }
    }

    @Override
    public String toString() {
        return "WebRequest{" +
                "body='" + body + '\'' +
                ", httpMethod=" + httpMethod +
                ", headers=" + headers +
                ", queryParams=" + queryParams +
                ", uri='" + uri + '\'' +
                ", queryParamString='" + queryParamString + '\'' +
                '}';
    }
}
