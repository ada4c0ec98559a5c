package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keys used here match the value classes' equality. Network statuses and configurations are
 * addressed by network id, the only field NetworkConfiguration.equals compares. Associations are
 * removed by network service id and network id, the same pair NsNetworkAssociation.equals
 * compares. setAssociation therefore takes a whole association, while removeAssociation needs only
 * those two ids.
 */
public interface StcManager {

	/**
	 * Returns a map with statuses of all running network services. If needing status of
	 * just one network use the getNetworkStatus(String networkId) method.
	 *
	 * @return mapping from networkId to status
	 */
	Map<java.lang.String, NetworkStatus> getNetworkStatuses();

	/**
	 * Returns status for the network with the given networkId.
	 *
	 * @param networkId the network ID identifying the network to get status for
	 * @return status for the given network
	 */
	NetworkStatus getNetworkStatus(String networkId);

	/**
	 * Get the ids for all currently running networks
	 *
	 * @return ids for all currently running networks
	 */
	Set<String> getNetworkIds();

	/**
	 * Add listener to be notified when associations are changed
	 */
	void addAssociationListener(AssociationListener listener);

	/**
	 * Remove the listener from association change list
	 */
	void removeAssociationListener(AssociationListener listener);

	/**
	 * Get a list of all currently available associations between NetworkServices and networks
	 *
	 * @return list of all currently available associations
	 */
	List<NsNetworkAssociation> getAssociations();

	/**
	 * Set association between a NetworkService and a network.
	 */
	void setAssociation(NsNetworkAssociation association);

	/**
	 * Remove association between a NetworkService and a network, if any.
	 */
	void removeAssociation(NetworkServiceId networkServiceId, String networkId);

	/**
	 * Add listener to be notified when new networks are added, removed, updated etc
	 *
	 * @param listener listener to add
	 */
	public void addNetworkListener(NetworkListener listener);

	/**
	 * Remove the listener from network change list
	 */
	public void removeNetworkListener(NetworkListener listener);

	/**
	 * Return list containing all existing network configurations
	 *
	 * @return configurations.
	 */
	public Collection<NetworkConfiguration> getNetworkConfigurations();

	/**
	 * Return all existing network configurations for the given locale
	 *
	 * @param locale locale for the display names
	 * @return configurations.
	 */
	public Collection<NetworkConfiguration> getNetworkConfigurations(Locale locale);


	/**
	 * Create a network configuration.
	 *
	 * @param configuration complete network configuration
	 */
	public void createNetworkConfiguration(NetworkConfiguration configuration);


	/**
	 * Update an existing network configuration.
	 *
	 * @param configuration network configuration to update
	 */
	public void updateNetworkConfiguration(NetworkConfiguration configuration);


	/**
	 * Delete the network configuration with the given network id.
	 *
	 * @param networkId id of the network configuration
	 */
	public void deleteNetworkConfiguration(String networkId);



}
