package com.privivio.sitaware.bm.messaging.internal.view;

/**
 * Called when the user has selected a conversation.
 */
public interface ConversationSelectedCallBack {

    void conversationSelected();
}
