/*
 * Binds a standalone XML complex type holding a required name and a required value, both strings,
 * and gives it toString, equals, hashCode and copying through strategy objects. With no superclass
 * in play, every method works on exactly these two fields, always name first and then value, which
 * is also the XML element order from propOrder. The no-argument overloads choose the default JAXB
 * strategies and a null locator. clone fills a fresh instance from createNewInstance by way of
 * copyTo.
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
 * <p>Java class for CasAdvanced complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CasAdvanced", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {"name", "value"})
public class CasAdvanced
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Version constant for Java serialization. Changing it makes previously serialized instances
    // unreadable.
    private final static long serialVersionUID = 100L;
    // Both elements are required by the schema, but the Java fields may still be null, for
    // instance after the no-argument constructor. Field access means JAXB binds them directly.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true)
    protected String name;
    @XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true)
    protected String value;

    // Leaves both fields null. JAXB needs this constructor to create instances during
    // unmarshalling.
    public CasAdvanced() {
    }

    // Sets both fields in one step, without checking either argument for null.
    public CasAdvanced(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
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

    // The strategy's start and end markers enclose the name and value written by appendFields.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // No superclass call is made here, so the output holds only name and value.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            String theValue;
            theValue = this.value;
            strategy.appendField(locator, this, "value", buffer, theValue);
        }
        return buffer;
    }

    // Null or any non-CasAdvanced argument returns false, and the same instance returns true. Name
    // is compared before value, and the method stops at the first difference. For example,
    // instances with equal names but values that differ return false in the second block. No
    // inherited state takes part.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CasAdvanced)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CasAdvanced that = ((CasAdvanced) object);
        {
            String lhsName;
            lhsName = this.name;
            String rhsName;
            rhsName = that.name;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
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

    // Starts from 1 because there is no superclass hash to build on, then folds in name and then
    // value, the same fields equals compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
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

    // Copies into a fresh instance so both strings go through the copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced with a new CasAdvanced. If the target is of another type, nothing
    // is written and it is returned unchanged. Each field is copied on its own, so a null name
    // still lets the value be copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CasAdvanced) {
            final CasAdvanced copy = ((CasAdvanced) draftCopy);
            // A null source field sets the target field to null, so a reused target does not keep
            // an old string.
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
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
        return new CasAdvanced();
    }

}
