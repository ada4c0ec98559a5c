package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrganizationalReference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OrganizationalReference">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MissionId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationalReference", propOrder = {
    "missionId"
})
@XmlSeeAlso({
    // Lists the subclasses so JAXB knows them when only the abstract base is bound. A new subclass
    // must be added here to marshal through a base-typed reference.
    CallsignReference.class,
    UnitReference.class
})
public abstract class OrganizationalReference
    implements Serializable
{

    private final static long serialVersionUID = 442L;
    // A primitive int is always written and reads back as 0 when the element is missing, so
    // absence cannot be expressed.
    @XmlElement(name = "MissionId")
    protected int missionId;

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

}
