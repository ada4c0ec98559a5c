/*
 * Turns the StcManager's network configurations and the MissionManager's mission states into
 * records and descriptors for the configuration UI, and writes edits back to both. A read finds a
 * configuration by network id, converts the items flagged for dynamic network selection into typed
 * records, then appends one MISSIONS record per mission that references that network. A write
 * changes the found configuration's items or active flag and pushes it back through StcManager.
 * Each write path then checks that the primary mission still has at least one network id, throwing
 * otherwise. The item-to-record type map is filled in the constructor and only read afterwards.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItem;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItemType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecordType;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.util.LocaleUtils;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationException;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Simple implementation of the <code>NetworkConfigurationManager</code> delegating into underlying services.
 */
public class NetworkConfigurationManagerImpl implements NetworkConfigurationManager {

	private final MissionManager missionManager;
	private final StcManager stcManager;
	
	/**
	 * EnumMap keyed by item type. BANDWIDTH, IP_ADDRESS, PORT and CIDR_SUBNET keep a dedicated
	 * record type, while the other five listed types all map to STRING.
	 */
	private final Map<NetworkConfigurationItemType, NetworkConfigurationRecordType> recordTypes = new EnumMap<>(NetworkConfigurationItemType.class);

	public NetworkConfigurationManagerImpl(MissionManager missionManager, StcManager stcManager) {
		this.missionManager = missionManager;
		this.stcManager = stcManager;

		recordTypes.put(NetworkConfigurationItemType.BANDWIDTH, NetworkConfigurationRecordType.BANDWIDTH);
		recordTypes.put(NetworkConfigurationItemType.IP_ADDRESS, NetworkConfigurationRecordType.IP_ADDRESS);
		recordTypes.put(NetworkConfigurationItemType.PORT, NetworkConfigurationRecordType.PORT);
		recordTypes.put(NetworkConfigurationItemType.CIDR_SUBNET, NetworkConfigurationRecordType.SUBNET);
		recordTypes.put(NetworkConfigurationItemType.STRING, NetworkConfigurationRecordType.STRING);
		recordTypes.put(NetworkConfigurationItemType.ANY, NetworkConfigurationRecordType.STRING);
		recordTypes.put(NetworkConfigurationItemType.BOOLEAN, NetworkConfigurationRecordType.STRING);
		recordTypes.put(NetworkConfigurationItemType.DOUBLE, NetworkConfigurationRecordType.STRING);
		recordTypes.put(NetworkConfigurationItemType.INTEGER, NetworkConfigurationRecordType.STRING);
		recordTypes.put(NetworkConfigurationItemType.LONG, NetworkConfigurationRecordType.STRING);
	}

	/**
	 * Returns a list of network providers with its activation status.
	 *
	 * @return list of network provider
	 */
	@Override
	public List<NetworkConfigurationProviderDescriptor> getNetworkConfigurationProviders() {
		List<NetworkConfigurationProviderDescriptor> descriptors = new ArrayList<>();

		// Uses the locale-less getNetworkConfigurations, producing one descriptor per
		// configuration in the order StcManager returns them. An empty source gives an empty list.
		for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations()) {
			NetworkConfigurationProviderDescriptor descriptor =
					new NetworkConfigurationProviderDescriptor(networkConfiguration.getNetworkId(),
							networkConfiguration.getDisplayName(),
							networkConfiguration.isActive());

			descriptors.add(descriptor);
		}

		return descriptors;
	}

	/**
	 * Returns records containing network configuration for a specific provider id.
	 *
	 * @param providerId of network identifier
	 * @return list of configuration records
	 * @throws NetworkConfigurationException when unknown provider id is used
	 */
	public List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerId)
			throws NetworkConfigurationException {
		// Uses the JVM default locale instead of a caller-supplied locale tag.
		return getAdapterRecords(providerId, Locale.getDefault());
	}

	@Override
	public List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerId, String locale)
			throws NetworkConfigurationException {
		// LocaleUtils turns the tag into a Locale, and the lookup then asks StcManager for
		// configurations in that locale.
		return getAdapterRecords(providerId, LocaleUtils.parseLocale(locale));
	}

	private List<NetworkConfigurationRecord<String>> getAdapterRecords(String providerId, Locale locale)
			throws NetworkConfigurationException {

		// A null result means no configuration with this id is in that locale's list, which is
		// reported as NetworkConfigurationException.
		NetworkConfiguration networkConfiguration = findConfiguration(providerId, locale);

		if (networkConfiguration == null) {
			throw new NetworkConfigurationException("No provider found matching: " + providerId);
		}

		List<NetworkConfigurationRecord<String>> records = toRecords(networkConfiguration.getConfigurationItems());

		// For each mission whose network map has providerId as a key, appends a record whose id,
		// display name and type are all MISSIONS, with the mission's display name as the value.
		// For example, two missions using the provider add two MISSIONS records after the item
		// records.
		for (MissionState mission : missionManager.getAllMissions()) {
			if (mission.getNetworkIds().containsKey(providerId)) {
				NetworkConfigurationRecord<String> record = new NetworkConfigurationRecord<>();
				record.setId(NetworkConfigurationRecordType.MISSIONS.toString());
				record.setDisplayName(NetworkConfigurationRecordType.MISSIONS.toString());
				record.setItemType(NetworkConfigurationRecordType.MISSIONS);
				record.setValue(mission.getMissionDisplayName());

				records.add(record);
			}
		}

		return records;
	}

	private NetworkConfiguration findConfiguration(String adapter, Locale locale) {
		for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations(locale)) {
			// Exact, case-sensitive match. The first match wins, and null is returned when none
			// matches.
			if (networkConfiguration.getNetworkId().equals(adapter)) {
				return networkConfiguration;
			}
		}

		return null;
	}

	/**
	 * Used by both write paths, so writes always search the default-locale list.
	 */
	private NetworkConfiguration findConfiguration(String adapter) {
		return findConfiguration(adapter, Locale.getDefault());
	}

	private List<NetworkConfigurationRecord<String>> toRecords(List<NetworkConfigurationItem> items) {
		List<NetworkConfigurationRecord<String>> records = new ArrayList<>(items.size());

		for (NetworkConfigurationItem networkConfigurationItem : items) {

			// Only items shown in the dynamic network selection become records
			if (networkConfigurationItem.isShowInDynamicNetworkSelection()) {
				// An item type missing from recordTypes gives a null record type rather than an
				// error.
				NetworkConfigurationRecordType recordType = recordTypes.get(networkConfigurationItem.getItemType());
				NetworkConfigurationRecord<String> record = new NetworkConfigurationRecord<>(
						networkConfigurationItem.getId(), networkConfigurationItem.getDisplayName(), recordType,
						networkConfigurationItem.getValue());

				records.add(record);
			}
		}

		return records;
	}

	/**
	 * Update the NetworkConfiguration found via the provider id
	 * with given new values.
	 * 
	 * @param id of the network configuration to update
	 * @param values new values
	 * @param missions associated to this network configuration to update
	 * @throws NetworkConfigurationException if the update fails
	 */
	@Override
	public void updateNetworkConfiguration(String id, Map<String, String> values, Collection<String> missions)
			throws NetworkConfigurationException {
		// Looks the configuration up in the default-locale list, whatever locale was used when it
		// was read.
		NetworkConfiguration config = findConfiguration(id);

		if (config == null) {
			throw new NetworkConfigurationException("No existing matching network ids found for " + id);
		} else {
			// Each value key is compared with every item id. A key that matches no item is
			// ignored, and a key matching several items sets them all. For example, {"port":
			// "5000"} changes only items whose id is port.
			for (Map.Entry<String, String> entry : values.entrySet()) {
				String networkId = entry.getKey();
				for (NetworkConfigurationItem item : config.getConfigurationItems()) {
					if (item.getId().equals(networkId)) {
						item.setValue(entry.getValue());
					}
				}
			}
		}

		// The changed configuration reaches StcManager before the mission references are updated,
		// so a failure in the mission step leaves the item edits already applied.
		stcManager.updateNetworkConfiguration(config);

		// A null missions collection becomes an empty list, which is still passed to the mission
		// manager.
		List<MissionId> newMissions = toMissionIds(missions);

		try {
			missionManager.updateNetworkToMissionsReference2(config.getNetworkId(), newMissions);
		} catch (NetworkConfigurationException e) {
			throw e;
		}

		// Runs after both writes, so those changes stay in place even when this check throws.
		checkPrimaryMission();
	}

	private List<MissionId> toMissionIds(Collection<String> missions) {
		List<MissionId> newMissions = new ArrayList<>();

		if (missions != null) {
			for (String mission : missions) {
				// Each display name is resolved by the mission manager, and the result is added as
				// returned.
				newMissions.add(missionManager.getMissionIdFromDisplayName(mission));
			}
		}

		return newMissions;
	}

	private void checkPrimaryMission() throws NetworkConfigurationException {

		try {
			// Throws when the primary mission state's network map is empty.
			Map<String, MissionState.Network> primaryMissionNetworks = missionManager.getPrimaryMissionState().getNetworkIds();

			if (primaryMissionNetworks.isEmpty()) {
				throw new NetworkConfigurationException("No primary mission");
			}
		} catch (NetworkConfigurationException nce) {
			throw nce;
		}
	}

	/**
	 * Activate and deactivate network adapters
	 * 
	 * @param activate list of network adapter providerIds to activate
	 * @param deactivate list of network adapter providerIds to deactivate
	 * @throws NetworkConfigurationException if primary mission is missing after activation/deactivation operation
	 */
	@Override
	public void activateNetworkAdapters(List<String> activate, List<String> deactivate)
			throws NetworkConfigurationException {
		// Only configurations that are found and currently inactive are changed, so unknown ids
		// and already active adapters are skipped. Each change is pushed to StcManager
		// immediately, so a later failure leaves the earlier ones applied.
		for (String adapter : activate) {
			NetworkConfiguration networkConfiguration = findConfiguration(adapter);
			if (networkConfiguration != null && !networkConfiguration.isActive()) {
				try {
					networkConfiguration.setActive(true);
					stcManager.updateNetworkConfiguration(networkConfiguration);
				} catch (NetworkConfigurationException e) {
					throw e;
				}
			}

		}

		// Mirrors the activation loop: only found, currently active configurations are switched
		// off. This loop runs after all activations.
		for (String adapter : deactivate) {
			NetworkConfiguration networkConfiguration = findConfiguration(adapter);
			if (networkConfiguration != null && networkConfiguration.isActive()) {
				try {
					networkConfiguration.setActive(false);
					stcManager.updateNetworkConfiguration(networkConfiguration);
				} catch (NetworkConfigurationException e) {
					throw e;
				}
			}
		}

		// Checked once after both loops, so the adapter changes remain even if this throws.
		checkPrimaryMission();
	}

	@Override
	public void updatePrimaryMission(String primaryMission) throws NetworkConfigurationException {
		MissionState primary = missionManager.getPrimaryMissionState();
		// Compares display names and skips the call when the requested mission is already primary.
		// The primary-mission check runs in both cases.
		if (!primaryMission.equals(primary.getMissionDisplayName())) {
			try {
				missionManager.setPrimaryMission(primaryMission);
			} catch (NetworkConfigurationException e) {
				throw e;
			}
		}

		checkPrimaryMission();
	}

	/**
	 * @return a mission for each valid mission id, named by the mission manager where the mission is known.
	 */
	@Override
	public List<Mission> getAvailableMissions() {
		List<Mission> missions = new ArrayList<>();
		// Yields one Mission per valid MissionId, in getValidValues order. Ids the mission manager
		// does not know appear under id.name() and are marked as not primary.
		for (MissionId id : MissionId.getValidValues()) {
			MissionState mission = missionManager.getMission(id);
			String displayName = id.name();
			boolean isPrimary = false;
			if (mission != null) {
				displayName = mission.getMissionDisplayName();
				isPrimary = mission.isPrimary();
			}
			missions.add(new Mission(displayName, isPrimary));
		}

		return missions;
	}
}
