/*
 * Scans a service class's public methods by reflection and builds an Endpoint for each one
 * carrying both @Path and one of @GET, @POST, @PUT or @DELETE, grouped by HTTP method. Each
 * endpoint path joins the class-level @Path with the method-level one through PathUtil, and the
 * resulting ServiceMethod is bound to the given service instance. Methods lacking either
 * annotation are skipped with a debug log.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.application.web.HttpMethod;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for generating Endpoints given a javax.ws.rs annotated class that was registered for the web service.
 * 
 */
class EndpointParser {
    
    private static final Logger logger = LoggerFactory.getLogger(EndpointParser.class);
    
    private EndpointParser() {}

    static Map<HttpMethod, Set<Endpoint>> parse(Class<?> serviceType, Object service) {
        Map<HttpMethod, Set<Endpoint>> endpoints = new EnumMap<>(HttpMethod.class);
        // getMethods covers only public methods, inherited ones included, so an annotated method
        // that is not public never becomes an endpoint.
        for(Method method : serviceType.getMethods()) {
            fromMethod(serviceType, service, method).ifPresent(e -> {
                HttpMethod httpMethod = e.getHttpMethod();
                if(!endpoints.containsKey(httpMethod)) {
                    endpoints.put(httpMethod, new HashSet<>());
                }
                // Set.add returns false when an equal Endpoint, meaning the same URL pattern under
                // this HTTP method, is already present. The first one kept wins, and the later one
                // is only logged.
                if(!endpoints.get(httpMethod).add(new Endpoint(e))) {
                    logger.warn("Service method defined twice: {}", e.getPath());
                }
            });
        }
        return endpoints;
    }

    private static Optional<ServiceMethod> fromMethod(Class<?> serviceType, Object service, Method method) {
        HttpMethod httpMethod = getHttpMethod(method);
        if(!method.isAnnotationPresent(Path.class) || httpMethod == HttpMethod.UNKNOWN) {
            logger.debug("Ignoring service method: {} as it does not declare @Path or specify valid HTTP Method", method.getName());
            return Optional.empty();
        }
        logger.debug("Parsing service method: {} on service: {}", method.getName(), serviceType.getName());
        Path servicePath = serviceType.getAnnotation(Path.class);
        Path methodPath = method.getAnnotation(Path.class);
        String endpointPath = PathUtil.combine(servicePath, methodPath);
        return Optional.of(new ServiceMethod(service, method, endpointPath, httpMethod));
    }

    /**
     * When a method carries several verb annotations, the first match in the order GET, POST, PUT,
     * DELETE decides. If there are none, the result is UNKNOWN, which fromMethod rejects.
     */
    private static HttpMethod getHttpMethod(Method method) {
        if(method.isAnnotationPresent(GET.class)) {
            return HttpMethod.GET;
        } else if(method.isAnnotationPresent(POST.class)) {
            return HttpMethod.POST;
        } else if(method.isAnnotationPresent(PUT.class)) {
            return HttpMethod.PUT;
        } else if(method.isAnnotationPresent(DELETE.class)) {
            return HttpMethod.DELETE;
        }
        return HttpMethod.UNKNOWN;
    }
}
