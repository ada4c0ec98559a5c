/*
 * Defines an abstract JAXB-bound base type whose only content is the optional ExtraData and
 * Extension elements, with the control-method classes named in XmlSeeAlso registered alongside it.
 * The accessors are plain field reads and writes. equals, hashCode and toString walk these two
 * properties in the same order through jaxb2-basics strategies, and the no-argument overloads
 * supply the shared JAXB strategy and a null root locator. copyTo can only fill an object the
 * caller supplies, because this class cannot create an instance of itself.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * Java class for MethodOfControl complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MethodOfControl", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "extraData",
    "extension"
})
@XmlSeeAlso({
    // Listing these classes makes a JAXB context built for this type also know them, so a concrete
    // one can be marshalled or unmarshalled where this type is declared.
    RestrictedWhenReady.class,
    WhenReady.class,
    AtMyCommand.class,
    TimeToFire.class,
    TimeOnTarget.class
})
public abstract class MethodOfControl implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version; keep it unchanged so stored instances still deserialize.
    private final static long serialVersionUID = 400L;
    // Optional element, spelled ExtraData in the XML and carried as base64 text by JAXB's default
    // byte[] mapping; Extension below is likewise optional.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     */
    public MethodOfControl() {
        super();
    }

    /**
     * Fully-initialising value constructor
     */
    public MethodOfControl(final byte[] extraData, final ExtensionPoint extension) {
        super();
        // Both arguments are stored as given; the array is kept by reference, not copied.
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is
     *         byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writes by the caller change this object.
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
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the string path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends fields to a StringBuilder that represents the contents of this type.
     * 
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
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
        // Accepts any MethodOfControl, and at this level only extraData and extension are
        // compared; null fails the instanceof test.
        if (!(o instanceof MethodOfControl)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        final MethodOfControl that = ((MethodOfControl) o);
        // Read from ExtraData
        byte[] lhsExtraData;
        lhsExtraData = this.getExtraData();
        byte[] rhsExtraData;
        rhsExtraData = that.getExtraData();
        // Stops at the first property the strategy reports as different; extraData is checked
        // before extension.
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
        return true;
    }

    // Plain Java equality through the shared JAXB strategy, with null root locators.
    public boolean equals(Object o) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, o, strategy);
    }

    /**
     * Hash code method.
     * 
     */
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds in extraData and then extension through the strategy; changing
        // that order changes every hash value.
        int currentHashCode = 1;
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

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared copy strategy with a null root locator; the target must still be non-null.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // The class is abstract, so it cannot create its own target the way a concrete type does;
        // a null target is rejected with IllegalArgumentException.
        if (null == target) {
            throw new IllegalArgumentException("Target argument must not be null for abstract copyable classes.");
        }
        // A target of an unrelated type is returned unchanged. For a MethodOfControl target, only
        // these two fields are written, and any other state the target has is left alone.
        if (target instanceof MethodOfControl) {
            final MethodOfControl copy = ((MethodOfControl) target);
            // Non-null values are copied through the strategy and the setter; a null source value
            // clears the target's field directly.
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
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
        // Returns the same object the caller passed in.
        return target;
    }

}
