/*
 * Renders one message per list cell by swapping between two reusable nodes: a
 * JoinLeaveMessageListCellItem for join/leave message types and a MessageListCellItem for every
 * other type. At most one of the two nodes is kept at a time, and switching types drops the other
 * one. The regular node is detached by clearing its message, settings and state provider before
 * the reference is dropped, and an empty cell releases both nodes.
 */
package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;

import javafx.scene.control.ListCell;

/**
 * List cell which renders the {@link MessageListCellItem} and {@link JoinLeaveMessageListCellItem}.
 * <p> Join/leave messages are rendered as a {@link JoinLeaveMessageListCellItem},
 * all other messages as a {@link MessageListCellItem}.
 */
class MessageListCell extends ListCell<MessageItem> {

    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final boolean isFullScreen;
    private final MessageControl messageControl;
    private final AttachmentController attachmentController;
    private final ContactsUIController contactsUIController;
    /**
     * Reused across updates while the cell keeps showing regular messages; it is null after
     * disposal.
     */
    private MessageListCellItem cellItem;
    /**
     * Dropped by setting it to null without cleanup, because it holds only label text.
     */
    private JoinLeaveMessageListCellItem joinLeaveItem;
    private final ChatSidePanelStateProvider chatSidePanelStateProvider;

    MessageListCell(ApplicationSettingsComponent applicationSettingsComponent, boolean isFullScreen, MessageControl messageControl, AttachmentController attachmentController,
            ContactsUIController contactsUIController, ChatSidePanelStateProvider chatSidePanelStateProvider) {
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.isFullScreen = isFullScreen;
        this.messageControl = messageControl;
        this.attachmentController = attachmentController;
        this.contactsUIController = contactsUIController;
        this.chatSidePanelStateProvider = chatSidePanelStateProvider;
    }

    @Override
    protected void updateItem(MessageItem message, boolean empty) {
        super.updateItem(message, empty);
        // A null message or an empty cell falls through to the else branch, which clears the
        // graphic.
        if (message != null && !empty) {
            if (MessageType.isJoinLeave(message.getMessageType())) { //Message with messageType join/left
                // Switching to join/leave discards the regular node, so a later regular message
                // creates a new MessageListCellItem.
                disposeCellItem();
                if (joinLeaveItem == null) {
                    joinLeaveItem = new JoinLeaveMessageListCellItem();
                }
                joinLeaveItem.setMessageText(message.getMessageText(), MessagingUIUtil.getMaxLabelWidth(isFullScreen));
                setGraphic(joinLeaveItem);
            } else { //Message with any other messageType
                joinLeaveItem = null;
                if (cellItem == null) {
                    // Settings and the state provider are set only when the node is created; a
                    // reused node keeps the ones it already has.
                    cellItem = new MessageListCellItem(messageControl, attachmentController, contactsUIController);
                    cellItem.setApplicationSettingsComponent(applicationSettingsComponent);
                    cellItem.setChatSidePanelStateProvider(chatSidePanelStateProvider);
                }
                // The maximum label width is recomputed on every update from isFullScreen.
                cellItem.setMessage(message, MessagingUIUtil.getMaxLabelWidth(isFullScreen));
                setGraphic(cellItem);
            }
        } else {  //empty cell
            joinLeaveItem = null;
            disposeCellItem();
            setGraphic(null);
        }
    }

    /**
     * Dispose item by clearing the message item property.
     */
    private void disposeCellItem() {
        if (cellItem != null) {
            // The message is cleared before the collaborators are nulled; the field is set to null
            // even when it was already null.
            cellItem.setMessage(null, MessagingUIUtil.getMaxLabelWidth(isFullScreen));
            cellItem.setApplicationSettingsComponent(null);
            cellItem.setChatSidePanelStateProvider(null);
        }
        cellItem = null;
    }

}
