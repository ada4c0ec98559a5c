/*
 * Holds one fire plan as a JAXB-bound value object that maps field by field onto the FirePlan type
 * of the fire-support XML schema, with the element order fixed by propOrder. Plain getters and
 * setters carry each value except the fire-mission list, which is exposed only as a lazily created
 * live list. Equality, hashing, text rendering and copying come from the jaxb2-commons interfaces.
 * Each no-argument entry point picks a JAXB strategy singleton and a null root locator, then
 * delegates to a strategy-taking method that walks all fourteen fields in the same fixed order.
 * Because those walks read the list through its getter, calling equals, hashCode or toString on an
 * instance without a list leaves it holding an empty one.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * With FIELD access JAXB reads and writes the fields directly, so none of the getters, including
 * the lazy list getter, take part in marshalling or unmarshalling. propOrder has to name every
 * bound field, and it fixes the sequence in which the elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlan", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "id",
    "lastModified",
    "lastModifiedBy",
    "name",
    "hhour",
    "state",
    "createdBy",
    "firePlanJfc",
    "firePlanResponsible",
    "comment",
    "fireMissions",
    "customAttributes",
    "extraData",
    "extension"
})
public class FirePlan implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixes the Java serialization identity of the class; changing it makes streams serialized
    // with the old value fail to deserialize with an InvalidClassException.
    private final static long serialVersionUID = 400L;
    // required only shapes the generated schema; JAXB does not itself refuse to marshal a null id,
    // and by default it simply omits the element.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id id;
    // Primitive, so an element missing during unmarshalling leaves the value at 0, and there is no
    // separate not-set state.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String lastModifiedBy;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String name;
    // Boxed and nillable, unlike the primitive long fields: null is written as an element marked
    // xsi:nil rather than dropped, and such an element reads back as null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    protected Long hhour;
    // An xs:unsignedInt can reach 4294967295, which overflows int, so the value is kept in a long;
    // for example 4000000000 is a valid state here. setState stores any long as given, so keeping
    // it within 0..4294967295 is the caller's job.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    @XmlSchemaType(name = "unsignedInt")
    protected long state;
    // Required plain string; a null value is omitted from the output rather than written as nil,
    // because the element is not nillable.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String createdBy;
    // Nillable, so null is written as an xsi:nil element, in the same way as hhour.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String firePlanJfc;
    // Primitive like lastModified: it reads as 0 when the element is absent and cannot be null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long firePlanResponsible;
    // Nillable string, so a null comment still produces an element marked xsi:nil.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String comment;
    // Stays null until getFireMissions or unmarshalling fills it. There is no setter, so callers
    // change the contents through the list the getter returns.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FirePlanFireMission> fireMissions;
    // Nillable, so a null reference is written as an xsi:nil element instead of an empty attribute
    // list.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // JAXB writes a byte[] as base64Binary text. The setter and getter pass the array reference
    // itself, so later writes to the caller's array show through this object.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional extension element, left out of the output when null.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected FirePlanExtensionPoint1 extension;

    /**
     * No args constructor for use in serialization
     * 
     */
    public FirePlan() {
    }

    // Stores every argument as given, including the list and byte-array references, so this plan
    // and the caller share those objects. A null fireMissions here is replaced by an empty list on
    // the first call to getFireMissions.
    public FirePlan(final Id id, final long lastModified, final String lastModifiedBy, final String name, final Long hhour, final long state, final String createdBy, final String firePlanJfc, final long firePlanResponsible, final String comment, final List<FirePlanFireMission> fireMissions, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final FirePlanExtensionPoint1 extension) {
        this.id = id;
        this.lastModified = lastModified;
        this.lastModifiedBy = lastModifiedBy;
        this.name = name;
        this.hhour = hhour;
        this.state = state;
        this.createdBy = createdBy;
        this.firePlanJfc = firePlanJfc;
        this.firePlanResponsible = firePlanResponsible;
        this.comment = comment;
        this.fireMissions = fireMissions;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link Id }
     *     
     */
    public Id getId() {
        return id;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link Id }
     *     
     */
    public void setId(Id value) {
        this.id = value;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long value) {
        this.lastModified = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastModifiedBy(String value) {
        this.lastModifiedBy = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getHhour() {
        return hhour;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setHhour(Long value) {
        this.hhour = value;
    }

    public long getState() {
        return state;
    }

    public void setState(long value) {
        this.state = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirePlanJfc() {
        return firePlanJfc;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirePlanJfc(String value) {
        this.firePlanJfc = value;
    }

    public long getFirePlanResponsible() {
        return firePlanResponsible;
    }

    public void setFirePlanResponsible(long value) {
        this.firePlanResponsible = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the fireMissions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fireMissions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFireMissions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FirePlanFireMission }
     * 
     * 
     * @return
     *     The value of the fireMissions property.
     */
    public List<FirePlanFireMission> getFireMissions() {
        // Creates the list on first access, so this getter never returns null. equals, hashCode
        // and toString all read the list through here, so a plan built with a null list gains an
        // empty one as soon as any of them runs. It also means a null list and an empty list
        // behave the same in those methods.
        if (fireMissions == null) {
            fireMissions = new ArrayList<FirePlanFireMission>();
        }
        // Returns the live field itself, so adding to or clearing the returned list changes this
        // plan directly.
        return this.fireMissions;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        // Keeps the array reference; no defensive copy is made, so later writes to the array by
        // the caller change this plan.
        this.extraData = value;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link FirePlanExtensionPoint1 }
     *     
     */
    public FirePlanExtensionPoint1 getExtension() {
        return extension;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link FirePlanExtensionPoint1 }
     *     
     */
    public void setExtension(FirePlanExtensionPoint1 value) {
        this.extension = value;
    }

    // Renders through the JAXB string strategy with a null locator, which makes this object the
    // root of the rendering. The layout of the text is decided entirely by the strategy.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers for this object. It returns the
    // buffer that was passed in, not a new one, so callers can keep appending to the same
    // StringBuilder.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in propOrder sequence, each under its Java field name. The list is read
    // through getFireMissions, so a plan with a null list prints an empty list and keeps that
    // empty list afterwards.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Id theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            strategy.appendField(locator, this, "lastModifiedBy", buffer, theLastModifiedBy);
        }
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            Long theHhour;
            theHhour = this.getHhour();
            strategy.appendField(locator, this, "hhour", buffer, theHhour);
        }
        {
            long theState;
            theState = this.getState();
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        {
            String theCreatedBy;
            theCreatedBy = this.getCreatedBy();
            strategy.appendField(locator, this, "createdBy", buffer, theCreatedBy);
        }
        {
            String theFirePlanJfc;
            theFirePlanJfc = this.getFirePlanJfc();
            strategy.appendField(locator, this, "firePlanJfc", buffer, theFirePlanJfc);
        }
        {
            long theFirePlanResponsible;
            theFirePlanResponsible = this.getFirePlanResponsible();
            strategy.appendField(locator, this, "firePlanResponsible", buffer, theFirePlanResponsible);
        }
        {
            String theComment;
            theComment = this.getComment();
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            List<FirePlanFireMission> theFireMissions;
            theFireMissions = this.getFireMissions();
            strategy.appendField(locator, this, "fireMissions", buffer, theFireMissions);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            FirePlanExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes before the identity shortcut, so a null argument or an object of
    // another type gives false at once. Because instanceof accepts subclasses, a subclass instance
    // is judged only on these fourteen fields.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FirePlan)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // From here on the fields are compared in propOrder sequence, and the first mismatch
        // returns false without reading any later field.
        final FirePlan that = ((FirePlan) object);
        {
            Id lhsId;
            lhsId = this.getId();
            Id rhsId;
            rhsId = that.getId();
            // Each locator records the property name and value so the strategy can report which
            // path it is comparing; with null root locators the values alone decide the result.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            String lhsLastModifiedBy;
            lhsLastModifiedBy = this.getLastModifiedBy();
            String rhsLastModifiedBy;
            rhsLastModifiedBy = that.getLastModifiedBy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModifiedBy", lhsLastModifiedBy), LocatorUtils.property(thatLocator, "lastModifiedBy", rhsLastModifiedBy), lhsLastModifiedBy, rhsLastModifiedBy)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Long lhsHhour;
            lhsHhour = this.getHhour();
            Long rhsHhour;
            rhsHhour = that.getHhour();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hhour", lhsHhour), LocatorUtils.property(thatLocator, "hhour", rhsHhour), lhsHhour, rhsHhour)) {
                return false;
            }
        }
        {
            long lhsState;
            lhsState = this.getState();
            long rhsState;
            rhsState = that.getState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        {
            String lhsCreatedBy;
            lhsCreatedBy = this.getCreatedBy();
            String rhsCreatedBy;
            rhsCreatedBy = that.getCreatedBy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "createdBy", lhsCreatedBy), LocatorUtils.property(thatLocator, "createdBy", rhsCreatedBy), lhsCreatedBy, rhsCreatedBy)) {
                return false;
            }
        }
        {
            String lhsFirePlanJfc;
            lhsFirePlanJfc = this.getFirePlanJfc();
            String rhsFirePlanJfc;
            rhsFirePlanJfc = that.getFirePlanJfc();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "firePlanJfc", lhsFirePlanJfc), LocatorUtils.property(thatLocator, "firePlanJfc", rhsFirePlanJfc), lhsFirePlanJfc, rhsFirePlanJfc)) {
                return false;
            }
        }
        {
            long lhsFirePlanResponsible;
            lhsFirePlanResponsible = this.getFirePlanResponsible();
            long rhsFirePlanResponsible;
            rhsFirePlanResponsible = that.getFirePlanResponsible();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "firePlanResponsible", lhsFirePlanResponsible), LocatorUtils.property(thatLocator, "firePlanResponsible", rhsFirePlanResponsible), lhsFirePlanResponsible, rhsFirePlanResponsible)) {
                return false;
            }
        }
        {
            String lhsComment;
            lhsComment = this.getComment();
            String rhsComment;
            rhsComment = that.getComment();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment)) {
                return false;
            }
        }
        {
            // Both sides are read through the lazy getter. For example, a plan whose list is null
            // and one whose list is empty compare as equal, and afterwards both hold an empty
            // list.
            List<FirePlanFireMission> lhsFireMissions;
            lhsFireMissions = this.getFireMissions();
            List<FirePlanFireMission> rhsFireMissions;
            rhsFireMissions = that.getFireMissions();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fireMissions", lhsFireMissions), LocatorUtils.property(thatLocator, "fireMissions", rhsFireMissions), lhsFireMissions, rhsFireMissions)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            FirePlanExtensionPoint1 lhsExtension;
            lhsExtension = this.getExtension();
            FirePlanExtensionPoint1 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all fourteen comparisons matched.
        return true;
    }

    // Uses the JAXB equals strategy with null locators. It has to stay consistent with hashCode,
    // which walks the same fields.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds each field into the running value through the strategy, in the same
    // order as equals. Reordering the blocks changes every resulting hash. Dropping a field only
    // from this method keeps equal plans hashing alike, but dropping one only from equals would
    // let equal plans hash differently.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Id theId;
            theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModifiedBy", theLastModifiedBy), currentHashCode, theLastModifiedBy);
        }
        {
            String theName;
            theName = this.getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            Long theHhour;
            theHhour = this.getHhour();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hhour", theHhour), currentHashCode, theHhour);
        }
        {
            long theState;
            theState = this.getState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        {
            String theCreatedBy;
            theCreatedBy = this.getCreatedBy();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "createdBy", theCreatedBy), currentHashCode, theCreatedBy);
        }
        {
            String theFirePlanJfc;
            theFirePlanJfc = this.getFirePlanJfc();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firePlanJfc", theFirePlanJfc), currentHashCode, theFirePlanJfc);
        }
        {
            long theFirePlanResponsible;
            theFirePlanResponsible = this.getFirePlanResponsible();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firePlanResponsible", theFirePlanResponsible), currentHashCode, theFirePlanResponsible);
        }
        {
            String theComment;
            theComment = this.getComment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            // Read through the lazy getter, so a null list hashes exactly like an empty one, which
            // matches how equals treats them.
            List<FirePlanFireMission> theFireMissions;
            theFireMissions = this.getFireMissions();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fireMissions", theFireMissions), currentHashCode, theFireMissions);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            FirePlanExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Every field is mutable and feeds the hash, so a plan changed after being put in a HashSet or
    // used as a HashMap key ends up in the wrong bucket and can no longer be found.
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    // Does not call Object.clone. It builds a new instance through createNewInstance and fills it
    // with copyTo, so it never throws CloneNotSupportedException. A subclass that overrides
    // createNewInstance gets back an object of its own type with these fields set.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the JAXB copy strategy from a null root locator; passing a null target makes the
    // overload below create a new FirePlan.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // If the target is not a FirePlan it is returned untouched, with nothing copied. Otherwise
    // every one of the fourteen fields of the target is overwritten, and fields that are null in
    // this plan are cleared, so nothing from the target's earlier state survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FirePlan) {
            final FirePlan copy = ((FirePlan) draftCopy);
            // Null fields are cleared by writing the target's field directly. Non-null values go
            // through the strategy, whose result decides how deep the copy is, and then through
            // the setter.
            if (this.id!= null) {
                Id sourceId;
                sourceId = this.getId();
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            long sourceLastModified;
            sourceLastModified = this.getLastModified();
            // Primitive values pass through the strategy's long overload and are stored as the
            // returned value.
            long copyLastModified = (strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified));
            copy.setLastModified(copyLastModified);
            if (this.lastModifiedBy!= null) {
                String sourceLastModifiedBy;
                sourceLastModifiedBy = this.getLastModifiedBy();
                String copyLastModifiedBy = ((String) strategy.copy(LocatorUtils.property(locator, "lastModifiedBy", sourceLastModifiedBy), sourceLastModifiedBy));
                copy.setLastModifiedBy(copyLastModifiedBy);
            } else {
                copy.lastModifiedBy = null;
            }
            if (this.name!= null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.hhour!= null) {
                Long sourceHhour;
                sourceHhour = this.getHhour();
                Long copyHhour = ((Long) strategy.copy(LocatorUtils.property(locator, "hhour", sourceHhour), sourceHhour));
                copy.setHhour(copyHhour);
            } else {
                copy.hhour = null;
            }
            long sourceState;
            sourceState = this.getState();
            long copyState = (strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
            copy.setState(copyState);
            if (this.createdBy!= null) {
                String sourceCreatedBy;
                sourceCreatedBy = this.getCreatedBy();
                String copyCreatedBy = ((String) strategy.copy(LocatorUtils.property(locator, "createdBy", sourceCreatedBy), sourceCreatedBy));
                copy.setCreatedBy(copyCreatedBy);
            } else {
                copy.createdBy = null;
            }
            if (this.firePlanJfc!= null) {
                String sourceFirePlanJfc;
                sourceFirePlanJfc = this.getFirePlanJfc();
                String copyFirePlanJfc = ((String) strategy.copy(LocatorUtils.property(locator, "firePlanJfc", sourceFirePlanJfc), sourceFirePlanJfc));
                copy.setFirePlanJfc(copyFirePlanJfc);
            } else {
                copy.firePlanJfc = null;
            }
            long sourceFirePlanResponsible;
            sourceFirePlanResponsible = this.getFirePlanResponsible();
            long copyFirePlanResponsible = (strategy.copy(LocatorUtils.property(locator, "firePlanResponsible", sourceFirePlanResponsible), sourceFirePlanResponsible));
            copy.setFirePlanResponsible(copyFirePlanResponsible);
            if (this.comment!= null) {
                String sourceComment;
                sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.setComment(copyComment);
            } else {
                copy.comment = null;
            }
            // An empty source list is treated like a null one: the copy gets a null field, which
            // its getter later turns into a fresh empty list. For example, copying a plan with
            // zero missions leaves copy.fireMissions null until it is first read.
            if ((this.fireMissions!= null)&&(!this.fireMissions.isEmpty())) {
                List<FirePlanFireMission> sourceFireMissions;
                sourceFireMissions = this.getFireMissions();
                List<FirePlanFireMission> copyFireMissions = ((List<FirePlanFireMission> ) strategy.copy(LocatorUtils.property(locator, "fireMissions", sourceFireMissions), sourceFireMissions));
                // Nulling the field before calling the getter forces a new ArrayList. The copy
                // therefore never holds the list object the strategy returned, nor any list the
                // target held before; only the strategy's elements are added to it.
                copy.fireMissions = null;
                List<FirePlanFireMission> uniqueFireMissionsl = copy.getFireMissions();
                uniqueFireMissionsl.addAll(copyFireMissions);
            } else {
                copy.fireMissions = null;
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed because the strategy has a byte-array overload; what it
                // returns is stored through the setter without further copying.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                FirePlanExtensionPoint1 sourceExtension;
                sourceExtension = this.getExtension();
                FirePlanExtensionPoint1 copyExtension = ((FirePlanExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the object that was filled, or the untouched target when that target was not a
        // FirePlan.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given. It returns an empty plan with
    // primitives at 0 and references null.
    @Override
    public Object createNewInstance() {
        return new FirePlan();
    }

}
