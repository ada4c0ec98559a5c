/*
 * Holds one arc record: a Range, a start azimuth, an end azimuth, optional opaque bytes and an
 * optional extension point. It is bound to the RangeArc XML type through field-level JAXB
 * annotations. Text rendering, equality, hashing and copying all walk the same five properties in
 * the same order, handing each one to a pluggable jaxb2-basics strategy. The no-argument forms of
 * these methods plug in the JAXB default strategy singletons and a null locator. clone goes
 * through copyTo with a fresh instance, so both follow one copy path.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * Java class for RangeArc complex type.
 * </p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * </p>
 * 
 * <pre>
 * &lt;complexType name="RangeArc">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Range" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Range"/>
 *         &lt;element name="StartAzimuth" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="EndAzimuth" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Extension" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RangeArc", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"range", "startAzimuth", "endAzimuth", "extraData", "extension"})
public class RangeArc implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; changing it makes previously serialized instances fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // Marked required in the XML mapping, yet nothing here stops it from being null; copyTo,
    // equals and hashCode each accept a null range.
    @XmlElement(name = "Range", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Range range;
    // Primitive, so an unset azimuth reads as 0.0 rather than null; an instance from the
    // no-argument constructor has both azimuths at 0.0.
    @XmlElement(name = "StartAzimuth", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double startAzimuth;
    @XmlElement(name = "EndAzimuth", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected double endAzimuth;
    // Base64 in XML; the constructor, setter and getter store and return the caller's array
    // reference as is, so later edits to that array show through here.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // Needed for JAXB instantiation and by createNewInstance; leaves every reference field null
    // and both azimuths at 0.0.
    public RangeArc() {

    }

    // Stores every argument as given, with no validation and no defensive copy of the array; range
    // may be null here despite being required.
    public RangeArc(final Range range, final double startAzimuth, final double endAzimuth, final byte[] extraData, final ExtensionPoint extension) {
        this.range = range;
        this.startAzimuth = startAzimuth;
        this.endAzimuth = endAzimuth;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return possible object is {@link Range }
     * 
     */
    public Range getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value allowed object is {@link Range }
     * 
     */
    public void setRange(Range value) {
        this.range = value;
    }

    /**
     * Gets the value of the startAzimuth property.
     * 
     */
    public double getStartAzimuth() {
        return startAzimuth;
    }

    /**
     * Sets the value of the startAzimuth property.
     * 
     */
    public void setStartAzimuth(double value) {
        this.startAzimuth = value;
    }

    /**
     * Gets the value of the endAzimuth property.
     * 
     */
    public double getEndAzimuth() {
        return endAzimuth;
    }

    /**
     * Sets the value of the endAzimuth property.
     * 
     */
    public void setEndAzimuth(double value) {
        this.endAzimuth = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link ExtensionPoint }
     * 
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Renders as a root object (null locator) with the JAXB default text strategy; the field order
    // in the result follows appendFields.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Start marker, fields, end marker, all written into the caller's buffer; returning that same
    // buffer lets a parent object nest this output inside its own.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Every field is read through its getter, so an overriding getter in a subclass changes what
    // is printed; null references are passed to the strategy as they are.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Range theRange;
            theRange = this.getRange();
            strategy.appendField(locator, this, "range", buffer, theRange);
        }
        {
            double theStartAzimuth;
            theStartAzimuth = this.getStartAzimuth();
            strategy.appendField(locator, this, "startAzimuth", buffer, theStartAzimuth);
        }
        {
            double theEndAzimuth;
            theEndAzimuth = this.getEndAzimuth();
            strategy.appendField(locator, this, "endAzimuth", buffer, theEndAzimuth);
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

    // A non-RangeArc argument, including null, is rejected before the identity check, and
    // instanceof also admits subclasses. Fields are compared in property order and the first
    // mismatch returns false. Each comparison carries locators naming the property, so a strategy
    // can report where two objects differ.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RangeArc)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RangeArc that = ((RangeArc) object);
        {
            Range lhsRange;
            lhsRange = this.getRange();
            Range rhsRange;
            rhsRange = that.getRange();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "range", lhsRange), LocatorUtils.property(thatLocator, "range", rhsRange), lhsRange, rhsRange)) {
                return false;
            }
        }
        {
            double lhsStartAzimuth;
            lhsStartAzimuth = this.getStartAzimuth();
            double rhsStartAzimuth;
            rhsStartAzimuth = that.getStartAzimuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startAzimuth", lhsStartAzimuth), LocatorUtils.property(thatLocator, "startAzimuth", rhsStartAzimuth), lhsStartAzimuth, rhsStartAzimuth)) {
                return false;
            }
        }
        {
            double lhsEndAzimuth;
            lhsEndAzimuth = this.getEndAzimuth();
            double rhsEndAzimuth;
            rhsEndAzimuth = that.getEndAzimuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endAzimuth", lhsEndAzimuth), LocatorUtils.property(thatLocator, "endAzimuth", rhsEndAzimuth), lhsEndAzimuth, rhsEndAzimuth)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The two array references go to the strategy rather than being compared with ==, so
            // whether equal contents count as equal is decided by the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Overrides Object.equals using the JAXB default strategy; it must stay consistent with
    // hashCode(), which uses the matching JAXB hash strategy over the same fields.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds each field into the running value in a fixed order. Moving a block, or
    // adding a field, changes the hash value of every instance.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Range theRange;
            theRange = this.getRange();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "range", theRange), currentHashCode, theRange);
        }
        {
            double theStartAzimuth;
            theStartAzimuth = this.getStartAzimuth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startAzimuth", theStartAzimuth), currentHashCode, theStartAzimuth);
        }
        {
            double theEndAzimuth;
            theEndAzimuth = this.getEndAzimuth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endAzimuth", theEndAzimuth), currentHashCode, theEndAzimuth);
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

    // Overrides Object.hashCode with a null locator, pairing with equals(Object) above.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the result through copyTo on a new instance rather than Object.clone, so no
    // CloneNotSupportedException can arise and the copy strategy decides how deep the copy goes.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance from createNewInstance. A target that is not a RangeArc
    // is returned untouched, with no fields written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof RangeArc) {
            final RangeArc copy = ((RangeArc) draftCopy);
            // Only a non-null range is passed to the strategy; the cast assumes the strategy
            // returns a Range for a Range source.
            if (this.range != null) {
                Range sourceRange;
                sourceRange = this.getRange();
                Range copyRange;
                copyRange = ((Range) strategy.copy(LocatorUtils.property(locator, "range", sourceRange), sourceRange));
                copy.setRange(copyRange);
            } else {
                // Clearing the field explicitly means that copying into a reused target does not
                // leave that target's old range behind.
                copy.range = null;
            }
            {
                double sourceStartAzimuth;
                sourceStartAzimuth = this.getStartAzimuth();
                double copyStartAzimuth;
                // Both azimuths are written unconditionally, so a target's earlier azimuth values
                // are always overwritten, even when the source values are 0.0.
                copyStartAzimuth = (strategy.copy(LocatorUtils.property(locator, "startAzimuth", sourceStartAzimuth), sourceStartAzimuth));
                copy.setStartAzimuth(copyStartAzimuth);
            }
            {
                double sourceEndAzimuth;
                sourceEndAzimuth = this.getEndAzimuth();
                double copyEndAzimuth;
                copyEndAzimuth = (strategy.copy(LocatorUtils.property(locator, "endAzimuth", sourceEndAzimuth), sourceEndAzimuth));
                copy.setEndAzimuth(copyEndAzimuth);
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData;
                copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                // As with range, a null source array clears the target's array instead of keeping
                // it.
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension;
                copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // A null extension likewise clears any extension the target already held.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by a null-target copyTo; a subclass overriding it keeps those
    // paths producing its own type.
    public Object createNewInstance() {
        return new RangeArc();
    }

}
