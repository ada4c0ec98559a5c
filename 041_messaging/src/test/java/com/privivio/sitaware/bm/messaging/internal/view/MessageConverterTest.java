/*
 * Checks that converting a chat room item to a contact item keeps the room name for display but
 * prefixes the contact's name.
 */
package com.privivio.sitaware.bm.messaging.internal.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class MessageConverterTest {

    @Test
    void chatRoomConvertedToAContactIsShownByItsNameWithoutTheTypePrefix() throws Exception {
        TestDisplay.start();
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.setName("Ops");

        ContactItem contact = MessageConverter.convertChatRooms(
                Collections.singletonList(new ChatRoomItem(chatRoom, false))).get(0);

        // With the room named Ops, the name becomes "#CR:Ops" while the display name stays "Ops",
        // so code reading getDisplayName never sees the prefix.
        assertEquals("#CR:Ops", contact.getName());
        assertEquals("Ops", contact.getDisplayName());
    }
}
