package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

/**
 * Represents one list item in the modal list in {@link EditConversationsModal}
 */
public class ConversationModalItem extends ModalListItem {

    private Conversation conversation;

    /**
     * Graphic and text are read once here. Later changes to the conversation's name or icon do not
     * update this item.
     */
    public ConversationModalItem(Conversation conversation) {
        this.conversation = conversation;
        setGraphic(conversation.getIconNode());
        setText(conversation.getDisplayName());
    }

    /**
     * @return the conversation object for which the list item is rendering.
     */
    public Conversation getConversation() {
        return conversation;
    }
}
