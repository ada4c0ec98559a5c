/*
 * Sends one provider's status items as an array on a topic made by appending the provider ID to a
 * fixed prefix, and recovers that ID from such a topic.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem;

import java.util.List;

/** 
 * Notification for status items broadcast over the notification service.
 */
public class StatusItemNotificationUpdate extends NotificationUpdate<SystemStatusItem[]> {
	
	public static final String TOPIC = "system-status/items/";

	public StatusItemNotificationUpdate(List<SystemStatusItem> data, String providerId) {
		// The list is copied into a new array, so later changes to the list do not reach the
		// update.
		super(data.toArray(new SystemStatusItem[0]), TOPIC + providerId);
	}

	public static String getProviderFromTopic(String topic) {
		// Splitting "system-status/items/abc" on the prefix gives ["", "abc"], so index 1 is the
		// ID. A topic without the prefix, or with nothing after it, gives one element and throws.
		String[] split = topic.split(TOPIC);
		
		if (split.length == 2) {
			return split[1];
		}
		
		throw new IllegalArgumentException("Topic does not contain a valid provider ID: " + topic);
	}
}
