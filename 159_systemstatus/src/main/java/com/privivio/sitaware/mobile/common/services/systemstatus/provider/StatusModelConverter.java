/*
 * Maps status items and provider descriptions from the service package types into this package's
 * models. Items are converted recursively through their children. Providers come either from a
 * descriptor, whose ID is taken from its status page path, or from a provider object, which leaves
 * the ID for the caller to set.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.provider;

import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Converts between the implementation package models and the service models.
 */
class StatusModelConverter {

    private StatusModelConverter() {}

    /**
     * Null or empty input returns an immutable empty list; this also ends the recursion for items
     * without children.
     */
    static List<com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem> convertStatusItems(Collection<SystemStatusItem> providerItems) {
        if (providerItems == null || providerItems.isEmpty()) {
            return Collections.emptyList();
        }

        List<com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem> items = new ArrayList<>();

        for (SystemStatusItem item : providerItems) {
            com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem statusItem = new com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem();

            statusItem.setDisplayName(item.getDisplayName());
            statusItem.setDisplayValue(item.getDisplayValue());
            statusItem.setError(item.isErrorFlagged());
            statusItem.setType(item.getType().toString());
            // Recurses into the children, so the full tree is copied with the same shape.
            statusItem.setChildren(convertStatusItems(item.getChildren()));
            statusItem.setValue(item.getValue());
            items.add(statusItem);
        }

        return items;
    }

    static SystemStatusProviderInfo convertProvider(SystemStatusProviderDescriptor descriptor) {
        SystemStatusProviderInfo info = new SystemStatusProviderInfo();

        info.setDisplayName(descriptor.getDisplayName());
        // The provider is marked in error when any of its items has an error value of true.
        info.setError(descriptor.getStatusItemsErrors().containsValue(true));
        info.setProviderId(getProviderId(descriptor.getStatusPagePath()));

        return info;
    }

	/**
	 * Sets no provider ID, so the caller must set one; the wrapper uses its map key.
	 */
	static SystemStatusProviderInfo convertProvider(SystemStatusProvider2 provider) {
		SystemStatusProviderInfo info = new SystemStatusProviderInfo();

		info.setDisplayName(provider.getDisplayName());

		boolean hasError = false;

		for (SystemStatusItem statusItem : provider.getStatusItems()) {
			// The OR keeps the flag set once any item is flagged, and a provider with no items
			// ends up not in error.
			hasError |= statusItem.isErrorFlagged();
		}

		info.setError(hasError);

		return info;
	}

    /**
     * Takes the text after the URL-encoded "providerId=" up to the next encoded "&". For
     * "page?providerId%3Dgps%26x%3D1" this gives "gps". Without the marker, the whole path is
     * returned. The ID can still hold encoded characters, which getItems decodes.
     */
    private static String getProviderId(String providerPath) {
        String[] splitPath = providerPath.split("providerId%3D");
        if (splitPath.length > 1) {
			String providerId = splitPath[1];

			int nextAttribute = providerId.contains("%26") ? providerId.indexOf("%26") : providerId.length();

			return providerId.substring(0, nextAttribute);
        }
        return providerPath;
    }

}
