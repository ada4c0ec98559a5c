/*
 * Range binds the Range schema type: an optional altitude, a required distance, optional raw extra
 * data and an optional extension point, in that element order. It has no superclass, unlike the
 * Location types, so equals, hashCode, toString and copyTo cover all four fields themselves, and
 * hashCode starts from a fixed seed. The plain overloads call the locator-aware ones with null
 * locators and the JAXB strategy singletons. clone and copyTo with a null target create new
 * objects through createNewInstance.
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
 * <p>Java class for Range complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Range", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"altitude", "distance", "extraData", "extension"})
public class Range
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    @XmlElement(name = "Altitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Altitude altitude;
    // Required, but primitive: a Range from the no-argument constructor has distance 0.0 and
    // cannot show that the element was missing.
    @XmlElement(name = "Distance", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double distance;
    // A byte array, which JAXB marshals as base64 text; the array is stored and returned by
    // reference.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // Leaves every field at null or 0.0; JAXB and createNewInstance use it.
    public Range() {
    }

    // Stores all four values as given, including the extraData array itself, so the caller and
    // this Range share that array.
    public Range(final Altitude altitude, final double distance, final byte[] extraData, final ExtensionPoint extension) {
        this.altitude = altitude;
        this.distance = distance;
        this.extraData = extraData;
        this.extension = extension;
    }

    public Altitude getAltitude() {
        return altitude;
    }

    public void setAltitude(Altitude value) {
        this.altitude = value;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double value) {
        this.distance = value;
    }

    // Returns the stored array itself, so changes the caller makes to it alter this Range.
    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the caller's array rather than a copy; null is allowed.
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Returns the buffer it was given after the strategy's start marker, the four fields and its
    // end marker.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // There is no superclass call here; the four fields are written in schema order.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Altitude theAltitude;
            theAltitude = this.altitude;
            strategy.appendField(locator, this, "altitude", buffer, theAltitude);
        }
        {
            double theDistance;
            theDistance = this.distance;
            strategy.appendField(locator, this, "distance", buffer, theDistance);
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

    // instanceof rejects null and unrelated types, and identity returns true early. Fields are
    // then compared in the order altitude, distance, extraData, extension, and the first
    // difference returns false. The byte arrays are handed to the strategy, not compared with ==.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Range)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Range that = ((Range) object);
        {
            Altitude lhsAltitude;
            lhsAltitude = this.altitude;
            Altitude rhsAltitude;
            rhsAltitude = that.altitude;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "altitude", lhsAltitude), LocatorUtils.property(thatLocator, "altitude", rhsAltitude), lhsAltitude, rhsAltitude)) {
                return false;
            }
        }
        {
            double lhsDistance;
            lhsDistance = this.distance;
            double rhsDistance;
            rhsDistance = that.distance;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "distance", lhsDistance), LocatorUtils.property(thatLocator, "distance", rhsDistance), lhsDistance, rhsDistance)) {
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

    // Seeded with 1 because there is no inherited hash to start from. Each field is folded into
    // the running value in the same order that equals checks them, so changing that order changes
    // all hash values.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Altitude theAltitude;
            theAltitude = this.altitude;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "altitude", theAltitude), currentHashCode, theAltitude);
        }
        {
            double theDistance;
            theDistance = this.distance;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "distance", theDistance), currentHashCode, theDistance);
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

    // Pairs with equals(Object) by using the JAXB hash strategy and a null locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy from createNewInstance through copyTo rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new Range; a given target is overwritten in place and returned. With no
    // superclass part to copy, a target that is not a Range comes back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Range) {
            final Range copy = ((Range) draftCopy);
            if (this.altitude!= null) {
                Altitude sourceAltitude;
                sourceAltitude = this.altitude;
                Altitude copyAltitude = ((Altitude) strategy.copy(LocatorUtils.property(locator, "altitude", sourceAltitude), sourceAltitude));
                copy.altitude = copyAltitude;
            } else {
                copy.altitude = null;
            }
            {
                double sourceDistance;
                sourceDistance = this.distance;
                // distance is always copied, including 0.0; only the object fields have a null
                // branch.
                double copyDistance = strategy.copy(LocatorUtils.property(locator, "distance", sourceDistance), sourceDistance);
                copy.distance = copyDistance;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.extraData;
                // The strategy's byte-array overload needs no cast; whether the array is
                // duplicated depends on that strategy.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.extraData = copyExtraData;
            } else {
                // Null is written explicitly so a reused target does not keep old extra data.
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.extension;
                // The cast is needed because the strategy's object overload returns Object.
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // A subclass that overrides this makes clone and copyTo with a null target produce that
    // subclass.
    public Object createNewInstance() {
        return new Range();
    }

}
