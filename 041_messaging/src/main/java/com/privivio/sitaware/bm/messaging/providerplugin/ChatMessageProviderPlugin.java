/*
 * Adapts the built-in chat messaging to the MessageProviderPlugin interface, so an external
 * conversation panel can list, create, select and delete chat conversations. Conversation state
 * lives in ConversationControllerImpl, and the plugin relays its changes to registered
 * ConversationListeners through the public fire* methods. A single MessagesPanel is built on the
 * JavaFX thread and shown for whichever conversation is selected. The constructor queues that
 * build, and every later panel call either runs on the JavaFX thread or assumes the build has
 * already run. Selecting a conversation moves the panel into the given pane and resets its
 * listeners, and deselecting removes them again.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.internal.MessageControlImpl;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerHelper;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.DraftMessageController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.ChatSidePanelStateHelper;
import com.privivio.sitaware.bm.messaging.internal.view.addressbook.AddressBookModal;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.internal.view.messages.MessagesPanel;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ConversationListener;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.layout.Pane;

import javax.swing.JComponent;

import org.osgi.framework.BundleContext;

/**
 * This class serves as a provider plugin that uses the existing SitaWare messaging functionality.
 */
public class ChatMessageProviderPlugin implements MessageProviderPlugin<ChatProviderAddress> {

    /**
     * Returned unchanged by getTypeName, so the type name is this fixed literal rather than a
     * translated resource string.
     */
    private static final String CHAT_MESSAGES = "Chat Messages";
    private final ConversationControllerImpl conversationController;
    private final ContactsUIController contactsUIController;

    //The listeners notified when core conversation events occur (i.e. conversationChanged)
    private final List<ConversationListener> listeners = new ArrayList<>();

    //The component the conversations will be painted on.
    private Pane componentToPaintOn;

    /**
     * Stays null until the constructor's queued JavaFX task has run, and is then reused for every
     * selected conversation. Each selection re-attaches it to the pane it is given.
     */
    private MessagesPanel messagesPanel;

    /**
     * Constructor of the content classes to link with the current functionality
     *
     * @param bundleContext
     * @param conversationController        conversation controller
     * @param contactsUIController          contacts UI controller
     * @param conversationProviderController conversation provider controller
     * @param messageController             message controller
     * @param messagesController
     * @param applicationSettingsComponent
     * @param attachmentController
     * @param osk
     * @param settingsHolder
     * @param application
     * @param licenseService
     * @param chatSidePanelStateHelper
     */
    public ChatMessageProviderPlugin(BundleContext bundleContext, ConversationControllerImpl conversationController, ContactsUIController contactsUIController,
                                     ConversationProviderController conversationProviderController, MessageControlImpl messageController, MessagesController messagesController, ApplicationSettingsComponent applicationSettingsComponent,
                                     AttachmentController attachmentController, OnScreenKeyboardController osk, ConfigurationService settingsHolder, Application application,
                                     License licenseService, ChatSidePanelStateHelper chatSidePanelStateHelper, DraftMessageController draftMessageController) {
        this.conversationController = conversationController;
        this.contactsUIController = contactsUIController;
        // Hands the controller this plugin before the panel exists, so anything the controller
        // calls back here at this point must not touch messagesPanel.
        this.conversationController.setProviderPlugin(this);

        // The panel is a JavaFX node, so it is created on the JavaFX application thread instead of
        // the caller's thread.
        Platform.runLater(() -> {
            messagesPanel = new MessagesPanel(conversationProviderController, messageController, messagesController,
                    conversationController, applicationSettingsComponent, false, attachmentController, osk, attachmentController.getAttachmentPluginHandler(), settingsHolder, application,
                    contactsUIController, licenseService, draftMessageController, chatSidePanelStateHelper);
        // Runs inside the same task and after the panel is assigned, so the listener's
        // setLinkCreator calls always find a panel.
        addHyperlinkListener(bundleContext);
        });
    }

    /**
     * This method registers a service lister to listen for new services implementing the
     * hyperlink creator interface. If a new one is available, we set that hyperlink creator
     * to the messages panel
     * @param bundleContext     the bundle context
     */
    private void addHyperlinkListener(BundleContext bundleContext) {
        // Every HyperlinkCreator service that is added replaces the panel's link creator, so the
        // most recently added one is used. Removing a service clears it.
        BmServiceListener<HyperlinkCreator> pluginListener = new BmServiceListener<HyperlinkCreator>(
                bundleContext, HyperlinkCreator.class) {

            @Override
            protected void serviceAdded(HyperlinkCreator plugin) {
                messagesPanel.setLinkCreator(plugin);
            }

            @Override
            protected void serviceRemoved(HyperlinkCreator plugin) {
                messagesPanel.setLinkCreator(null);
            }
        };
        // No HyperlinkCreator reaches the panel until this registration happens.
        pluginListener.register();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName() {
        return CHAT_MESSAGES;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Class<ChatProviderAddress> getProviderAddressClassType() {
        return ChatProviderAddress.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addConversationListener(ConversationListener listener) {
        // Replays every conversation that is not deleted to the new listener before adding it, so
        // it starts with the current set. Because the listener is added only after the loop, no
        // fire* event reaches it during the replay.
        for(Conversation conversation : conversationController.getNotDeletedConversations()) {
            listener.conversationAdded(conversation, this);
        }

        listeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeConversationListener(ConversationListener listener) {
        // Removes one matching entry, so a listener that was added twice is still notified once
        // after a single removal.
        listeners.remove(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void conversationDeselected(Conversation<ChatProviderAddress> conversation) {
        // The cast fails with a ClassCastException for any Conversation that is not a
        // ConversationImpl.
        ConversationImpl conversationImpl = (ConversationImpl) conversation;

        conversationImpl.setSelected(false);

        // Update parent to reflect the layout change
        if (componentToPaintOn != null && componentToPaintOn.getParent() != null) {
            // The pane remembered by the last conversationSelected call is relaid out through its
            // parent. If no pane was given or it is detached, this step is skipped.
            componentToPaintOn.getParent().layout();
        }
        // Counterpart of addListeners in conversationSelected, so a deselected panel stops
        // reacting until the next selection.
        messagesPanel.removeListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void conversationSelected(Conversation<ChatProviderAddress> conversation, JComponent componentToPaintOn) {
    }

    /**
     * The JavaFX variant does the real work; the JComponent overload above does nothing.
     */
    @Override
    public void conversationSelected(Conversation<ChatProviderAddress> conversation, Pane paneToPaintOn, boolean isFullScreen, SidePanelActionBar sidePanelActionBar){
        // The pane is remembered so that conversationDeselected can relayout its parent. Storing
        // the same pane again changes nothing.
        boolean messagesPanelAlreadyInitialized = this.componentToPaintOn == paneToPaintOn;
        if (!messagesPanelAlreadyInitialized) {
            this.componentToPaintOn = paneToPaintOn;
        }
        // Removing the listeners before adding them means repeated selections do not stack the
        // panel's listeners.
        messagesPanel.removeListeners();
        messagesPanel.addListeners();
        messagesPanel.setSidePanelActionBar(sidePanelActionBar);
        if (paneToPaintOn != null) {
            // The pane is emptied so the panel is its only child. With a null pane the panel is
            // not shown, but its listeners and action bar are still reset.
            paneToPaintOn.getChildren().clear();
            paneToPaintOn.getChildren().add(messagesPanel);
        }

        // The instance held by the controller is looked up by conversation key and passed to the
        // controller. The selected flag is set on the passed-in object.
        ConversationImpl reallySelected = conversationController.getConversationByKey(((ConversationImpl)conversation).getConversationKey());
        ((ConversationImpl)conversation).setSelected(true);
        conversationController.conversationSelected(reallySelected);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createConversation(List<ChatProviderAddress> addresses) {
        // The copy is taken before addOwnCallSign is applied to addresses, so the name below is
        // worked out from the addresses as the caller gave them.
        final List<ProviderAddress> receivers = new ArrayList<>(addresses);
        AddressBookModal modal = contactsUIController.getContactsDialogWithoutChatRooms().getContactsDialog();
        GroupItem selectedGroupItem = modal.getSelectedGroupItemIfOnlyOne();
        String name = ContactsUIController.getNameIfOnlyOneGroupSelected(receivers, selectedGroupItem);

        // Any chat room among the addresses makes it a multiple receivers conversation
        long noOfChatRooms = addresses.stream().filter(chatProviderAddress -> MessagingUtil.isChatRoomName(chatProviderAddress.getFullName())).count();
        // The two counts split the addresses by whether their full, prefixed name is a chat room
        // name.
        long noOfCallSigns = addresses.stream().filter(chatProviderAddress -> !MessagingUtil.isChatRoomName(chatProviderAddress.getFullName())).count();
        // This is true exactly when at least one chat room is present. For example, call signs A
        // and B give zero chat rooms and a private conversation, while one room plus A gives a
        // multi-receivers conversation.
        boolean isMultipleReceivers = noOfCallSigns > 0 && noOfChatRooms > 0  || noOfChatRooms > 0;

        // This runs after the counts, so whatever it adds never affects the choice between private
        // and multi-receivers.
        MessagingUtil.addOwnCallSign(addresses);
        ChatParticipants participants = ChatProviderAddressUtil.getParticipantsFromAddressList(addresses);

        ConversationImpl conversation;
        if (isMultipleReceivers) {
            // A multi-receivers conversation gets no name; the group-derived name is only passed
            // for private conversations.
            conversation = ConversationControllerHelper.createMultiReceiversConversation(participants);
        } else {
            conversation = ConversationControllerHelper.createPrivateConversation(participants, name);
        }

        // The conversation is stored first, and then listeners are told it is selected, so they
        // can find it through the controller.
        conversationController.addNewConversation(conversation, true);
        fireConversationSelected(conversation);
    }

    @Override
    public void deleteConversation(Conversation<ChatProviderAddress> conversationToDelete) {
        // Deletion is delegated to the controller's clearConversation with the cast
        // ConversationImpl.
        conversationController.clearConversation(((ConversationImpl) conversationToDelete));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean allowMultiRecipientSelect(){
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void markConversationRead(Conversation<ChatProviderAddress> conversation) {
        ((ConversationImpl) conversation).setHasUnreadMessages(false);
    }

    /**
     * Gets the text for the title of the conversation panel
     *
     * @return conversation panel title
     */
    @Override
    public String getHeaderText() {
        // With no current conversation the header is the empty string; otherwise it is built by
        // the static overload below.
        ConversationImpl currentConversation = conversationController.getCurrentConversation();
        if (currentConversation != null) {
            return getHeaderText(currentConversation);
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleNavigateBack() {
        // Queued on the JavaFX thread, which runs tasks in order, so this also runs after a
        // still-pending panel build from the constructor.
        Platform.runLater(() -> messagesPanel.close());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleClosing() {
        // Same as handleNavigateBack: closing the panel is queued on the JavaFX thread.
        Platform.runLater(() -> messagesPanel.close());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadDraftForCurrentConversation() {
        // Deferred to the JavaFX thread like the other panel calls.
        Platform.runLater(() -> messagesPanel.setSelectedConversationOnNewMessagePanelAndMarkAsRead());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestFocus() {
        // Focus is requested on the JavaFX thread, after any earlier queued panel work.
        Platform.runLater(() -> messagesPanel.requestFocusInTextField());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ChatProviderAddress> getAddresses() {
        // Always empty; this plugin supplies no addresses of its own here.
        return Collections.emptyList();
    }

    /**
     * Listeners are held in a plain ArrayList, so a listener that adds or removes listeners from
     * inside any fire* callback triggers a ConcurrentModificationException.
     */
    public void fireConversationAdded(ConversationImpl added) {
        for (ConversationListener listener : listeners) {
            listener.conversationAdded(added, this);
        }
    }

    public void fireConversationUpdated(ConversationImpl updated) {
        for (ConversationListener listener : listeners) {
            listener.conversationChanged(updated, this);
        }
    }

    public void fireConversationRemoved(ConversationImpl removed) {
        for (ConversationListener listener : listeners) {
            listener.conversationRemoved(removed, this);
        }
    }

    public void fireConversationSelected(ConversationImpl selected) {
        for (ConversationListener listener : listeners) {
            listener.conversationSelected(selected, this);
        }
    }

    /**
     * Resizing is ignored; the JavaFX panel follows its pane's layout instead.
     */
    @Override
    public void componentToPaintOnResized(Dimension dimension) {

    }

    /**
     * Returns the header text for conversation
     *
     * @param conversation - the conversation
     * @return the header text for conversation
     */
    private static String getHeaderText(ConversationImpl conversation) {
       // This is null-safe, although the public caller only passes a non-null conversation.
       String displayName = conversation != null ? conversation.getDisplayName() : "";

       // The type label and name are joined with a space before truncation. For example, a private
       // chat named Alpha becomes the private label plus " Alpha". An unmatched type leaves a
       // leading space.
       return MessagingUIUtil.truncateAndSetHeaderText(translateConversationType(conversation) + " " + displayName);
   }

    /**
     * Determines the conversation type and translates it.
     *
     * @param conversation - the conversation to be labeled.
     * @return the conversation label.
     */
    private static String translateConversationType(ConversationImpl conversation) {
        String conversationTypeName = "";

        if (conversation != null) {
            // The chat-room check runs before the type checks, so a chat room is labelled as one
            // whatever its conversation type.
            if (MessagingUtil.isChatRoom(conversation)) {
                conversationTypeName = R.R.getString("chatRoomConversation");
            } else if (ClassifiedConversation.ConversationType.PRIVATE_CHAT.equals(conversation.getConversationType())) {
                conversationTypeName = R.R.getString("privateMessageConversation");
            } else if (ClassifiedConversation.ConversationType.MULTI_RECEIVERS.equals(conversation.getConversationType())) {
                conversationTypeName = R.R.getString("multipleReceiversConversation");
            }
        }

        return conversationTypeName;
    }
}
