package com.privivio.sitaware.bm.messaging.provider;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.awt.Dimension;
import java.util.List;

import javafx.scene.layout.Pane;

import javax.swing.JComponent;

/**
 * Interface for message provider plugins.
 * <p>
 * A message provider plugin defines the necessary components and logic to send and receive messages to user defined addressees. 
 */
public interface MessageProviderPlugin<T extends ProviderAddress> {
    /**
     * Retrieves a string representation of the message type this plugin handles (e.g. BFT)
     *
     * @return Type as string
     */
    public String getTypeName();

    /**
     * Retrieve the class type of ProviderAddress this plugin uses
     * @return the ProviderAddress class type
     */
    public Class<T> getProviderAddressClassType();

    /**
     * Adds a conversation listerner
     *
     * @param conversationListener Listener
     */
    public void addConversationListener(ConversationListener conversationListener);

    /**
     * Removes a conversation listener
     *
     * @param conversationListener Listener
     */
    public void removeConversationListener(ConversationListener conversationListener);

    /**
     * Indicates that the user has selected a conversation and the provider plugin should show the conversation
     *
     * @param conversation Selected conversation
     * @param container Swing container to add the showed conversation panel to
     * @deprecated use {@link #conversationSelected(Conversation, javafx.scene.layout.Pane, boolean, SidePanelActionBar)} instead
     */
    @Deprecated
    public void conversationSelected(Conversation<T> conversation, JComponent container);

    /**
     * Indicates that the user has selected a conversation and the provider plugin should show the conversation
     *
     * @param conversation Selected conversation
     * @param container JavaFX container to add the showed conversation panel to
     * @param activated
     * @param panelActionBar The SidePanelActionBar to add action buttons to
     */
    public void conversationSelected(Conversation<T> conversation, Pane container, boolean activated, SidePanelActionBar panelActionBar);

    /**
     * Used to obtain the size of the main application window and the size which
     * this component is then used at for painting is its own size. 
     * @param size The dimension of the total window.
     */
    @Deprecated
    public void componentToPaintOnResized(Dimension size);

    /**
     * Indicates that the user has deselected the current conversation and the provider plugin can hide the conversation 
     *
     * @param conversation Deselected conversation
     */
    public void conversationDeselected(Conversation<T> conversation);

    /**
     * Creates a new conversation with the designated parties
     *
     * @param parties Parties of the new conversation
     */
    public void createConversation(List<T> parties);

    /**
     * Deletes the designated conversation
     *
     * @param conversation Conversation to delete
     */
    public void deleteConversation(Conversation<T> conversation);

    /**
     * Retrieve the addresses known by the plugin
     *
     * @return the known addresses
     */
    @Deprecated
    public List<T> getAddresses();

    /**
     * Whether this messaging service allows selecting multiple recipients
     * @return true if multiple recipients may be selected
     */
    @Deprecated
    public boolean allowMultiRecipientSelect();

    /**
     * Marks a conversation as read
     *
     * @param conversation Conversation to be marked as read
     */
    public void markConversationRead(Conversation<T> conversation);

    /**
     * @return the header text
     */
    public String getHeaderText();

    /**
     * Indicates that the user has performed a 'back' action to return from current conversation state.
     *
     * Upon this event the plugin should dispose necessary components or switch to other views.
     */
    public void handleNavigateBack();

    /**
     * Indicates that the plugin is being closed.
     *
     * Upon this event the plugin should perform any last operations.
     */
    public void handleClosing();

    /**
     * Shows and preloads last entered message content for current conversation
     */
    public void loadDraftForCurrentConversation();

    /**
     * Requests focus for the conversation panel
     */
    public void requestFocus();
}
