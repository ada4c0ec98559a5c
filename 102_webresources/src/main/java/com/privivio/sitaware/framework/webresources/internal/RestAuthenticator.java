package com.privivio.sitaware.framework.webresources.internal;

import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

/**
 * The "SwflRestAuthenticator" intent that BMServiceUtil asks for on secured REST services: a
 * request must pass the checks of the web resources (a client certificate, or the web password).
 */
@Provider
class RestAuthenticator implements ContainerRequestFilter {

    private final SecureHTTPContext secureHTTPContext;

    @Context
    private HttpServletRequest request;

    @Context
    private HttpServletResponse response;

    RestAuthenticator(SecureHTTPContext secureHTTPContext) {
        this.secureHTTPContext = secureHTTPContext;
    }

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        // A refused request has its status already written to the servlet response.
        if (!secureHTTPContext.handleSecurity(request, response)) {
            requestContext.abortWith(Response.status(response.getStatus()).build());
        }
    }
}
