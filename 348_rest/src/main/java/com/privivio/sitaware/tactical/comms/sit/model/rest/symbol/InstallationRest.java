/*
 * Carries the JSON form of an installation symbol: eight status strings on top of the common
 * symbol fields, each stored and returned as given. The type annotations make this model
 * polymorphic, so Jackson writes and reads a type-name property that picks between this class,
 * AirfieldRest and HospitalRest. The full constructor sets only the eight local fields and leaves
 * the inherited symbol fields at their defaults. Jackson builds instances through the no-argument
 * constructor and then fills the fields.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

/**
 * Rest model for Installation
 */
@ApiModel(subTypes = { AirfieldRest.class, HospitalRest.class })
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        // These type ids keep the Rest suffix, so input must use the exact text AirfieldRest or
        // HospitalRest. With Id.NAME and As.PROPERTY, the id sits in its own property, which
        // defaults to @type.
        @JsonSubTypes.Type(value = AirfieldRest.class, name = "AirfieldRest"),
        @JsonSubTypes.Type(value = HospitalRest.class, name = "HospitalRest")
})
public class InstallationRest extends SymbolRestModel {
    /**
     * Enemy activity at the installation
     */
    public String enemyActivity;

    /**
     * Mine presence around the installation
     */
    public String minePresence;

    /**
     * Occupation program indicator for the installation
     */
    public String occupationProgramIndicator;

    /**
     * Operational status of installation
     */
    public String operationalStatus;

    /**
     * Reserve indicator for the installation
     */
    public String reserveIndicator;

    /**
     * Security status of installation
     */
    public String securityStatus;

    /**
     * Status qualifier of installation
     */
    public String statusQualifierInstallation;

    /**
     * Usage status of installation
     */
    public String usageStatus;

    // Default constructor

    public InstallationRest() {
    }

    // Constructor

    public InstallationRest(String enemyActivity, String minePresence, String occupationProgramIndicator, String operationalStatus, String reserveIndicator, String securityStatus, String statusQualifierInstallation, String usageStatus) {
        // Assigns the parameters in declaration order. All eight are Strings, so a caller that
        // swaps two of them still compiles and stores each value in the wrong field.
        this.enemyActivity = enemyActivity;
        this.minePresence = minePresence;
        this.occupationProgramIndicator = occupationProgramIndicator;
        this.operationalStatus = operationalStatus;
        this.reserveIndicator = reserveIndicator;
        this.securityStatus = securityStatus;
        this.statusQualifierInstallation = statusQualifierInstallation;
        this.usageStatus = usageStatus;
    }

    // Get and set methods

    public String getEnemyActivity() {
        return enemyActivity;
    }

    // Setters accept null and any text; nothing here checks the value against a fixed set.
    public void setEnemyActivity(String enemyActivity) {
        this.enemyActivity = enemyActivity;
    }

    public String getMinePresence() {
        return minePresence;
    }

    public void setMinePresence(String minePresence) {
        this.minePresence = minePresence;
    }

    public String getOccupationProgramIndicator() {
        return occupationProgramIndicator;
    }

    public void setOccupationProgramIndicator(String occupationProgramIndicator) {
        this.occupationProgramIndicator = occupationProgramIndicator;
    }

    public String getOperationalStatus() {
        return operationalStatus;
    }

    // This field belongs to this class only; UnitRest declares its own operationalStatus, and the
    // two do not share it.
    public void setOperationalStatus(String operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public String getReserveIndicator() {
        return reserveIndicator;
    }

    public void setReserveIndicator(String reserveIndicator) {
        this.reserveIndicator = reserveIndicator;
    }

    public String getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(String securityStatus) {
        this.securityStatus = securityStatus;
    }

    public String getStatusQualifierInstallation() {
        return statusQualifierInstallation;
    }

    public void setStatusQualifierInstallation(String statusQualifierInstallation) {
        this.statusQualifierInstallation = statusQualifierInstallation;
    }

    public String getUsageStatus() {
        return usageStatus;
    }

    public void setUsageStatus(String usageStatus) {
        this.usageStatus = usageStatus;
    }
}
