/*
 * Shows one chat room row (name, participants, classification headline, type icon, padlock and
 * delete button) and handles mouse presses on it. A Ctrl press on the row toggles the room's
 * selection, but a protected room without a stored password first opens a password dialog whose
 * callback validates the entry and then selects the room. A Ctrl press on the delete button either
 * asks for confirmation or, for protected rooms outside admin mode, asks for the password first;
 * both paths end in handleConfirm, which removes the item from the list. setListView has to be
 * called before a non-null item is set.
 */
package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.google.common.base.Strings;
import com.privivio.sitaware.bm.messaging.internal.ChatRoomPasswordValidator;
import com.privivio.sitaware.bm.messaging.util.headline.ClassificationHeadlineProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.input.InputEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for chat room list cell item
 */
public class ChatRoomListCellItem extends VBox implements ButtonListener {

    private static final Logger logger = LoggerFactory.getLogger(ChatRoomListCellItem.class);
    private final ResourceManager resource = new ResourceManager(ModalDialogChatRoomList.class.getClassLoader());
    private final String styleSheet;
    /**
     * When true, deleting a protected, unexpired room skips the password prompt and only asks for
     * confirmation.
     */
    private boolean isAdminMode = false;
    /**
     * Holds the password dialog that is currently open; the password callback and the input
     * listener reach it through this field, so each prompt replaces it.
     */
    private ModalDialogFrame modal;
    private ChatRoomItem chatRoomItem;
    private ObservableList<ModalListItem> items;
    private MultipleSelectionModel<ModalListItem> selectionModel;
    @FXML
    private Label image;
    @FXML
    private Label chatRoomName;
    @FXML
    private Label chatRoomParticipants;
    @FXML
    private Label chatRoomClassification;
    @FXML
    private Label chatRoomPadlock;
    @FXML
    private Button chatRoomDelete;
    /**
     * Recomputed in setupLayout; while it is false, the delete filter ignores presses.
     */
    private boolean canDelete;
    private final ChatRoomPasswordValidator crValidatorInstance = ChatRoomPasswordValidator.getInstance();

    /**
     * Instantiates a new Chat room list cell item.
     */
    public ChatRoomListCellItem() {
        // Loading the FXML fills in the @FXML labels and button, which everything after this
        // constructor relies on.
        styleSheet = FXUtils.getCssResource(this, "PasswordDialog");
        FXUtils.loadFx(this, "ChatRoomListCellItem");
    }

    /**
     * Sets list view.
     *
     * @param listView the list view
     */
    public void setListView(ScrollListView<ModalListItem> listView) {
        this.items = listView.getItems();
        this.selectionModel = listView.getSelectionModel();
    }

    /**
     * FXML node initialisation method
     */
    @FXML
    public void initialize() {

        EventHandler<MouseEvent> deleteChatroomEventHandler = event -> {

            // Only a press with Ctrl held counts as a delete; plain presses on the button pass on
            // unconsumed.
            if (canDelete && event.isControlDown() && chatRoomItem != null) {
                //Consumed so the press on the delete button is not also handled by the enclosing item
                event.consume();
                onDelete();
            }
        };

        // As a filter this runs in the capture phase, before the handler added on this box below,
        // so consuming the press keeps that handler from also treating it as a selection.
        chatRoomDelete.addEventFilter(MouseEvent.MOUSE_PRESSED, deleteChatroomEventHandler);

        EventHandler<MouseEvent> chatroomClickedEventHandler = event -> {
            if (chatRoomItem != null) {
                // Consuming the press for a static room stops it from reaching the list's own
                // selection handling; this lambda still goes on to the checks below.
                suppressStaticChatRoomSelection(event);
                if (isEventTriggeredOnItem(event)) {
                    processItemSelection(event);
                }
            }
        };

        addEventHandler(MouseEvent.MOUSE_PRESSED, chatroomClickedEventHandler);
    }

    private void suppressStaticChatRoomSelection(MouseEvent event){
        if (chatRoomItem.isStatic()) {
            event.consume();
            return;
        }
    }

    private boolean isEventTriggeredOnItem(MouseEvent event) {
        // Presses on or inside any button are left to that button; only a Ctrl press elsewhere on
        // the row selects.
        return !isTargetInButton(event) && event.isControlDown();
    }

    private boolean isTargetInButton(MouseEvent event) {
        Node node = event.getTarget() instanceof Node ? (Node) event.getTarget() : null;
        // Walks up from the pressed node and stops at this box, so only buttons inside the row
        // count.
        while (node != null && node != this) {
            if (node instanceof Button) {
                return true;
            }
            node = node.getParent();
        }
        return false;
    }

    private void processItemSelection(MouseEvent event) {
        if (canSelectChatRoom()) {
            // For a protected room, the toggle happens only after a successful prompt has stored a
            // password.
            chatRoomItem.setSelected(!chatRoomItem.isSelected());
        }

        // This runs after the toggle. Example: for a protected room with a blank password,
        // canSelectChatRoom is false, so isSelected stays false, the press is consumed and the
        // dialog opens.
        promptForProtectedChatRoomPassword(event);
    }

    private boolean canSelectChatRoom() {
        // True for unprotected rooms, or for protected ones once a non-blank password has been
        // stored.
        return (!chatRoomItem.isProtected() || StringUtils.isNotBlank(chatRoomItem.getUserInputtedPassword()));
    }

    private void promptForProtectedChatRoomPassword(MouseEvent event) {
        if (chatRoomItem.isProtected()
                && !chatRoomItem.isSelected()
                && StringUtils.isBlank(chatRoomItem.getUserInputtedPassword())) {
            //Consumed so the chat room is not selected before the password has been confirmed
            event.consume();
            showPasswordPrompt(false, resource.getString("ChatRoom.PasswordChat.Enter"), null);
        }
    }

    private void setupLayout() {
        if (chatRoomItem != null) {
            chatRoomName.setText(chatRoomItem.getDisplayName());
            chatRoomParticipants.setText(chatRoomItem.getParticipants());
            chatRoomClassification.setText(ClassificationHeadlineProvider.getHeadline(chatRoomItem.getClassification()));
            chatRoomClassification.setTextAlignment(TextAlignment.LEFT);
            Node icon = chatRoomItem.isStatic()?GlyphReader.instance().getGlyph('\uE93F'):GlyphReader.instance().getGlyph('\uE6E0');
            image.setGraphic(icon);

            // Non-static rooms can always be deleted; static ones only once the user has been
            // removed from them.
            canDelete = !chatRoomItem.isStatic() || chatRoomItem.isInactive();

            setPadlockImage();
            setDeleteImage(canDelete);

            // Brings the list's selection model in line with the item's own selected flag.
            updateSelection(chatRoomItem);
        }
    }

    private void updateSelection(ModalListItem item) {
        int itemIndex = items.indexOf(item);

        // Only deselects; an item flagged as selected but missing from the model is not added
        // here.
        if (!item.isSelected() && selectionModel.getSelectedIndices().contains(itemIndex)) {
            //Deselect item if it is selected
            selectionModel.clearSelection(itemIndex);
        }
    }

    private void showPasswordPrompt(boolean isDelete, String headerText, String additionalMessage) {
        // The extra message needs more room: 210 pixels with it, 190 without.
        int height = additionalMessage == null ? 190 : 210;
        PasswordPanel passwordPanel = new PasswordPanel(getPasswordCallBack(isDelete), additionalMessage);
        // Any input re-enables confirm, which an INVALID or NOT_SET result disables.
        passwordPanel.addEventHandlerToInputField(InputEvent.ANY, event -> modal.setConfirmButtonDisabled(false));
        // hideOnConfirm(false) keeps the dialog open after confirm so the callback can show an
        // error; only a VALID result hides it.
        modal = new ModalDialogBuilder()
                .header(headerText)
                .height(height)
                .width(200)
                .content(passwordPanel)
                .styleSheet(styleSheet)
                .hideOnConfirm(false)
                .build();

        modal.setConfirmButtonDisabled(false);
        modal.show();
        passwordPanel.setInitialFocus();

    }


    private PasswordPanel.PasswordCallBack getPasswordCallBack(boolean isDelete) {
        return (password, errorLabel) -> {
            ChatRoom chatRoom = chatRoomItem.getChatRoom();
            // Rooms registered there are checked with validate and others with validateLocal; an
            // empty or null password is INVALID without calling either.
            boolean chatRoomInSTC = crValidatorInstance.isChatRoomRegisteredInSTC(chatRoom);
            ChatRoomPasswordValidator.ValidationResult result = (Strings.isNullOrEmpty(password))
                    ? ChatRoomPasswordValidator.ValidationResult.INVALID
                    : chatRoomInSTC
                    ? crValidatorInstance.validate(chatRoom, password)
                    : crValidatorInstance.validateLocal(chatRoom, password);

            switch (result) {
                case VALID:
                    modal.hide();
                    if (!isDelete) {
                        // Select the chat room
                        selectionModel.select(chatRoomItem);
                        // Storing the password also replaces the room's password with its encoded
                        // form, and later Ctrl presses then toggle without prompting.
                        chatRoomItem.setSelected(true);
                        chatRoomItem.setUserInputtedPassword(password);
                    } else {
                        // For a delete, the accepted password takes the place of the confirmation
                        // dialog and removes the item directly.
                        handleConfirm();
                    }
                    break;
                case INVALID:
                    // Password is incorrect
                    errorLabel.setText(resource.getString("ChatRoom.Incorrect.Password"));
                    errorLabel.setStyle("-fx-text-fill: swfl-danger;");
                    modal.setConfirmButtonDisabled(true);
                    modal.repaint();
                    break;
                case NOT_SET:
                    errorLabel.setText(resource.getString("ChatRoom.MessagingService.Not.Present"));
                    // only remove pw from chatRoom if it is registered in STC
                    if(chatRoomInSTC) {
                        // Clears both the stored entry and the room's password, but only for rooms
                        // registered there.
                        chatRoomItem.setUserInputtedPassword(null);
                    }
                    logger.error("MessagingService is not present");
                    modal.setConfirmButtonDisabled(true);
                    modal.repaint();
                    break;
            }
        };
    }

    private void setPadlockImage() {
        Glyph padlock = GlyphReader.instance().getGlyph('\ue685');
        padlock.setStyle("-fx-text-fill: swfl-grey40;");

        if (chatRoomItem.isProtected()) {
            // The padlock is shown only for rooms whose password is non-empty.
            chatRoomPadlock.setGraphic(padlock);
        } else {
            chatRoomPadlock.setGraphic(null);
        }
    }

    private void setDeleteImage(boolean enabled) {
        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');

        if (enabled) {
            // The grey shade only marks whether deletion is allowed; the button stays active and
            // the filter checks canDelete.
            garbageBin.setStyle("-fx-text-fill: swfl-grey40;");
        } else {
            garbageBin.setStyle("-fx-text-fill: swfl-grey70;");
        }

        chatRoomDelete.setGraphic(garbageBin);
    }

    private void onDelete() {
        // Admin mode, unprotected rooms and expired rooms need only a confirmation; the others
        // need the room password, checked with isDelete set to true.
        if (isAdminMode || !chatRoomItem.isProtected() || chatRoomItem.isExpired()) {
            showConfirm(resource.getString("ChatRoom.Delete.Confirmation.Title"), resource.getString("ChatRoom.Delete.Confirmation.Message"));
        } else {
            showPasswordPrompt(true, resource.getString("ChatRoom.PasswordChat.Delete"), resource.getString("ChatRoom.Delete.Password.Message"));
        }
    }

    private void showConfirm(String title, String message) {
        // Passing this object as the listener means confirming calls handleConfirm below.
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(this, title, message, 185,
                ConfirmDialogFactory.ConfirmDialogType.message);
        confirmDialog.show();
    }



    @Override
    public void handleConfirm() {
        if (chatRoomItem != null) {
            // The selected flag is cleared before removal, so the room no longer counts as
            // selected.
            chatRoomItem.setSelected(false);
            items.remove(chatRoomItem);
        }
    }

    @Override
    public void handleCancel() {
        // Do nothing
    }

    @Override
    public void handleCustom() {
        // Do nothing
    }

    void setIsAdminMode(boolean adminMode) {
        this.isAdminMode = adminMode;
    }

    void setChatRoomItem(ChatRoomItem chatRoomItem) {
        this.chatRoomItem = chatRoomItem;
        // Every new item, including null from an emptied cell, goes through setupLayout, which
        // leaves the labels unchanged for null.
        setupLayout();
    }
}
