/*
 * Carries a collection of chat room descriptions, stored by reference as given, and derives its
 * equality, hash and text from that collection.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;

import java.util.Collection;
import java.util.Objects;

/**
 * Request to join or leave the given chat rooms.
 */
public class JoinChatRoomsDto {

    /**
     * The field is null until it is set, and equals and hashCode handle the null case.
     */
    private Collection<ChatRoomMeta> chatRooms;

    public JoinChatRoomsDto() {
    }

    public JoinChatRoomsDto(Collection<ChatRoomMeta> chatRooms) {
        this.chatRooms = chatRooms;
    }

    public Collection<ChatRoomMeta> getChatRooms() {
        return chatRooms;
    }

    public void setChatRooms(Collection<ChatRoomMeta> chatRooms) {
        this.chatRooms = chatRooms;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinChatRoomsDto that = (JoinChatRoomsDto) o;
        // Equality depends on the collection type: two lists must also match in order, while sets
        // ignore order.
        return Objects.equals(chatRooms, that.chatRooms);
    }

    @Override
    public int hashCode() {
        // The hash follows the collection's current elements, so changing the collection after
        // this object has been used as a map key makes the entry unfindable.
        return Objects.hash(chatRooms);
    }

    @Override
    public String toString() {
        return "JoinChatRoomsDto{" + "chatRooms=" + chatRooms + '}';
    }
}
