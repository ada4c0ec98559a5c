package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.messaging.banner.MessagingNotifyProvider;
import com.privivio.sitaware.bm.messaging.contacts.ContactActionDialogImpl;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.controller.ChatRoomController;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.DraftMessageController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.statusbar.UnreadMessagesCountModel;
import com.privivio.sitaware.bm.messaging.internal.statusbar.UnreadMessagesStatusBarComponent;
import com.privivio.sitaware.bm.messaging.internal.view.ChatSidePanelStateHelper;
import com.privivio.sitaware.bm.messaging.internal.view.ChatSidePanels;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ModalDialogChatRoomList;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatMessageProviderPlugin;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;

import java.util.List;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;

/**
 * Joins the chat views: the chat message provider plugin with its panels, the side panel state and
 * the unread messages count.
 */
public class ChatUIController {

    private static boolean editItemMode;

    private final ConversationProviderController conversationProviderController;
    private final ConversationControllerImpl conversationController;
    private final ContactsUIController contactsUIController;
    private final ChatSidePanelStateHelper chatSidePanelStateHelper;
    private ChatSidePanels chatSidePanels;
    private final UnreadMessagesCountModel unreadMessagesCountModel;
    private final ChatMessageProviderPlugin chatMessageProviderPlugin;
    private final MessageControlImpl messageControl;
    private final DraftMessageController draftMessageController;
    private final ChatRoomController chatRoomController;
    private final License license;

    public ChatUIController(ConversationProviderController conversationProviderController,
                            ConversationControllerImpl conversationController, MessageControlImpl messageControl,
                            MessagesController messagesController, SidePanel sidePanel,
                            ApplicationSettingsComponent applicationSettingsComponent,
                            AttachmentController attachmentController, ChatRoomController chatRoomController,
                            OnScreenKeyboardController osk, ConfigurationService configuration,
                            ContactsUIController contactsUIController, Application application,
                            ReceivingCallSigns receivingCallSigns, License license, BundleContext bundleContext) {
        this.conversationProviderController = conversationProviderController;
        this.conversationController = conversationController;
        this.contactsUIController = contactsUIController;
        this.chatSidePanelStateHelper = new ChatSidePanelStateHelper(type -> chatSidePanels.showPanel(type));
        // Listens for the conversations before the chat plugin below hands on those it has.
        this.chatSidePanels = new ChatSidePanels(chatSidePanelStateHelper, sidePanel, osk, conversationProviderController,
                conversationController, messagesController, applicationSettingsComponent, this::openChatRooms);
        this.unreadMessagesCountModel = new UnreadMessagesCountModel(conversationProviderController);
        this.messageControl = messageControl;
        this.chatRoomController = chatRoomController;
        this.license = license;
        this.draftMessageController = new DraftMessageController(conversationController, messageControl);
        this.chatMessageProviderPlugin = new ChatMessageProviderPlugin(bundleContext, conversationController,
                contactsUIController, conversationProviderController, messageControl, messagesController,
                applicationSettingsComponent, attachmentController, osk, configuration, application, license,
                chatSidePanelStateHelper, draftMessageController);
        conversationProviderController.addMessageProviderPlugin(chatMessageProviderPlugin);
    }

    public static boolean isEditItemMode() {
        return editItemMode;
    }

    public void setMessageNotifyProvider(MessagingNotifyProvider messageNotifyProvider) {
        messageNotifyProvider.setUnreadMessagesCountModel(unreadMessagesCountModel);
    }

    public void registerUnreadMessagesStatusBarComponent(BundleContext bundleContext) {
        UnreadMessagesStatusBarComponent component = new UnreadMessagesStatusBarComponent(unreadMessagesCountModel, this::toggleSidePanel);
        conversationProviderController.addConversationChangeListener(component);
        BMServiceUtil.registerService(bundleContext, StatusBarComponentProvider.class,
                new DefaultStatusBarComponentProvider(component, ComponentAlignment.RIGHT, new PreferredComponentPosition(3)));
    }

    public void toggleSidePanel() {
        if (chatSidePanelStateHelper.isPanelClosed()) {
            chatSidePanelStateHelper.showPanel(chatSidePanelStateHelper.getLastState());
        } else {
            closeSidePanel();
        }
    }

    public void closeSidePanel() {
        chatSidePanelStateHelper.setPanelClosed(true);
        chatSidePanels.closePanel();
    }

    /**
     * Asks for the receivers in the contacts dialog without chat rooms and opens their conversation.
     */
    public void openNewPrivateChat() {
        Platform.runLater(() -> {
            ContactActionDialogImpl contactsDialog = contactsUIController.getContactsDialogWithoutChatRooms();
            contactsDialog.showDialog(R.R.getString(R.string.newPrivateMessage), R.R.getString("To"), R.R.getString(R.string.ok), event -> {
                List<ProviderAddress> receivers = contactsDialog.getSelectedContactsAndGroupsExpanded();
                if (!receivers.isEmpty()) {
                    conversationProviderController.createConversation(receivers, receivers.get(0).getClass());
                    chatSidePanelStateHelper.showPanel(ChatSidePanelStateHelper.ChatSidePanelType.MESSAGE_SIDE_PANEL);
                }
            });
        });
    }

    /**
     * Opens the chat rooms dialog: the rooms to join or leave, and a new room to create.
     */
    public void openChatRooms() {
        Platform.runLater(() -> new ModalDialogChatRoomList(chatRoomController).showDialog(license));
    }

    /**
     * Asks for the receivers in the contacts dialog and sends them the item: forwarded when it is an existing
     * message, else as it is.
     */
    public void showContactDialogAndSend(MessageItem item, boolean forward) {
        Platform.runLater(() -> {
            ContactActionDialogImpl contactsDialog = contactsUIController.getContactsDialog();
            contactsDialog.showDialog(R.R.getString(R.string.send), event -> {
                List<ProviderAddress> receivers = contactsDialog.getSelectedContactsAndGroupsExpanded();
                if (forward) {
                    MessagingUtil.forwardedMessages(receivers, item, messageControl, false);
                } else {
                    item.setReceivers(MessageConverter.convertProviderAddressesToStringList(receivers));
                    messageControl.sendMessage(MessageConverter.convert(item));
                }
            });
        });
    }

    /**
     * Opens the private conversation with the message's receivers, the message in its new-message field.
     */
    public void showPrivateMessageForMessageItem(Message message) {
        Platform.runLater(() -> {
            ConversationImpl conversation = conversationController.getOrCreateNewPrivateMessage(message);
            draftMessageController.overwriteDraft(conversation, MessageConverter.convert(message));
            conversationController.conversationSelected(conversation);
        });
        chatSidePanelStateHelper.showPanel(ChatSidePanelStateHelper.ChatSidePanelType.MESSAGE_SIDE_PANEL);
    }

    public void openConversationWithMessage(MessageItem item, boolean select) {
        MessageKey key = new MessageKey();
        key.setValue(item.getMessageKey());
        ConversationImpl conversation = conversationController.getConversation(key);
        if (conversation != null) {
            conversationController.conversationSelected(conversation);
        }
        chatSidePanelStateHelper.showPanel(ChatSidePanelStateHelper.ChatSidePanelType.CONVERSATION_AND_MESSAGE_SIDE_PANEL);
    }

    public void destroy() {
        conversationProviderController.removeMessageProviderPlugin(chatMessageProviderPlugin);
    }
}
