/*
 * Holds one custom attribute as a key string and a value string, mapped as required XML elements
 * in the order key then value. toString, equals, hashCode and copy each visit key first and value
 * second through the jaxb2-basics strategy objects. The parameterless overloads supply the shared
 * JAXB strategies and null locators. Nothing checks that either string is set, so both may be null
 * even though the mapping marks them required.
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
 * <p>Java class for CustomAttributeEntry complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttributeEntry", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"key", "value"})
public class CustomAttributeEntry
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Required only in the XML mapping; the no-argument constructor and setKey leave or put null
    // here freely.
    @XmlElement(name = "Key", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String key;
    @XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String value;

    public CustomAttributeEntry() {
    }

    // Stores both arguments as given, nulls included.
    public CustomAttributeEntry(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    // Despite its parameter name, this assigns the key.
    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
            String theKey;
            theKey = this.key;
            // Key is written before value, matching the propOrder and the order used by equals and
            // hashCode.
            strategy.appendField(locator, this, "key", buffer, theKey);
        }
        {
            String theValue;
            theValue = this.value;
            strategy.appendField(locator, this, "value", buffer, theValue);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and other types first; an identical reference then returns true without any
        // field checks.
        if (!(object instanceof CustomAttributeEntry)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CustomAttributeEntry that = ((CustomAttributeEntry) object);
        {
            String lhsKey;
            lhsKey = this.key;
            String rhsKey;
            rhsKey = that.key;
            // Both strings go to the strategy, which decides how null compares. A key mismatch
            // returns before value is examined.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "key", lhsKey), LocatorUtils.property(thatLocator, "key", rhsKey), lhsKey, rhsKey)) {
                return false;
            }
        }
        {
            String lhsValue;
            lhsValue = this.value;
            String rhsValue;
            rhsValue = that.value;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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
        // The seed 1 is folded with key and then value. Because the order matters, an entry with
        // key a and value b is hashed as a different sequence from one with key b and value a.
        int currentHashCode = 1;
        {
            String theKey;
            theKey = this.key;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "key", theKey), currentHashCode, theKey);
        }
        {
            String theValue;
            theValue = this.value;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", theValue), currentHashCode, theValue);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // clone copies onto a new instance, so both fields of the result come from this entry,
        // even when they are null.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh entry; a target that is not a CustomAttributeEntry is
        // returned with nothing written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CustomAttributeEntry) {
            final CustomAttributeEntry copy = ((CustomAttributeEntry) draftCopy);
            // A null source key is written as null rather than skipped. Copying onto an existing
            // entry therefore clears its key instead of keeping the old one.
            if (this.key!= null) {
                String sourceKey;
                sourceKey = this.key;
                // The strategy's result is cast back to String, so a strategy must return a String
                // for this field.
                String copyKey = ((String) strategy.copy(LocatorUtils.property(locator, "key", sourceKey), sourceKey));
                copy.key = copyKey;
            } else {
                copy.key = null;
            }
            // Value follows the same rule as key: a null source value clears the target's value.
            if (this.value!= null) {
                String sourceValue;
                sourceValue = this.value;
                String copyValue = ((String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.value = copyValue;
            } else {
                copy.value = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CustomAttributeEntry();
    }

}
