/*
 * Binds one ServiceMethod to a compiled URL pattern and argument matcher, and turns a matching
 * WebRequest into a WebResponse. processRequest matches the URI, builds reflective arguments from
 * the URL parameters and request through the ObjectConverter, invokes the method, and passes the
 * result to EndpointResponseFactory.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.service.rest.argument.ArgumentMatcher;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLMatcher;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

/**
 * Endpoint that can process WebRequests.
 * 
 * An Endpoint has a unique end point URL along with a reflected method that it can call when a WebRequest for the end point is serviced using the processRequest method.
 * 
 */
class Endpoint {
    
    private final URLMatcher urlMatcher;
    private final ArgumentMatcher argumentMatcher;
    private final ServiceMethod serviceMethod;

    /**
     * Both matchers are compiled once here, from the path and the reflected signature, so each
     * request only does matching.
     */
    Endpoint(ServiceMethod serviceMethod) {
        this.serviceMethod = serviceMethod;
        this.urlMatcher = URLMatcher.compile(this.serviceMethod.getPath());
        this.argumentMatcher = ArgumentMatcher.compile(this.serviceMethod.getMethod());
    }

    WebResponse processRequest(WebRequest request, ObjectConverter converter) throws ReflectiveOperationException, IOException {
        URLParams params = urlMatcher.match(request.getUri());
        // A null match means this endpoint does not own the URI, and returning null tells the
        // caller to try the next endpoint.
        if(params == null) {
            return null;
        }
        Object[] arguments = argumentMatcher.match(params, request, converter);
        Object returnValue = serviceMethod.invoke(arguments);
        return EndpointResponseFactory.create(returnValue, converter);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof Endpoint)) {
            return false;
        }

        Endpoint endpoint = (Endpoint) o;

        // Equality and hash use only the URL matcher, so two methods with the same path collapse
        // into one set entry.
        return urlMatcher.equals(endpoint.urlMatcher);
    }

    @Override
    public int hashCode() {
        return urlMatcher.hashCode();
    }

}
