package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.provider.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.Icon;

/**
 * Conversation item which controls how a conversation is rendered in {@link ConversationCell}
 */
public class ConversationItem {

    /**
     * A conversation which the item renders data from.
     */
    private Conversation conversation;

    /**
     * Controller which controls when a conversation is selected
     */
    private ConversationProviderController conversationProviderController;

    /**
     * Boolean which indicates whether to clear the conversation.
     */
    private boolean clear = false;

    /**
     * List of message items
     */
    private List<MessageItem> messageItems = new ArrayList<>();

    /**
     * Neither argument is checked for null; most getters dereference conversation directly, so a
     * null conversation fails on first use.
     */
    public ConversationItem(ConversationProviderController conversationProviderController, Conversation conversation) {
        this.conversationProviderController = conversationProviderController;
        this.conversation = conversation;
    }

    /**
     * @return the conversation object for which the cell is rendering.
     */
    public Conversation getConversation() {
        return conversation;
    }

    /**
     * @return is the cell selected or not.
     */
    public boolean isSelected() {
        // Selection compares by identity, not equals. After setConversation with a new instance,
        // the item counts as selected only if the controller holds that same instance.
        return conversationProviderController.getCurrentConversation() == conversation;
    }

    /**
     * @return name of the conversation.
     */
    public String getName() {
        return conversation.getDisplayName();
    }

    public String getDisplayName() {
        return conversation.getDisplayName();
    }

    /**
     * @return boolean the conversation should be cleared or not.
     */
    public boolean isClear() {
        return clear;
    }

    /**
     * Setter for cleared flag.
     * @param clear
     */
    public void setClear(boolean clear) {
        this.clear = clear;
    }

    /**
     * @return the last activity time of the conversation.
     */
    public Date getLastActivityTime() {
        return conversation.getLastActivityTime();
    }

    /**
     * @return {@code true} if there are unread messages in the {@link Conversation}, {@code false} otherwise.
     */
    public boolean hasUnreadMessages() {
        return conversation.hasUnreadMessages();
    }

    /**
     * Get last received message content
     *
     * @return a String with last received message content.
     */
    public String getLastReceivedMessageContent() {
        return conversation.getLastReceivedMessageContent();
    }

    /**
     * @return icon which represents the conversation.
     */
    public Icon getIcon() {
        return conversation.getIcon();
    }
    
    /**
     * Get the icon node to represent this conversation.
     * @return node with icon
     */
    public Node getIconNode() {
    	return conversation.getIconNode();
    }

    /**
     * @return the {@link MessageItem}s of this conversation item.
     */
    public List<MessageItem> getMessageItems() {
        // Returns the live internal list, so changes by the caller show up in this item.
        return messageItems;
    }

    /**
     * Updates message item list.
     *
     * @param messageItems - {@link MessageItem}s
     */
    public void setMessageItems(List<MessageItem> messageItems) {
        // The item keeps its own list instance. The argument's contents are copied in, so later
        // changes to the argument are not reflected here.
        this.messageItems.clear();
        this.messageItems.addAll(messageItems);
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationItem)) return false;
        ConversationItem that = (ConversationItem) o;
        // Equality and hash use only the display name. Two items for different conversations with
        // the same name are equal, and a null name throws. Because setConversation can change the
        // name, the hash can change while the item sits in a hash-based collection.
        return getName().equals(that.getName());
    }

    @Override public int hashCode() {
        return getName().hashCode();
    }
}
