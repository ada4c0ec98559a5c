package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Names a chat room with its password and classification, to create it or to prove the right to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomIdentifier {

    private String name;
    private String password;
    private ChatRoomExtensionPoint1 classification;

    public ChatRoomIdentifier() {
    }

    public ChatRoomIdentifier(String name, String password, ChatRoomExtensionPoint1 classification) {
        this.name = name;
        this.password = password;
        this.classification = classification;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public ChatRoomExtensionPoint1 getClassification() {
        return classification;
    }
}
