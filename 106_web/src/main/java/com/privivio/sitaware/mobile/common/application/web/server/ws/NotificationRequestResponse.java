package com.privivio.sitaware.mobile.common.application.web.server.ws;

/**
 * The answer to a {@link NotificationRequest}: the request id, whether it succeeded and an error
 * text (empty on success).
 */
public class NotificationRequestResponse {

    private final String id;
    private final boolean success;
    private final String error;

    public NotificationRequestResponse(String id, boolean success, String error) {
        this.id = id;
        this.success = success;
        this.error = error;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
