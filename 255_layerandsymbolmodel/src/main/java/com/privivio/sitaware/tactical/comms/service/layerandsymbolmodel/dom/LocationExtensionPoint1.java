/*
 * Holds the optional width, length and attitude values, raw bytes and a further ExtensionPoint, as
 * carried by Location's extension element. Every element is optional, so each field may be null,
 * and null stands for an absent element. It follows the same jaxb2-basics pattern as Layer.
 * toString, equals and hashCode visit width, length, attitude, extraData and extension in that
 * order through a strategy. clone builds a fresh instance with createNewInstance and fills it
 * through copyTo.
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
 * <p>Java class for LocationExtensionPoint1 complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationExtensionPoint1", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"width", "length", "attitude", "extraData", "extension"})
public class LocationExtensionPoint1
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Boxed Double rather than double, so a missing element can be told apart from 0.0; unboxing a
    // null value throws NullPointerException.
    @XmlElement(name = "Width", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double width;
    @XmlElement(name = "Length", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double length;
    // No unit or range is checked here; any Double, including NaN or a negative value, is stored
    // as given.
    @XmlElement(name = "Attitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double attitude;
    // Bound as xsd:base64Binary by JAXB's default for byte[].
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Holds a further extension point, so extension data can nest one level deeper.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // Used by JAXB and by createNewInstance; every field starts null.
    public LocationExtensionPoint1() {
    }

    // Assigns all five values without validation or copying.
    public LocationExtensionPoint1(final Double width, final Double length, final Double attitude, final byte[] extraData, final ExtensionPoint extension) {
        this.width = width;
        this.length = length;
        this.attitude = attitude;
        this.extraData = extraData;
        this.extension = extension;
    }

    public Double getWidth() {
        return width;
    }

    // Setters accept null, which removes the element on the next marshal.
    public void setWidth(Double value) {
        this.width = value;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double value) {
        this.length = value;
    }

    public Double getAttitude() {
        return attitude;
    }

    public void setAttitude(Double value) {
        this.attitude = value;
    }

    // Returns the stored array itself rather than a copy.
    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Uses JAXBToStringStrategy with a null root locator, so this object is the root of the
    // rendering.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields appear in propOrder order: width, length, attitude, extraData, extension.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Double theWidth;
            theWidth = this.width;
            strategy.appendField(locator, this, "width", buffer, theWidth);
        }
        {
            Double theLength;
            theLength = this.length;
            strategy.appendField(locator, this, "length", buffer, theLength);
        }
        {
            Double theAttitude;
            theAttitude = this.attitude;
            strategy.appendField(locator, this, "attitude", buffer, theAttitude);
        }
        {
            byte[] theExtraData;
            theExtraData = this.extraData;
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Short-circuits on the first field the strategy reports unequal. Two points that differ only
    // in attitude, say 90.0 against null, fail at the third block after width and length have
    // matched, and extraData and extension are never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LocationExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LocationExtensionPoint1 that = ((LocationExtensionPoint1) object);
        {
            Double lhsWidth;
            lhsWidth = this.width;
            Double rhsWidth;
            rhsWidth = that.width;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "width", lhsWidth), LocatorUtils.property(thatLocator, "width", rhsWidth), lhsWidth, rhsWidth)) {
                return false;
            }
        }
        {
            Double lhsLength;
            lhsLength = this.length;
            Double rhsLength;
            rhsLength = that.length;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "length", lhsLength), LocatorUtils.property(thatLocator, "length", rhsLength), lhsLength, rhsLength)) {
                return false;
            }
        }
        {
            Double lhsAttitude;
            lhsAttitude = this.attitude;
            Double rhsAttitude;
            rhsAttitude = that.attitude;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "attitude", lhsAttitude), LocatorUtils.property(thatLocator, "attitude", rhsAttitude), lhsAttitude, rhsAttitude)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.extraData;
            byte[] rhsExtraData;
            rhsExtraData = that.extraData;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.extension;
            ExtensionPoint rhsExtension;
            rhsExtension = that.extension;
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

    // Starts at 1 and folds the five fields in the order equals uses, so objects equal under that
    // method produce the same value when the strategies are consistent.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Double theWidth;
            theWidth = this.width;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "width", theWidth), currentHashCode, theWidth);
        }
        {
            Double theLength;
            theLength = this.length;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "length", theLength), currentHashCode, theLength);
        }
        {
            Double theAttitude;
            theAttitude = this.attitude;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "attitude", theAttitude), currentHashCode, theAttitude);
        }
        {
            byte[] theExtraData;
            theExtraData = this.extraData;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Returns a new LocationExtensionPoint1 from createNewInstance, filled by copyTo with the JAXB
    // copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Creates a new instance when target is null; a target of another type is returned without
    // changes. For each field, a non-null value goes through the strategy and a null one is
    // written as null, which clears a reused target.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LocationExtensionPoint1) {
            final LocationExtensionPoint1 copy = ((LocationExtensionPoint1) draftCopy);
            if (this.width!= null) {
                Double sourceWidth;
                sourceWidth = this.width;
                // The strategy returns Object, so the copied value is cast back to Double; null
                // fields never reach the strategy.
                Double copyWidth = ((Double) strategy.copy(LocatorUtils.property(locator, "width", sourceWidth), sourceWidth));
                copy.width = copyWidth;
            } else {
                copy.width = null;
            }
            if (this.length!= null) {
                Double sourceLength;
                sourceLength = this.length;
                Double copyLength = ((Double) strategy.copy(LocatorUtils.property(locator, "length", sourceLength), sourceLength));
                copy.length = copyLength;
            } else {
                copy.length = null;
            }
            if (this.attitude!= null) {
                Double sourceAttitude;
                sourceAttitude = this.attitude;
                Double copyAttitude = ((Double) strategy.copy(LocatorUtils.property(locator, "attitude", sourceAttitude), sourceAttitude));
                copy.attitude = copyAttitude;
            } else {
                copy.attitude = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.extraData;
                // The byte[] overload of copy already returns byte[], so no cast is needed.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.extraData = copyExtraData;
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.extension;
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the instance used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new LocationExtensionPoint1();
    }

}
