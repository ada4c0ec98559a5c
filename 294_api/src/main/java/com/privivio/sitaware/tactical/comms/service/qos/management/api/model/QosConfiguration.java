package com.privivio.sitaware.tactical.comms.service.qos.management.api.model;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;

import java.util.Collections;
import java.util.List;

/**
 * Represents a quality of service configuration for a data type on a specific
 * network.
 * <p>
 * This object holds information about the data type that is affected by the quality
 * of service configuration, the network it applies to, and a list of bandwidth
 * reservations for the data type.
 */
public class QosConfiguration {

    private final String dataType;
    private final String networkId;
    private final boolean isEnabled;
    private final List<BandwidthReservation> bandwidthReservations;

    /**
     * Creates a new QosConfiguration.
     *
     * @param dataType Configured data type
     * @param networkId The id of the network where the QoS configuration is set
     * @param isEnabled True if the qos configuration is enabled; otherwise false.
     */
    public QosConfiguration(String dataType, String networkId, boolean isEnabled) {
        // An empty reservation list satisfies the non-null check and gives a configuration with no
        // reservations.
        this(dataType, networkId, isEnabled, Collections.emptyList());
    }

    /**
     * Creates a new QosConfiguration.
     *
     * @param dataType Configured data type
     * @param networkId The id of the network where the qos configuration is set
     * @param isEnabled True if the qos configuration is enabled; otherwise false.
     * @param bandwidthReservation The bandwidth reservation used when allocating
     * bandwidth for the given data type
     */
    public QosConfiguration(String dataType, String networkId,
            boolean isEnabled, BandwidthReservation bandwidthReservation) {

        // The list is never null here, so the check below passes even when bandwidthReservation is
        // null; the result is then a one-element list holding null.
        this(dataType, networkId, isEnabled, Collections
                .singletonList(bandwidthReservation));
    }

    /**
     * Creates a new QosConfiguration.
     *
     * @param dataType Configured data type
     * @param networkId the id of the network where the qos configuration is set
     * @param isEnabled True if the qos configuration is enabled; otherwise false.
     * @param bandwidthReservations List of dataType bandwidth reservation
     * definitions for the given data type
     */
    public QosConfiguration(String dataType, String networkId,
            boolean isEnabled, List<BandwidthReservation> bandwidthReservations) {
        // All arguments are checked before any field is set, so a rejected call never leaves a
        // half-built object.
        ArgumentValidation.assertNotNull("dataType", dataType);
        ArgumentValidation.assertNotNull("networkId", networkId);
        ArgumentValidation.assertNotNull("bandwidthReservations", bandwidthReservations);

        this.dataType = dataType;
        this.networkId = networkId;
        this.isEnabled = isEnabled;
        // Read-only view, so getBandwidthReservations cannot be used to modify it. Changes the
        // caller later makes to the passed list still show through.
        this.bandwidthReservations = Collections.unmodifiableList(bandwidthReservations);
    }

    /**
     * @return The data type.
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @return The NetworkId where the QoS data rule applies.
     */
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Checks whether the qos configuration is enabled.
     *
     * @return True if the qos configuration is enabled; otherwise false.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Get the bandwidth reservations of the data type
     *
     * @return The bandwidth reservations
     */
    public List<BandwidthReservation> getBandwidthReservations() {
        return bandwidthReservations;
    }
}
