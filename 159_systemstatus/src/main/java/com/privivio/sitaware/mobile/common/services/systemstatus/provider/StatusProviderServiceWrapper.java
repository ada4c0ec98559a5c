/*
 * Merges status providers registered in the application with those offered by a
 * SystemStatusService into one list, and fetches the items for any one provider by its ID.
 * Application providers sit in a map keyed by random UUID strings. The service's providers are
 * queried only after a notification on "stc/services" has marked that service connected. Service
 * queries use the language held by the listener, which the constructor registers for
 * current-language setting changes. One lock serializes registration, listing and item lookup.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.provider;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.language.LanguageSettings;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemLanguageListener;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around the different system status providers connected to the mobile device.
 */
@Singleton
public class StatusProviderServiceWrapper {

	private static final Logger logger = LoggerFactory.getLogger(StatusProviderServiceWrapper.class);

	private final Object lock = new Object();
	private final Map<String, SystemStatusProvider2> applicationProviders;
	private final SystemStatusService stcSystemStatusService;
	private final ConfigurationService configurationService;

	private final SystemLanguageListener systemLanguageListener;

	/**
	 * Written from the notification callback and read inside the locked methods; volatile makes a
	 * new value visible at once. Until the first connect event, only application providers are
	 * listed.
	 */
	private volatile boolean stcConnected = false;

	@Inject
	public StatusProviderServiceWrapper(SystemStatusService stcSystemStatusService, NotificationService notificationService, ConfigurationService configurationService, SystemLanguageListener systemLanguageListener) {
		this.applicationProviders = new ConcurrentHashMap<>();
		this.stcSystemStatusService = stcSystemStatusService;
		this.configurationService = configurationService;

		// Subscribing in the constructor means connection changes are tracked from creation on.
		// The cast expects every notification on this topic to be a
		// ConnectedStcServicesChangeNotification.
		notificationService.subscribe("stc/services", notification
				-> handleConnectedStcServicesChanged(((ConnectedStcServicesChangeNotification)notification).getData()));

		this.systemLanguageListener = systemLanguageListener;
		this.configurationService.addSettingListener(LanguageSettings.CURRENT_LANGUAGE, this.systemLanguageListener);
	}

	private void handleConnectedStcServicesChanged(ConnectedStcServicesChangeEvent data) {
		// Events that do not list SystemStatusService leave the flag unchanged, so changes to
		// other services do not affect it.
		if (data.getServices().contains(SystemStatusService.class)) {
			this.stcConnected = data.isConnected();
		}
	}

	/**
	 * Add a SystemStatusProvider2 to the provider collection.
	 *
	 * @param provider provider to add
	 */
	public void addStatusProvider(SystemStatusProvider2 provider) {
		// Each call gets a fresh random key, so adding the same provider twice creates two entries
		// and it is listed twice.
		UUID providerId = UUID.randomUUID();

		synchronized (lock) {
			applicationProviders.put(providerId.toString(), provider);
		}
	}

	/**
	 * Retrieve information for all providers in the managed collection.
	 *
	 * @return all relevant provider information
	 */
	public List<SystemStatusProviderInfo> getProviderInfo() {
		// Application providers come first, then the service's providers. The result is a new
		// ArrayList that the caller may change.
		synchronized (lock) {
			List<SystemStatusProviderInfo> infos = getApplicationProviderInfo();

			if (stcConnected) {
				infos.addAll(getStcProviderInfo());
			}

			return infos;
		}
	}

	private List<SystemStatusProviderInfo> getApplicationProviderInfo() {
		List<SystemStatusProviderInfo> infos = new ArrayList<>();

		for (Map.Entry<String, SystemStatusProvider2> providerEntry : applicationProviders.entrySet()) {
			SystemStatusProviderInfo convertedInfo = StatusModelConverter.convertProvider(providerEntry.getValue());
			// Replaces the missing ID with the map key, and getItems looks providers up by that
			// key.
			convertedInfo.setProviderId(providerEntry.getKey());
			infos.add(convertedInfo);
		}

		return infos;
	}

	private List<SystemStatusProviderInfo> getStcProviderInfo() {
		List<SystemStatusProviderInfo> infos = new ArrayList<>();

		// Passes the listener's current language, so display names follow the selected language.
		for (SystemStatusProviderDescriptor descriptor : stcSystemStatusService.getStatusProviderDescriptorsWithLocale(systemLanguageListener.getLanguage())) {
			SystemStatusProviderInfo convertedInfo = StatusModelConverter.convertProvider(descriptor);
			infos.add(convertedInfo);
		}

		return infos;
	}

	/**
	 * Retrieve the status items for the provided provider ID.
	 *
	 * @param providerId providerId for the SystemStatusProvider2 (URL-decoded for STC providers)
	 * @return the provider's system status items
	 */
	public List<SystemStatusItem> getItems(String providerId) {
		synchronized (lock) {
			Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem> statusItems;

			// Application keys are checked first; any other ID is treated as a service provider
			// ID, but only while the service is connected.
			if (applicationProviders.containsKey(providerId)) {
				statusItems = applicationProviders.get(providerId).getStatusItems();
			} else if (stcConnected){
				try {
					// Service IDs taken from page paths are still URL-encoded, so they are decoded
					// before the lookup; if decoding fails, the ID is used as given.
					providerId = URLDecoder.decode(providerId, StandardCharsets.UTF_8.name());
				} catch (UnsupportedEncodingException e) {
					logger.warn("Unable to decode URL:", e);
				}

				statusItems = stcSystemStatusService.getStatusItems(providerId, systemLanguageListener.getLanguage());
			} else {
				// An unknown ID while the service is disconnected gives an empty list instead of
				// an error.
				return Collections.emptyList();
			}

			return StatusModelConverter.convertStatusItems(statusItems);
		}
	}

}
