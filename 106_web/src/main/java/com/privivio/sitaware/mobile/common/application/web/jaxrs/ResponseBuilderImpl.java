/*
 * Builds JAX-RS Response objects by editing one ResponseImpl in place: status and entity go
 * straight to its setters, while header methods go through setHeader (replace or remove one value)
 * or addHeader (append values). build hands out the current ResponseImpl and starts a new one, so
 * the builder can be reused without touching responses it already returned. Options beyond status,
 * entity and plain headers throw JaxRsUnsupportedException.
 */
package com.privivio.sitaware.mobile.common.application.web.jaxrs;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Variant;

/**
 * Provides an implementation of the Response Builder class
 */
public class ResponseBuilderImpl extends Response.ResponseBuilder implements Cloneable {

    /**
     * The response under construction; build swaps it for a new one instead of clearing it, so
     * later builder calls never change a response already returned.
     */
    private ResponseImpl response;

    public ResponseBuilderImpl() {
        this.response = new ResponseImpl();
    }


    /**
     * Status and entity reference are copied and the header map is rebuilt, so header changes on
     * either builder do not show in the other; the entity object itself is shared.
     */
    public ResponseBuilderImpl(ResponseBuilderImpl copy) {
        this.response = new ResponseImpl(copy.response);
    }

    private void reset() {
        this.response = new ResponseImpl();
    }

    @Override
    public Response build() {
        // The current response must be captured before reset replaces it with a new one (status
        // NO_CONTENT, no headers); a second build without further calls returns that empty
        // response.
        ResponseImpl r = this.response;
        reset();
        return r;
    }

    @Override
    public Response.ResponseBuilder clone() {
        return new ResponseBuilderImpl(this);
    }

    @Override
    public Response.ResponseBuilder status(int status) {
        // A null reason phrase makes createStatusType look up the standard phrase when it is asked
        // for.
        return status(status, null);
    }

    @Override
    public Response.ResponseBuilder status(int status, String reasonPhrase) {
        response.setStatus(createStatusType(status, reasonPhrase));
        return this;
    }

    @Override
    public Response.ResponseBuilder entity(Object entity) {
        response.setEntity(entity);
        return this;
    }

    @Override
    public Response.ResponseBuilder entity(Object entity, Annotation[] annotations) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder allow(String... methods) {
        // The cast passes the array as the varargs array rather than as one element, so each
        // method becomes its own Allow value, upper-cased by addHeader: "get", "post" gives GET
        // and POST.
        return addHeader("Allow", (Object[])methods);
    }

    @Override
    public Response.ResponseBuilder allow(Set<String> methods) {
        // A null set calls allow() with no arguments, which addHeader treats as empty, leaving any
        // existing Allow values as they are.
        if (methods == null)
            return allow();
        return allow(methods.toArray(new String[]{}));
    }

    @Override
    public Response.ResponseBuilder cacheControl(CacheControl cacheControl) {
        return setHeader("Cache-Control", cacheControl);
    }

    @Override
    public Response.ResponseBuilder encoding(String encoding) {
        return setHeader("Content-Encoding", encoding);
    }

    @Override
    public Response.ResponseBuilder header(String name, Object value) {
        return addHeader(name, value);
    }

    @Override
    public Response.ResponseBuilder replaceAll(MultivaluedMap<String, Object> headers) {
        // Stores the caller's map itself rather than a copy, so later header calls on this builder
        // write into that map.
        response.setMetadata(headers);
        return this;
    }

    @Override
    public Response.ResponseBuilder language(String language) {
        return setHeader("Content-Language", language);
    }

    @Override
    public Response.ResponseBuilder language(Locale language) {
        return setHeader("Content-Language", language);
    }

    @Override
    public Response.ResponseBuilder type(MediaType type) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder type(String type) {
        return setHeader("Content-Type", type);
    }

    @Override
    public Response.ResponseBuilder variant(Variant variant) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder contentLocation(URI location) {
        return setHeader("Content-Location", location);
    }

    @Override
    public Response.ResponseBuilder cookie(NewCookie... cookies) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder expires(Date expires) {
        return setHeader("Expires", expires);
    }

    @Override
    public Response.ResponseBuilder lastModified(Date lastModified) {
        return setHeader("Last-Modified", lastModified);
    }

    @Override
    public Response.ResponseBuilder location(URI location) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder tag(EntityTag tag) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder tag(String tag) {
        String doubleQuote = "\"";
        if (tag != null && !tag.startsWith(doubleQuote)) {
            // Unquoted tags are wrapped in double quotes, e.g. abc becomes "abc"; a tag already
            // starting with a quote is kept, and null removes ETag through setHeader.
            tag = doubleQuote + tag + doubleQuote;
        }
        return setHeader("ETag", tag);
    }

    @Override
    public Response.ResponseBuilder variants(Variant... variants) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder variants(List<Variant> variants) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder links(Link... links) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder link(URI uri, String rel) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Response.ResponseBuilder link(String uri, String rel) {
        throw new JaxRsUnsupportedException();
    }


    /**
     * Sets a single header, replacing any existing values. A null value removes the header.
     * @param name the header name
     * @param value the header value, or null
     * @return the builder object
     */
    private Response.ResponseBuilder setHeader(String name, Object value) {
        // Otherwise putSingle in setMetadata drops any earlier values for the name before storing
        // this one.
        if (value == null) {
            response.removeMetadata(name);
        }
        else {
            response.setMetadata(name, value);
        }
        return this;
    }

    private Response.ResponseBuilder addHeader(String name, Object... values) {
        // Only the first element is checked for null; an empty array, a null array or a null first
        // value adds nothing.
        if (values == null || values.length < 1 || values[0] == null) {
            return this;
        }

        // The match is case-sensitive, so only "Allow" gets upper-cased values; a header named
        // "allow" is stored as given.
        boolean isAllowHeader = "Allow".equals(name);

        for (Object value : values) {
            Object formattedValue = (isAllowHeader) ? value.toString().toUpperCase() : value;
            response.addMetadata(name, formattedValue);
        }

        return this;
    }


    /**
     * @param statusCode the status code of the request
     * @param reasonPhrase the status code's reason phrase. If null, it will assume the HTTP default
     * @return an anonymous object representing the HTTP response status
     */
    private Response.StatusType createStatusType(int statusCode, String reasonPhrase)
    {
        // The anonymous status keeps the two parameters and works out its family and reason phrase
        // on each call.
        return new Response.StatusType() {



            @Override
            public Response.Status.Family getFamily() {
                // The family follows the hundreds digit, e.g. 404 gives CLIENT_ERROR and 299 gives
                // SUCCESSFUL.
                return Response.Status.Family.familyOf(statusCode);
            }

            @Override
            public String getReasonPhrase() {
                if (reasonPhrase != null) {
                    return reasonPhrase;
                }

                // Without an explicit phrase a known code like 404 yields "Not Found", while an
                // unlisted code like 299 yields an empty string.
                Response.Status statusEnum = Response.Status.fromStatusCode(statusCode);
                return (statusEnum != null) ? statusEnum.getReasonPhrase() : "";
            }

            @Override
            public int getStatusCode() {
                return statusCode;
            }
        };
    }
}
