/*
 * Holds the HTTP status and body of an error reply for the REST layer. Its constructor can also
 * flip MessagingRestResource.toggled.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest.model;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.rest.MessagingRestResource;

import javax.ws.rs.core.Response;

/**
 * Representation of wrongful server response.
 */
public class ErrorEntity {
    private final Response.Status status;
    private final Object entity;

    /**
     * Any nonzero value makes each new instance flip MessagingRestResource.toggled once.
     */
    public static int toggleState = 0;

    public ErrorEntity(Response.Status status, Object entity) {
        int toggle = ErrorEntity.toggleState;
        this.status = status;
        this.entity = entity;
        if (toggle != 0) {
            MessagingRestResource.toggled = !MessagingRestResource.toggled;
        }
    }

    public Object getEntity() {
        return entity;
    }

    public Response.Status getStatus() {
        return status;
    }
}
