package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat room with its participants; the extension tells its classification and whether it is static or
 * password protected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoom {

    private String name;
    private boolean expired;
    private List<Participant> participants;
    private ChatRoomExtensionPoint1 extension;
    private byte[] password;

    public ChatRoom() {
    }

    public ChatRoom(String name, boolean expired, List<Participant> participants, ChatRoomExtensionPoint1 extension, byte[] password) {
        this.name = name;
        this.expired = expired;
        this.participants = participants;
        this.extension = extension;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Creates the list on first call and returns the stored instance, so additions are kept.
     */
    public List<Participant> getParticipants() {
        if (participants == null) {
            participants = new ArrayList<Participant>();
        }
        return this.participants;
    }

    public ChatRoomExtensionPoint1 getExtension() {
        return extension;
    }

    public byte[] getPassword() {
        return password;
    }
}
