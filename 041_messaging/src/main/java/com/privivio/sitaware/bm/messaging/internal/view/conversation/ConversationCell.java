/*
 * Renders one conversation in a list. It reuses a single ConversationCellListItem while the cell
 * holds a conversation and drops it when the cell becomes empty. Style classes are swapped between
 * the empty and filled names so CSS can style each state.
 */
package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.scene.control.ListCell;

/**
 * This class represents one single cell for conversation list.
 */
class ConversationCell extends ListCell<Conversation> {

    static final String CONVERSATION_ITEM_EMPTY = "conversation-item-empty";
    static final String CONVERSATION_ITEM = "conversation-item";

    private ConversationCellListItem cellContent;
    
    private ApplicationSettingsComponent applicationSettingsComponent;

    ConversationCell(ApplicationSettingsComponent applicationSettingsComponent) {
    	this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public void updateItem(final Conversation conversation, boolean empty) {

        // ListCell expects the super call first, so that the item and empty state are updated
        // before the cell is redrawn.
        super.updateItem(conversation, empty);

        if ((conversation != null) && !empty) {
            FXUtils.replaceStyleClass(this, CONVERSATION_ITEM_EMPTY, CONVERSATION_ITEM);

            initializeCellContent(conversation);

            setGraphic(cellContent);
        } else {
            //Empty cell
            FXUtils.replaceStyleClass(this, CONVERSATION_ITEM, CONVERSATION_ITEM_EMPTY);

            // Clears the conversation from the old content and drops it, so the next non-empty
            // update builds a fresh item.
            disposeCellContent();

            setGraphic(null);
        }
    }

    private void initializeCellContent(Conversation conversation) {

        if (cellContent == null) {
            cellContent = new ConversationCellListItem(applicationSettingsComponent);
        }

        // Reused content only gets the new conversation set on it.
        cellContent.setConversation(conversation);
    }

    private void disposeCellContent() {
        if (cellContent != null) {
            cellContent.setConversation(null);
            cellContent = null;
        }
    }
}
