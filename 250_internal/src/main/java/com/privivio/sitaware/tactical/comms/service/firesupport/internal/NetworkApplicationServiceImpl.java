/*
 * Presents Fire Support to the QoS management service under a fixed id, display name and single
 * data type. Each QoS configuration it receives is passed to the shared
 * NetworkAssociationController, which sets or removes the network association.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.Set;

/**
 * Wrapper QOS settings for Fire Support
 */
public class NetworkApplicationServiceImpl implements NetworkApplicationService {
    private final NetworkAssociationController controller;

    public NetworkApplicationServiceImpl(NetworkAssociationController controller) {
        this.controller = controller;
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "FireSupport";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Fire Support";
    }

    @Override
    public Set<String> getDataTypes() {
        // The same data type string NetworkAssociationController uses when it asks
        // getQosConfiguration for a newly active network.
        return Collections.singleton("Fire-Support");
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        controller.applyQosConfiguration(qosConfiguration);
    }
}
