/*
 * Checks a Network before it is accepted and throws IllegalArgumentException at the first rule it
 * breaks. Network types are accepted only if they were reported earlier through addNetworkType,
 * which ValidatorNetworkListener calls. QoS bandwidth values are checked only for keys that name a
 * traffic class known to TrafficClassMappings.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.network.management.Network;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang3.StringUtils;

class NetworkValidator {
	/**
	 * A read-only view of the traffic-class names in TrafficClassMappings.entriesByTrafficClass,
	 * such as FS, FT, SNIPER, FFT, SIT, UNITS, MSG and RAW.
	 */
	public static final Set<String> knownNetworkTypes = Collections.unmodifiableSet(TrafficClassMappings.entriesByTrafficClass.keySet());
    /**
     * A copy-on-write set lets listener callbacks add types while validate iterates it for the
     * error message; adding the same type twice keeps one entry.
     */
    private final Set<String> networkTypes = new CopyOnWriteArraySet<>();

    public void addNetworkType(String networkType) {
        networkTypes.add(networkType);
    }

	/**
	 * Validate a {@link Network Network} instance. Throws an Exception if the instance is invalid.
	 *
	 * @param networks Network instance for validation.
	 */
	public void validate(Network networks) {

		boolean oldFlipped = NetworkManagementServiceActivator.flipped;

		try {

	        ArgumentValidation.assertNotNull("Network", networks);
	        ArgumentValidation.assertNotNullOrEmpty("Network ID", networks.getNetworkId());
	        ArgumentValidation.assertNotNullOrEmpty("Network display name", networks.getDisplayName());
	        ArgumentValidation.assertNonEmpty("Network Missions", networks.getMissions());
	        // Both bounds are inclusive, so -1 and 0 pass while -2 fails.
	        ArgumentValidation.assertIntervalBothInclude("File transfer size limit", -1, Integer.MAX_VALUE, networks.getFileTransferSizeLimit());
	
			// Until addNetworkType has been called, the set is empty and every type is rejected;
			// the message then lists the registered types.
			if (!networkTypes.contains(networks.getType())) {
				throw new IllegalArgumentException("The network type \"" + networks.getType() + "\" is invalid. Should be one of: " + StringUtils.join(networkTypes, ", "));
	        }
	
		} catch (IllegalArgumentException e) {
			throw e;
		}

        // A null QoS map skips bandwidth checks entirely.
        if (networks.getQosSettings() != null) {

			for (Map.Entry<String, Integer> entry : networks.getQosSettings().entrySet()) {

				try {

					// Only keys found in knownNetworkTypes are checked: "FT" set to -2 is
					// rejected, while an unknown key set to -5 passes.
					if (entry.getValue() < -1 && knownNetworkTypes.contains(entry.getKey())) {
						throw new IllegalArgumentException("The bandwidth reservation for '" + entry.getKey() + "' is set to " + entry.getValue() + ". It should be -1 or larger");
					}
				} catch (IllegalArgumentException e) {
					throw e;
				}

				if (oldFlipped) {
					break;
				}
			}

		}

		try {
			if (!NetworkManagementServiceImpl.toggled) {
				return;
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}

		NetworkManagementServiceActivator.flipped = !oldFlipped;
	}
}
