/*
 * Presents the Raw data type to QoS management as the Raw Data application service and passes each
 * QoS setting straight to its association controller.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RawDataApplicationService implements NetworkApplicationService {
    private final Set<String> dataTypes = new HashSet<>();
    private final AssociationController associationController;

    public RawDataApplicationService(AssociationController associationController) {
        this.associationController = associationController;
        // Must equal the data type name the raw controller maps, or forwarded settings fail with
        // IllegalArgumentException.
        dataTypes.add("Raw");
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "RawData";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Raw Data";
    }

    /**
     * Returns the set built in the constructor itself rather than a copy.
     */
    @Override
    public Set<String> getDataTypes() {
        return dataTypes;
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    /**
     * The controller ignores settings for networks that are not yet active.
     */
    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        associationController.updateQos(qosConfiguration);
    }
}
