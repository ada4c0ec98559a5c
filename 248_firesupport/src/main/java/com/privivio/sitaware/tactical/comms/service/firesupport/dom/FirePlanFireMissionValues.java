/*
 * Holds six values attached to a FirePlanFireMission: two nullable integers, an unsigned sequence
 * number, a nullable text, an optional byte payload and an optional extension point. The class is
 * bound to XML by JAXB field access, and propOrder fixes the element order. toString, equals and
 * hashCode each visit the six fields in that same order through a jaxb2-commons strategy. copyTo
 * builds a field-by-field copy, setting a target field to null wherever the source field is null.
 * The overloads without a strategy argument supply the JAXB default strategy and a null locator.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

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
 * propOrder sets the element order when marshalling. A new mapped field must also be named here,
 * or JAXB rejects the class when it builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanFireMissionValues", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "relativeStartTime",
    "relativeEndTime",
    "sequenceNumberInFirePlan",
    "remarks",
    "extraData",
    "extension"
})
public class FirePlanFireMissionValues
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes streams serialized with the old value fail to deserialize.
    private static final long serialVersionUID = 400L;
    // Being both required and nillable, the element is still written when the value is null,
    // marked with xsi:nil instead of being left out. That is why the boxed Integer is used rather
    // than int.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Integer.class, nillable = true)
    protected Integer relativeStartTime;
    // Same mapping as the start time. Nothing in this class checks how the two times relate to
    // each other.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Integer.class, nillable = true)
    protected Integer relativeEndTime;
    // An unsignedInt goes from 0 to 4294967295, which is above Integer.MAX_VALUE of 2147483647, so
    // a long is needed to hold the top of that range. The setter does not reject negative values
    // or values above that bound.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    @XmlSchemaType(name = "unsignedInt")
    protected long sequenceNumberInFirePlan;
    // Required and nillable like the two time fields, so a null value is written as a nil element
    // rather than omitted.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String remarks;
    // JAXB maps byte[] to base64Binary by default. The element is optional and is left out of the
    // XML when the array is null. The explicit name gives the element a capitalised name that
    // differs from the field.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional element with a capitalised name. When the field is null the element is not written
    // at all.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Creates a new <code>FirePlanFireMissionValues</code> instance.
     */
    public FirePlanFireMissionValues() {
    }

    /**
     * Creates a new <code>FirePlanFireMissionValues</code> instance with all fields initialized from the given values.
     */
    public FirePlanFireMissionValues(final Integer relativeStartTime, final Integer relativeEndTime, final long sequenceNumberInFirePlan, final String remarks, final byte[] extraData, final ExtensionPoint extension) {
        // Each reference is stored as given, so the caller's extraData array is shared with this
        // object rather than copied.
        this.relativeStartTime = relativeStartTime;
        this.relativeEndTime = relativeEndTime;
        this.sequenceNumberInFirePlan = sequenceNumberInFirePlan;
        this.remarks = remarks;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the relativeStartTime property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRelativeStartTime() {
        return relativeStartTime;
    }

    /**
     * Sets the value of the relativeStartTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRelativeStartTime(Integer value) {
        this.relativeStartTime = value;
    }

    /**
     * Gets the value of the relativeEndTime property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRelativeEndTime() {
        return relativeEndTime;
    }

    /**
     * Sets the value of the relativeEndTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRelativeEndTime(Integer value) {
        this.relativeEndTime = value;
    }

    /**
     * Gets the value of the sequenceNumberInFirePlan property.
     * 
     */
    public long getSequenceNumberInFirePlan() {
        return sequenceNumberInFirePlan;
    }

    /**
     * Sets the value of the sequenceNumberInFirePlan property.
     * 
     */
    public void setSequenceNumberInFirePlan(long value) {
        this.sequenceNumberInFirePlan = value;
    }

    /**
     * Gets the value of the remarks property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets the value of the remarks property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemarks(String value) {
        this.remarks = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // The stored array itself is returned, so changes the caller makes to its bytes are
        // changes to this object's data too.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        // The parentheses have no effect. The reference is stored as is, so the caller keeps
        // access to the same array.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendering.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in propOrder order, and equals, hashCode and copyTo follow the same
    // sequence. Adding a field means adding a block in each of them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Integer theRelativeStartTime;
            theRelativeStartTime = this.getRelativeStartTime();
            strategy.appendField(locator, this, "relativeStartTime", buffer, theRelativeStartTime);
        }
        {
            Integer theRelativeEndTime;
            theRelativeEndTime = this.getRelativeEndTime();
            strategy.appendField(locator, this, "relativeEndTime", buffer, theRelativeEndTime);
        }
        {
            long theSequenceNumberInFirePlan;
            theSequenceNumberInFirePlan = this.getSequenceNumberInFirePlan();
            // The primitive long overload is used, so this field never renders as null. A
            // default-constructed instance shows 0.
            strategy.appendField(locator, this, "sequenceNumberInFirePlan", buffer, theSequenceNumberInFirePlan);
        }
        {
            String theRemarks;
            theRemarks = this.getRemarks();
            strategy.appendField(locator, this, "remarks", buffer, theRemarks);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(object instanceof FirePlanFireMissionValues)) {
            return false;
        }
        // The identity shortcut comes after the type test and skips all six field comparisons when
        // both sides are the same object.
        if (this == object) {
            return true;
        }
        final FirePlanFireMissionValues that = ((FirePlanFireMissionValues) object);
        {
            Integer lhsRelativeStartTime;
            lhsRelativeStartTime = this.getRelativeStartTime();
            Integer rhsRelativeStartTime;
            rhsRelativeStartTime = that.getRelativeStartTime();
            // Each comparison returns false at the first mismatch, so later fields are not
            // examined once one differs.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relativeStartTime", lhsRelativeStartTime), LocatorUtils.property(thatLocator, "relativeStartTime", rhsRelativeStartTime), lhsRelativeStartTime, rhsRelativeStartTime)) {
                return false;
            }
        }
        {
            Integer lhsRelativeEndTime;
            lhsRelativeEndTime = this.getRelativeEndTime();
            Integer rhsRelativeEndTime;
            rhsRelativeEndTime = that.getRelativeEndTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relativeEndTime", lhsRelativeEndTime), LocatorUtils.property(thatLocator, "relativeEndTime", rhsRelativeEndTime), lhsRelativeEndTime, rhsRelativeEndTime)) {
                return false;
            }
        }
        {
            long lhsSequenceNumberInFirePlan;
            lhsSequenceNumberInFirePlan = this.getSequenceNumberInFirePlan();
            long rhsSequenceNumberInFirePlan;
            rhsSequenceNumberInFirePlan = that.getSequenceNumberInFirePlan();
            // The primitive long overload is used here, so this field has no null case to handle.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sequenceNumberInFirePlan", lhsSequenceNumberInFirePlan), LocatorUtils.property(thatLocator, "sequenceNumberInFirePlan", rhsSequenceNumberInFirePlan), lhsSequenceNumberInFirePlan, rhsSequenceNumberInFirePlan)) {
                return false;
            }
        }
        {
            String lhsRemarks;
            lhsRemarks = this.getRemarks();
            String rhsRemarks;
            rhsRemarks = that.getRemarks();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "remarks", lhsRemarks), LocatorUtils.property(thatLocator, "remarks", rhsRemarks), lhsRemarks, rhsRemarks)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // Because the static type is byte[], the strategy's byte-array overload is chosen
            // rather than its Object overload.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            // The extension point is the last field compared. Reaching the return below means all
            // six matched under the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1 and each field's hash is folded into the running value in turn.
        // Reordering these blocks changes the hashes produced, although equal objects still hash
        // alike.
        int currentHashCode = 1;
        {
            Integer theRelativeStartTime;
            theRelativeStartTime = this.getRelativeStartTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "relativeStartTime", theRelativeStartTime), currentHashCode, theRelativeStartTime);
        }
        {
            Integer theRelativeEndTime;
            theRelativeEndTime = this.getRelativeEndTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "relativeEndTime", theRelativeEndTime), currentHashCode, theRelativeEndTime);
        }
        {
            long theSequenceNumberInFirePlan;
            theSequenceNumberInFirePlan = this.getSequenceNumberInFirePlan();
            // The long overload feeds the primitive directly, so an unset sequence number
            // contributes the hash of 0 rather than a null marker.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "sequenceNumberInFirePlan", theSequenceNumberInFirePlan), currentHashCode, theSequenceNumberInFirePlan);
        }
        {
            String theRemarks;
            theRemarks = this.getRemarks();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "remarks", theRemarks), currentHashCode, theRemarks);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // The byte-array overload is chosen here, matching the overload used in equals so that
            // the two methods agree on this field.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance is a virtual call, so a subclass overriding it gets a clone of its own
        // type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        Object draftCopy = target;
        // A null target makes copyTo allocate the result itself.
        if (draftCopy == null) {
            draftCopy = createNewInstance();
        }
        // If the target is some other type, no field is copied and the target is returned
        // unchanged.
        if (draftCopy instanceof FirePlanFireMissionValues) {
            final FirePlanFireMissionValues copy = ((FirePlanFireMissionValues) draftCopy);
            if (this.relativeStartTime!= null) {
                Integer sourceRelativeStartTime;
                sourceRelativeStartTime = this.getRelativeStartTime();
                // The strategy produces the copied value, and the cast is needed because copy
                // returns Object.
                Integer copyRelativeStartTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "relativeStartTime", sourceRelativeStartTime), sourceRelativeStartTime));
                copy.setRelativeStartTime(copyRelativeStartTime);
            } else {
                // A null source clears the target's field, so a reused target keeps no stale start
                // time.
                copy.relativeStartTime = null;
            }
            if (this.relativeEndTime!= null) {
                Integer sourceRelativeEndTime;
                sourceRelativeEndTime = this.getRelativeEndTime();
                Integer copyRelativeEndTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "relativeEndTime", sourceRelativeEndTime), sourceRelativeEndTime));
                copy.setRelativeEndTime(copyRelativeEndTime);
            } else {
                copy.relativeEndTime = null;
            }
            // There is no null branch, because a primitive is always present. The target therefore
            // always ends up with the source's sequence number, 0 included.
            long sourceSequenceNumberInFirePlan;
            sourceSequenceNumberInFirePlan = this.getSequenceNumberInFirePlan();
            long copySequenceNumberInFirePlan = (strategy.copy(LocatorUtils.property(locator, "sequenceNumberInFirePlan", sourceSequenceNumberInFirePlan), sourceSequenceNumberInFirePlan));
            copy.setSequenceNumberInFirePlan(copySequenceNumberInFirePlan);
            if (this.remarks!= null) {
                String sourceRemarks;
                sourceRemarks = this.getRemarks();
                String copyRemarks = ((String) strategy.copy(LocatorUtils.property(locator, "remarks", sourceRemarks), sourceRemarks));
                copy.setRemarks(copyRemarks);
            } else {
                copy.remarks = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The byte-array overload returns byte[] directly, so no cast is needed. Whether
                // the array is duplicated is left to the strategy.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                // Clearing the field here keeps a reused target from holding on to a previous
                // payload.
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                // The extension is copied through the strategy and cast back to ExtensionPoint.
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is given. A subclass must override it for
        // copies to keep its type.
        return new FirePlanFireMissionValues();
    }

}
