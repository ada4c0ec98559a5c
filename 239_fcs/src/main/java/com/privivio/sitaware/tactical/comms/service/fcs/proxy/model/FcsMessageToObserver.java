/*
 * Holds the values the Fire Control System sends back to an observer for a mission: aimpoint
 * distance and direction, maximum ordinate, flight time, MRSI round count, carrier shell distance
 * and a ricochet flag. It is a plain mutable bean whose boxed fields are null until set. It also
 * hosts a static counter that other classes in this package read and update.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

/**
 * This business object refers to the simple message that can be sent from the Fire Control System to an Observer.
 */
public class FcsMessageToObserver {
    /**
     * Boxed types throughout, so each value may be null when the system did not supply it.
     */
    private String missionId;
    private Double aimpointDistance;
    private Double aimpointDirectionDeg;
    private Double maxOrdinate;
    private Integer flightTime;
    private Double per;
    private Integer mrsiActualRounds;
    private Double carrierShellDistance;
    private Boolean probabilityForRicochet;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    /**
     * Returns the stored distance unchanged; nothing here converts units.
     */
    public Double getAimpointDistance() {
        return aimpointDistance;
    }

    public void setAimpointDistance(Double aimpointDistance) {
        this.aimpointDistance = aimpointDistance;
    }

    public Double getAimpointDirectionDeg() {
        return aimpointDirectionDeg;
    }

    public void setAimpointDirectionDeg(Double aimpointDirectionDeg) {
        this.aimpointDirectionDeg = aimpointDirectionDeg;
    }

    public Double getMaxOrdinate() {
        return maxOrdinate;
    }

    public void setMaxOrdinate(Double maxOrdinate) {
        this.maxOrdinate = maxOrdinate;
    }

    public Integer getFlightTime() {
        return flightTime;
    }

    /**
     * Accepts any Integer, including null, without checking.
     */
    public void setFlightTime(Integer flightTime) {
        this.flightTime = flightTime;
    }

    public Double getPer() {
        return per;
    }

    public void setPer(Double per) {
        this.per = per;
    }

    public Integer getMrsiActualRounds() {
        return mrsiActualRounds;
    }

    public void setMrsiActualRounds(Integer mrsiActualRounds) {
        this.mrsiActualRounds = mrsiActualRounds;
    }

    public Double getCarrierShellDistance() {
        return carrierShellDistance;
    }

    public void setCarrierShellDistance(Double carrierShellDistance) {
        this.carrierShellDistance = carrierShellDistance;
    }

    /**
     * Boxed Boolean, so null is distinct from false.
     */
    public Boolean getProbabilityForRicochet() {
        return probabilityForRicochet;
    }

    public void setProbabilityForRicochet(Boolean probabilityForRicochet) {
        this.probabilityForRicochet = probabilityForRicochet;
    }

    /**
     * A single static int shared by every instance, starting at zero; FcsConnectionStatus and
     * FcsFireOrder read and change it directly.
     */
    public static int usageCount = 0;
}
