/*
 * Holds the attributes of an installation, with each value stored as a nullable Integer except
 * icaoCode, which is a String. Jackson uses the fields directly, so the duplicate is-getter for
 * usageStatus has no effect on the JSON. All setters except setUsageStatus take wrapper types and
 * do no validation.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * The attributes of an installation, as ordinates where they are enumerated.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2InstallationAttributes implements Serializable {

    private Integer airfieldUseCategory;
    private Integer enemyActivity;
    /**
     * icaoCode is free text; its length and format are not checked.
     */
    private String icaoCode;
    private Integer minePresence;
    /**
     * numberOfBeds and occupiedBeds are independent: nothing stops occupiedBeds from exceeding
     * numberOfBeds or either from being negative.
     */
    private Integer numberOfBeds;
    private Integer occupiedBeds;
    private Integer occupationProgramIndicator;
    private Integer reserveIndicator;
    private Integer securityStatus;
    private Integer usageStatus;

    public Integer getAirfieldUseCategory() {
        return airfieldUseCategory;
    }

    public void setAirfieldUseCategory(Integer airfieldUseCategory) {
        this.airfieldUseCategory = airfieldUseCategory;
    }

    public Integer getEnemyActivity() {
        return enemyActivity;
    }

    public void setEnemyActivity(Integer enemyActivity) {
        this.enemyActivity = enemyActivity;
    }

    public String getIcaoCode() {
        return icaoCode;
    }

    public void setIcaoCode(String icaoCode) {
        this.icaoCode = icaoCode;
    }

    public Integer getMinePresence() {
        return minePresence;
    }

    public void setMinePresence(Integer minePresence) {
        this.minePresence = minePresence;
    }

    public Integer getNumberOfBeds() {
        return numberOfBeds;
    }

    public void setNumberOfBeds(Integer numberOfBeds) {
        this.numberOfBeds = numberOfBeds;
    }

    public Integer getOccupiedBeds() {
        return occupiedBeds;
    }

    public void setOccupiedBeds(Integer occupiedBeds) {
        this.occupiedBeds = occupiedBeds;
    }

    public Integer getOccupationProgramIndicator() {
        return occupationProgramIndicator;
    }

    public void setOccupationProgramIndicator(Integer occupationProgramIndicator) {
        this.occupationProgramIndicator = occupationProgramIndicator;
    }

    public Integer getReserveIndicator() {
        return reserveIndicator;
    }

    public void setReserveIndicator(Integer reserveIndicator) {
        this.reserveIndicator = reserveIndicator;
    }

    public Integer getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(Integer securityStatus) {
        this.securityStatus = securityStatus;
    }

    public Integer getUsageStatus() {
        return usageStatus;
    }

    /**
     * Returns the same value as getUsageStatus; with is-getter detection off it adds no JSON
     * property.
     */
    public Integer isUsageStatus() {
        return usageStatus;
    }

    /**
     * Unlike the other setters here it takes a primitive int, so a null Integer argument throws
     * NullPointerException on unboxing, and usageStatus cannot be set back to null this way.
     */
    public void setUsageStatus(int usageStatus) {
        this.usageStatus = usageStatus;
    }
}
