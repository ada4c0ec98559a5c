package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for storing draft messages in-memory.
 */
@Singleton
public class InMemoryDraftMessageStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(InMemoryDraftMessageStore.class);
    /**
     * Keys are conversation IDs. One DTO sits under several keys when it names several
     * conversations.
     */
    private final ConcurrentMap<String, CreateMessageDto> draftDtoMap = new ConcurrentHashMap<>();

    @Inject
    public InMemoryDraftMessageStore() {
        super();
    }

    /**
     * Load all drafts into the store
     * @param draftDTOs The draft messages that should be used to load the store
     */
    public void loadDrafts(Collection<CreateMessageDto> draftDTOs) {
        // clear before load
        clearDrafts();
        // load the new drafts
        for (CreateMessageDto draftDto : draftDTOs) {
            // Loading goes through saveDraft, so drafts without content are dropped instead of
            // stored. Drafts from before the load do not survive because the map was cleared
            // first.
            saveDraft(draftDto);
        }
        // log some statistics
        int draftCount = draftDtoMap.size();
        if (draftCount > 0) {
            LOGGER.debug("loaded {} drafts", draftCount);
        }
    }

    /**
     * Get all drafts in the store
     * @return all the creation DTOs
     */
    public Collection<CreateMessageDto> getDrafts() {
        // This is a live view of the map values, not a copy. A draft saved under two conversation
        // IDs appears twice.
        return draftDtoMap.values();
    }

    /**
     * Get the drafted message for the wanted key
     * @param key the key for the wanted draft
     * @return the draft message creation DTO or null if none exists for the given key
     */
    public CreateMessageDto getDraft(String key) {
        return draftDtoMap.get(key);
    }

    /**
     * Save a draft message in-memory under all of the conversation IDs specified in the CreateMessageDto
     * @param draftDto The drafted message
     */
    public void saveDraft(CreateMessageDto draftDto) {
        // An empty draft acts as a delete: it clears any stored draft for each of its
        // conversations. Blanking the text therefore removes the old draft.
        if(!hasContent(draftDto)){
            // remove existing
            for (String conversationId : draftDto.getConversationIds()) {
                clearDraft(conversationId);
            }
            return;
        }
        // add new/replaced
        for (String conversationId : draftDto.getConversationIds()) {
            // Overwrites any earlier draft stored for that conversation.
            draftDtoMap.put(conversationId, draftDto);
        }
        // log statistics
        LOGGER.debug("saved draft {}, draft count {}", draftDto, draftDtoMap.size());
    }

    /**
     * Clear all drafts from the store
     */
    public void clearDrafts() {
        draftDtoMap.clear();
    }

    /**
     * Clear a specific draft message from the store.
     * @param key the key for the wanted draft
     */
    public void clearDraft(String key) {
        CreateMessageDto removed = draftDtoMap.remove(key);
        if(removed != null) {
            LOGGER.debug("removed draft {}, draft count {}", removed, draftDtoMap.size());
        }
    }

    /**
     * Check if draft message has any content. Content is defined as an message with either a
     * non-empty text, at least one attachment or needsAck is true.
     * @param draftMessageDto The draft message to check for any content
     * @return true if it has any content, false if it is empty
     */
    private boolean hasContent(CreateMessageDto draftMessageDto) {
        // Whitespace-only text counts as empty, because "  " trims to "".
        String text = draftMessageDto.getText() != null ? draftMessageDto.getText().trim() : "";
        boolean hasText = text.length() > 0;
        boolean hasAttachments = !draftMessageDto.getAttachments().isEmpty();
        // A draft with needsAck set is kept even with no text and no attachments.
        return hasText || hasAttachments || draftMessageDto.getNeedsAck();
    }
}
