package com.privivio.sitaware.bm.messaging.internal.conversation;

import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;

/**
 * Conversation controller for application specific implementations.
 *
 * @param <T> ProviderAddress
 */
public interface ConversationController<T extends ProviderAddress> {

	/**
	 * Retrieves a conversation based on a message key.
	 * @param message The message key to use for identifying the conversation.
	 * @return <tt>Conversation</tt> based on given message key.
	 */
	Conversation<T> getConversation(MessageKey message);

	/**
	 * Gets the current conversation.
	 * @return current conversation.
	 */
	Conversation<T> getCurrentConversation();

	/**
	 * Gets a conversation with a given name. This is a convenience method where only the name of a Conversation
	 * is needed for retrieval.
	 * @param conversationName the name of the conversation.
	 * @return the Conversation matching the name.
	 */
	Conversation<T> getConversationByName(String conversationName);

	/**
	 * Gets a conversation with a given key.
	 * @param conversationKey the key of the conversation.
	 * @return the Conversation matching the key.
	 */
	Conversation<T> getConversationByKey(String conversationKey);
	
	/**
	 * Updates a conversation.
	 * @param conversation the conversation to update
	 */
	void updateConversation(Conversation<T> conversation);
	
	/**
	 * Deletes a conversation.
	 * @param conversation the conversation to delete
	 */
	void deleteConversation(Conversation<T> conversation);

	/**
	 * Saves a message.
	 * @param message Message to be saved.
	 */
	void saveMessage(Message message);

	/**
	 * Saves a draft message.
	 * @param draft Draft message to be saved.
	 */
	void saveDraftMessage(Message draft);

	/**
	 * Gets a draft message for the given conversation.
	 *
	 * @param conversation Conversation
	 * @return Draft message
	 */
	Message getDraftMessageForConversation(Conversation<T> conversation);

	/**
	 * Deletes the draft message for the given conversation.
	 *
	 * @param conversation Conversation
	 */
	void deleteDraftMessageForConversation(Conversation<T> conversation);
}
