/*
 * Pairs a Short key with a byte-array value, mapped as required XML elements with Value placed
 * before Key. toString, equals, hashCode and copy all visit value first and key second through
 * jaxb2-basics strategies. The parameterless overloads supply the shared JAXB strategy instances
 * with null locators. The boxed Short lets key be null; the strategy methods pass that null to the
 * strategy, and copying writes null to the target.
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
 * <p>Java class for DataExtension complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataExtension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"value", "key"})
public class DataExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Held by reference: the constructor, setValue and getValue pass the same array in and out, so
    // changes made to that array elsewhere show up in this object.
    @XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected byte[] value;
    // A boxed Short, so an absent key is null. The mapping marks it required, but nothing here
    // enforces that.
    @XmlElement(name = "Key", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Short key;

    public DataExtension() {
    }

    // The argument order is value then key, the same as the XML element order.
    public DataExtension(final byte[] value, final Short key) {
        this.value = value;
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public Short getKey() {
        return key;
    }

    public void setKey(Short value) {
        this.key = value;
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            byte[] theValue;
            theValue = this.value;
            // The array is handed to the strategy as a byte[], so how its contents appear in the
            // text is up to the strategy.
            strategy.appendField(locator, this, "value", buffer, theValue);
        }
        {
            Short theKey;
            theKey = this.key;
            strategy.appendField(locator, this, "key", buffer, theKey);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and non-DataExtension objects are rejected before any field is read.
        if (!(object instanceof DataExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DataExtension that = ((DataExtension) object);
        {
            byte[] lhsValue;
            lhsValue = this.value;
            byte[] rhsValue;
            rhsValue = that.value;
            // The arrays are passed to the strategy rather than compared with ==. Whether two
            // distinct arrays with equal contents count as equal is the strategy's rule.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
                return false;
            }
        }
        {
            Short lhsKey;
            lhsKey = this.key;
            Short rhsKey;
            rhsKey = that.key;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "key", lhsKey), LocatorUtils.property(thatLocator, "key", rhsKey), lhsKey, rhsKey)) {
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
        // Starts at 1 and folds value, then key, so both fields that equals compares feed the
        // hash.
        int currentHashCode = 1;
        {
            byte[] theValue;
            theValue = this.value;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", theValue), currentHashCode, theValue);
        }
        {
            Short theKey;
            theKey = this.key;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "key", theKey), currentHashCode, theKey);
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new DataExtension is built; a target of another type comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DataExtension) {
            final DataExtension copy = ((DataExtension) draftCopy);
            if (this.value!= null) {
                byte[] sourceValue;
                sourceValue = this.value;
                // The byte[] copy overload returns a byte[] directly, so no cast is needed.
                // Whether the array is duplicated or shared is left to the strategy.
                byte[] copyValue = (strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.value = copyValue;
            } else {
                // A null source value clears the target's value instead of leaving its old array
                // in place.
                copy.value = null;
            }
            if (this.key!= null) {
                Short sourceKey;
                sourceKey = this.key;
                // The key copy is cast to Short; a null key never reaches the strategy because of
                // the check above.
                Short copyKey = ((Short) strategy.copy(LocatorUtils.property(locator, "key", sourceKey), sourceKey));
                copy.key = copyKey;
            } else {
                copy.key = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DataExtension();
    }

}
