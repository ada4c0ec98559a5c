/*
 * Base type for a subnet's membership in a mission, built on ConfigRelationship with the
 * membership class and mission class as type tokens. It adds a minimum share of bandwidth and
 * requires each subclass to state whether bandwidth reservation is supported.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.ConfigRelationship;

import java.util.UUID;

public abstract class MissionMembership<T extends MissionProperties, V extends MissionMembership>
        extends ConfigRelationship<T, V> {
    /**
     * Declared to the property editor as an integer with an upper bound of 100, read as a
     * percentage; no lower bound is declared, and the field is null after the no-argument
     * constructor.
     */
    @SitaWareProperty(
            labelResource = "stc.qos.percentage.label",
            descriptionResource = "stc.qos.percentage.description",
            propertyType = SitaWarePropertyType.Integer,
            upperBoundValue = 100.0,
            displayOrder = 50)
    private Integer minPercentageOfBandwidth;

    public MissionMembership(Class<V> membershipType, Class<T> missionType) {
        super(membershipType, missionType);
    }

    public MissionMembership(Class<V> membershipType, Class<T> missionType,
                             UUID subnetId, UUID missionId, Integer minPercentageOfBandwidth) {
        super(membershipType, missionType, subnetId, missionId);
        this.minPercentageOfBandwidth = minPercentageOfBandwidth;
    }

    public Integer getMinPercentageOfBandwidth() {
        return minPercentageOfBandwidth;
    }

    public void setMinPercentageOfBandwidth(Integer minPercentageOfBandwidth) {
        this.minPercentageOfBandwidth = minPercentageOfBandwidth;
    }

    public abstract Boolean isBandwidthReservationSupported();

    /**
     * Discards its argument, so a value written back, for example during deserialization, can
     * never change what isBandwidthReservationSupported reports.
     */
    public void setBandwidthReservationSupported(Boolean bandwidthReservationSupported){ }
}
