/*
 * Keeps network service associations in the STC manager in step with QoS settings for a fixed set
 * of data types. A listener added to the STC manager tracks which network ids are active. When a
 * network becomes active, the enabled QoS settings of every configured data type for that network
 * are applied. After that, updateQos applies changes only for networks already in the active set.
 * Applying a setting either sets an association carrying its bandwidth reservations or, when the
 * setting is disabled, removes the association for that network.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssociationController {
    private final StcManager stcManager;
    private final QosManagementService qosManagementService;
    /**
     * A copy-on-write set, so reads in updateQos need no lock while listener callbacks add and
     * remove ids.
     */
    private final Set<String> activeNetworks = new CopyOnWriteArraySet<>();
    /**
     * Filled only in the constructor; if a data type is given twice, the last network service id
     * wins.
     */
    private final Map<String, NetworkServiceId> dataTypeNetworkServiceIdMap = new HashMap<>();

    public AssociationController(StcManager stcManager, QosManagementService qosManagementService, DataTypeNetworkServiceId...dataTypes) {
        this.stcManager = stcManager;
        this.qosManagementService = qosManagementService;

        stcManager.addNetworkListener(createNetworkListener());

        if(dataTypes == null || dataTypes.length == 0) {
            throw new IllegalArgumentException("Data Types cannot be null or empty");
        }

        for (DataTypeNetworkServiceId dataTypeNetworkServiceId : dataTypes) {
            dataTypeNetworkServiceIdMap.put(dataTypeNetworkServiceId.dataType, dataTypeNetworkServiceId.networkServiceId);
        }
    }

    /**
     * Settings for a network that is not yet active are dropped here. When that network becomes
     * active, the current setting is fetched again from the QoS service and applied if it is
     * enabled.
     */
    public void updateQos(QosConfiguration qosConfiguration) {
        if(activeNetworks.contains(qosConfiguration.getNetworkId())) {
            setAssociation(qosConfiguration);
        }
    }

    /**
     * An enabled setting replaces the association with one carrying its bandwidth reservations. A
     * disabled one removes the association of the data type's network service id from that
     * network.
     */
    private void setAssociation(QosConfiguration dataTypeQos) {
        NetworkServiceId dataTypeNsId = getNetworkServiceIdFromDataType(dataTypeQos.getDataType());

        if (dataTypeQos.isEnabled()) {
            stcManager.setAssociation(new NsNetworkAssociation(dataTypeNsId, dataTypeQos.getNetworkId(), dataTypeQos.getBandwidthReservations()));
        } else {
            stcManager.removeAssociation(dataTypeNsId, dataTypeQos.getNetworkId());
        }
    }

    /**
     * Throws IllegalArgumentException for a data type this controller was not built with, so such
     * a QoS update fails inside setAssociation.
     */
    private NetworkServiceId getNetworkServiceIdFromDataType(String dataType) {
        NetworkServiceId networkServiceId = dataTypeNetworkServiceIdMap.get(dataType);
        if (networkServiceId == null) {
            throw new IllegalArgumentException("DataType '" + dataType + "' did not match any of the configured data types.");
        }
        return networkServiceId;
    }

    private NetworkListener createNetworkListener() {
        return new NetworkListener() {
            @Override
            public void networkTypeAdded(String type) {
            }

            @Override
            public void networkTypeRemoved(String type) {
            }

            @Override
            public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
                // Marking a network inactive only removes its id from the active set; no
                // association is removed here.
                if (!networkConfiguration.isActive()) {
                    activeNetworks.remove(networkConfiguration.getNetworkId());
                } else {
                    activeNetworks.add(networkConfiguration.getNetworkId());

                    String networkId = networkConfiguration.getNetworkId();

                    for (String dataType : dataTypeNetworkServiceIdMap.keySet()) {
                        QosConfiguration qos = qosManagementService.getQosConfiguration(dataType, networkId);

                        // Only enabled settings are applied on activation; disabled ones cause no
                        // removal at this point.
                        if (qos.isEnabled()) {
                            setAssociation(qos);
                        }
                    }
                }
            }

            @Override
            public void networkConfigurationUpdated(NetworkConfiguration oldConfiguration, NetworkConfiguration updatedConfiguration) {
                // An update is handled like a fresh add of the new configuration, so its isActive
                // flag alone decides activation or deactivation.
                networkConfigurationAdded(updatedConfiguration);
            }

            @Override
            public void networkConfigurationDeleted(String networkType, String networkId) {
                // Later updateQos calls for this network are ignored until it is added again as
                // active.
                activeNetworks.remove(networkId);
            }
        };
    }

    /**
     * Pairs a data type name with its network service id for the constructor. Equality and hashing
     * use both fields, which must be non-null; the hash is 31 times the name's hash plus the id's
     * hash.
     */
    public static class DataTypeNetworkServiceId {
        private final String dataType;
        private final NetworkServiceId networkServiceId;

        public DataTypeNetworkServiceId(String dataType, NetworkServiceId networkServiceId) {
            this.dataType = dataType;
            this.networkServiceId = networkServiceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataTypeNetworkServiceId that = (DataTypeNetworkServiceId) o;

            if (!dataType.equals(that.dataType)) return false;
            return networkServiceId.equals(that.networkServiceId);
        }

        @Override
        public int hashCode() {
            int result = dataType.hashCode();
            result = 31 * result + networkServiceId.hashCode();
            return result;
        }
    }
}
