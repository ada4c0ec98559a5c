package com.privivio.sitaware.tactical.comms.service.qos.management.api;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Set;

/**
 * Interface to be implemented by all services that sends or receives data
 * 
 */
public interface NetworkApplicationService {
        
    /**
     * Returns a globally unique identifier for the network application service
     */
    public String getNetworkApplicationServiceId();
    
    /**
     * Returns the display name of the network application service
     */
    public String getNetworkApplicationServiceDisplayName();
    
    /**
     * @return list of data types the service sends or receives
     */
    public Set<String> getDataTypes();
    
    /**
     * @return list of data types this service depends on
     */
    public Set<String> getDataTypeDependencies();
    
    /**
     * Sets the QoS rules affecting the services
     * 
     * @param qosConfiguration the QoS configuration to apply
     */
    public void setQos(QosConfiguration qosConfiguration);
}
