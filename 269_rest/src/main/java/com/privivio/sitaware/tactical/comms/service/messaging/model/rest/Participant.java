/*
 * Carries a chat-room participant's name through a getter and setter, and skips unknown JSON
 * properties when it is read.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A participant of a chat room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Participant {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
