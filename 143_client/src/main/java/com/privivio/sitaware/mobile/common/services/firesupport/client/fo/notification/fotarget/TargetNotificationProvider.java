/*
 * Serves the target update topic: it matches the topic and, when asked for a full notification,
 * reports every target in TargetStore as new, with empty updated and deleted lists. Subscribe and
 * unsubscribe calls only write a debug log entry.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TargetNotificationProvider implements NotificationProvider<TargetUpdateNotification> {
	private static final Logger logger = LoggerFactory.getLogger(TargetNotificationProvider.class);
	private final TargetStore targetStore;

	@Inject
	TargetNotificationProvider(TargetStore targetStore) {
		this.targetStore = targetStore;
	}

	public boolean canHandle(String topic) {
		return TargetUpdateNotification.TOPIC.equals(topic);
	}

	@Override
	public TargetUpdateNotification buildFullNotification(String topic) {
		// The store's collection is passed on as returned and is not copied here; whether it later
		// changes with the store depends on TargetStore.
		Collection<TargetItem> newTargetItems = targetStore.getAllTargets();

		// Updated and deleted are immutable empty lists, so the add methods on this batch throw
		// for those two.
		return new TargetUpdateNotification(new TargetUpdate(Collections.emptyList(), Collections.emptyList(), newTargetItems));
	}

	public void onSubscribe(String topic) {
		logger.debug("Client subscribed to target update notifications with topic: {}", topic);
	}

	public void onUnsubscribe(String topic) {
		logger.debug("Client unsubscribed from target update notifications with topic: {}", topic);
	}

}
