/*
 * Turns FFT QoS configurations into network associations on the STC manager. Position QoS goes to
 * the position network manager. Naming QoS is applied per network: it uses either the association
 * with byte id 248 or the one with byte id 252, depending on whether the naming compatibility
 * registry reports that network's socket as compatible. The two listeners created in the
 * constructor call applyNamingQos when a network is added or a naming socket changes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.NetworkCompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FftNetworkApplicationService implements NetworkApplicationService {
    
    /**
     * The set is wrapped unmodifiable, so callers of getDataTypes cannot alter it; setQos
     * dispatches on the same two strings.
     */
    private final Set<String> dataTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("FFT-Position", "FFT-Naming")));
    private final Set<String> dataTypeDependencies = Collections.emptySet();
    
    private final FftPositionNetworkManager fftMissionAssociationManager;
    private final StcManager stcManager;
    private final NetworkCompatibilityRegistry namingCompatibilityManager;

    /**
     * Both listeners are registered before the constructor returns and are given this instance;
     * only the listeners keep the QoS service.
     */
    public FftNetworkApplicationService(FftPositionNetworkManager fftMissionNetworkAssociationManager,
                                        StcManager stcManager,
                                        final QosManagementService qosManagementService,
                                        NetworkCompatibilityRegistry namingNetworkCompatibilityManager) {
        this.fftMissionAssociationManager = fftMissionNetworkAssociationManager;
        this.stcManager = stcManager;
        this.namingCompatibilityManager = namingNetworkCompatibilityManager;

        namingNetworkCompatibilityManager.setSocketListener(new NamingNetworkListener(this, qosManagementService));
        stcManager.addNetworkListener(new FftNetworkListener(this, qosManagementService));
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "FFT";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Friendly Force Tracking";
    }

    @Override
    public Set<String> getDataTypes() {
        return dataTypes;
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return dataTypeDependencies;
    }

    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        // The two checks are independent. A data type matching neither string is ignored, and a
        // null data type throws here.
        if(qosConfiguration.getDataType().equals("FFT-Position")){
            fftMissionAssociationManager.updateQos(qosConfiguration);
        }

        if(qosConfiguration.getDataType().equals("FFT-Naming")){
            applyNamingQos(qosConfiguration);
        }
    }

    /**
     * This method is package-visible so the listeners can call it. On a compatible socket, naming
     * rides on the position association: that association is set or removed according to the
     * enabled flag, and the naming-only association is dropped. Otherwise the naming association
     * is set or removed, and the position association on that network is dropped.
     */
    final void applyNamingQos(final QosConfiguration qosConfiguration) {
        if (namingCompatibilityManager.isSocketCompatible(qosConfiguration.getNetworkId())) {
            applyPositionAssociation(qosConfiguration);
            removeNamingAssociation(qosConfiguration);
        } else {
            applyNamingAssociation(qosConfiguration);
            removePositionAssociation(qosConfiguration);
        }
    }

    private void applyNamingAssociation(QosConfiguration qosConfiguration) {
        // The id must match the one in removeNamingAssociation, so that setting and removing
        // target the same association.
        NetworkServiceId networkServiceId = NetworkServiceIdFactory.create((byte) 252);

        if(qosConfiguration.isEnabled()) {
            try {
                // A rejected association is swallowed here, unlike in applyPositionAssociation, so
                // a naming failure never reaches setQos or the listeners.
                stcManager.setAssociation(new DcsNetworkAssociation(
                        qosConfiguration.getNetworkId(),
                        networkServiceId,
                        new GossipConfiguration(),
                        qosConfiguration.getBandwidthReservations()));
            } catch (IllegalArgumentException e) {
                // A rejected naming association is ignored.
            }
        }
        else
        {
            stcManager.removeAssociation(networkServiceId, qosConfiguration.getNetworkId());
        }
    }

    private void removeNamingAssociation(QosConfiguration qosConfiguration){
        NetworkServiceId networkServiceId = NetworkServiceIdFactory.create((byte) 252);
        stcManager.removeAssociation(networkServiceId, qosConfiguration.getNetworkId());
    }

    private void applyPositionAssociation(final QosConfiguration qosConfiguration) {
        // This is the same id FftDcsRegistry keeps as reserved and never leaves on refresh.
        NetworkServiceId networkServiceId = NetworkServiceIdFactory.create((byte) 248);
        if(qosConfiguration.isEnabled()) {
            stcManager.setAssociation(new DcsNetworkAssociation(
                    qosConfiguration.getNetworkId(),
                    networkServiceId,
                    new GossipConfiguration(),
                    qosConfiguration.getBandwidthReservations()));
        }
        else
        {
            stcManager.removeAssociation(networkServiceId, qosConfiguration.getNetworkId());
        }
    }

    /**
     * This runs when naming is not socket compatible and removes the position association on that
     * network whatever the enabled flag says.
     */
    private void removePositionAssociation(final QosConfiguration qosConfiguration) {
        NetworkServiceId networkServiceId = NetworkServiceIdFactory.create((byte) 248);
        stcManager.removeAssociation(networkServiceId, qosConfiguration.getNetworkId());
    }
}
