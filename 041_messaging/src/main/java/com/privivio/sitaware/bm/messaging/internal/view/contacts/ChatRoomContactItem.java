package com.privivio.sitaware.bm.messaging.internal.view.contacts;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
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
        // The stored name carries the chat room type prefix, e.g. "#CR:Ops", which is removed.
        return MessagingUtil.removePrefix(getName());
    }

}
