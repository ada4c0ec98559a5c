/*
 * Shows the messages of the current conversation in a JavaFX list above a new message panel, and
 * keeps both heights fitted to the screen. The message controller reports a loaded or added
 * message to the inner listener. On the FX thread, loaded messages are turned into items,
 * acknowledgement messages are folded into read receipts, and the list is sorted by send time,
 * scrolled to the end and trimmed to 200 entries. The list height is the screen height minus a
 * fixed 105 pixels, minus the new message panel height, minus the on-screen keyboard height when
 * it is shown. Callers construct the panel, call addListeners, and later call removeListeners and
 * close.
 */
package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.ApplicationResizeListener;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.DraftMessageController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessageChangeListener;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.message.MessageState;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.ChatSidePanelStateHelper;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.commons.collections.CollectionUtils;

/**
 * The {@code MessagesPanel } class is the panel for displaying messages and the {@code NewMessagePanel}.
 */
public class MessagesPanel extends BorderPane implements ChatSidePanelStateProvider {

    private final MessageControl messageControl;
    private final MessagesController messagesController;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final ChangeListener<Boolean> oskListener;
    private final ChangeListener<Number> panelHeightListener;
    private final ChangeListener<Number> placeholderHeightListener;
    private final ConversationProviderController conversationProviderController;
    private final AttachmentController attachmentController;
    private final NewMessagePanel newMessagePanel;
    private final Application application;
    private final ContactsUIController contactsUIController;
    private final OnScreenKeyboardController osk;
    /**
     * Chooses how the cells render, and whether setPanelToInitialWidth switches to the message
     * side panel.
     */
    private final boolean isFullScreenPanel;
    /**
     * Backs messagesList: it is replaced in full on a load, appended to on an add, and cut back to
     * its newest 200 entries after each.
     */
    private ObservableList<MessageItem> observableList;
    /**
     * Pixel height reserved for the new message panel. It starts at 138 and then follows the
     * panel's panelHeightProperty.
     */
    private int lastHeight;
    /**
     * Held in a field so that removeListeners unregisters the same instance that addListeners
     * registered.
     */
    private final MyMessageChangeListener messageChangeListener = new MyMessageChangeListener();
    private ApplicationResizeListener applicationResizeListener;
    private RecentMessageComparator recentMessageComparator;
    /**
     * Only stored here and handed out through getLinkCreator; it stays null until setLinkCreator
     * is called.
     */
    private HyperlinkCreator linkCreator;
    private final ConversationControllerImpl conversationController;
    private ChatSidePanelStateHelper stateHelper;

    @FXML
    private ScrollListView<MessageItem> messagesList;
    @FXML
    private VBox newMessagePanelPlaceholder;

    /**
     * Runs during FXML loading once messagesList is injected, so the cell factory is in place
     * before the constructor binds the items.
     */
    @FXML
    void initialize() {
        setupListView();
    }

    /**
     * Creates the panel and its new message panel.
     *
     * @param conversationProviderController Manages the selection of the current conversation.
     * @param messageControl                 Passed on to the message cells and the new message panel.
     * @param messagesController             Controller for incoming messages.
     * @param conversationController         The controller for conversations.
     * @param applicationSettingsComponent   Passed on to the message cells and the new message panel.
     * @param isFullScreenPanel              True if the panel is full screen. False if it's a side panel.
     * @param attachmentController           Makes control over attachments possible.
     * @param osk                            Controls on-screen keyboard.
     * @param attachmentPluginHandler        Adds capability to use messaging attachment plugins.
     * @param configurationService           Passed on to the new message panel.
     * @param application                    Provides access to the current application.
     * @param contactsUIController           Controller for accessing data about contacts.
     * @param license                        Passed on to the new message panel.
     * @param draftMessageController         Controller for saving draft messages.
     * @param stateHelper                    Controls which chat side panel is shown.
     */
    public MessagesPanel(ConversationProviderController conversationProviderController,
                         MessageControl messageControl, MessagesController messagesController,
                         ConversationControllerImpl conversationController, ApplicationSettingsComponent applicationSettingsComponent, boolean isFullScreenPanel,
                         AttachmentController attachmentController, OnScreenKeyboardController osk,
                         AttachmentPluginHandler attachmentPluginHandler, ConfigurationService configurationService,
                         Application application, ContactsUIController contactsUIController, License license,
                         DraftMessageController draftMessageController, ChatSidePanelStateHelper stateHelper) {
        // All dependencies are stored before loadFx, because the cell factory built during loading
        // reads them whenever it creates a cell.
        this.conversationController = conversationController;
        this.stateHelper = stateHelper;
        this.conversationProviderController = conversationProviderController;
        this.observableList = FXCollections.observableArrayList();
        this.messageControl = messageControl;
        this.messagesController = messagesController;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.attachmentController = attachmentController;
        this.osk = osk;
        this.contactsUIController = contactsUIController;
        this.application = application;
        this.isFullScreenPanel = isFullScreenPanel;

        // The orientation is set before the FXML content is loaded and attached.
        setupRTL();

        // messagesList and newMessagePanelPlaceholder are only injected after this call, and the
        // steps below use both of them.
        FXUtils.loadFx(this, "MessagesPanel");

        newMessagePanel = new NewMessagePanel(conversationProviderController, messageControl, conversationController,
                isFullScreenPanel, osk, attachmentPluginHandler, configurationService, applicationSettingsComponent,
                license, draftMessageController);
        // The new message panel is added to the placeholder on a later FX pulse rather than during
        // construction.
        Platform.runLater(() -> newMessagePanelPlaceholder.getChildren().add(newMessagePanel));

        messagesList.setItems(observableList);
        setStyle("-fx-background-color: swfl-grey95;");

        // When the new message panel reports its own height, that height becomes lastHeight and
        // the list is resized around it.
        panelHeightListener = (observable, oldValue, newValue) -> {
            lastHeight = newValue.intValue();
            calculateHeight(osk);
        };

        // Pushes the placeholder's actual height back into the new message panel's preferred
        // height, so the two stay the same size.
        placeholderHeightListener = (observable, oldValue, newValue) -> {
            if (newValue != null) {
                newMessagePanel.setPrefHeight(newValue.doubleValue());
            }
        };

        // Showing or hiding the keyboard changes the room left for the list.
        oskListener = (observable, oldValue, newValue) -> calculateHeight(osk);

        newMessagePanel.initializePanelHeight();
        // This listener is given the keyboard component height directly and subtracts it without
        // checking visibility. For example, on a 1080 pixel screen with lastHeight 138 and a
        // keyboard of 300, the list gets 1080 - 105 - 138 - 300 = 537.
        applicationResizeListener = onScreenKeyboardComponentHeight -> {
            int height = DisplayUtils.getScreenHeightPixels() - 15 - 30 - 60 - lastHeight - onScreenKeyboardComponentHeight;
            updateHeight(height);
        };
        // Seeds the reserved height before the first sizing. On a 1080 pixel screen the list
        // starts at 1080 - 105 - 138 = 837.
        lastHeight = 138;
        updateHeight(DisplayUtils.getScreenHeightPixels() - 15 - 30 - 60 - lastHeight);
    }

    /**
     * Uses AWT's ComponentOrientation for the default locale. It only ever switches to
     * right-to-left and otherwise leaves the JavaFX default in place.
     */
    private void setupRTL() {
        // The default locale decides between RTL and LTR mode
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            this.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Nothing is received or resized until this is called after construction. Each registration
     * here is undone by removeListeners.
     */
    public void addListeners() {
        messagesController.addMessageChangeListener(messageChangeListener);
        application.addResizeListener(applicationResizeListener);
        osk.getVisibilityProperty().addListener(oskListener);
        newMessagePanel.panelHeightProperty.addListener(panelHeightListener);
        newMessagePanelPlaceholder.heightProperty().addListener(placeholderHeightListener);
        newMessagePanel.addListeners();
        // Runs the placeholder listener once on a later pulse with the current height, so the new
        // message panel matches the placeholder before any height change fires.
        Platform.runLater(() -> placeholderHeightListener.changed(newMessagePanelPlaceholder.heightProperty(), null,
                newMessagePanelPlaceholder.heightProperty().get()));
    }

    /**
     * Each step is null-guarded and mirrors one registration in addListeners, including the nested
     * panel's own listeners.
     */
    public void removeListeners() {
        if (messagesController != null) {
            messagesController.removeMessageChangeListener(messageChangeListener);
        }
        if (application != null) {
            application.removeResizeListener(applicationResizeListener);
        }
        if (osk != null) {
            osk.getVisibilityProperty().removeListener(oskListener);
        }
        if (newMessagePanel != null) {
            newMessagePanel.panelHeightProperty.removeListener(panelHeightListener);
        }
        if (newMessagePanelPlaceholder != null) {
            newMessagePanelPlaceholder.heightProperty().removeListener(placeholderHeightListener);
        }
        if (newMessagePanel != null) {
            newMessagePanel.removeListeners();
        }
    }

    /**
     * Subtracts the keyboard height only while it is visible. For example, 1080 - 105 - 138 - 250
     * = 587 with a 250 pixel keyboard shown, and 837 when it is hidden.
     */
    private void calculateHeight(OnScreenKeyboardController osk) {
        int height = DisplayUtils.getScreenHeightPixels() - 15 - 30 - 60 - lastHeight;
        if (osk.getVisibilityProperty().get()) {
            height -= osk.getHeight();
        }

        updateHeight(height);
    }

    /**
     * Setting both the preferred and the maximum height stops the list from growing past the
     * computed space. Setting the placeholder's minimum and preferred height to lastHeight keeps
     * the input area from being squeezed.
     */
    private void updateHeight(int height) {
        messagesList.setPrefHeight(height);
        messagesList.setMaxHeight(height);

        newMessagePanelPlaceholder.setMinHeight(lastHeight);
        newMessagePanelPlaceholder.setPrefHeight(lastHeight);
    }

    private List<MessageItem> populateMessages(Collection<Message> messages) {
        // Copied because CollectionUtils.filter removes entries in place, and the caller's
        // collection must not change.
        List<Message> messageList = new ArrayList<>(messages);

        // Map of acknowledged message key (the acknowledgement's text) to its acknowledgement messages
        HashMap<String, List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message>> states = collectStates(messages);

        // Acknowledgements are grouped from the full input first, then dropped here, so only real
        // messages become list items.
        CollectionUtils.filter(messageList, o -> {
            com.privivio.sitaware.tactical.comms.service.messaging.dom.Message message = (com.privivio.sitaware.tactical.comms.service.messaging.dom.Message)o;
            return !MessageType.isAcknowledgement(message.getMessageType());
        });

        List<MessageItem> messageItems = (List<MessageItem>) CollectionUtils.collect(messageList, o -> {
            Message message = (Message)o;
            // An acknowledgement matches the message whose key value equals the acknowledgement's
            // text. A message with no acknowledgements gets null and keeps its receipt as
            // converted.
            return createMessage(message, states.get(message.getKey().getValue()));
        });

        Collections.sort(messageItems, getComparator());

        return messageItems;
    }

    // Map of acknowledged message key (the acknowledgement's text) to its acknowledgement messages
    private HashMap<String, List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message>> collectStates(Collection<Message> messages) {
        HashMap<String, List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message>> map = new HashMap<>(messages.size());
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Message message : messages) {
            if (MessageType.isAcknowledgement(message.getMessageType())) {
                String messageKey = message.getMessageText();
                List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message> states = map.get(messageKey);
                if (states == null) {
                    states = new ArrayList<>();
                    map.put(messageKey, states);
                }
                states.add(message);
            }
        }
        return map;
    }

    /**
     * Converts a message and then applies its attachment download status and its read state from
     * the grouped acknowledgements.
     */
    private MessageItem createMessage(Message message, List<Message> states) {
        MessageItem item = MessageConverter.convert(message);
        
        updateAttachmentStatus(item);
        updateMessageState(item, states);

        return item;
    }

    /**
     * Copies the download controller's last known status into each attachment item, so a reloaded
     * list shows downloads already in progress or done.
     */
    private void updateAttachmentStatus(MessageItem m) {
        for (AttachmentItem item : m.getAttachments()) {
            item.downloadStatus().set(attachmentController.getAttachmentDownloadController().getLastKnownStatus(item));
        }
    }

    /**
     * Adds the sender of each acknowledgement to the receipt's receivers, then derives the receipt
     * state from them.
     */
    private void updateMessageState(MessageItem m, List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message> states) {
        MessageItem.MessageReceipt receipt = m.getReceipt();

        // Items without a receipt, or with no acknowledgements, are left untouched.
        if (receipt == null || states == null) {
            return;
        }

        for (Message state : states) {
            receipt.getReceivers().add(state.getSender());
        }

        boolean hasSentByMe = MessagingCallSign.isOwnCallSign(m.getSender());
        String myCallsign = MessagingCallSign.getOwnCallSign().getCallSignString();

        MessageState state;
        if (hasSentByMe) {
            state = !receipt.getReceivers().isEmpty() ? MessageState.READ : MessageState.UNREAD;
        } else {
            state = receipt.getReceivers().contains(myCallsign) ? MessageState.READ : MessageState.UNREAD;
        }

        receipt.setState(state);
    }

    /**
     * Each cell is built with this panel's settings and controllers, and with the panel itself.
     */
    private void setupListView() {
        messagesList.setCellFactory(new Callback<ListView<com.privivio.sitaware.bm.messaging.internal.view.MessageItem>, ListCell<com.privivio.sitaware.bm.messaging.internal.view.MessageItem>>() {
            @Override
            public ListCell<com.privivio.sitaware.bm.messaging.internal.view.MessageItem> call(ListView<com.privivio.sitaware.bm.messaging.internal.view.MessageItem> listView) {

                MessageListCell listViewCell = new MessageListCell(applicationSettingsComponent, isFullScreenPanel, messageControl,
                        attachmentController, contactsUIController, MessagesPanel.this) {
                    @Override
                    public void updateItem(com.privivio.sitaware.bm.messaging.internal.view.MessageItem message, boolean empty) {
                        super.updateItem(message, empty);
                        // Cells are reused, so every branch sets a style. Own messages get the
                        // own-message background, others get white, and empty cells take the panel
                        // background.
                        if (message != null) {
                            if (MessagingCallSign.isOwnCallSign(message.getSender()) ) {
                                setStyle("-fx-background-color: own-message-bg;");
                            } else {
                                setStyle("-fx-background-color: white;");
                            }
                        } else {
                            setStyle("-fx-background-color: swfl-grey95");
                        }
                    }
                };

                return listViewCell;
            }
        });
    }

    /**
     * The draft is saved first, then the current conversation is marked read.
     */
    public void close() {
        newMessagePanel.tryToSaveDraft();
        markCurrentConversationAsRead();
    }

    public void setLinkCreator(HyperlinkCreator linkCreator) {
        this.linkCreator = linkCreator;
    }

    /**
     * Set currently selected conversation as conversation in the NewMessagePanel
     * and mark the messages in the the current conversation as read.
     */
    public void setSelectedConversationOnNewMessagePanelAndMarkAsRead() {
        markCurrentConversationAsRead();
        newMessagePanel.setSelectedConversation();
    }

    /**
     * Does nothing when no conversation is selected.
     */
    private void markCurrentConversationAsRead() {
        Conversation conversation = conversationProviderController.getCurrentConversation();
        if (conversation != null) {
            conversationProviderController.markConversationAsRead(conversation);
        }
    }

    @Override
    public HyperlinkCreator getLinkCreator() {
        return linkCreator;
    }

    @Override
    public void setPanelToInitialWidth() {
        // Only the full-screen variant switches to the message side panel; the side-panel variant
        // does nothing here.
        if (isFullScreenPanel) {
            stateHelper.showPanel(ChatSidePanelStateHelper.ChatSidePanelType.MESSAGE_SIDE_PANEL);
        }
    }

    public void requestFocusInTextField() {
        newMessagePanel.requestTextFieldFocus();
    }

    public void setSidePanelActionBar(SidePanelActionBar sidePanelActionBar) {
        newMessagePanel.setSidePanelActionBar(sidePanelActionBar);
    }

    /**
     * The list is sorted by ascending send time, so removing from the front drops the oldest
     * entries. For example, 205 items lose their first 5.
     */
    private void ensureMaxNumberOfMessages() {
        if (observableList.size() > 200) {
            int itemsToRemove = observableList.size() - 200;
            observableList.remove(0, itemsToRemove);
        }
    }

    private RecentMessageComparator getComparator() {
        // Lazy initialize comparator
        if (recentMessageComparator == null) {
            recentMessageComparator = new RecentMessageComparator();
        }
        return recentMessageComparator;
    }

    /**
     * Remembers the conversation from the last load and ignores added messages from any other
     * conversation. List changes are posted with runLater so they happen on the FX thread.
     */
    private class MyMessageChangeListener implements MessageChangeListener {
        private ConversationImpl currentConversation;

        @Override
        public void messagesLoaded(ConversationImpl conversationImpl, Collection<Message> messages) {
            // Set at once rather than inside runLater, so a messageAdded that arrives straight
            // after the load already sees the new conversation.
            currentConversation = conversationImpl;
            Platform.runLater(() -> {
                observableList.setAll(populateMessages(messages));
                observableList.sort(getComparator());
                // The scroll target is taken before trimming, so it points at the last item as it
                // stood before the cut.
                messagesList.scrollTo(observableList.size() - 1);
                ensureMaxNumberOfMessages();
            });
        }

        @Override
        public void messageAdded(ConversationImpl conversationImpl, Message message) {
            // Before the first load, currentConversation is null and every addition is ignored.
            // Acknowledgements are skipped here, so receipt states only change on the next load.
            if (isCurrentConversation(conversationImpl) && !MessageType.isAcknowledgement(message.getMessageType())) {
                Platform.runLater(() -> {
                    // Only converts the message; the attachment status and receipt state that
                    // createMessage applies are not set for added items.
                    observableList.add(MessageConverter.convert(message));
                    observableList.sort(getComparator());
                    messagesList.scrollTo(observableList.size() - 1);
                    ensureMaxNumberOfMessages();
                });
            }
        }

        @Override
        public void messageRemoved(ConversationImpl conversationImpl, Message message) {
        }

        private boolean isCurrentConversation(ConversationImpl conversationImpl) {
            // Conversations are matched by key equality, not by instance, so a new object for the
            // same conversation still counts.
            return currentConversation != null && currentConversation.getConversationKey().equals(conversationImpl.getConversationKey());
        }
    }

    /**
     * Orders items by ascending send time. If either side has no send time the result is 0, and
     * the stable List.sort then keeps those items in their existing relative order.
     */
    private class RecentMessageComparator implements Comparator<com.privivio.sitaware.bm.messaging.internal.view.MessageItem> {

        @Override
        public int compare(com.privivio.sitaware.bm.messaging.internal.view.MessageItem o1, com.privivio.sitaware.bm.messaging.internal.view.MessageItem o2) {
            // Messages without a send time are treated as equal
            if (o1.getSendTime() != null && o2.getSendTime() != null) {
                return o1.getSendTime().compareTo(o2.getSendTime());
            }
            return 0;
        }
    }
}
