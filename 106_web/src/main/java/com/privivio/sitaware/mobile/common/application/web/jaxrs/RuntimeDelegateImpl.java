/*
 * Supplies JAX-RS with response builders: createResponseBuilder returns a new ResponseBuilderImpl
 * on each call, and every other factory throws JaxRsUnsupportedException. Static helpers such as
 * Response.ok() get their builder through the installed RuntimeDelegate, so they work while URI,
 * link, variant and header-delegate factories do not.
 */
package com.privivio.sitaware.mobile.common.application.web.jaxrs;

import javax.ws.rs.core.Application;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.Variant;
import javax.ws.rs.ext.RuntimeDelegate;

public class RuntimeDelegateImpl extends RuntimeDelegate {

    @Override
    public UriBuilder createUriBuilder() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder createResponseBuilder() {
        // A new builder per call means callers never share builder state.
        return new ResponseBuilderImpl();
    }

    @Override
    public Variant.VariantListBuilder createVariantListBuilder() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public <T> T createEndpoint(Application application, Class<T> endpointType) throws IllegalArgumentException, UnsupportedOperationException {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public <T> HeaderDelegate<T> createHeaderDelegate(Class<T> type) throws IllegalArgumentException {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Link.Builder createLinkBuilder() {
        throw new JaxRsUnsupportedException();
    }



}
