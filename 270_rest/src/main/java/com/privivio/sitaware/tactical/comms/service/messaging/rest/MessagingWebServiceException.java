package com.privivio.sitaware.tactical.comms.service.messaging.rest;

import com.privivio.sitaware.tactical.comms.rest.lib.BaseException;

import javax.ws.rs.core.Response;

/**
 * This is an exception that occurs when receiving requests to the Messaging REST Web Service.
 */
public class MessagingWebServiceException extends BaseException {
    /**
     * Each constructor takes the HTTP status for the failure. This one also passes on the
     * underlying cause.
     */
    public MessagingWebServiceException(Throwable cause, Response.Status response) {
        super(cause, response);
    }

    public MessagingWebServiceException(Response.Status response) {
        super(response);
    }
}
