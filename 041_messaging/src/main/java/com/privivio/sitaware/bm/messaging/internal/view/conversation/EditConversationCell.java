package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.scene.control.ListCell;

/**
 * Cell template used in the modal list for {@link ConversationModalItem}
 */
public class EditConversationCell extends ListCell<ModalListItem> {

    private ConversationCellListItem listItem;

    @Override
    public void updateItem(ModalListItem item, boolean empty) {
        super.updateItem(item, empty);
        if (item != null && !empty) {
            // Every item in this list must be a ConversationModalItem; any other ModalListItem
            // throws ClassCastException.
            ConversationModalItem conversationModalItem = (ConversationModalItem) item;
            // If the same conversation (by equals) is already shown, the graphic and style class
            // from the previous call are kept and nothing is rebuilt.
            if (isSameItem(conversationModalItem.getConversation())) {
                return;
            }
            if (listItem == null) {
                // Created lazily with a null argument, then reused for later items until the cell
                // becomes empty.
                listItem = new ConversationCellListItem(null);
            }
            FXUtils.replaceStyleClass(this, "conversation-item-empty", "conversation-item");
            listItem.setConversation(conversationModalItem.getConversation());
            setGraphic(listItem);
        } else {
            FXUtils.replaceStyleClass(this, "conversation-item", "conversation-item-empty");
            setGraphic(null);
            // Dropping listItem means the next non-empty update builds a fresh one.
            dispose();
        }
    }

    /**
     * Determines whether the given conversation is the one already shown in the listItem.
     *
     * @param item - conversation
     * @return boolean whether the item matches the conversation in the listItem.
     */
    private boolean isSameItem(Conversation item) {
        return listItem != null && listItem.getConversation() != null && listItem.getConversation().equals(item);
    }

    /**
     * Dispose item by clearing the conversation property.
     */
    private void dispose() {
        if (listItem != null) {
            listItem.setConversation(null);
            listItem = null;
        }
    }
}
