package com.privivio.sitaware.bm.messaging.internal.statusbar;

import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;

/**
 * The number of conversations with unread messages, as the status bar and the banners show it.
 */
public class UnreadMessagesCountModel {

    private final ConversationProviderController conversationProviderController;

    public UnreadMessagesCountModel(ConversationProviderController conversationProviderController) {
        this.conversationProviderController = conversationProviderController;
    }

    public int getUnreadMessagesCount() {
        return conversationProviderController.getUnreadConversationsCount();
    }
}
