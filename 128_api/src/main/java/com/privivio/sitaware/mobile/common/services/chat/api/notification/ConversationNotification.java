package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification wrapping a {@link ConversationUpdate}
 */

public class ConversationNotification extends NotificationUpdate<ConversationUpdate> {

	/**
	 * The topic by which this notification will be scoped
	 */
	public static final String TOPIC = "chat/conversation";

	/**
	 * TOPIC is not filled in here. Callers must pass it, or another topic, explicitly.
	 */
	public ConversationNotification(ConversationUpdate data, String topic) {
		super(data, topic);
	}

}
