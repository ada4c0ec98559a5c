/*
 * Describes the SIT service to QoS management as a network application with a fixed id, display
 * name and a single data type, and passes QoS configuration changes on to the network association
 * manager it was built with.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.sit.internal.network.NetworkAssociationManager;

import java.util.Collections;
import java.util.Set;

public class SitNetworkApplicationService implements NetworkApplicationService {

    private final NetworkAssociationManager associationManager;

    public SitNetworkApplicationService(NetworkAssociationManager networkAssociationManager) {
        this.associationManager = networkAssociationManager;
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "SitService";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Situational Picture";
    }

    @Override
    public Set<String> getDataTypes() {
        // Exactly one data type is reported, and getDataTypeDependencies below names no other
        // types this one relies on.
        return Collections.singleton("SIT");
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        // The only method that changes anything: each QoS configuration goes straight to the
        // association manager.
        associationManager.updateQos(qosConfiguration);
    }
}
