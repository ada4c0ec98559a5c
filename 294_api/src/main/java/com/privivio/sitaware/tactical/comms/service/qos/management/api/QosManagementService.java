package com.privivio.sitaware.tactical.comms.service.qos.management.api;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.NetworkApplication;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.List;
import java.util.Set;

/**
 * Service for managing bandwidth QoS
 *
 */
public interface QosManagementService {

    /**
     * Register a network application service.
     *
     * @param networkApplicationService the service to register
     */
    public void registerNetworkApplicationService(
            NetworkApplicationService networkApplicationService);

    /**
     * Returns the QoS data for the given id and network id
     *
     * @param id the id of the data to get QoS configuration for
     * @param networkId the network id of the network to get QoS configuration
     * for
     * @return the QoS configuration for the given id and network id
     */
    public QosConfiguration getQosConfiguration(String id, String networkId);

    /**
     * Get the QoS configurations of the given network application.
     *
     * @return the QoS configurations of the network application
     */
    public List<QosConfiguration> getQosConfigurationForNetworkApplication(String networkApplicationServiceId);
    
    /**
     * Get the QoS configurations of the given network application on the given network service.
     */
     public List<QosConfiguration> getQosConfigurationForNetworkApplication(String networkApplicationServiceId, String networkServiceId);
    
    /**
     * Get the QoS configurations of the given network service
     */
    public List<QosConfiguration> getQosConfigurationForNetwork(String networkServiceId);

    /**
     * Set the speed limit for the given network and data type.
     * @param qosConfiguration 
     */
    public void setQosConfiguration(QosConfiguration qosConfiguration);

    /**
     * Get the network applications
     */
    List<NetworkApplication> getNetworkApplications();

    /**
     * Get all the known data types
     */
    Set<String> getDataTypes();

    /**
     * Get the QoS configuration with the default rule for a data type.
     * @param dataType The data type to get the QoS configuration with the default rule for
     * @return The QoS configuration with the default rule for a data type.
     */
    QosConfiguration getDefaultDataTypeQos(String dataType);
}
