/*
 * Carries the globally unique key of a message as one string, read back through getValue. The
 * no-argument constructor leaves the value null, and unknown JSON properties are skipped when it
 * is read.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The globally unique key of a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageKey {

    private String value;

    public MessageKey() {
    }

    public MessageKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
