package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;

/**
 * Notification wrapping a {@link Attachment}
 */

public class AttachmentNotification extends NotificationUpdate<Attachment> {

	/**
	 * The topic by which this notification will be scoped
	 */
	public static final String TOPIC = "chat/attachment/status";

	/**
	 * The topic comes from the caller rather than from TOPIC, so subscribers on TOPIC see only
	 * what is sent with it.
	 */
	public AttachmentNotification(Attachment data, String topic) {
		super(data, topic);
	}

}
