package com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;

import java.util.Collection;
import java.util.Collections;

/**
 * Encapsulates the result of a messaging operation and contains all messages, conversations and attachments changed
 * with the operation.
 */
public class MessagingResult {

    /**
     * All three collections are stored as given, without copying, so later changes made by the
     * caller are visible through the getters.
     */
    private final Collection<MessageEntity> updatedMessages;
    private final Collection<ConversationEntity> updatedConversations;
    private final Collection<AttachmentEntity> updatedAttachments;

    /**
     * Factory method for creating a {@link MessagingResult} with all supplied messages added as updated.
     *
     * @param messages The messages to add as updated.
     * @return The created {@link MessagingResult}.
     */
    public static MessagingResult withMessages(Collection<MessageEntity> messages) {
        // The other two collections are filled with empty lists so isEmpty and the getters never
        // see null from these factory methods.
        return new MessagingResult(messages, Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Factory method for creating a {@link MessagingResult} with all supplied conversations added as updated.
     *
     * @param conversations The conversations to add as updated.
     * @return The created {@link MessagingResult}.
     */
    public static MessagingResult withConversations(Collection<ConversationEntity> conversations) {
        return new MessagingResult(Collections.emptyList(), conversations, Collections.emptyList());
    }

    /**
     * Factory method for creating a {@link MessagingResult} with all supplied attachments added as updated.
     *
     * @param attachments The attachments to add as updated.
     * @return The created {@link MessagingResult}.
     */
    public static MessagingResult withAttachments(Collection<AttachmentEntity> attachments) {
        return new MessagingResult(Collections.emptyList(), Collections.emptyList(), attachments);
    }

    /**
     * Constructor used for creating a new {@link MessagingResult} with no attachments.
     *
     * @param updatedMessages The updated messages.
     * @param updatedConversations The updated conversations.
     */
    public MessagingResult(Collection<MessageEntity> updatedMessages, Collection<ConversationEntity> updatedConversations) {
        // Callers of this constructor must pass non-null collections, because isEmpty dereferences
        // every one of them.
        this(updatedMessages, updatedConversations, Collections.emptyList());
    }

    private MessagingResult(Collection<MessageEntity> updatedMessages,
                            Collection<ConversationEntity> updatedConversations,
                            Collection<AttachmentEntity> updatedAttachments) {
        this.updatedMessages = updatedMessages;
        this.updatedConversations = updatedConversations;
        this.updatedAttachments = updatedAttachments;
    }

    /**
     * @return The updated messages.
     */
    public Collection<MessageEntity> getUpdatedMessages() {
        return updatedMessages;
    }

    /**
     * @return The updated conversations.
     */
    public Collection<ConversationEntity> getUpdatedConversations() {
        return updatedConversations;
    }

    /**
     * @return The updated attachments.
     */
    public Collection<AttachmentEntity> getUpdatedAttachments() {
        return updatedAttachments;
    }

    /**
     * @return true if all collections of messages, conversations and attachments added to this result are empty.
     * Returns false otherwise.
     */
    public boolean isEmpty() {
        // MessagingDispatcher uses this to drop a result before notifying anyone, so a result
        // counts as a change only if at least one collection has an element.
        return updatedMessages.isEmpty() && updatedConversations.isEmpty() && updatedAttachments.isEmpty();
    }

    @Override
    public String toString() {
        return "MessagingResult{" +
               "updatedMessages=" + updatedMessages +
               ", updatedConversations=" + updatedConversations +
               ", updatedAttachments=" + updatedAttachments +
               '}';
    }
}
