/*
 * Keeps one in-memory draft MessageItem per conversation key and links it to the stored drafts
 * held by ConversationControllerImpl. getDraft fills the cache lazily, overwriteDraft replaces the
 * cached item, saveDraft stores whatever is cached, and deleteDraft clears both the stored and the
 * cached copy. A draft must be fetched or overwritten before saveDraft has anything to write.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageDialogUtils;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class DraftMessageController {

    /**
     * Keyed by getConversationKey, so conversation objects with the same key share one draft.
     */
    private HashMap<String, MessageItem> drafts = new HashMap<>();
    private ConversationControllerImpl conversationController;
    private MessageControl messageControl;

    public DraftMessageController(ConversationControllerImpl conversationController, MessageControl messageControl) {
        this.conversationController = conversationController;
        this.messageControl = messageControl;
    }

    public void overwriteDraft(ConversationImpl conversation, MessageItem item) {
        if(conversation == null) {
            return;
        }
        drafts.put(conversation.getConversationKey(), item);
    }

    /**
     * Lookup order is the cache, then the stored draft, then a new empty ROUTINE item addressed to
     * the conversation's receivers. The result is cached, so later calls return the same item
     * until it is overwritten or deleted.
     */
    public MessageItem getDraft(ConversationImpl conversation) {
        if(conversation == null) {
            return null;
        }
        MessageItem messageItem = drafts.get(conversation.getConversationKey());
        if (messageItem == null) {
            Message message = conversationController.getDraftMessageForConversation(conversation);

            if(message != null) {
                messageItem = MessageConverter.convert(message);
            } else {
                messageItem = MessageDialogUtils.createMessageItem(messageControl, getReceivers(conversation), PriorityType.ROUTINE, "", false);
            }
            drafts.put(conversation.getConversationKey(), messageItem);
        }
        return messageItem;
    }

    /**
     * Nothing is saved for a conversation whose draft was never fetched or overwritten.
     * Multi-receiver conversations save through the conversation-specific call; others use the
     * general one.
     */
    public void saveDraft(ConversationImpl conversation) {
        if(conversation == null) {
            return;
        }
        MessageItem item = drafts.get(conversation.getConversationKey());
        if (item != null) {
            if(conversation.getConversationType().equals(ClassifiedConversation.ConversationType.MULTI_RECEIVERS)) {
                conversationController.saveDraftMessageForConversation(conversation, MessageConverter.convert(item));
            } else {
                conversationController.saveDraftMessage(MessageConverter.convert(item));
            }
        }
    }

    /**
     * Return a list of receivers given for the currently selected conversation
     *
     * @param currConversationImpl
     * @return a list of receivers
     */
    private List<String> getReceivers(ConversationImpl currConversationImpl) {
        // Chat rooms are addressed by the room name and other conversations by their participants'
        // names; with no participants the list is empty.
        if (currConversationImpl == null) {
            return Collections.emptyList();
        }

        List<String> receivers = new ArrayList<>();
        if (MessagingUtil.isChatRoom(currConversationImpl)) {
            receivers.add(currConversationImpl.getName());
        } else if (currConversationImpl.getParticipants() != null) {
            receivers.addAll(ChatParticipants.fromParticipants(currConversationImpl.getParticipants()).getNames().stream().collect(Collectors.toList()));
        }

        return receivers;
    }

    /**
     * The stored draft is deleted before the cached one is dropped, so the next getDraft asks the
     * controller again.
     */
    public void deleteDraft(ConversationImpl selectedConversationImpl) {
        if(selectedConversationImpl != null) {
            conversationController.deleteDraftMessageForConversation(selectedConversationImpl);
            drafts.remove(selectedConversationImpl.getConversationKey());
        }
    }
}
