/*
 * Supplies conversation notifications for the "chat/conversation" topic. canHandle accepts only
 * that topic, buildFullNotification reports every active conversation as added, and createListener
 * obtains the incremental listener from the injected factory. Building the full snapshot also
 * registers each reported id with the listener from getListener(), so the ids that listener tracks
 * include every conversation the snapshot delivered.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation;

import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConversationNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConversationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.SingleListenerNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Notification provider for conversation update notifications.
 */
public class ConversationNotificationProvider extends SingleListenerNotificationProvider<ConversationUpdate,
		ConversationNotification, ConversationNotificationListener> {

	private final ConversationStore conversationStore;
	private final ConversationService conversationService;
	private final ConversationNotificationListenerFactory listenerFactory;

	@Inject
	public ConversationNotificationProvider(MessagingDispatcher messagingDispatcher, ConversationStore conversationStore, ConversationService conversationService
			, ConversationNotificationListenerFactory listenerFactory) {
		// The dispatcher goes only to the base provider; this class keeps no reference to it.
		super(messagingDispatcher);

		this.conversationStore = conversationStore;
		this.conversationService = conversationService;
		this.listenerFactory = listenerFactory;
	}

	/**
	 * Matches by exact string equality, calling equals on the literal, so a null topic returns
	 * false rather than throwing.
	 */
	public boolean canHandle(String topic) {
		return "chat/conversation".equals(topic);
	}

	@Override
	public ConversationNotification buildFullNotification(String topic) {
		ConversationUpdate update = createConversationUpdate();
		return new ConversationNotification(update, "chat/conversation");
	}

	@Override
	protected ConversationNotificationListener createListener() {
		return listenerFactory.create();
	}

	private ConversationUpdate createConversationUpdate() {
		// Reads the active conversations once and walks the same collection twice. For example,
		// three active conversations yield three DTOs in added, empty updated and deleted lists,
		// and three addId calls on the listener.
		Collection<ConversationEntity> conversations = conversationStore.findActive();
		Collection<Conversation> added = new ArrayList<>(conversations.size());
		for (ConversationEntity conversation : conversations) {
			added.add(conversationService.createConversationDTO(conversation));
		}

		Collection<Conversation> updated = Collections.emptyList();
		Collection<String> deleted = Collections.emptyList();
		// Ids are registered only after all DTOs have been built, and each id in the snapshot is
		// passed to the listener's addId.
		for (ConversationEntity conversation : conversations) {
			getListener().addId(conversation.getId());
		}

		return new ConversationUpdate(added, updated, deleted);
	}
}
