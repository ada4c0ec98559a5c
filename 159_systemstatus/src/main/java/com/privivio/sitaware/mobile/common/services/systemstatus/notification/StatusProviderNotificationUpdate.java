/*
 * Broadcasts the current list of status providers as an array on one fixed topic.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;

import java.util.List;

/**
 * Notification for broadcasting system status providers/devices.
 */
public class StatusProviderNotificationUpdate extends NotificationUpdate<SystemStatusProviderInfo[]> {

	public static final String TOPIC = "system-status/providers";

	public StatusProviderNotificationUpdate(List<SystemStatusProviderInfo> data) {
		// Unlike item updates, this topic carries no provider ID, so every provider-list update
		// reaches the same subscribers.
		super(data.toArray(new SystemStatusProviderInfo[0]), TOPIC);
	}
}
