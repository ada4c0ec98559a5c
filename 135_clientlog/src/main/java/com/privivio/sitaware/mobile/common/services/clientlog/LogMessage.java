package com.privivio.sitaware.mobile.common.services.clientlog;

/**
 * A log entry sent by the web client: its id, its level ("error", "warning", "info", "debug" or
 * "trace") and its text.
 */
public class LogMessage {

    private String id;
    private String level;
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
