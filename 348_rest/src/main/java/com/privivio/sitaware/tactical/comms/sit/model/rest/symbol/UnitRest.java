/*
 * Carries the JSON form of a unit symbol, adding a service code, two names, a direction, status
 * strings, a reinforcement value and a speed to the shared symbol fields. Jackson chooses it when
 * the type property reads Unit, as registered on SymbolRestModel, and it declares no subtypes of
 * its own. Of its three constructors, the empty one serves Jackson, one sets only the unit fields,
 * and one forwards fifteen shared values to the parent before setting the eight unit values.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfAddressRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfAliasRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfCustomAttributesRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ReportRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolCodeRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.extension.SymbolExtensionPointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.LocationRest;

/**
 * Rest model for the Unit
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitRest extends SymbolRestModel {

    /**
     * Service code of the unit
     */
    public String serviceCode;

    /**
     * Abbreviated name of the unit
     */
    public String abbreviatedName;

    /**
     * Direction of the unit
     */
    public Double direction;

    /**
     * Fully qualified name of the unit
     */
    public String fullyQualifiedName;

    /**
     * Operational status of the unit
     */
    public String operationalStatus;

    /**
     * Status qualifier for the unit
     */
    public String statusQualifier;

    /**
     * Reinforcement status for the unit
     */
    public String reinforcement;

    /**
     * Speed of the unit
     */
    public Double speed;

    // Default constructor

    public UnitRest() {
    }

    // Constructor

    public UnitRest(String serviceCode, String abbreviatedName, Double direction, String fullyQualifiedName, String operationalStatus, String statusQualifier, String reinforcement, Double speed) {
        // Inherited fields keep their defaults here: references stay null and timestamp stays 0,
        // so callers that need them must set them afterwards.
        this.serviceCode = serviceCode;
        this.abbreviatedName = abbreviatedName;
        this.direction = direction;
        this.fullyQualifiedName = fullyQualifiedName;
        this.operationalStatus = operationalStatus;
        this.statusQualifier = statusQualifier;
        this.reinforcement = reinforcement;
        this.speed = speed;
    }

    /**
     * Takes the fifteen SymbolRestModel values first, in the parent constructor's order, followed
     * by the eight unit values.
     */
    public UnitRest(ArrayOfCustomAttributesRest customAttributes, String geopoliticalAffiliation, LocationRest location, String priority, String name, ReportRest report, SymbolCodeRest symbolCode, ArrayOfAddressRest arrayOfAddress, ArrayOfAliasRest arrayOfAlias, String staffComments, IdRest id, long timestamp, SymbolExtensionPointRest symbolExtensionPoint, ExtensionPointRest extension, byte[] extraData, String serviceCode, String abbreviatedName, Double direction, String fullyQualifiedName, String operationalStatus, String statusQualifier, String reinforcement, Double speed) {
        // Java requires the super call to come first. It passes the shared arguments unchanged, so
        // their order must match SymbolRestModel's constructor exactly.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, arrayOfAddress, arrayOfAlias, staffComments, id, timestamp, symbolExtensionPoint, extension, extraData);

        this.serviceCode = serviceCode;
        this.abbreviatedName = abbreviatedName;
        this.direction = direction;
        this.fullyQualifiedName = fullyQualifiedName;
        this.operationalStatus = operationalStatus;
        this.statusQualifier = statusQualifier;
        this.reinforcement = reinforcement;
        this.speed = speed;
    }

    // Get and set methods

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * Setters replace the value as given, null included, with no check on text or range.
     */
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getAbbreviatedName() {
        return abbreviatedName;
    }

    public void setAbbreviatedName(String abbreviatedName) {
        this.abbreviatedName = abbreviatedName;
    }

    /**
     * Direction and speed are boxed doubles, so a unit without them holds null rather than 0.
     */
    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    /**
     * The full and abbreviated names are stored independently; setting one does not change the
     * other.
     */
    public void setFullyQualifiedName(String fullyQualifiedName) {
        this.fullyQualifiedName = fullyQualifiedName;
    }

    public String getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(String operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public String getStatusQualifier() {
        return statusQualifier;
    }

    public void setStatusQualifier(String statusQualifier) {
        this.statusQualifier = statusQualifier;
    }

    public String getReinforcement() {
        return reinforcement;
    }

    public void setReinforcement(String reinforcement) {
        this.reinforcement = reinforcement;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }
}
