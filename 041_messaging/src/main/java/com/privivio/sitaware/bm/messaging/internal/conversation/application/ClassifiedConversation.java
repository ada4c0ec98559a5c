/*
 * Combines the chat-addressed Conversation with Classified, and adds an accessor whose
 * ConversationType enum labels each conversation's subtype for callers that branch on it.
 */
package com.privivio.sitaware.bm.messaging.internal.conversation.application;

import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;

import java.util.Arrays;

/**
 * Classified chat conversation.
 */
public interface ClassifiedConversation extends Conversation<ChatProviderAddress>, Classified {

	/**
	 * Available {@link Conversation} sub types.
	 */
	enum ConversationType {
		CHAT_ROOM,
		STATIC_CHAT_ROOM,
		PROTECTED_CHAT_ROOM,
		CLASSIFIED_CHAT,
		CLASSIFIED_PROTECTED_CHAT,
		PRIVATE_CHAT,
		MULTI_RECEIVERS;

		/**
		 * Checks membership in a fixed list of five constants, so PRIVATE_CHAT and MULTI_RECEIVERS
		 * both return false, and any newly added constant also returns false until it is put in
		 * that list.
		 */
		public boolean isNotPrivateChat() {
			return Arrays.asList(CHAT_ROOM, STATIC_CHAT_ROOM, PROTECTED_CHAT_ROOM, CLASSIFIED_PROTECTED_CHAT, CLASSIFIED_CHAT).contains(this);
		}
	}

	/**
	 * Gets the conversation type.
	 * @return conversation type.
	 */
	ConversationType getConversationType();
}
