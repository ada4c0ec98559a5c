/*
 * Abstract base for the location shapes of the layer schema; XmlSeeAlso registers fourteen
 * concrete subclasses so that a JAXB context built from this type can bind each of them. It holds
 * two optional elements, an extension object and raw bytes. It supplies field-wise toString,
 * equals, hashCode and copy logic for them, each run through a jaxb2-basics strategy with a
 * property locator. Because the class is abstract, copyTo only fills a target the caller supplies.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * <p>Java class for Location complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Location", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"extension", "extraData"})
@XmlSeeAlso({Point.class, Area.class, PointListLocation.class, PolyPoint.class, Line.class, Arrow.class, Circle.class, Sector.class, EllipticShape.class, FreehandDrawing.class, RouteLine.class, TwoPointArrow.class, TwoPointCorridor.class, TwoPointLine.class})
public abstract class Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected LocationExtensionPoint1 extension;
    // JAXB maps a byte[] element to xsd:base64Binary by default, so these bytes travel as base64
    // text in the XML.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    public Location() {
    }

    // Stores both references as given; the extraData array is not copied, so later writes to the
    // caller's array show through.
    public Location(final LocationExtensionPoint1 extension, final byte[] extraData) {
        this.extension = extension;
        this.extraData = extraData;
    }

    public LocationExtensionPoint1 getExtension() {
        return extension;
    }

    public void setExtension(LocationExtensionPoint1 value) {
        this.extension = value;
    }

    // Returns the stored array itself, so writing into the result changes this location's bytes.
    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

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

    // Emits extension and then extraData, matching propOrder; how the byte array is rendered is
    // left to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            LocationExtensionPoint1 theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.extraData;
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    // Accepts any Location, including one of a different subclass, and compares only these two
    // fields, stopping at the first mismatch. A null argument fails the instanceof test and
    // returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Location)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Location that = ((Location) object);
        {
            LocationExtensionPoint1 lhsExtension;
            lhsExtension = this.extension;
            LocationExtensionPoint1 rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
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
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds extension and then extraData through the strategy, using the same
    // fields and order as equals.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            LocationExtensionPoint1 theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.extraData;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // A null target reaches the check below and throws IllegalArgumentException.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // The null check comes first because this class cannot create an instance of itself to copy
    // into. For a Location target, each field is replaced by the strategy's copy, or by null when
    // the source field is null; any other target is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        if (null == target) {
            throw new IllegalArgumentException("Target argument must not be null for abstract copyable classes.");
        }
        final Object draftCopy = target;
        if (draftCopy instanceof Location) {
            final Location copy = ((Location) draftCopy);
            if (this.extension!= null) {
                LocationExtensionPoint1 sourceExtension;
                sourceExtension = this.extension;
                LocationExtensionPoint1 copyExtension = ((LocationExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.extraData;
                // The strategy's byte[] overload of copy returns byte[] directly, so unlike the
                // extension field no cast is needed.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.extraData = copyExtraData;
            } else {
                copy.extraData = null;
            }
        }
        return draftCopy;
    }

}
