/*
 * Holds one message-to-observer record as a JAXB-bound value object: seven nullable properties,
 * each mapped field by field to an XML element in the propOrder sequence. Getters and setters read
 * and write the fields directly, with no checks and no copies. Equality, hashing, string output
 * and copying all go through jaxb2-basics strategy objects, and each of these walks the same seven
 * properties in the same order. A new property therefore has to be added to every one of them and
 * to propOrder. The no-argument overloads supply the shared JAXB strategy singletons and a null
 * root locator, then call the locator-aware versions.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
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
 * <p>
 * Java class for MessageToObserver complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageToObserver", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "maximumOrdinate",
    "gtlDirection",
    "gtlDistance",
    "timeOfFlight",
    "probableErrorRange",
    "extraData",
    "extension"
})
public class MessageToObserver implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed version for Java serialization; if it changes, instances serialized earlier fail to
    // deserialize with InvalidClassException.
    private final static long serialVersionUID = 400L;
    // Field access type means JAXB reads and writes this field itself, not the getter. Required
    // plus nillable means the element must be present in the XML but may carry xsi:nil, which
    // arrives here as null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected Altitude maximumOrdinate;
    // Declared as the boxed Double so a nil element can be held as null; the type attribute tells
    // JAXB which class to bind.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double gtlDirection;
    // The schema type unsignedInt runs from 0 to 4294967295, which is past Integer.MAX_VALUE
    // (2147483647), so a Long is needed to hold the top of that range. Nothing here rejects
    // negative values set from Java.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long gtlDistance;
    // Same unsignedInt-to-Long mapping and nil handling as gtlDistance.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long timeOfFlight;
    // Same mapping again; all three Long fields follow these rules.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long probableErrorRange;
    // Optional element, spelled ExtraData with a capital letter in the XML. JAXB maps byte[] to
    // base64Binary by default, so these bytes travel as base64 text.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional element named Extension; unlike the five fields above, it is marked neither
    // required nor nillable.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     */
    public MessageToObserver() {
        // Leaves every field null; JAXB needs this constructor when unmarshalling, and
        // createNewInstance uses it to build copies.
        super();
    }

    /**
     * Fully-initialising value constructor
     */
    public MessageToObserver(final Altitude maximumOrdinate, final Double gtlDirection, final Long gtlDistance, final Long timeOfFlight, final Long probableErrorRange, final byte[] extraData, final ExtensionPoint extension) {
        // Assigns each argument as given, with no null or range checks. The extraData array is
        // stored by reference, so later writes to the caller's array show up in this object.
        super();
        this.maximumOrdinate = maximumOrdinate;
        this.gtlDirection = gtlDirection;
        this.gtlDistance = gtlDistance;
        this.timeOfFlight = timeOfFlight;
        this.probableErrorRange = probableErrorRange;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the maximumOrdinate property.
     * 
     * @return possible object is
     *         {@link Altitude }
     *         
     */
    public Altitude getMaximumOrdinate() {
        return maximumOrdinate;
    }

    /**
     * Sets the value of the maximumOrdinate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Altitude }
     *     
     */
    public void setMaximumOrdinate(Altitude value) {
        this.maximumOrdinate = value;
    }

    /**
     * Gets the value of the gtlDirection property.
     * 
     * @return possible object is
     *         {@link Double }
     *         
     */
    public Double getGtlDirection() {
        return gtlDirection;
    }

    /**
     * Sets the value of the gtlDirection property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setGtlDirection(Double value) {
        this.gtlDirection = value;
    }

    /**
     * Gets the value of the gtlDistance property.
     * 
     * @return possible object is
     *         {@link Long }
     *         
     */
    public Long getGtlDistance() {
        return gtlDistance;
    }

    /**
     * Sets the value of the gtlDistance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setGtlDistance(Long value) {
        this.gtlDistance = value;
    }

    /**
     * Gets the value of the timeOfFlight property.
     * 
     * @return possible object is
     *         {@link Long }
     *         
     */
    public Long getTimeOfFlight() {
        return timeOfFlight;
    }

    /**
     * Sets the value of the timeOfFlight property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTimeOfFlight(Long value) {
        this.timeOfFlight = value;
    }

    /**
     * Gets the value of the probableErrorRange property.
     * 
     * @return possible object is
     *         {@link Long }
     *         
     */
    public Long getProbableErrorRange() {
        return probableErrorRange;
    }

    /**
     * Sets the value of the probableErrorRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setProbableErrorRange(Long value) {
        this.probableErrorRange = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is
     *         byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, not a copy, so a caller writing into it changes this
        // object's state.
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
        // Keeps the caller's array by reference; null is allowed and leaves the element out.
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is
     *         {@link ExtensionPoint }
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

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString() {
        // Uses the shared JAXB string strategy with a null locator, which makes this object the
        // root of the path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends fields to a StringBuilder that represents the contents of this type.
     * 
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes the opening and closing markers around the field list that
        // appendFields produces; the same buffer is returned so calls can be chained.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends content for all properties/fields.
     * 
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Each block reads one property through its getter and passes the property's name and
            // value to the strategy, which decides how nulls and arrays are rendered. The block
            // order fixes the order in which fields appear in the output.
            Altitude theMaximumOrdinate;
            theMaximumOrdinate = this.getMaximumOrdinate();
            strategy.appendField(locator, this, "maximumOrdinate", buffer, theMaximumOrdinate);
        }
        {
            Double theGtlDirection;
            theGtlDirection = this.getGtlDirection();
            strategy.appendField(locator, this, "gtlDirection", buffer, theGtlDirection);
        }
        {
            Long theGtlDistance;
            theGtlDistance = this.getGtlDistance();
            strategy.appendField(locator, this, "gtlDistance", buffer, theGtlDistance);
        }
        {
            Long theTimeOfFlight;
            theTimeOfFlight = this.getTimeOfFlight();
            strategy.appendField(locator, this, "timeOfFlight", buffer, theTimeOfFlight);
        }
        {
            Long theProbableErrorRange;
            theProbableErrorRange = this.getProbableErrorRange();
            strategy.appendField(locator, this, "probableErrorRange", buffer, theProbableErrorRange);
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

    /**
     * Equality comparison method.
     * 
     */
    @Override
    public boolean equals(ObjectLocator leftLocator, ObjectLocator rightLocator, Object o, EqualsStrategy strategy) {
        // The instanceof test also returns false for null, and it runs before the identity check.
        // An instance of any subclass passes it and is then compared on these seven properties
        // only.
        if (!(o instanceof MessageToObserver)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        final MessageToObserver that = ((MessageToObserver) o);
        // Read from MaximumOrdinate
        Altitude lhsMaximumOrdinate;
        lhsMaximumOrdinate = this.getMaximumOrdinate();
        Altitude rhsMaximumOrdinate;
        rhsMaximumOrdinate = that.getMaximumOrdinate();
        // Each comparison receives property locators derived from the parent locators, so the
        // strategy can tell which path it is on. The method returns at the first property that
        // differs, checking them in propOrder order.
        if (!strategy.equals(LocatorUtils.property(leftLocator, "maximumOrdinate", lhsMaximumOrdinate), LocatorUtils.property(rightLocator, "maximumOrdinate", rhsMaximumOrdinate), lhsMaximumOrdinate, rhsMaximumOrdinate)) {
            return false;
        }
        // Read from GtlDirection
        Double lhsGtlDirection;
        lhsGtlDirection = this.getGtlDirection();
        Double rhsGtlDirection;
        rhsGtlDirection = that.getGtlDirection();
        if (!strategy.equals(LocatorUtils.property(leftLocator, "gtlDirection", lhsGtlDirection), LocatorUtils.property(rightLocator, "gtlDirection", rhsGtlDirection), lhsGtlDirection, rhsGtlDirection)) {
            return false;
        }
        // Read from GtlDistance
        Long lhsGtlDistance;
        lhsGtlDistance = this.getGtlDistance();
        Long rhsGtlDistance;
        rhsGtlDistance = that.getGtlDistance();
        if (!strategy.equals(LocatorUtils.property(leftLocator, "gtlDistance", lhsGtlDistance), LocatorUtils.property(rightLocator, "gtlDistance", rhsGtlDistance), lhsGtlDistance, rhsGtlDistance)) {
            return false;
        }
        // Read from TimeOfFlight
        Long lhsTimeOfFlight;
        lhsTimeOfFlight = this.getTimeOfFlight();
        Long rhsTimeOfFlight;
        rhsTimeOfFlight = that.getTimeOfFlight();
        if (!strategy.equals(LocatorUtils.property(leftLocator, "timeOfFlight", lhsTimeOfFlight), LocatorUtils.property(rightLocator, "timeOfFlight", rhsTimeOfFlight), lhsTimeOfFlight, rhsTimeOfFlight)) {
            return false;
        }
        // Read from ProbableErrorRange
        Long lhsProbableErrorRange;
        lhsProbableErrorRange = this.getProbableErrorRange();
        Long rhsProbableErrorRange;
        rhsProbableErrorRange = that.getProbableErrorRange();
        if (!strategy.equals(LocatorUtils.property(leftLocator, "probableErrorRange", lhsProbableErrorRange), LocatorUtils.property(rightLocator, "probableErrorRange", rhsProbableErrorRange), lhsProbableErrorRange, rhsProbableErrorRange)) {
            return false;
        }
        // Read from ExtraData
        byte[] lhsExtraData;
        lhsExtraData = this.getExtraData();
        byte[] rhsExtraData;
        rhsExtraData = that.getExtraData();
        // This call resolves to the strategy's byte[] overload, so the strategy decides how the
        // array contents are compared.
        if (!strategy.equals(LocatorUtils.property(leftLocator, "extraData", lhsExtraData), LocatorUtils.property(rightLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
            return false;
        }
        // Read from Extension
        ExtensionPoint lhsExtension;
        lhsExtension = this.getExtension();
        ExtensionPoint rhsExtension;
        rhsExtension = that.getExtension();
        if (!strategy.equals(LocatorUtils.property(leftLocator, "extension", lhsExtension), LocatorUtils.property(rightLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
            return false;
        }
        // Reached only when all seven properties matched.
        return true;
    }

    // Ordinary Java equality: uses the shared JAXB strategy, with null locators at the root.
    public boolean equals(Object o) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, o, strategy);
    }

    /**
     * Hash code method.
     * 
     */
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running value starts at 1, and each block passes it to the strategy together with
        // the next property. The result therefore depends on the order of the blocks as well as on
        // the values. equals compares the same seven properties, which keeps equal objects on
        // equal hash codes as long as the two strategies agree.
        int currentHashCode = 1;
        {
            Altitude theMaximumOrdinate;
            theMaximumOrdinate = this.getMaximumOrdinate();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "maximumOrdinate", theMaximumOrdinate), currentHashCode, theMaximumOrdinate);
        }
        {
            Double theGtlDirection;
            theGtlDirection = this.getGtlDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gtlDirection", theGtlDirection), currentHashCode, theGtlDirection);
        }
        {
            Long theGtlDistance;
            theGtlDistance = this.getGtlDistance();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gtlDistance", theGtlDistance), currentHashCode, theGtlDistance);
        }
        {
            Long theTimeOfFlight;
            theTimeOfFlight = this.getTimeOfFlight();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeOfFlight", theTimeOfFlight), currentHashCode, theTimeOfFlight);
        }
        {
            Long theProbableErrorRange;
            theProbableErrorRange = this.getProbableErrorRange();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "probableErrorRange", theProbableErrorRange), currentHashCode, theProbableErrorRange);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Standard hashCode path, mirroring equals(Object): the shared JAXB strategy and a null
    // locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh instance through the JAXB copy strategy. The result is a
    // MessageToObserver returned as Object, so callers must cast it.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience overload with a null root locator and the shared copy strategy; if the target is
    // null, the three-argument version creates one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Example: copyTo(null) creates a new MessageToObserver here and fills it;
        // copyTo(existing) overwrites all seven fields of existing and returns that same object.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A non-null target of another type is left untouched and returned as it was; no exception
        // is raised.
        if (draftCopy instanceof MessageToObserver) {
            final MessageToObserver copy = ((MessageToObserver) draftCopy);
            // Non-null values go through the strategy and then the setter. Null values are written
            // straight into the target's field, so a null in the source clears whatever the target
            // held.
            if (this.maximumOrdinate!= null) {
                Altitude sourceMaximumOrdinate;
                sourceMaximumOrdinate = this.getMaximumOrdinate();
                // The strategy's general copy returns Object, so the result is cast back to the
                // property type.
                Altitude copyMaximumOrdinate = ((Altitude) strategy.copy(LocatorUtils.property(locator, "maximumOrdinate", sourceMaximumOrdinate), sourceMaximumOrdinate));
                copy.setMaximumOrdinate(copyMaximumOrdinate);
            } else {
                copy.maximumOrdinate = null;
            }
            if (this.gtlDirection!= null) {
                Double sourceGtlDirection;
                sourceGtlDirection = this.getGtlDirection();
                Double copyGtlDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "gtlDirection", sourceGtlDirection), sourceGtlDirection));
                copy.setGtlDirection(copyGtlDirection);
            } else {
                copy.gtlDirection = null;
            }
            if (this.gtlDistance!= null) {
                Long sourceGtlDistance;
                sourceGtlDistance = this.getGtlDistance();
                Long copyGtlDistance = ((Long) strategy.copy(LocatorUtils.property(locator, "gtlDistance", sourceGtlDistance), sourceGtlDistance));
                copy.setGtlDistance(copyGtlDistance);
            } else {
                copy.gtlDistance = null;
            }
            if (this.timeOfFlight!= null) {
                Long sourceTimeOfFlight;
                sourceTimeOfFlight = this.getTimeOfFlight();
                Long copyTimeOfFlight = ((Long) strategy.copy(LocatorUtils.property(locator, "timeOfFlight", sourceTimeOfFlight), sourceTimeOfFlight));
                copy.setTimeOfFlight(copyTimeOfFlight);
            } else {
                copy.timeOfFlight = null;
            }
            if (this.probableErrorRange!= null) {
                Long sourceProbableErrorRange;
                sourceProbableErrorRange = this.getProbableErrorRange();
                Long copyProbableErrorRange = ((Long) strategy.copy(LocatorUtils.property(locator, "probableErrorRange", sourceProbableErrorRange), sourceProbableErrorRange));
                copy.setProbableErrorRange(copyProbableErrorRange);
            } else {
                copy.probableErrorRange = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed here because the call resolves to the strategy's byte[]
                // overload.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns either the caller's target or the newly created instance, typed as Object.
        return draftCopy;
    }

    // Used by clone, and by copyTo when no target is given. It only runs the no-argument
    // constructor, so all fields start null before copying.
    public Object createNewInstance() {
        return new MessageToObserver();
    }

}
