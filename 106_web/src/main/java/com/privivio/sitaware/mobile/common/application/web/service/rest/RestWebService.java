/*
 * Routes web requests under a fixed URI prefix to REST endpoints gathered from annotated service
 * objects. Adding or removing a service parses it into endpoints grouped by HTTP method and merges
 * them into or out of the shared map. serve strips the prefix and tries the endpoints for the
 * request's HTTP method until one matches. All three methods synchronize on this instance, so
 * registration and serving never overlap.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.application.web.HttpMethod;
import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of a WebService for dynamic rest services.
 */
public class RestWebService implements WebService {

    private static final Logger logger = LoggerFactory.getLogger(RestWebService.class);
    
    private final Map<HttpMethod, Set<Endpoint>> endpoints;
    private final ObjectConverter converter;
    private final String serviceGroup;
    
    public RestWebService(String serviceGroup, JsonService jsonService) {
        this.serviceGroup = serviceGroup;
        this.converter = new ObjectConverter(jsonService);
        // Every HttpMethod value, UNKNOWN included, gets an empty set up front, so endpoints.get
        // never returns null in add, remove or serve.
        this.endpoints = new EnumMap<>(HttpMethod.class);
        for(HttpMethod httpMethod : HttpMethod.values()) {
            this.endpoints.put(httpMethod, new HashSet<>());
        }
    }

    public synchronized void addRestService(Class<?> serviceClass, Object service) {
        Map<HttpMethod, Set<Endpoint>> addedEndpoints = EndpointParser.parse(serviceClass, service);
        for(Map.Entry<HttpMethod, Set<Endpoint>> endpointEntry : addedEndpoints.entrySet()) {
            logger.debug("Adding {} {} endpoints for service {}", endpointEntry.getValue().size(), endpointEntry.getKey(), serviceClass.getName());
            endpoints.get(endpointEntry.getKey()).addAll(endpointEntry.getValue());
        }
    }

    public synchronized void removeRestService(Class<?> serviceClass, Object service) {
        Map<HttpMethod, Set<Endpoint>> removedEndpoints = EndpointParser.parse(serviceClass, service);
        for(Map.Entry<HttpMethod, Set<Endpoint>> endpointEntry : removedEndpoints.entrySet()) {
            // Removal re-parses the class and relies on Endpoint equality by URL pattern, so it
            // removes whichever endpoint currently holds each pattern.
            endpoints.get(endpointEntry.getKey()).removeAll(endpointEntry.getValue());
        }
    }

    @Override
    public boolean canServe(String uri) {
        return uri.startsWith(serviceGroup);
    }
    
    @Override
    public synchronized WebResponse serve(WebRequest request) throws Exception {
        // The request's URI is changed in place, so the endpoint matchers and the not-found
        // response see it without the group prefix.
        request.setUri(request.getUri().replaceFirst(serviceGroup, ""));
        
        // Endpoints sit in a HashSet, so the order in which they are tried is not defined. The
        // first non-null response wins, and if none matches a not-found response is built.
        for(Endpoint endpoint : endpoints.get(request.getHttpMethod())) {
            WebResponse response = endpoint.processRequest(request, converter);
            if(response != null) {
                return response;
            }
        }
        
        return WebResponse.notFound(request.getUri()).build();
    }
}
