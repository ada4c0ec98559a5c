package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One receiver of a message: a call sign or a prefixed chat room name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Receiver {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
