package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The hashed password that proves the right to a chat room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomAttributes {

    private byte[] hashedPassword;

    public ChatRoomAttributes() {
    }

    public ChatRoomAttributes(byte[] hashedPassword) {
        this.hashedPassword = hashedPassword;
    }

    public byte[] getHashedPassword() {
        return hashedPassword;
    }
}
