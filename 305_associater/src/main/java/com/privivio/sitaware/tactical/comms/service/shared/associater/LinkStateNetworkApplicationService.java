/*
 * Presents the single Link-State data type to QoS management and hands each QoS setting to its
 * association controller, which applies it only on active networks.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.Set;

public class LinkStateNetworkApplicationService implements NetworkApplicationService {
    private final AssociationController associationController;

    public LinkStateNetworkApplicationService(AssociationController associationController) {
        this.associationController = associationController;
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "LinkState";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Link State";
    }

    @Override
    public Set<String> getDataTypes() {
        // Returns a one-element immutable set on each call; the name must match the data type the
        // controller was built with.
        return Collections.singleton("Link-State");
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    /**
     * A setting whose data type the controller does not know makes it throw
     * IllegalArgumentException.
     */
    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        associationController.updateQos(qosConfiguration);
    }
}
