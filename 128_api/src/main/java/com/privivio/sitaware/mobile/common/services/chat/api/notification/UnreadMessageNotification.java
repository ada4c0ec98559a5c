package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification wrapping the {@link UnreadMessageUpdate}
 */

public class UnreadMessageNotification extends NotificationUpdate<UnreadMessageUpdate> {

	/**
	 * The topic by which this notification will be scoped
	 */
	public static final String TOPIC = "chat/conversation/unread-messages";

	/**
	 * The caller supplies the topic. TOPIC is not used unless it is passed in explicitly.
	 */
	public UnreadMessageNotification(UnreadMessageUpdate data, String topic) {
		super(data, topic);
	}

}
