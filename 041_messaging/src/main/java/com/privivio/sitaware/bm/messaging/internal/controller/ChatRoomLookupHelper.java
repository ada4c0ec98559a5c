package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This helper simplifies the lookup of chatrooms in the internal chat room storage.
 */
public final class ChatRoomLookupHelper {

    /**
     * The criteria used to match chat rooms.
     */
    public interface ChatRoomLookupCriteria {
        /**
         * Check if a chat room matches criteria.
         * @param room ChatRoom
         * @return true, if the room matches the criteria
         */
        boolean matches(ChatRoomItem room);
    }

    /**
     * Search for chatrooms based on a lookup definition.
     * @param lookupItems list of chat rooms to search
     * @param lookupCriteria contains the criteria to use when looking up chat rooms
     * @return set of chatrooms matching criteria
     */
    public static Set<ChatRoomItem> filterChatRoomItems(List<ChatRoomItem> lookupItems, ChatRoomLookupCriteria lookupCriteria) {

        // Only the list is checked. A null criteria fails only once the list has at least one
        // item.
        ArgumentValidation.assertNotNull("Lookup Chat Room List must not be null", lookupItems);

        // Collecting to a Set drops duplicates by ChatRoomItem equality. The result keeps no order
        // from the input list.
        return lookupItems.stream()
                .filter(item -> lookupCriteria.matches(item))
                .collect(Collectors.toSet());
    }
}
