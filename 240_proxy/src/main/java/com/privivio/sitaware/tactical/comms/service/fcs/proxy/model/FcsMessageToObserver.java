package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

/**
 * Mutable bean. All fields are boxed and start as null, so a partly filled message can be
 * represented.
 */
public class FcsMessageToObserver {
    //Mission id associated with the message
    private String missionId;

    //Calculated aimpoint distance, reported by the launcher (meters)
    private Double aimpointDistance;

    //Calculated aimpoint direction, reported by the launcher (decimal degrees)
    private Double aimpointDirectionDeg;

    //Maximum height above terrain along the trajectory, including aimpoint (meters)
    private Double maxOrdinate;

    //Seconds
    private Integer flightTime;

    //Probable error range (meters)
    private Double per;

    //Actual number of rounds to be executed with MRSI profile
    private Integer mrsiActualRounds;

    //Distance from launcher to carrier shell explosion (meters)
    private Double carrierShellDistance;

    //If True, charge will be adjusted to avoid ricochet
    private Boolean probabilityForRicochet;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public Double getAimpointDistance() {
        return aimpointDistance;
    }

    public void setAimpointDistance(Double aimpointDistance) {
        this.aimpointDistance = aimpointDistance;
    }

    /**
     * Already decimal degrees. FcsMessageUtil.convertMradTenthToDegrees produces this unit from
     * ten-thousandths of a radian.
     */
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

    /**
     * Whole seconds only; a fractional flight time cannot be stored.
     */
    public Integer getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(Integer flightTime) {
        this.flightTime = flightTime;
    }

    public Double getPer() {
        return per;
    }

    public void setPer(Double per) {
        this.per = per;
    }

    /**
     * Boxed; null when no MRSI count was set.
     */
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
     * A flag, not a probability despite the name: per the field comment, true means the charge is
     * adjusted to avoid ricochet.
     */
    public Boolean getProbabilityForRicochet() {
        return probabilityForRicochet;
    }

    public void setProbabilityForRicochet(Boolean probabilityForRicochet) {
        this.probabilityForRicochet = probabilityForRicochet;
    }
}
