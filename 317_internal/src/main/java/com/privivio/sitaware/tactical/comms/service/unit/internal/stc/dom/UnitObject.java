/*
 * Holds a unit's mission id, last update time, names, symbol codes, subordinate and staff
 * references, custom attributes and extra data as a mutable, Java-serializable bean. The list
 * getters create an empty list on first use and return the stored list itself, so callers can add
 * entries without null checks and those additions stay in the object. The other fields keep
 * whatever the setters were given, including null.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom;

import com.privivio.sitaware.bm.admin.unit.ArrayOfCustomAttributes;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

@DontObfuscateClass
public class UnitObject implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 501;

    /**
     * A primitive, so it is 0 when never set.
     */
    private int missionId;
    /**
     * Null until a time is set.
     */
    private Long lastUnitUpdateTimeStamp;
    private String displayName;
    private String fqn;
    private String symbolCode;
    private String subSymbolCode;
    /**
     * Holds any OrganizationalReferenceObject subtype, so unit references and callsign references
     * can be mixed; null until the getter or setter runs.
     */
    private List<OrganizationalReferenceObject> subordinates;
    private List<CallsignReferenceObject> staff;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;
    /**
     * Optional; may stay null.
     */
    private JAXBElement<byte[]> extraData;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFqn() {
        return fqn;
    }

    public void setFqn(String fqn) {
        this.fqn = fqn;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public List<OrganizationalReferenceObject> getSubordinates() {
        // Creating the list lazily means a fresh object never returns null here; the same list
        // instance is then returned on every later call.
        if (null == subordinates) {
            subordinates = new ArrayList<>();
        }
        return subordinates;
    }

    public void setSubordinates(List<OrganizationalReferenceObject> subordinates) {
        // The caller's list is stored directly, null included; a later getSubordinates call
        // replaces null with a new empty list.
        this.subordinates = subordinates;
    }

    public List<CallsignReferenceObject> getStaff() {
        // Same lazy creation as getSubordinates, so the staff list is never returned as null.
        if (null == staff) {
            staff = new ArrayList<>();
        }
        return staff;
    }

    public void setStaff(List<CallsignReferenceObject> staff) {
        this.staff = staff;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
    }

    public JAXBElement<byte[]> getExtraData() {
        return extraData;
    }

    public void setExtraData(JAXBElement<byte[]> extraData) {
        this.extraData = extraData;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public Long getLastUnitUpdateTimeStamp() {
        return lastUnitUpdateTimeStamp;
    }

    public void setLastUnitUpdateTimeStamp(Long lastUnitUpdateTimeStamp) {
        this.lastUnitUpdateTimeStamp = lastUnitUpdateTimeStamp;
    }
}
