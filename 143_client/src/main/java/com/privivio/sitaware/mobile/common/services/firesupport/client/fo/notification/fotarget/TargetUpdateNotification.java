/*
 * Wraps a TargetUpdate as a notification on the target update topic, with shortcuts for a single
 * new, changed or deleted target.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;

import java.util.Collections;
import java.util.UUID;

public class TargetUpdateNotification extends NotificationUpdate<TargetUpdate> {

	public static final String TOPIC = "fire-support-fo/targets/update";

	public TargetUpdateNotification(TargetUpdate targetUpdate) {
		super(targetUpdate, TOPIC);
	}

	/**
	 * Each shortcut puts one element in a single immutable list and immutable empty lists in the
	 * other two, so fromDelete(id) gives updated [], deleted [id], new [], and the add methods of
	 * that batch throw.
	 */
	public static TargetUpdateNotification fromNew(TargetItem newTargetItem) {
		return new TargetUpdateNotification(new TargetUpdate(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(newTargetItem)));
	}

	public static TargetUpdateNotification fromUpdate(TargetItem updatedTargetItem) {
		return new TargetUpdateNotification(new TargetUpdate(Collections.singletonList(updatedTargetItem), Collections.emptyList(), Collections.emptyList()));
	}

	public static TargetUpdateNotification fromDelete(UUID deletedTarget) {
		return new TargetUpdateNotification(new TargetUpdate(Collections.emptyList(), Collections.singletonList(deletedTarget), Collections.emptyList()));
	}

}
