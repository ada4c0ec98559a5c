package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

/**
 * Definition of a DCS mission membership.
 */
public abstract class DcsMissionMembership<T extends DcsMissionProperties, V extends DcsMissionMembership>
        extends MissionMembership<T, V> {
    /**
     * Both values are in seconds and stay null with the default constructor.
     */
    private Integer gossipSyncRateInSeconds;
    private Integer fftLatencyInSeconds;

    /**
     * Default constructor.
     *
     * @param membershipType Mission membership.
     * @param missionType Mission type.
     */
    public DcsMissionMembership(Class<V> membershipType, Class<T> missionType) {
        super(membershipType, missionType);
    }

    /**
     * Constructs a mission membership definition.
     *
     * @param membershipType Mission membership.
     * @param missionType Mission type.
     * @param subnetId ID of the subnet this mission is to be made a part of.
     * @param missionId ID of the mission configuration that should be set up on the subnet.
     * @param gossipSyncRateInSeconds The frequency of GOSSIP sync between Admin Core instances
     * @param fftLatencyInSeconds The FFT message latency.
     * @param minPercentageOfBandwidth The minimum percentage of bandwidth that should be allocated for this mission.
     */
    public DcsMissionMembership(Class<V> membershipType, Class<T> missionType, UUID subnetId,
                                UUID missionId, Integer gossipSyncRateInSeconds, Integer fftLatencyInSeconds, Integer minPercentageOfBandwidth) {
        // minPercentageOfBandwidth is passed up without a range check here.
        super(membershipType, missionType, subnetId, missionId, minPercentageOfBandwidth);
        this.gossipSyncRateInSeconds = gossipSyncRateInSeconds;
        this.fftLatencyInSeconds = fftLatencyInSeconds;
    }

    /**
     * Gets whether this mission support setting a bandwidth reservation.
     *
     * @return True
     */
    @Override
    public Boolean isBandwidthReservationSupported() {
        // Always true, so the bandwidth percentage handed to the superclass applies to every DCS
        // membership.
        return true;
    }

    /**
     * DTN Configuration: GOSSIP - The frequency of syncing (GOSSIP) data entries between all Admin Core instances
     * in the relevant subnet.
     *
     * @return The frequency of data GOSSIP sync.
     */
    public Integer getGossipSyncRateInSeconds() {
        // May be null when built with the default constructor.
        return gossipSyncRateInSeconds;
    }

    /**
     * DTN Configuration: GOSSIP - The frequency of syncing (GOSSIP) data entries between all Admin Core instances
     * in the relevant subnet.
     *
     * @param gossipSyncRateInSeconds The frequency of data GOSSIP sync.
     */
    public void setGossipSyncRateInSeconds(Integer gossipSyncRateInSeconds) {
        this.gossipSyncRateInSeconds = gossipSyncRateInSeconds;
    }

    /**
     * DTN Configuration: FFT - The frequency of user chat messages.
     *
     * @return The frequency of user chat messages.
     */
    public Integer getFftLatencyInSeconds() {
        // In seconds, and may be null when built with the default constructor.
        return fftLatencyInSeconds;
    }

    /**
     * DTN Configuration: FFT - The frequency of user chat messages.
     *
     * @param fftLatencyInSeconds The frequency of user chat messages.
     */
    public void setFftLatencyInSeconds(Integer fftLatencyInSeconds) {
        this.fftLatencyInSeconds = fftLatencyInSeconds;
    }
}
