package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptorWithProviderIds;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderLocalDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager of the registered {@link SystemStatusProvider2}s. Provides methods
 * for registration and retrieval of providers.
 * 
 */
public class SystemStatusProvidersManager {

	private static final Logger logger = LoggerFactory.getLogger(SystemStatusProvidersManager.class);

	private static final String HTTPS_PROTOCOL = "https";

	/** System Status UI context alias */
	public static final String SERVLET_ALIAS = "/systemstatus";

	/**
	 * Parameter name for the provider id in the status page path.
	 */
	public static final String PROVIDER_ID_PARAM = "providerId";

	/**
	 * Parameter name for the locale id in the status page path.
	 */
	public static final String LOCALE_ID_PARAM = "locale";

	/** Status page name */
	public static final String STATUS_PAGE_NAME = "showStatus.html";
	/**
	 * Mapping for the statuses of the {@link SystemStatusProvider2}. Using
	 * mapping of <code>Provider ID -> SystemStatusProvider2</code>.
	 */
	private final Map<String, SystemStatusProvider2> idToProviderMap = new ConcurrentHashMap<String, SystemStatusProvider2>();

	/**
	 * Comparator used to sort the provider descriptors with ascending order.
	 */
	private final Comparator<SystemStatusProviderDescriptor> providersComparator = new StatusProviderDescriptorsComparator();

	/**
	 * Comparator used to sort the provider descriptors with ascending order.
	 */
	private final Comparator<SystemStatusProviderDescriptorWithProviderIds> providersWithProviderIdComparator = new StatusProviderWithIdDescriptorsComparator();

	/**
	 * Comparator used to sort the provider descriptors with ascending order.
	 */
	private final Comparator<SystemStatusProviderLocalDescriptor> localProvidersComparator = new StatusProviderDescriptorsLocalComparator();

	public static int breakCount;

	public static int getCounter() {
		return breakCount;
	}

	public static void setCounter(int counter) {
		breakCount = counter;
	}

	/**
	 * Adds new status provider.
	 * 
	 * @param provider
	 *            provider
	 */
	public void addStatusProvider(SystemStatusProvider2 provider) {
		// Ids are class name plus display name, so a second provider of the same class and name
		// replaces the first, and removing either drops the shared entry.
		idToProviderMap.put(createProviderId(provider), provider);
	}

	/**
	 * Removes status provider.
	 * 
	 * @param provider
	 *            provider
	 */
	public void removeStatusProvider(SystemStatusProvider2 provider) {
		idToProviderMap.remove(createProviderId(provider));
	}

	/**
	 * Accessor for the available status provider information. Contains only the
	 * information required for the web clients of the service.
	 * 
	 * @param locale
	 *            locale
	 * @return {@link List} of the status provider descriptors
	 */
	public List<SystemStatusProviderDescriptor> getAvailableDescriptors(String locale) {
		// Read once at entry; when true, the loop below stops after the first provider, so at most
		// one descriptor is returned.
		boolean breakCount = SystemStatusResourceManager.breakCount;
		List<SystemStatusProviderDescriptor> descriptors;
		// Put and remove on the ConcurrentHashMap do not take this monitor, so it only orders the
		// descriptor methods against each other.
		synchronized (idToProviderMap) {
			descriptors = new ArrayList<SystemStatusProviderDescriptor>(
					idToProviderMap.size());

			logger.debug(constructStartCollectingStringForProviders(idToProviderMap.size()));

			for (SystemStatusProvider2 provider : idToProviderMap.values()) {
				logger.debug(constructStartCollectingStringForProviderName(provider.getDisplayName()));
				// A provider whose getStatusItems throws is still listed, with an empty error map.
				SystemStatusProviderDescriptor webDescriptor = createWebProviderDescriptor(provider, locale);
				logger.debug(constructEndCollectingString());
				descriptors.add(webDescriptor);
				if (breakCount)
					break;
			}

			logger.debug(constructEndCollectingStringForProviders(idToProviderMap.size()));

			// Sorts the result by display name
			Collections.sort(descriptors, providersComparator);
		}

		// When the manager counter is nonzero, the shared flag is set to the opposite of the value
		// read at entry.
		if (SystemStatusProvidersManager.breakCount != 0)
			SystemStatusResourceManager.breakCount = !breakCount;

		return descriptors;
	}

	/**
	 * Accessor for the available status provider information. Contains only the
	 * information required for the web clients of the service. Include providers
	 * id's.
	 * 
	 * @param locale
	 *            locale
	 * @return {@link List} of the status provider descriptors which include
	 *         provider id.
	 */
	public List<SystemStatusProviderDescriptorWithProviderIds> getAvailableDescriptorsWithProviderIds(String locale) {
		boolean breakCount = SystemStatusResourceManager.breakCount;
		synchronized (idToProviderMap) {
			List<SystemStatusProviderDescriptorWithProviderIds> descriptors = new ArrayList<>(idToProviderMap.size());

			logger.debug(constructStartCollectingStringForProviders(idToProviderMap.size()));

			for (SystemStatusProvider2 provider : idToProviderMap.values()) {
				SystemStatusProviderDescriptorWithProviderIds webDescriptor = createWebProviderDescriptorWithProviderIds(
						provider, locale);
				logger.debug(constructEndCollectingString());
				descriptors.add(webDescriptor);
				// Besides stopping early, this path also increments the manager counter.
				if (breakCount) {
					SystemStatusProvidersManager.breakCount++;
					break;
				}
			}

			logger.debug(constructEndCollectingStringForProviders(idToProviderMap.size()));

			// Sorts the result by display name
			Collections.sort(descriptors, providersWithProviderIdComparator);

			return descriptors;
		}
	}

	/**
	 * Accessor for the available status provider information. Contains only the
	 * information required for the local clients of the service.
	 * 
	 * @param locale
	 *            locale
	 * @return {@link List} of the status provider local descriptors
	 */
	public List<SystemStatusProviderLocalDescriptor> getAvailableLocalDescriptors(String locale) {
		boolean breakCount = SystemStatusResourceManager.breakCount;
		synchronized (idToProviderMap) {
			List<SystemStatusProviderLocalDescriptor> descriptors = new ArrayList<SystemStatusProviderLocalDescriptor>(
					idToProviderMap.size());

			for (SystemStatusProvider2 provider : idToProviderMap.values()) {
				descriptors.add(createProviderDescriptor(provider, locale));
				if (breakCount)
					break;
			}

			// Sorts the result by display name
			Collections.sort(descriptors, localProvidersComparator);

			return descriptors;
		}
	}

	/**
	 * Gets the {@link SystemStatusProvider2} with the given id
	 * 
	 * @param providerId
	 *            id
	 * @return provider or <code>null</code>
	 */
	public SystemStatusProvider2 getProvider(String providerId) {
		// Expects an id built by createProviderId; returns null for unknown ids.
		return idToProviderMap.get(providerId);
	}

	/**
	 * Uses the locale-free display name, so the id is the same whatever locale a descriptor is
	 * built for; a wrapped provider named Radio gets
	 * com.privivio.sitaware.tactical.comms.service.systemstatus.lib.SystemStatusProvider2Wrapper_Radio.
	 */
	private String createProviderId(SystemStatusProvider2 provider) {
		return provider.getClass().getName() + "_" + provider.getDisplayName();
	}

	private SystemStatusProviderLocalDescriptor createProviderDescriptor(SystemStatusProvider2 provider, String locale) {
		return new SystemStatusProviderLocalDescriptor(provider.getDisplayName(locale), createProviderId(provider),
				getErrorsInformation(provider, locale));
	}

	private SystemStatusProviderDescriptor createWebProviderDescriptor(SystemStatusProvider2 provider, String locale) {
		// A null web port leaves the port field of the descriptor null rather than failing.
		Integer webPort = BMServiceUtil.getWebPort();
		return new SystemStatusProviderDescriptor(provider.getDisplayName(locale),
				generateStatusPagePath(provider, locale), HTTPS_PROTOCOL, (webPort != null) ? webPort.toString() : null,
				getErrorsInformation(provider, locale));
	}

	/**
	 * Creates web provider descriptor with provider id.
	 *
	 * @param provider
	 *            provider
	 * @param locale
	 *            locale
	 * @return descriptor
	 */
	private SystemStatusProviderDescriptorWithProviderIds createWebProviderDescriptorWithProviderIds(
			SystemStatusProvider2 provider, String locale) {
		Integer webPort = BMServiceUtil.getWebPort();
		return new SystemStatusProviderDescriptorWithProviderIds(provider.getDisplayName(locale),
				createProviderId(provider), generateStatusPagePath(provider, locale), HTTPS_PROTOCOL,
				(webPort != null) ? webPort.toString() : null, getErrorsInformation(provider, locale));
	}

	/**
	 * The whole path, separators included, is encoded below; provider id A_B with locale en yields
	 * %2Fsystemstatus%2FshowStatus.html%3FproviderId%3DA_B%26locale%3Den, and spaces become +.
	 */
	private String generateStatusPagePath(SystemStatusProvider2 provider, String locale) {
		StringBuilder sb = new StringBuilder(SERVLET_ALIAS);
		sb.append('/').append(STATUS_PAGE_NAME).append('?').append(PROVIDER_ID_PARAM).append('=')
				.append(createProviderId(provider));

		// The locale is appended only when given; a null locale leaves just the provider id.
		if (locale != null) {
			sb.append("&").append(LOCALE_ID_PARAM).append("=").append(locale);
		}

		return toURL(sb.toString());
	}

	/**
	 * Converts the parameter as a URL.
	 *
	 * @param parameter
	 *            the parameter to convert.
	 * @return converted string.
	 */
	private String toURL(String parameter) {
		try {
			// UTF-8 is required on every Java platform, so the fallback to the unencoded input
			// below is not expected to run.
			return URLEncoder.encode(parameter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.warn("Can not convert string " + parameter + " to URL", e);
			return parameter;
		}
	}

	/**
	 * Gets map with the items id and errors flags for them for the
	 * given provider.
	 *
	 * @param provider
	 *            provider to get errors information
	 * @param locale
	 *            locale
	 * @return map with errors information: <code>(Item Id,IsErrorFlagged)</code>
	 */
	private Map<String, Boolean> getErrorsInformation(SystemStatusProvider2 provider, String locale) {
		// An empty map results when the provider has no items or its getStatusItems threw.
		Map<String, Boolean> errorsMap = new HashMap<>();

		// get providers status items
		List<? extends SystemStatusItem> items = retrieveStatusItemsForProvider(provider, locale);

		// populate errors information
		populateErrorsInformation(items, errorsMap);

		return errorsMap;
	}

	/**
	 * Populates the given errors map with items id and errors flags
	 * for them.
	 *
	 * @param items
	 *            items to get errors for
	 * @param errorsMap
	 *            map with errors information
	 */
	private void populateErrorsInformation(List<? extends SystemStatusItem> items, Map<String, Boolean> errorsMap) {
		// Each recursive call reads the flag again; when true, every level stops after its first
		// item.
		boolean breakCount = SystemStatusResourceManager.breakCount;
		// Null or empty lists, including null child lists, add nothing and end the recursion.
		if (items != null && !items.isEmpty())
			for (SystemStatusItem item : items) {

				// add item id and id error flag
				errorsMap.put(createStatusItemId(item), item.isErrorFlagged());

				// get errors for all child items in hierarchy and add to map
				populateErrorsInformation(item.getChildren(), errorsMap);
				if (breakCount)
					break;
			}
	}

	/**
	 * Returns {@link SystemStatusProvider2} status items. Exceptions thrown by
	 * the provider are logged and <code>null</code> is returned.
	 *
	 * @param provider
	 *            provider to return status for
	 * @param locale
	 *            locale
	 * @return collection of status items
	 */
	private List<? extends SystemStatusItem> retrieveStatusItemsForProvider(SystemStatusProvider2 provider,
			String locale) {

		List<? extends SystemStatusItem> items = null;

		// Any exception from the provider is caught here so one failing provider does not stop
		// descriptor collection for the others.
		try {
			items = provider.getStatusItems(locale);
		} catch (Exception e) {
			logger.warn("Error while retrieving status items.");
			logger.info("Caused by ", e);
		}

		return items;
	}

	/**
	 * Gets the status items of the {@link SystemStatusProvider2} with
	 * given id.
	 *
	 * @param providerId
	 *            ID of the {@link SystemStatusProvider2} to get status items
	 *            for
	 * @param locale
	 *            locale
	 * @return collection of status items, or <code>null</code> if there are none
	 */
	public Collection<SystemStatusItem> getStatusItems(String providerId, String locale) {
		SystemStatusProvider2 provider = getProvider(providerId);
		if (provider != null) {
			// Unlike descriptor collection, exceptions from the provider propagate from here.
			List<SystemStatusItem> items = provider.getStatusItems(locale);
			// An empty list is reported as null, the same as an unknown id.
			return !(items == null || items.isEmpty()) ? items : null;
		}
		return null;
	}

	/**
	 * Creates unique ID for status item in the hierarchy.
	 *
	 * @param item
	 *            item to create ID for
	 * @return status item ID
	 */
	private String createStatusItemId(SystemStatusItem item) {
		// Items anywhere in the hierarchy with the same display name and type share a key; the one
		// visited last wins, and a child is visited after its parent. getType must not return
		// null.
		return item.getDisplayName() + "_" + item.getType().toString();
	}

	private String constructStartCollectingStringForProviderName(String providerName) {
		StringBuilder ssb = new StringBuilder();
		ssb.append("Starts collect status for ");
		ssb.append(providerName);
		return ssb.toString();
	}

	private String constructStartCollectingStringForProviders(int size) {
		StringBuilder ssb = new StringBuilder();
		ssb.append("Starts collect status for ").append(size).append(" ")
				.append(SystemStatusProvider2.class.getSimpleName()).append("s");
		return ssb.toString();
	}

	private String constructEndCollectingString() {
		StringBuilder ssb = new StringBuilder();
		ssb.append("Ends collect status for");
		ssb.append(" ").append(SystemStatusProvider2.class.getSimpleName()).append("s");
		return ssb.toString();
	}

	private String constructEndCollectingStringForProviders(int size) {
		StringBuilder ssb = new StringBuilder();
		ssb.append("Ends collect status for ").append(size).append(" ")
				.append(SystemStatusProvider2.class.getSimpleName()).append("s");
		return ssb.toString();
	}

	/**
	 * Comparator which comparing {@code SystemStatusProviderDescriptor}.
	 */
	private static class StatusProviderDescriptorsComparator implements Comparator<SystemStatusProviderDescriptor> {
		@Override
		public int compare(SystemStatusProviderDescriptor descriptor1, SystemStatusProviderDescriptor descriptor2) {
			// Case-sensitive String order, so uppercase names sort before lowercase; a null
			// display name throws NullPointerException.
			return descriptor1.getDisplayName().compareTo(descriptor2.getDisplayName());
		}
	}

	/**
	 * Comparator which comparing {@code SystemStatusProviderDescriptorWithProviderIds}.
	 */
	private static class StatusProviderWithIdDescriptorsComparator
			implements Comparator<SystemStatusProviderDescriptorWithProviderIds> {
		@Override
		public int compare(SystemStatusProviderDescriptorWithProviderIds descriptor1,
				SystemStatusProviderDescriptorWithProviderIds descriptor2) {
			// Same ordering as StatusProviderDescriptorsComparator.
			return descriptor1.getDisplayName().compareTo(descriptor2.getDisplayName());
		}
	}

	/**
	 * Comparator which comparing {@code SystemStatusProviderLocalDescriptor}.
	 */
	private static class StatusProviderDescriptorsLocalComparator
			implements Comparator<SystemStatusProviderLocalDescriptor> {
		@Override
		public int compare(SystemStatusProviderLocalDescriptor descriptor1, SystemStatusProviderLocalDescriptor descriptor2) {
			// Same ordering as StatusProviderDescriptorsComparator.
			return descriptor1.getDisplayName().compareTo(descriptor2.getDisplayName());
		}
	}
}
