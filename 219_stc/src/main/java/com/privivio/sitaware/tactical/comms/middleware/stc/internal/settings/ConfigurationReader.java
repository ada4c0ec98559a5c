/*
 * Reads four settings through the configuration service when constructed and keeps them in fields,
 * which the getters then return without reading again. The class implements three reader
 * interfaces, so each consumer can be given only the part it needs: broker and network service
 * configurations, routing, or link state. The file transfer configuration reaches callers only
 * through getNetworkServiceConfigurations or the class's own getter.
 * getNetworkServiceConfigurations builds a new collection from the stored objects on every call.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Reads all settings that are used by the difference Network Services
 * and presents an accessor with a getter for each setting.
 */
public class ConfigurationReader implements SocketAssociatorConfigurationReader, RoutingConfigurationReader, LinkStateConfigurationReader {

	/**
	 * Returned as is by getSocketAccessBrokerConfigurations, so every caller shares this one
	 * collection.
	 */
	private Collection<SocketAccessBrokerConfiguration> sabConfigurations;
	private NetworkServiceRoutingConfiguration routingConfiguration;
	private NetworkServiceFileTransferConfiguration fileTransferConfiguration;
	/**
	 * Treated as optional: getNetworkServiceConfigurations skips it when null, unlike the routing
	 * and file transfer configurations.
	 */
	private NetworkServiceLinkStateConfiguration linkStateConfiguration;


	/**
	 * Constructor that reads all the settings through the configuration service.
	 * @param configurationService service the settings are read from
	 */
	public ConfigurationReader(ConfigurationService configurationService) {
		// Arrays.asList wraps the broker array without copying it and gives a fixed-size list, so
		// add or remove calls on it throw.
		this(
				Arrays.asList(configurationService.readSetting(SocketAccessBrokerSettings.SOCKET_ACCESS_BROKER_ARR)),
				configurationService.readSetting(NetworkServiceRoutingSettings.NETWORK_SERVICE_ROUTING_CONFIGURATION),
				configurationService.readSetting(NetworkServiceFileTransferSettings.NETWORK_SERVICE_FILE_TRANSFER_CONFIGURATION),
				configurationService.readSetting(NetworkServiceLinkStateSettings.NETWORK_SERVICE_LINK_STATE_CONFIGURATION_SETTING)
				);
	}

	/**
	 * Only stores its arguments; nothing is checked here, so a null from any setting passes
	 * straight through to the getters.
	 */
	private ConfigurationReader(
			List<SocketAccessBrokerConfiguration> sabConfigurations,
			NetworkServiceRoutingConfiguration routingConfiguration,
			NetworkServiceFileTransferConfiguration fileTransferConfiguration,
			NetworkServiceLinkStateConfiguration linkStateConfiguration) {
		this.sabConfigurations = sabConfigurations;
		this.routingConfiguration = routingConfiguration;
		this.fileTransferConfiguration = fileTransferConfiguration;
		this.linkStateConfiguration = linkStateConfiguration;
	}

	@Override
	public Collection<NetworkServiceConfiguration> getNetworkServiceConfigurations() {
		// A new list on each call, so changing it leaves this reader untouched; it holds two
		// entries without a link state setting, otherwise three.
		Collection<NetworkServiceConfiguration> result = new ArrayList<>();
		result.add(routingConfiguration);
		result.add(fileTransferConfiguration);
		if (linkStateConfiguration != null) {
			// link state configuration is optional
			result.add(linkStateConfiguration);
		}
		return result;
	}

	@Override
	public Collection<SocketAccessBrokerConfiguration> getSocketAccessBrokerConfigurations() {
		return sabConfigurations;
	}

	@Override
	public NetworkServiceRoutingConfiguration getRoutingConfiguration() {
		return routingConfiguration;
	}

	/**
	 * No implemented interface declares this getter, so it is reachable only through a
	 * ConfigurationReader reference.
	 */
	public NetworkServiceFileTransferConfiguration getFileTransferConfiguration() { return fileTransferConfiguration;}

	@Override
	public NetworkServiceLinkStateConfiguration getLinkStateConfiguration() {
		return linkStateConfiguration;
	}

}
