package com.privivio.sitaware.mobile.common.application.service.web;

import javax.ws.rs.core.Response;

/**
 * Fixed error statuses of the mobile web server for failures that have no status of their own.
 */
public enum MobileErrorStatus implements Response.StatusType {
    STC_CONNECTION_ERROR(500, "STC_CONNECTION_ERROR"),
    STC_ERROR(500, "STC_ERROR");

    private final int statusCode;
    private final String reasonPhrase;

    MobileErrorStatus(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Response.Status.Family getFamily() {
        return Response.Status.Family.familyOf(statusCode);
    }

    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
