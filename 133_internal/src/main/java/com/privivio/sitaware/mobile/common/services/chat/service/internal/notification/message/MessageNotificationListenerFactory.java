/*
 * Holds the injected stores, converter and notification service, and builds one
 * MessageNotificationListener per call to create. Each listener is bound to a conversation id and
 * topic supplied by the caller, while all of them share the same dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import javax.inject.Inject;

/**
 * Factory to construct message notification listeners.
 */
public class MessageNotificationListenerFactory {

	private final ConverterUtil converterUtil;
	private final MessageStore messageStore;
	private final ConversationStore conversationStore;
	private final AttachmentStore attachmentStore;
	private final NotificationService notificationService;

	/**
	 * The parameter order here differs from the listener's constructor; create passes the fields
	 * on in the listener's order.
	 */
	@Inject
	public MessageNotificationListenerFactory(ConverterUtil converterUtil, MessageStore messageStore,
			AttachmentStore attachmentStore, ConversationStore conversationStore, NotificationService notificationService) {

		this.converterUtil = converterUtil;
		this.messageStore = messageStore;
		this.attachmentStore = attachmentStore;
		this.conversationStore = conversationStore;
		this.notificationService = notificationService;
	}

	/**
	 * conversationId must not be null, because it is unboxed into the listener's long parameter
	 * and a null would throw NullPointerException. Each call returns a new listener.
	 */
	public MessageNotificationListener create(Long conversationId, String topic) {
		return new MessageNotificationListener(notificationService, attachmentStore, messageStore,
				conversationStore, converterUtil, conversationId, topic);
	}
}
