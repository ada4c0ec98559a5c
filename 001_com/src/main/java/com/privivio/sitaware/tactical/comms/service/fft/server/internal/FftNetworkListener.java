/*
 * Applies the stored FFT naming QoS whenever a network configuration is added; all other network
 * events are received and ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

class FftNetworkListener implements NetworkListener {
    final QosManagementService qosManagementService;

    final FftNetworkApplicationService applicationService;

    FftNetworkListener(final FftNetworkApplicationService applicationService, final QosManagementService qosManagementService) {
        this.applicationService = applicationService;
        this.qosManagementService = qosManagementService;
    }

    /**
     * No-op; adding or removing a network type changes no association.
     */
    @Override
    public void networkTypeAdded(String typeId) {

    }

    @Override
    public void networkTypeRemoved(String typeId) {

    }

    @Override
    public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
        // The stored naming QoS is looked up by the new network's id, and applyNamingQos then
        // picks the position or naming association for that network.
        QosConfiguration qosConfiguration = qosManagementService.getQosConfiguration("FFT-Naming", networkConfiguration.getNetworkId());
        applicationService.applyNamingQos(qosConfiguration);
    }

    /**
     * Updates and deletions leave existing associations unchanged.
     */
    @Override
    public void networkConfigurationUpdated(NetworkConfiguration oldConfiguration, NetworkConfiguration newConfiguration) {

    }

    @Override
    public void networkConfigurationDeleted(String typeId, String configurationId) {

    }
}
