package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;

/**
 * ChatConversation key generation.
 */
public final class ChatConversationKeyGenerator {

    /**
     * Generates a ChatConversation key based on a ChatRoomItem's Name and
     * ClassificationId.
     *
     * @param chatRoom ChatRoomItem input
     * @return the key for the supplied object.
     */
    public static String generateKey(ChatRoomItem chatRoom) {
        // Going through ChatParticipant trims the room name before ModelUtil sees it, so names
        // differing only in surrounding whitespace give the same input.
        return ModelUtil.getChatRoomHash(new ChatParticipant(chatRoom.getName(), getClassificationId(chatRoom)));
    }

    /**
     * Returns the ClassificationId of the ChatRoomItem, or
     * null if it is not classified.
     *
     * @param chatRoom Its classification id is needed
     * @return ChatRoomItem's ClassificationId or <code>null</code> if no classification exists.
     */
    private static Integer getClassificationId(ChatRoomItem chatRoom) {
        // An unclassified room passes a null id rather than a default number.
        return (chatRoom.isClassified()) ? chatRoom.getClassification().getClassificationId() : null;
    }

}
