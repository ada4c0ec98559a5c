/*
 * Describes one unit. It holds its names, symbol codes, mission id, subordinate and staff
 * references, update timestamps, status values, custom attributes, raw extra data and an
 * extension. The four list getters create empty lists on first access and have no setters, so
 * those lists are filled through the getters. Other reference fields stay null until set. Unknown
 * JSON properties are ignored on read.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Unit {

    private String displayName;

    /**
     * Exposed as getFQN and setFQN, so the JSON property name follows that accessor spelling, not
     * the field name.
     */
    private String fqn;

    private String symbolCode;

    private String subSymbolCode;

    /**
     * Primitive int that defaults to 0, matching the type of OrganizationalReference's mission id.
     */
    private int missionId;

    /**
     * The base reference type, so mixed subclass instances can be held here.
     */
    private List<OrganizationalReference> subordinates;

    /**
     * Set from the constructor argument named personnel, but read through getStaff.
     */
    private List<CallsignReference> staff;

    /**
     * Boxed Long, so null means no timestamp is known, which differs from 0.
     */
    private Long lastUnitUpdateTimeStamp;

    private Long lastStatusUpdateTimeStamp;

    private List<Status> status;

    private ArrayOfCustomAttributes arrayOfCustomAttributes;

    private byte[] extraData;

    /**
     * Is ExtensionPoint, while holdings use HoldingExtensionPoint.
     */
    private ExtensionPoint extension;

    public Unit() {

    }

    /**
     * Stores every argument as given with no copy or null check. A null list passed here becomes
     * an empty list on its first getter call.
     */
    public Unit(
            String displayName,
            String fqn,
            String symbolCode,
            String subSymbolCode,
            int missionId,
            List<OrganizationalReference> subordinates,
            List<CallsignReference> personnel,
            Long lastUnitUpdateTimeStamp,
            Long lastStatusUpdateTimeStamp,
            List<Status> status,
            ArrayOfCustomAttributes customAttributes,
            byte[] extraData,
            ExtensionPoint extension
    ) {
        this.displayName = displayName;
        this.fqn = fqn;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.missionId = missionId;
        this.subordinates = subordinates;
        this.staff = personnel;
        this.lastUnitUpdateTimeStamp = lastUnitUpdateTimeStamp;
        this.lastStatusUpdateTimeStamp = lastStatusUpdateTimeStamp;
        this.status = status;
        this.arrayOfCustomAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Returns the fqn field, and the JSON binding uses this accessor pair.
     */
    public String getFQN() {
        return this.fqn;
    }

    public void setFQN(String value) {
        this.fqn = value;
    }

    public String getSymbolCode() {
        return this.symbolCode;
    }

    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    public String getSubSymbolCode() {
        return this.subSymbolCode;
    }

    public void setSubSymbolCode(String value) {
        this.subSymbolCode = value;
    }

    public int getMissionId() {
        return this.missionId;
    }

    public void setMissionId(int value) {
        this.missionId = value;
    }

    /**
     * Same lazy rule as getStaff and getStatus: a null field becomes a new empty ArrayList that
     * later calls keep returning.
     */
    public List<OrganizationalReference> getSubordinates() {
        if (subordinates == null) {
            subordinates = new ArrayList<OrganizationalReference>();
        }
        return this.subordinates;
    }

    public List<CallsignReference> getStaff() {
        if (staff == null) {
            staff = new ArrayList<CallsignReference>();
        }
        return this.staff;
    }

    public Long getLastUnitUpdateTimeStamp() {
        return this.lastUnitUpdateTimeStamp;
    }

    public void setLastUnitUpdateTimeStamp(Long value) {
        this.lastUnitUpdateTimeStamp = value;
    }

    public Long getLastStatusUpdateTimeStamp() {
        return this.lastStatusUpdateTimeStamp;
    }

    public void setLastStatusUpdateTimeStamp(Long value) {
        this.lastStatusUpdateTimeStamp = value;
    }

    public List<Status> getStatus() {
        if (status == null) {
            status = new ArrayList<Status>();
        }
        return this.status;
    }

    /**
     * Not created lazily, so it returns null until set.
     */
    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return this.arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this unit.
     */
    public byte[] getExtraData() {
        return this.extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPoint getExtension() {
        return this.extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

}
