/*
 * Routes conversation events between pluggable message providers and the UI. Each plugin is
 * registered once per address type and calls back through the listener methods, which record the
 * owning plugin of each conversation in conversationMap and pass add, change and remove events on
 * to ConversationChangeListeners. UI actions such as selecting, deleting, resizing, closing or
 * loading a draft look up the current conversation's plugin in that map and delegate to it, doing
 * nothing when no plugin is found. One current conversation is kept, and selecting another first
 * deselects the old one through its plugin. Contacts providers only add extra addresses to
 * getAllAddresses.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ConversationListener;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javafx.scene.layout.Pane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationProviderController implements ConversationListener {

    private static final Logger logger = LoggerFactory.getLogger(ConversationProviderController.class);
    /**
     * Address classes that already have a plugin, used to reject a second plugin for the same
     * class.
     */
    private final Set<Class<? extends ProviderAddress>> registeredProviderTypes = new HashSet<>();
    /**
     * Runtime classes of the registered contacts providers, so one instance per provider class is
     * accepted.
     */
    private final Set<Class<? extends ContactsProvider>> registeredContactProviderTypes = new HashSet<>();

    private final Set<MessageProviderPlugin<? extends ProviderAddress>> messageProviderPlugins = new CopyOnWriteArraySet<>();
    private final Set<ContactsProvider<? extends ProviderAddress>> contactsProviders = new CopyOnWriteArraySet<>();

    private final List<ConversationChangeListener> conversationChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Owning plugin of each known conversation, filled by conversationAdded. Every
     * per-conversation call looks its plugin up here, so for a conversation missing from the map
     * those calls do nothing.
     */
    private final Map<Conversation, MessageProviderPlugin> conversationMap = new ConcurrentHashMap<>();
    private Pane panelToPaintOn;
    private boolean isFullScreen;
    /**
     * Compared by identity in conversationSelected and resetCurrentConversation; null means
     * nothing is selected.
     */
    private Conversation currentConversation;
    /**
     * Last size forwarded to the plugin, updated only when a resize is actually forwarded.
     */
    private Dimension currentSize;

    public ConversationProviderController() {
    }

    /**
     * Stores the pane and the mode for later selections, then re-sends the current conversation to
     * its plugin so it is shown on the new pane with the given action bar. With no current
     * conversation only the fields change.
     */
    public void setPanelToPaintOn(Pane panelToPaintOn, boolean isFullScreen, SidePanelActionBar actionBar) {
        this.panelToPaintOn = panelToPaintOn;
        this.isFullScreen = isFullScreen;
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.conversationSelected(currentConversation, panelToPaintOn, isFullScreen, actionBar);
            }
        }
    }

    /**
     * Allows one plugin per address class: a second plugin that reports the same class is logged
     * and ignored, and it never gets this controller as its listener. Registering as a listener is
     * what makes the plugin's conversations appear in conversationMap.
     */
    public <T extends ProviderAddress> void addMessageProviderPlugin(MessageProviderPlugin<T> messageProviderPlugin) {
        if (registeredProviderTypes.contains(messageProviderPlugin.getProviderAddressClassType())) {
            logger.error("There is already registered a MessageProviderPlugin for the type " + messageProviderPlugin.getProviderAddressClassType().getName());
            return;
        }

        messageProviderPlugins.add(messageProviderPlugin);
        messageProviderPlugin.addConversationListener(this);
        registeredProviderTypes.add(messageProviderPlugin.getProviderAddressClassType());
    }

    /**
     * The slot is freed by address class, so after removal another plugin for that class can be
     * added. Conversations already mapped to this plugin stay in conversationMap.
     */
    public void removeMessageProviderPlugin(MessageProviderPlugin messageProviderPlugin) {
        messageProviderPlugins.remove(messageProviderPlugin);
        registeredProviderTypes.remove(messageProviderPlugin.getProviderAddressClassType());
        messageProviderPlugin.removeConversationListener(this);
    }

    /**
     * Add a contactsProvider
     *
     * @param contactProviderPlugin
     * @param <T>
     */
    public <T extends ProviderAddress> void addContactsProviderPlugin(ContactsProvider<T> contactProviderPlugin) {
        // Duplicates are judged by the provider's runtime class, not by its address type. Two
        // instances of one class are refused, while two classes for the same address type are both
        // kept.
        if (registeredContactProviderTypes.contains(contactProviderPlugin.getClass())) {
            logger.error("There is already registered a MessageProviderPlugin for the type " + contactProviderPlugin.getClass().getName());
            return;
        }

        contactsProviders.add(contactProviderPlugin);
        registeredContactProviderTypes.add(contactProviderPlugin.getClass());
    }

    public void removeContactsProviderPlugin(ContactsProvider contactsProvider) {
        contactsProviders.remove(contactsProvider);
        registeredContactProviderTypes.remove(contactsProvider.getClass());
    }


    /**
     * The plugin argument is not used; only the change listeners are told.
     */
    @Override
    public <T extends ProviderAddress> void conversationChanged(Conversation<T> conversation, MessageProviderPlugin<T> plugin) {
        fireConversationChanged(conversation);
    }

    /**
     * Called to mark the conversation as read.
     * <p>
     * Will also update interested listeners for the conversation.
     *
     * @param conversation the conversation that should be marked as read
     */
    public void markConversationAsRead(Conversation conversation) {
        // A conversation with no mapped plugin is neither marked nor announced.
        MessageProviderPlugin plugin = conversationMap.get(conversation);

        if (plugin != null) {
            plugin.markConversationRead(conversation);
            fireConversationChanged(conversation);
        }
    }

    /**
     * Notify (repaint) listeners regarding conversations.
     *
     * @param conversation
     * @param <T>
     */
    private <T extends ProviderAddress> void fireConversationChanged(Conversation<T> conversation) {
        for (ConversationChangeListener listener : conversationChangeListeners) {
            listener.conversationUpdated(conversation);
        }
    }

    @Override
    public <T extends ProviderAddress> void conversationAdded(Conversation<T> conversation, MessageProviderPlugin<T> plugin) {
        // The mapping is stored before listeners are told, so a listener that selects or queries
        // the new conversation straight away finds its plugin.
        conversationMap.put(conversation, plugin);
        fireConversationAdded(conversation);
    }

    @Override
    public <T extends ProviderAddress> void conversationRemoved(Conversation<T> conversation, MessageProviderPlugin<T> plugin) {
        // Clearing the selection here does not call conversationDeselected on the plugin. The
        // mapping is dropped before listeners hear of the removal, so later calls for this
        // conversation find no plugin.
        resetCurrentConversation(conversation);
        conversationMap.remove(conversation);

        fireConversationRemoved(conversation);
    }

    /**
     * will notify listeners regarding conversations removed
     *
     * @param conversation
     * @param <T>
     */
    private <T extends ProviderAddress> void fireConversationRemoved(Conversation<T> conversation) {
        for (ConversationChangeListener listener : conversationChangeListeners) {
            listener.conversationRemoved(conversation);
        }
    }

    @Override
    public <T extends ProviderAddress> void conversationSelected(Conversation<T> conversation, MessageProviderPlugin<T> plugin) {
        // A selection requested by a plugin takes the normal path with no action bar, and is
        // skipped when that conversation is already current.
        this.conversationSelected(conversation, (SidePanelActionBar) null);
    }

    public void addConversationChangeListener(ConversationChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        conversationChangeListeners.add(l);
    }

    /**
     * remove the conversation listener. Will throw error if l is null
     *
     * @param l conversationChangeListener
     */
    public void removeConversationChangeListener(ConversationChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        conversationChangeListeners.remove(l);
    }

    /**
     * @param conversation
     * @param forceReselect
     * @param actionBar
     */
    public void conversationSelected(Conversation conversation, boolean forceReselect, SidePanelActionBar actionBar) {
        // Identity check: selecting the current conversation again does nothing unless
        // forceReselect is true, in which case the plugin gets a deselect followed by a fresh
        // select. Passing null deselects the current conversation and leaves nothing selected.
        if (!forceReselect && conversation == currentConversation) {
            return;
        }

        //deselect current conversation
        if (currentConversation != null) {
            deselectConversation(currentConversation);
        }

        //set new current conversation
        currentConversation = conversation;
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.conversationSelected(currentConversation, panelToPaintOn, isFullScreen, actionBar);
            }
        }
    }

    /**
     * will select the conversation
     *
     * @param conversation
     * @param actionBar
     */
    public void conversationSelected(Conversation conversation, SidePanelActionBar actionBar) {
        this.conversationSelected(conversation, false, actionBar);
    }

    /**
     * will deselect the conversation
     *
     * @param conversation
     */
    public void deselectConversation(Conversation conversation) {
        // The selection is cleared whichever conversation is passed, before the plugin is told; a
        // null argument only clears it.
        currentConversation = null;
        if (conversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(conversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.conversationDeselected(conversation);
            }
        }
    }

    /**
     * Notify (repaint) the listeners regarding adding the conversation
     *
     * @param added
     */
    protected void fireConversationAdded(Conversation added) {
        for (ConversationChangeListener listener : conversationChangeListeners) {
            listener.conversationAdded(added);
        }
    }

    /**
     * Returns the current conversation
     *
     * @return
     */
    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /**
     * Deletes the given conversation
     *
     * @param conversation
     */
    public void deleteConversation(Conversation conversation) {
        // The selection is cleared first, without calling conversationDeselected, and listeners
        // then receive a change event rather than a removal.
        resetCurrentConversation(conversation);
        MessageProviderPlugin messageProviderPlugin = conversationMap.get(conversation);

        if (messageProviderPlugin != null) {
            messageProviderPlugin.deleteConversation(conversation);
            fireConversationChanged(conversation);
            // Chat-room conversations keep their plugin mapping after deletion; others are
            // unmapped, so later calls for them are ignored.
            if (!MessagingUtil.isChatRoom(conversation)) {
                conversationMap.remove(conversation);
            }

        }
    }

    /**
     * Resets the currently selected conversation to null
     *
     * @param conversation
     */
    private void resetCurrentConversation(Conversation conversation) {
        if (conversation == currentConversation) {
            currentConversation = null;
        }
    }

    /**
     * create a new conversation with all addresses, using the plugin whose address class type equals the given type
     * or its direct superclass
     *
     * @param addresses
     * @param addressClassType
     */
    @SuppressWarnings("unchecked")
    public void createConversation(List addresses, Class addressClassType) {
        //with creating a new conversation, call the matching plugin
        for (MessageProviderPlugin messageProviderPlugin : messageProviderPlugins) {
            // Matches a plugin registered for exactly this class or for its direct superclass
            // only. For example, with C extends B extends A, a plugin for B matches C but a plugin
            // for A does not. The first match in registration order wins, and with no match
            // nothing is created.
            if (messageProviderPlugin.getProviderAddressClassType() == addressClassType || addressClassType.getSuperclass() == messageProviderPlugin.getProviderAddressClassType()) {
                messageProviderPlugin.createConversation(addresses);
                break;
            }
        }
    }

    /**
     * get all addresses from messageProvider plugins and contacts providers
     *
     * @return
     */
    public List<ProviderAddress> getAllAddresses() {
        // Addresses from message plugins come first, then those from contacts providers.
        // Duplicates across sources are not removed, and the list is empty when nothing is
        // registered.
        List<ProviderAddress> addresses = new ArrayList<>();
        //getting addresses
        for (MessageProviderPlugin<? extends ProviderAddress> messageProviderPlugin : messageProviderPlugins) {
            addresses.addAll(messageProviderPlugin.getAddresses());
        }
        //getting addresses from the contacts providers
        for (ContactsProvider<? extends ProviderAddress> contactsProvider : contactsProviders) {
            addresses.addAll(contactsProvider.getAddresses());
        }
        return addresses;
    }

    /**
     * Calculates the total number of unread messages in all conversations
     *
     * @return the sum of unread messages over all conversations
     */
    public int getUnreadConversationsCount() {
        // Counts messages, not conversations: three mapped conversations with 2, 0 and 5 unread
        // give 7, and an empty map gives 0.
        int count = 0;
        for (Conversation conversation : conversationMap.keySet()) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    /**
     * Around a given conversation component, notify if a component is resized
     *
     * @param newSize the new size of the panel holding the conversation
     */
    public void componentResized(Dimension newSize) {
        // With nothing selected the size is not recorded either, so currentSize keeps its last
        // forwarded value.
        if (currentConversation == null) {
            return;
        }

        // only height changes are forwarded to the plugin
        if (currentSize == null || newSize.height != currentSize.height) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.componentToPaintOnResized(newSize);
            }
            currentSize = newSize;
        }
    }

    /**
     * @return the name of a custom conversation
     */
    public String getDisplayName() {
        // The text is empty when nothing is selected or the current conversation has no plugin.
        // Otherwise it is the plugin's header text passed through truncateAndSetHeaderText.
        String headerText = "";
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                headerText = messageProviderPlugin.getHeaderText();
                headerText = MessagingUIUtil.truncateAndSetHeaderText(headerText);
            }
        }
        return headerText;
    }

    /**
     * Forwards closing of the panel to the plugin of the current conversation
     */
    public void handleClosing() {
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.handleClosing();
            }
        }
    }

    /**
     * Forwards navigating back to the plugin of the current conversation
     */
    public void handleNavigateBack() {
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.handleNavigateBack();
            }
        }
    }

    /**
     * Loads draft for selected conversation
     */
    public void loadDraftForCurrentConversation() {
        // Like the other forwarding methods, this does nothing when nothing is selected or the
        // conversation has no plugin.
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.loadDraftForCurrentConversation();
            }
        }
    }
    /**
     * Asks the plugin of the current conversation to take focus, and does nothing without a
     * selection or a mapped plugin.
     */
    public void initFocus() {
        if (currentConversation != null) {
            MessageProviderPlugin messageProviderPlugin = conversationMap.get(currentConversation);
            if (messageProviderPlugin != null) {
                messageProviderPlugin.requestFocus();
            }
        }
    }
}
