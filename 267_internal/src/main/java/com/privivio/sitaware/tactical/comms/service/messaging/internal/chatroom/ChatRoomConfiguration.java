/*
 * Holds a static chat room's settings, fixed at construction, and a changeable list of socket
 * configuration ids.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.chatroom;

import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.StaticChatRoomSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of one static chat room: its settings and the sockets it is served on.
 */
public class ChatRoomConfiguration {

    private final StaticChatRoomSettings chatRoomSettings;
    /**
     * Starts empty, so the getter returns a list rather than null until the setter is called.
     */
    private List<String> socketConfigurationIds = new ArrayList<>();

    public ChatRoomConfiguration(StaticChatRoomSettings chatRoomSettings) {
        this.chatRoomSettings = chatRoomSettings;
    }

    public StaticChatRoomSettings getChatRoomSettings() {
        return chatRoomSettings;
    }

    public List<String> getSocketConfigurationIds() {
        return socketConfigurationIds;
    }

    /**
     * Stores the given list itself without copying it, so later changes to that list show here.
     */
    public void setSocketConfigurationIds(List<String> socketConfigurationIds) {
        this.socketConfigurationIds = socketConfigurationIds;
    }
}
