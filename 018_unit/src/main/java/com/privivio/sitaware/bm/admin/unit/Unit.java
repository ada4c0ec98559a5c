package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Unit complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Unit", propOrder = {
    "displayName",
    "fqn",
    "symbolCode",
    "subSymbolCode",
    "missionId",
    "subordinates",
    "staff",
    "lastUnitUpdateTimeStamp",
    "lastStatusUpdateTimeStamp",
    "status",
    "arrayOfCustomAttributes",
    "extraData",
    "extension"
})
public class Unit implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 442L;

    // Required only in the schema. The setter accepts null and nothing here checks it.
    @XmlElement(name = "DisplayName", required = true)
    protected String displayName;
    @XmlElement(name = "FQN", required = true)
    protected String fqn;
    @XmlElement(name = "SymbolCode")
    protected String symbolCode;
    @XmlElement(name = "SubSymbolCode")
    protected String subSymbolCode;
    // A primitive int: a missing MissionId element reads as 0, so absent and 0 cannot be told
    // apart.
    @XmlElement(name = "MissionId")
    protected int missionId;
    // May also hold UnitReference instances, which carry their own FQN.
    @XmlElement(name = "Subordinates")
    protected List<OrganizationalReference> subordinates;
    @XmlElement(name = "Staff")
    protected List<CallsignReference> staff;
    // Boxed so that null means the element is absent, and null leaves it out of the output.
    @XmlElement(name = "LastUnitUpdateTimeStamp")
    protected Long lastUnitUpdateTimeStamp;
    @XmlElement(name = "LastStatusUpdateTimeStamp")
    protected Long lastStatusUpdateTimeStamp;
    @XmlElement(name = "Status")
    protected List<Status> status;
    @XmlElement(name = "ArrayOfCustomAttributes")
    protected ArrayOfCustomAttributes arrayOfCustomAttributes;
    // Wrapped in JAXBElement so the value carries its own element name. That name must be
    // ExtraData in the unit-definition namespace to match this reference. The byte array is
    // written as base64 text.
    @XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/unit-definition", type = JAXBElement.class)
    protected JAXBElement<byte[]> extraData;
    // Null when the element is absent.
    @XmlElement(name = "Extension")
    protected ExtensionPoint extension;

    /**
     * Gets the value of the displayName property.
     *
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the fqn property.
     *
     */
    public String getFQN() {
        return fqn;
    }

    /**
     * Sets the value of the fqn property.
     *
     */
    public void setFQN(String value) {
        this.fqn = value;
    }

    /**
     * Gets the value of the symbolCode property.
     *
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     *
     */
    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    /**
     * Gets the value of the subSymbolCode property.
     *
     */
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * Sets the value of the subSymbolCode property.
     *
     */
    public void setSubSymbolCode(String value) {
        this.subSymbolCode = value;
    }

    /**
     * Gets the value of the missionId property.
     *
     */
    public int getMissionId() {
        return missionId;
    }

    /**
     * Sets the value of the missionId property.
     *
     */
    public void setMissionId(int value) {
        this.missionId = value;
    }

    /**
     * Gets the value of the subordinates property.
     *
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * subordinates property.</p>
     *
     * <p> For example, to add a new item, do as follows:</p>
     *
     * <pre>
     *    getSubordinates().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link OrganizationalReference }{@link UnitReference }</p>
     *
     *
     */
    public List<OrganizationalReference> getSubordinates() {
        // Created on demand so callers can add to the result directly; the same list object is
        // returned each time.
        if (subordinates == null) {
            subordinates = new ArrayList<OrganizationalReference>();
        }
        return this.subordinates;
    }

    /**
     * Gets the value of the staff property.
     *
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the staff
     * property.</p>
     *
     * <p> For example, to add a new item, do as follows:</p>
     *
     * <pre>
     *    getStaff().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link CallsignReference } </p>
     *
     *
     * @return The staff.
     */
    public List<CallsignReference> getStaff() {
        // Same on-demand creation as the other list getters; a null field and an empty list both
        // write no Staff elements.
        if (staff == null) {
            staff = new ArrayList<CallsignReference>();
        }
        return this.staff;
    }

    /**
     * Gets the value of the lastUnitUpdateTimeStamp property.
     *
     * @return The lastUnitUpdateTimeStamp.
     */
    public Long getLastUnitUpdateTimeStamp() {
        return lastUnitUpdateTimeStamp;
    }

    /**
     * Sets the value of the lastUnitUpdateTimeStamp property.
     *
     * @param value The lastUnitUpdateTimeStamp to set.
     */
    public void setLastUnitUpdateTimeStamp(Long value) {
        this.lastUnitUpdateTimeStamp = value;
    }

    /**
     * Gets the value of the lastStatusUpdateTimeStamp property.
     *
     * @return The lastStatusUpdateTimeStamp.
     */
    public Long getLastStatusUpdateTimeStamp() {
        return lastStatusUpdateTimeStamp;
    }

    /**
     * Sets the value of the lastStatusUpdateTimeStamp property.
     *
     * @param value The lastStatusUpdateTimeStamp to set.
     */
    public void setLastStatusUpdateTimeStamp(Long value) {
        this.lastStatusUpdateTimeStamp = value;
    }

    /**
     * Gets the value of the status property.
     *
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the status
     * property.</p>
     *
     * <p> For example, to add a new item, do as follows:</p>
     *
     * <pre>
     *    getStatus().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link Status } </p>
     *
     *
     * @return The status.
     */
    public List<Status> getStatus() {
        // Same on-demand creation; items are written as repeated Status elements in list order.
        if (status == null) {
            status = new ArrayList<Status>();
        }
        return this.status;
    }

    /**
     * Gets the value of the arrayOfCustomAttributes property.
     *
     * @return possible object is {@link ArrayOfCustomAttributes}
     *
     */
    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    /**
     * Sets the value of the arrayOfCustomAttributes property.
     *
     * @param value allowed object is {@link ArrayOfCustomAttributes}
     *
     */
    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is {@link JAXBElement }{@code <byte[]>}
     *
     */
    public JAXBElement<byte[]> getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <byte[]>}
     *
     */
    public void setExtraData(JAXBElement<byte[]> value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return The extension.
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value The extension to set.
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

}
