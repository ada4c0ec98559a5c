/*
 * Renders each MessageListItem of a JavaFX list by giving the cell one reusable
 * MessageListCellItem as its graphic. updateItem skips the rebuild when the shown item equals the
 * new one and none of its chat, data or attachment states differ. Otherwise it creates the cell
 * item on first use and hands it the message with a width limit. When the cell becomes empty, the
 * item is emptied and detached and the graphic cleared.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;

import javafx.scene.control.ListCell;

/**
 * Creates a cell item based on a MessageListItem. The cell item represents how a message is
 * displayed in the MessageList.
 */
class MessageListCell extends ListCell<MessageListItem> {

    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final MessageListPane messageListPane;
    private final boolean isFullScreen;
    private MessageListCellItem cellItem;

    MessageListCell(ApplicationSettingsComponent applicationSettingsComponent, boolean isFullScreen,
                    MessageListPane messageListPane) {
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.messageListPane = messageListPane;
        this.isFullScreen = isFullScreen;
    }


    @Override
    protected void updateItem(MessageListItem messageItem, boolean empty) {
        super.updateItem(messageItem, empty);

        if (messageItem != null && !empty) {
            if (isSameItem(messageItem)) {
                // Equal item with no state change: the current graphic stays as it is, so
                // attachment and data panes are not rebuilt.
                return;
            }

            // Create an instance of the message list cell item, if not exists.
            if (cellItem == null) {
                // The settings component and pane are set before setMessage, because the cell
                // item's setup reads the pane for links, attachments and button actions.
                cellItem = new MessageListCellItem();
                cellItem.setApplicationSettingsComponent(this.applicationSettingsComponent);
                cellItem.setMessageListPane(this.messageListPane);
            }

            // Set the message.
            cellItem.setMessage(messageItem, MessagingUIUtil.getMaxLabelWidth(isFullScreen));
            setGraphic(cellItem);
        } else {
            disposeCellItem();
            setGraphic(null);
        }
    }

    private boolean isSameItem(MessageListItem item) {
        return cellItem != null && cellItem.getMessageListItem() != null && cellItem.getMessageListItem().equals(item) && !stateChanged(cellItem.getMessageListItem(), item);
    }

    private boolean stateChanged(MessageListItem messageListItem, MessageListItem item) {
        // Chat state is an enum, so identity comparison is enough; any change, such as Sending to
        // Sent, forces a rebuild.
        if (messageListItem.getChatMsg().getState() != item.getChatMsg().getState()) {
            return true;
        }

        // A data message that appears where there was none counts as a change, as does a changed
        // data message state.
        if (messageListItem.getDataMessage() != null) {
            if (!messageListItem.getDataMessage().getState().equals(item.getDataMessage().getState())) {
                return true;
            }
        } else if (item.getDataMessage() != null) {
            return true;
        }

        // Items without attachments count as size zero, so 0 versus 2 attachments is a change.
        int currentSize = messageListItem.hasAttachments() ? messageListItem.getAttachmentMessageList().size() : 0;
        int otherSize = item.hasAttachments() ? item.getAttachmentMessageList().size() : 0;
        if (currentSize != otherSize) {
            return true;
        }

        if (messageListItem.hasAttachments()) {
            // Attachments are matched by transmission id; for example, ids 7 and 7 with states
            // Sending and Sent return true. Unmatched ids are not compared.
            for (CcmAttachmentMessage msg : messageListItem.getAttachmentMessageList()) {
                for (CcmAttachmentMessage itemMsg : item.getAttachmentMessageList()) {
                    if (msg.getTransmissionId() == itemMsg.getTransmissionId() && msg.getState() != itemMsg.getState()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void disposeCellItem() {
        if (cellItem != null) {
            // Setting a null message drops the long-click handler and disposes child panes.
            // Clearing the settings component removes the setting listener, so the released item
            // stays off the component's listener list.
            cellItem.setMessage(null, MessagingUIUtil.getMaxLabelWidth(isFullScreen));
            cellItem.setApplicationSettingsComponent(null);
            cellItem.setMessageListPane(null);
        }

        cellItem = null;
    }
}
