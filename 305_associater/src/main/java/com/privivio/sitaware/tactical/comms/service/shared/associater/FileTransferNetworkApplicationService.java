/*
 * Presents the two file data types to QoS management as one network application service. Every QoS
 * setting it receives is forwarded to the shared association controller, which applies it only on
 * active networks.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FileTransferNetworkApplicationService implements NetworkApplicationService {
    private final Set<String> dataTypes = new HashSet<>();
    private final AssociationController associationController;

    public FileTransferNetworkApplicationService(AssociationController associationController) {
        this.associationController = associationController;
        // These names must match the ones the controller was built with, or forwarded settings
        // make it throw IllegalArgumentException.
        dataTypes.add("File-Transfer");
        dataTypes.add("File-Routing");
    }


    @Override
    public String getNetworkApplicationServiceId() {
        return "FileTransfer";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "File Transfer";
    }

    @Override
    public Set<String> getDataTypes() {
        // Returns the set built in the constructor itself, not a copy.
        return dataTypes;
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    /**
     * The controller ignores settings for networks that are not active.
     */
    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        associationController.updateQos(qosConfiguration);
    }
}
