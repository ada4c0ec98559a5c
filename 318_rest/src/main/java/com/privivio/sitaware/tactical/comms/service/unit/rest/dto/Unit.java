/*
 * Carries one unit's data between the REST layer and its clients as a JSON-bound bean. It holds
 * names, symbol codes, the mission id, subordinate and staff references, timestamps, status
 * entries and extension data. Unknown JSON properties are ignored when reading. The three list
 * properties have getters only, and each is created empty on first read, so readers never get null
 * from them. The other properties are plain field accessors. Nothing is validated or copied: each
 * setter and the full constructor store the given reference as is.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO for unit
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Unit {

    public Unit() {
    }

    /**
     * Each argument goes straight into its field. A null list argument is replaced by an empty
     * list the first time its getter is called. Other null arguments stay null.
     */
    public Unit(String displayName, String fqn, String symbolCode, String subSymbolCode, int missionId,
                List<OrganizationalReference> subordinates, List<CallsignReference> staff,
                Long lastUnitUpdateTimeStamp, Long lastStatusUpdateTimeStamp,
                List<Status> status, ArrayOfCustomAttributes arrayOfCustomAttributes, byte[] extraData,
                ExtensionPoint extension) {
        this.displayName = displayName;
        this.fqn = fqn;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.missionId = missionId;
        this.subordinates = subordinates;
        this.staff = staff;
        this.lastUnitUpdateTimeStamp = lastUnitUpdateTimeStamp;
        this.lastStatusUpdateTimeStamp = lastStatusUpdateTimeStamp;
        this.status = status;
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    private String displayName;
    private String fqn;
    private String symbolCode;
    private String subSymbolCode;
    /**
     * A primitive, so a unit made with the no-arg constructor reports mission 0 until the id is
     * set.
     */
    private int missionId;
    private List<OrganizationalReference> subordinates;
    private List<CallsignReference> staff;
    /**
     * Boxed, unlike missionId, so null here means no timestamp was ever set rather than a zero
     * time.
     */
    private Long lastUnitUpdateTimeStamp;
    private Long lastStatusUpdateTimeStamp;
    private List<Status> status;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;

    private byte[] extraData;
    private ExtensionPoint extension;

    @ApiModelProperty(value = "The display name for the unit, i.e. a short label used for map labels. " +
            "This is not necessarily unique across units.")
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    @ApiModelProperty(value = "Fully qualified name for the unit. This must be unique across units " +
            "but is not guaranteed to have a specific format. Never update this field.")
    public String getFQN() {
        return this.fqn;
    }

    public void setFQN(String value) {
        this.fqn = value;
    }

    @ApiModelProperty(value = "The symbol code for the unit according to the Mil2525B standard.")
    public String getSymbolCode() {
        return this.symbolCode;
    }

    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    @ApiModelProperty(value = "The sub symbol code for the unit according to the Mil2525B standard.")
    public String getSubSymbolCode() {
        return this.subSymbolCode;
    }

    public void setSubSymbolCode(String value) {
        this.subSymbolCode = value;
    }

    @ApiModelProperty(value = "The mission id for this unit. A unit is only contained in a single mission.")
    public int getMissionId() {
        return this.missionId;
    }

    public void setMissionId(int value) {
        this.missionId = value;
    }

    @ApiModelProperty(value = "The subordinate units or call signs to this unit.")
    public List<OrganizationalReference> getSubordinates() {
        // There is no setter, so callers fill the list by adding to what this returns. The first
        // read of a null list stores a fresh empty list, and every later read returns that same
        // instance.
        if (subordinates == null) {
            subordinates = new ArrayList<>();
        }
        return this.subordinates;
    }

    @ApiModelProperty(value = "The call signs that are part of the staff for this unit " +
            "(e.g. the commander, deputy, G6 ...).")
    public List<CallsignReference> getStaff() {
        // Same lazy empty-list rule as getSubordinates, and the same way of filling it.
        if (staff == null) {
            staff = new ArrayList<>();
        }
        return this.staff;
    }

    @ApiModelProperty(value = "Timestamp at which this unit was last updated.")
    public Long getLastUnitUpdateTimeStamp() {
        return lastUnitUpdateTimeStamp;
    }

    public void setLastUnitUpdateTimeStamp(Long value) {
        this.lastUnitUpdateTimeStamp = value;
    }

    @ApiModelProperty(value = "Timestamp at which this units status was last updated.")
    public Long getLastStatusUpdateTimeStamp() {
        return lastStatusUpdateTimeStamp;
    }

    public void setLastStatusUpdateTimeStamp(Long value) {
        this.lastStatusUpdateTimeStamp = value;
    }

    @ApiModelProperty(value = "The status for this unit represented as key value pairs." +
            " The index refers to the status items whose configuration is stored separately.")
    public List<Status> getStatus() {
        // Same lazy empty-list rule; status entries are added through the returned list.
        if (status == null) {
            status = new ArrayList<>();
        }
        return this.status;
    }

    @ApiModelProperty(value = "The value of the arrayOfCustomAttributes property.")
    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return this.arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    @ApiModelProperty(value = "For internal use only. Do not use.")
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this unit's data.
        return this.extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    @ApiModelProperty(value = "The value of the extension property.")
    public ExtensionPoint getExtension() {
        return this.extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

}
