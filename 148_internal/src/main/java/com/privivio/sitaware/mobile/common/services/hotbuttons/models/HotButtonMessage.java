/*
 * Mutable bean for the preset message a hot button sends: its subject, contents, recipients,
 * priority and language. Every field except the recipients has a plain getter and setter.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.models;

import com.privivio.sitaware.admin.core.api.model.hotbutton.MessagePriorityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The preset message of a hot button.
 */
public class HotButtonMessage implements Serializable {

    private String messageSubject;
    private String messageContents;
    private List<MessageRecipient> messageRecipients;
    private MessagePriorityType messagePriority;
    /**
     * Set from the language attribute in the test configuration; null until set.
     */
    private String language;

    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getMessageContents() {
        return messageContents;
    }

    public void setMessageContents(String messageContents) {
        this.messageContents = messageContents;
    }

    /**
     * There is no setter for the recipients. The getter creates an empty list on its first call,
     * so it never returns null, and callers fill the list by adding to what it returns.
     */
    public List<MessageRecipient> getMessageRecipients() {
        if (messageRecipients == null) {
            messageRecipients = new ArrayList<>();
        }
        return messageRecipients;
    }

    public MessagePriorityType getMessagePriority() {
        return messagePriority;
    }

    public void setMessagePriority(MessagePriorityType messagePriority) {
        this.messagePriority = messagePriority;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
