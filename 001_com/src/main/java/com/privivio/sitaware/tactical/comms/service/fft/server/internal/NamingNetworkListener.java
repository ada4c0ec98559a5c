/*
 * Re-applies FFT naming QoS whenever the naming compatibility registry reports a socket change.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.SocketChangeListener;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

/**
 * Naming network socket listener.
 */
class NamingNetworkListener implements SocketChangeListener {

    final QosManagementService qosManagementService;

    final FftNetworkApplicationService applicationService;

    NamingNetworkListener(final FftNetworkApplicationService applicationService, final QosManagementService qosManagementService) {
        this.applicationService = applicationService;
        this.qosManagementService = qosManagementService;
    }

    @Override
    public void onSocketChanged(String socketId) {
        // The socket id serves as the network id for the QoS lookup, so applyNamingQos then
        // selects that network's naming or position association.
        QosConfiguration configuration = qosManagementService.getQosConfiguration("FFT-Naming", socketId);
        applicationService.applyNamingQos(configuration);
    }
}
