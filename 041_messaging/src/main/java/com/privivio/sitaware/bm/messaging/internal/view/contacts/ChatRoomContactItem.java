package com.privivio.sitaware.bm.messaging.internal.view.contacts;

import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;

/**
 * Chat room specialized contact item.
 */
public class ChatRoomContactItem extends ContactItem{

    /**
     * Constructor.
     * @param name Name of the chat room.
     */
    public ChatRoomContactItem(String name) {
        // The name is wrapped in a chat room address, so the provider address type of this item is
        // ChatRoomProviderAddress.
        super(new ChatRoomProviderAddress(name));
    }

    @Override
    public String getDisplayName() {
        // The prefix is used as a regular expression, and only its first match in the stored name
        // is removed.
        return getName().replaceFirst(getPrefix(), "");
    }

}
