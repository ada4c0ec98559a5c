/*
 * Binds an altitude for JAXB: a required type, a required numeric value and optional extra bytes,
 * written as the Type, Value and ExtraData elements in that order. toString, equals, hashCode and
 * copyTo each walk the three fields in the same order and hand every field to a jaxb2-basics
 * strategy, with a locator naming it. The no-argument forms use the default JAXB strategies with
 * no locator. clone and copyTo both start from createNewInstance when no target is given.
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
 * <p>Java class for Altitude complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Altitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"type", "value", "extraData"})
public class Altitude
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // required marks the element in the schema binding, but JAXB does not enforce it by default. A
    // null type can still be set, and it is then copied and compared as null.
    @XmlElement(name = "Type", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected AltitudeType type;
    // A primitive double, so an unset value reads as 0.0 rather than null.
    @XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double value;
    // JAXB writes a byte array as base64 text by default. When this field is null, the element is
    // left out of the output.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    public Altitude() {
    }

    // Stores the given array itself, not a copy, so later changes to the caller's array show in
    // this Altitude.
    public Altitude(final AltitudeType type, final double value, final byte[] extraData) {
        this.type = type;
        this.value = value;
        this.extraData = extraData;
    }

    public AltitudeType getType() {
        return type;
    }

    public void setType(AltitudeType value) {
        this.type = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    // Returns the stored array, so callers can change the bytes in place.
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

    // Each block reads one field into a local and hands it to the strategy under its property
    // name, in the order type, value, extraData.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            AltitudeType theType;
            theType = this.type;
            strategy.appendField(locator, this, "type", buffer, theType);
        }
        {
            double theValue;
            theValue = this.value;
            strategy.appendField(locator, this, "value", buffer, theValue);
        }
        {
            byte[] theExtraData;
            theExtraData = this.extraData;
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    // The instanceof check comes first, so null or another type gives false. Identity then returns
    // true before any field is compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Altitude)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Altitude that = ((Altitude) object);
        {
            AltitudeType lhsType;
            lhsType = this.type;
            AltitudeType rhsType;
            rhsType = that.type;
            // Returns false at the first field that the strategy reports as unequal, checking
            // type, then value, then extraData.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            double lhsValue;
            lhsValue = this.value;
            double rhsValue;
            rhsValue = that.value;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds in each field through the strategy, in the same order and over the
        // same fields that equals compares.
        int currentHashCode = 1;
        {
            AltitudeType theType;
            theType = this.type;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", theType), currentHashCode, theType);
        }
        {
            double theValue;
            theValue = this.value;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", theValue), currentHashCode, theValue);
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

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target that is not an Altitude is returned untouched,
    // with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Altitude) {
            final Altitude copy = ((Altitude) draftCopy);
            // A null type on the source is set to null on the copy rather than passed to the
            // strategy.
            if (this.type!= null) {
                AltitudeType sourceType;
                sourceType = this.type;
                AltitudeType copyType = ((AltitudeType) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.type = copyType;
            } else {
                copy.type = null;
            }
            {
                double sourceValue;
                sourceValue = this.value;
                // value is copied whenever the target is an Altitude, since a primitive cannot be
                // null.
                double copyValue = strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue);
                copy.value = copyValue;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.extraData;
                // The strategy decides whether the array is duplicated, and its result replaces
                // the target's reference.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.extraData = copyExtraData;
            } else {
                copy.extraData = null;
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new Altitude();
    }

}
