package com.privivio.sitaware.mobile.common.application.web.jaxrs;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

/** Provides an implementation of the Response class. This should not be constructed directly */
public class ResponseImpl extends Response {

    private Response.StatusType status;
    private Object entity;
    private MultivaluedMap<String, Object> metadata;

    /** Creates a new response object */
    public ResponseImpl() {
        // Status stays 204 No Content until setStatus is called.
        this.status = Status.NO_CONTENT;
        this.entity = null;
        this.metadata = new MultivaluedHashMap<>();
    }

    /**
     * Copy constructor
     */
    ResponseImpl(ResponseImpl copy) {
        // The entity reference is shared with the original. The metadata map is new, so adding or
        // removing header names on the copy leaves the original unchanged.
        this.status = copy.status;
        this.entity = copy.entity;
        this.metadata = new MultivaluedHashMap<>();
        for (Map.Entry<String, List<Object>> entry : copy.metadata.entrySet()) {
            metadata.addAll(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets the MultiValuedMap containing the relevant metadata for the response. Metadata includes the
     * response headers.
     * @param meta the metadata map to set
     */
    void setMetadata(MultivaluedMap<String, Object> meta) {
        // Keeps the passed map itself, not a copy.
        metadata = meta;
    }

    /**
     * Sets a single Metadata tag on this response, such as a header
     * Removes existing tag if present
     * @param key the metadata key
     * @param value the metadata value
     */
    void setMetadata(String key, Object value) {
        // putSingle drops every existing value for the key.
        metadata.putSingle(key, value);
    }

    /**
     * Adds a single Metadata tag on this response without disturbing other tags
     * @param key the metadata key
     * @param value the metadata value
     */
    void addMetadata(String key, Object value) {
        metadata.add(key, value);
    }

    /**
     * Removes a single metadata tag from this response
     * @param key the metadata key
     */
    void removeMetadata(String key) {
        metadata.remove(key);
    }



    @Override
    public int getStatus() {
        return status.getStatusCode();
    }

    /**
     * @param status the status to set for this response
     */
    void setStatus(StatusType status) {
        this.status = status;
    }

    @Override
    public StatusType getStatusInfo() {
        return status;
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    /**
     * @param entity the entity to include with the response
     */
    void setEntity(Object entity) {
        this.entity = entity;
    }

    @Override
    public <T> T readEntity(Class<T> entityType) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public <T> T readEntity(GenericType<T> entityType) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public <T> T readEntity(Class<T> entityType, Annotation[] annotations) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public <T> T readEntity(GenericType<T> entityType, Annotation[] annotations) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public boolean hasEntity() {
        // Only a null check; an entity of any type counts.
        return entity != null;
    }

    @Override
    public boolean bufferEntity() {
        // Always false; no buffering is done.
        return false;
    }

    /**
     * A no-op, so the response stays usable after close().
     */
    @Override
    public void close() {
        // This is intentional
    }

    @Override
    public MediaType getMediaType() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Locale getLanguage() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public int getLength() {
        // Reads the first Content-Length value. A missing or non-integer value gives -1: "1234"
        // gives 1234, while "3000000000" exceeds int range and also gives -1.
        Object header = metadata.getFirst(HttpHeaders.CONTENT_LENGTH);
        String headerValue = (header != null) ? header.toString() : "-1";

        try {
            return Integer.parseInt(headerValue);
        }
        catch (NumberFormatException ex) {
            return -1;
        }
    }

    @Override
    public Set<String> getAllowedMethods() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Map<String, NewCookie> getCookies() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public EntityTag getEntityTag() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Date getDate() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Date getLastModified() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public URI getLocation() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Set<Link> getLinks() {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public boolean hasLink(String relation) {
        // Reports false here, even though getLink throws.
        return false; // no links supported yet
    }

    @Override
    public Link getLink(String relation) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public Link.Builder getLinkBuilder(String relation) {
        throw new JaxRsUnsupportedException();
    }

    @Override
    public MultivaluedMap<String, Object> getMetadata() {
        return metadata;
    }

    @Override
    public MultivaluedMap<String, String> getStringHeaders() {
        // Builds a new map with each value converted by toString, keeping the order within each
        // name.
        MultivaluedMap<String, String> headers = new MultivaluedHashMap<>(metadata.size());
        for(Map.Entry<String, List<Object>> entry : metadata.entrySet()) {
            String headerName = entry.getKey();
            for (Object o : entry.getValue()) {
                headers.add(headerName, o.toString());
            }
        }
        return headers;
    }

    @Override
    public String getHeaderString(String name) {
        // An absent name gives null. Otherwise the values are joined with commas and no spaces,
        // with null values as empty text: ["a", null, "b"] gives "a,,b".
        return getHeaderString(metadata.get(name));
    }

    /**
     * @param values the objects containing the header data
     * @return the 'comma separated' list of objects
     */
    private static String getHeaderString(List<Object> values) {
        if (values == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            String valueString = (value != null) ? value.toString() : "";
            sb.append(valueString);
            if (i+1 < values.size()) {
                sb.append(',');
            }
        }

        return sb.toString();
    }
}
