package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification wrapping a {@link MessageUpdate}
 */

public class MessageNotification extends NotificationUpdate<MessageUpdate> {

	/**
	 * The topic by which this notification will be scoped
	 */
	public static final String TOPIC = "chat/messages";

	/**
	 * The topic is taken as given. TOPIC is only applied if the caller passes it.
	 */
	public MessageNotification(MessageUpdate data, String topic) {
		super(data, topic);
	}

}
