/*
 * Describes messaging to the QoS management framework. It identifies itself as "Messaging",
 * handles the "MSG" data type, declares a dependency on "FFT-Naming", and hands new QoS
 * configurations to the association manager.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingAssociationManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.Set;

public class MessagingNetworkApplicationService implements NetworkApplicationService {

    private final MessagingAssociationManager associationManager;

    public MessagingNetworkApplicationService(MessagingAssociationManager associationManager) {
        this.associationManager = associationManager;
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "Messaging";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Messaging";
    }

    @Override
    public Set<String> getDataTypes() {
        return Collections.singleton("MSG");
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.singleton("FFT-Naming");
    }

    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        // No state is kept here; each configuration is passed straight to the association
        // manager's updateIfActive.
        associationManager.updateIfActive(qosConfiguration);
    }
}
