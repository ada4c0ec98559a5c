/*
 * Holds a symbol's C2 attributes for Jackson and Java serialization. The JsonAutoDetect settings
 * make Jackson use the private fields directly and skip getters and is-getters, so renaming a
 * field changes the JSON property while renaming a getter does not. Every field is a wrapper or
 * reference type, so null marks an attribute that was never set. No setter checks a range, a
 * format or how one field relates to another.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * The C2 attributes of a symbol; enumerated values are held as their ordinates.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2Attributes implements Serializable {

    /**
     * Stored as a number rather than an enum, so any int is accepted; this class does not check it
     * against the enumeration it stands for.
     */
    private Integer type;
    private Integer affiliation;
    private String name;
    private String alternateName;
    private String comment;
    private String staffComment;
    private String hullNumber;
    private String orbatPath;
    /**
     * Arrays are stored and returned as the same reference, so a caller that changes the array
     * returned by getAddresses or getAliases changes this object too.
     */
    private Address[] addresses;
    private Alias[] aliases;
    /**
     * From here on the integer attributes are set and read as Integer, so unlike type and
     * affiliation they can be set back to null.
     */
    private Integer accuracy;
    private Integer reliability;
    private Integer priority;
    private Integer reinforcement;
    private Integer serviceCode;
    private Integer operationalStatus;
    private Integer operationalStatusQualifier;
    private Integer altitudeType;
    /**
     * Altitudes, direction and speed are Doubles with no range check, and nothing ensures that
     * minAltitude is at most maxAltitude.
     */
    private Double minAltitude;
    private Double maxAltitude;
    private Double direction;
    private Double speed;
    /**
     * effectiveFrom and effectiveTo are Long timestamps; nothing checks that effectiveFrom comes
     * before effectiveTo.
     */
    private Long effectiveFrom;
    private Long effectiveTo;
    private String leftOrganisationName;
    private String rightOrganisationName;
    private String reportingOrganisationName;
    private Integer fillPattern;
    private String subTypeCode;

    public Integer getType() {
        return type;
    }

    /**
     * Returns the same value as getType; with is-getter detection off it adds no JSON property.
     */
    public Integer isType() {
        return type;
    }

    /**
     * Takes a primitive int, so a null Integer argument throws NullPointerException on unboxing,
     * and the field cannot be set back to null through this setter.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Integer getAffiliation() {
        return affiliation;
    }

    /**
     * Returns the same value as getAffiliation and, like isType, adds no JSON property.
     */
    public Integer isAffiliation() {
        return affiliation;
    }

    /**
     * Takes a primitive int as setType does, with the same null behaviour.
     */
    public void setAffiliation(int affiliation) {
        this.affiliation = affiliation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStaffComment() {
        return staffComment;
    }

    public void setStaffComment(String staffComment) {
        this.staffComment = staffComment;
    }

    public String getHullNumber() {
        return hullNumber;
    }

    public void setHullNumber(String hullNumber) {
        this.hullNumber = hullNumber;
    }

    public String getOrbatPath() {
        return orbatPath;
    }

    public void setOrbatPath(String orbatPath) {
        this.orbatPath = orbatPath;
    }

    public Address[] getAddresses() {
        return addresses;
    }

    public void setAddresses(Address[] addresses) {
        this.addresses = addresses;
    }

    public Alias[] getAliases() {
        return aliases;
    }

    public void setAliases(Alias[] aliases) {
        this.aliases = aliases;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public Integer getReliability() {
        return reliability;
    }

    public void setReliability(Integer reliability) {
        this.reliability = reliability;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getReinforcement() {
        return reinforcement;
    }

    public void setReinforcement(Integer reinforcement) {
        this.reinforcement = reinforcement;
    }

    public Integer getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(Integer serviceCode) {
        this.serviceCode = serviceCode;
    }

    public Integer getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(Integer operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public Integer getOperationalStatusQualifier() {
        return operationalStatusQualifier;
    }

    public void setOperationalStatusQualifier(Integer operationalStatusQualifier) {
        this.operationalStatusQualifier = operationalStatusQualifier;
    }

    public Integer getAltitudeType() {
        return altitudeType;
    }

    public void setAltitudeType(Integer altitudeType) {
        this.altitudeType = altitudeType;
    }

    public Double getMinAltitude() {
        return minAltitude;
    }

    public void setMinAltitude(Double minAltitude) {
        this.minAltitude = minAltitude;
    }

    public Double getMaxAltitude() {
        return maxAltitude;
    }

    public void setMaxAltitude(Double maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Long getEffectiveFrom() {
        return effectiveFrom;
    }

    public void setEffectiveFrom(Long effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public Long getEffectiveTo() {
        return effectiveTo;
    }

    public void setEffectiveTo(Long effectiveTo) {
        this.effectiveTo = effectiveTo;
    }

    public String getLeftOrganisationName() {
        return leftOrganisationName;
    }

    public void setLeftOrganisationName(String leftOrganisationName) {
        this.leftOrganisationName = leftOrganisationName;
    }

    public String getRightOrganisationName() {
        return rightOrganisationName;
    }

    public void setRightOrganisationName(String rightOrganisationName) {
        this.rightOrganisationName = rightOrganisationName;
    }

    public String getReportingOrganisationName() {
        return reportingOrganisationName;
    }

    public void setReportingOrganisationName(String reportingOrganisationName) {
        this.reportingOrganisationName = reportingOrganisationName;
    }

    public Integer getFillPattern() {
        return fillPattern;
    }

    public void setFillPattern(Integer fillPattern) {
        this.fillPattern = fillPattern;
    }

    public String getSubTypeCode() {
        return subTypeCode;
    }

    public void setSubTypeCode(String subTypeCode) {
        this.subTypeCode = subTypeCode;
    }
}
