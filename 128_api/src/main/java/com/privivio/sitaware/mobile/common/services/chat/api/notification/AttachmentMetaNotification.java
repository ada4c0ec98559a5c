package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification wrapping a {@link AttachmentMetaUpdate}
 */

public class AttachmentMetaNotification extends NotificationUpdate<AttachmentMetaUpdate> {

	/**
	 * The topic by which this notification will be scoped
	 */
	public static final String TOPIC = "chat/attachment/select";

	/**
	 * TOPIC is not applied automatically. Each caller must pass a topic, and any string is
	 * accepted.
	 */
	public AttachmentMetaNotification(AttachmentMetaUpdate data, String topic) {
		super(data, topic);
	}

}
