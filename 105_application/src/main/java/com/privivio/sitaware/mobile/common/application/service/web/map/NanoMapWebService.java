/*
 * Serves map requests by handing them to a NanoMapServer and translating the result back. serve
 * converts the WebRequest into a NanoMap GET request that carries the full request string and the
 * copied headers. It then passes the request to the server and builds a WebResponse with the same
 * status. A missing entity yields empty content, otherwise the entity bytes and their length are
 * used. Every response header except Content-Length is copied onto the result.
 */
package com.privivio.sitaware.mobile.common.application.service.web.map;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebService;

import dk.geonome.nanomap.NanoMapServer;
import dk.geonome.nanomap.http.HttpEntity;
import dk.geonome.nanomap.http.HttpHeaders;
import dk.geonome.nanomap.http.HttpRequest;
import dk.geonome.nanomap.http.HttpRequestFactory;
import dk.geonome.nanomap.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * Web service for serving map tiles to the web client.
 */
public class NanoMapWebService implements WebService {

    private static final String NANOMAP_URI_PREFIX = "/nanomap-server";

    private final NanoMapServer nanoMapServer;

    /**
     * Constructor for creating a web service for serving map tiles.
     *
     * @param nanoMapServer The {@code NanoMapServer} reference capable of serving map tiles.
     */
    public NanoMapWebService(NanoMapServer nanoMapServer) {
        this.nanoMapServer = nanoMapServer;
    }

    public boolean canServe(String uri) {
        return uri.startsWith(NANOMAP_URI_PREFIX);
    }

    @Override
    public WebResponse serve(WebRequest webRequest) {
        HttpRequest nanoRequest = buildRequest(webRequest);
        HttpResponse nanoResponse = nanoMapServer.service(nanoRequest);
        return buildResponse(nanoResponse);
    }

    private static HttpRequest buildRequest(WebRequest webRequest) {
        HttpHeaders nanoHeaders = createHeaders(webRequest.getHeaders());
        // Always issued as a GET, whatever method the incoming request used.
        return HttpRequestFactory.get(webRequest.getFullRequestString(), nanoHeaders);
    }

    private static WebResponse buildResponse(HttpResponse mapResponse) {
        HttpEntity mapEntity = mapResponse.getEntity();
        // A response without an entity, for example a status-only reply, still becomes a response
        // with empty content.
        WebResponse response  = mapEntity == null ? buildEmptyResponse(mapResponse) :
                buildDataResponse(mapResponse);

        // Fill up webResponse with headers from mapResponse
        for (String key : mapResponse.getHeaders().names()) {
            // Content-Length is not copied. For data responses the length is set from the entity
            // in buildDataResponse instead.
            if (!"Content-Length".equals(key)) {
                response.setHeader(key, mapResponse.getHeaders().get(key));
            }
        }

        return response;
    }

    private static WebResponse buildEmptyResponse(HttpResponse mapResponse) {
        return WebResponse.Builder.fromStatus(mapResponse.getStatus()).content("").build();
    }

    private static WebResponse buildDataResponse(HttpResponse mapResponse) {
        HttpEntity mapEntity = mapResponse.getEntity();
        return WebResponse.Builder.fromStatus(mapResponse.getStatus())
                .content(new ByteArrayInputStream(mapEntity.getContent())).contentLength(mapEntity.getContentLength())
                .build();
    }

    private static HttpHeaders createHeaders(Map<String, String> singleHeaders) {
        HttpHeaders headers = new HttpHeaders();
        // Header values arrive as one string per name, so each header is set exactly once.
        for (Map.Entry<String, String> entry : singleHeaders.entrySet()) {
            headers.set(entry.getKey(), entry.getValue());
        }
        return headers;
    }

}
