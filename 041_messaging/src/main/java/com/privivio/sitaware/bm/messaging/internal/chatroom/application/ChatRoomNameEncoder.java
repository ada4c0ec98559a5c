package com.privivio.sitaware.bm.messaging.internal.chatroom.application;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.utility.types.TypeMapper;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Mapper that allows static chat rooms, protected chat rooms and regular chat rooms to be compared.
 */
public final class ChatRoomNameEncoder {

    /**
     * @return a chat room encoder
     */
    public static TypeMapper.Encoder<ChatRoomItem, String> getNameEncoder() {
       return chatRoomItem -> {
            chatRoomItemHasValidRoom(chatRoomItem);

            // The type must be present because its value is used as the name prefix.
            ArgumentValidation.assertNotNull("Chat Room Type", chatRoomItem.getChatRoomType());

            String chatRoomName = MessagingUtil.removePrefix(chatRoomItem.getChatRoom().getName());

            // A name that already begins with the type value is returned unchanged, so the type is
            // never doubled and re-encoding gives the same result.
            return !chatRoomName.startsWith(chatRoomItem.getChatRoomType().value()) ? chatRoomItem.getChatRoomType().value() + chatRoomName : chatRoomName;
        };
    }

    /**
     * @return a display name encoder. The encoder will produce an encoded name where the
     *      first substring '(name)' is the prefix that relates to the state of the chat room.
     */
    public static TypeMapper.Encoder<ChatRoomItem, String> getDisplayNameEncoder() {
       return chatRoomItem -> {
            chatRoomItemHasValidRoom(chatRoomItem);

            String displayName = MessagingUtil.removePrefix(chatRoomItem.getChatRoom().getName());

            ChatRoomState currentState = ChatRoomState.fromChatRoomItem(chatRoomItem);

            // For ACTIVE, encode() is empty, so the display name is just the name with its prefix
            // removed.
            return currentState.encode() + displayName;
        };
    }

    /**
     * Checked in this order because each getter call relies on the previous value being non-null.
     */
    private static void chatRoomItemHasValidRoom(ChatRoomItem chatRoomItem) {
        ArgumentValidation.assertNotNull("Chat Room Item", chatRoomItem);
        ArgumentValidation.assertNotNull("Chat Room", chatRoomItem.getChatRoom());
        ArgumentValidation.assertNotNull("Chat Room Name", chatRoomItem.getChatRoom().getName());
    }
}
