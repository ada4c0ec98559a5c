/*
 * Holds a pair of long values bound by JAXB to the Id schema type, and gives them value semantics
 * through the jaxb2-basics strategy interfaces. The text, equality, hash and copy methods each
 * visit firstLong first and then secondLong. In their no-argument forms they use the JAXB strategy
 * singletons and a null root locator. Both fields are primitives, so no path handles null, and an
 * Id built with the no-argument constructor holds 0 and 0.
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
 * Fields are bound directly, and propOrder writes FirstLong before SecondLong when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Id", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
        "firstLong",
        "secondLong"
})
public class Id implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serial version; changing it makes instances serialized under the old value fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // A primitive long has no unset state, so both values are always present, defaulting to 0.
    @XmlElement(name = "FirstLong", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected long firstLong;
    @XmlElement(name = "SecondLong", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected long secondLong;

    /**
     * Default no-arg constructor
     */
    public Id() {
        super();
    }

    /**
     * Fully loaded constructor
     */
    public Id(final long firstLong, final long secondLong) {
        super();
        // The pair is positional: Id(5, 7) and Id(7, 5) hold different values and are not equal
        // under equals.
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    /**
     * Gets the value of the firstLong property.
     */
    public long getFirstLong() {
        return firstLong;
    }

    /**
     * Sets the value of the firstLong property.
     */
    public void setFirstLong(long value) {
        this.firstLong = value;
    }

    /**
     * Gets the value of the secondLong property.
     */
    public long getSecondLong() {
        return secondLong;
    }

    /**
     * Sets the value of the secondLong property.
     */
    public void setSecondLong(long value) {
        this.secondLong = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // Uses the shared JAXB text strategy with a null locator marking this object as the root.
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Writes the start marker, the two values and the end marker into the caller's buffer, in
        // that order, and returns the same buffer.
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            long theFirstLong;
            theFirstLong = this.getFirstLong();
            // Writes firstLong, then secondLong, each under its field name.
            strategy.appendField(locator, this, "firstLong", buffer, theFirstLong);
        }
        {
            long theSecondLong;
            theSecondLong = this.getSecondLong();
            strategy.appendField(locator, this, "secondLong", buffer, theSecondLong);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and any object that is not an Id before the identity shortcut.
        if (!(object instanceof Id))
            return false;
        if (this == object) {
            return true;
        }
        final Id that = ((Id) object);
        {
            long lhsFirstLong;
            lhsFirstLong = this.getFirstLong();
            long rhsFirstLong;
            rhsFirstLong = that.getFirstLong();
            // Compares the first values, then the second, returning false on the first difference.
            // Example: Id(5, 7) against Id(5, 8) passes this block and fails the next one.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "firstLong", lhsFirstLong), LocatorUtils.property(thatLocator, "firstLong", rhsFirstLong), lhsFirstLong, rhsFirstLong)) {
                return false;
            }
        }
        {
            long lhsSecondLong;
            lhsSecondLong = this.getSecondLong();
            long rhsSecondLong;
            rhsSecondLong = that.getSecondLong();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secondLong", lhsSecondLong), LocatorUtils.property(thatLocator, "secondLong", rhsSecondLong), lhsSecondLong, rhsSecondLong)) {
                return false;
            }
        }
        // Reached only when both values matched.
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the shared JAXB equality strategy with null root locators.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds firstLong, then secondLong, into the running value. Because each
        // step builds on the previous value, swapping the two values can change the hash.
        int currentHashCode = 1;
        {
            long theFirstLong;
            theFirstLong = this.getFirstLong();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firstLong", theFirstLong), currentHashCode, theFirstLong);
        }
        {
            long theSecondLong;
            theSecondLong = this.getSecondLong();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "secondLong", theSecondLong), currentHashCode, theSecondLong);
        }
        return currentHashCode;
    }

    public int hashCode() {
        // Uses the shared JAXB hash strategy and a null root locator, matching the no-argument
        // equals.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXB copy strategy with a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new Id. A target of another type comes back unchanged, with nothing
        // copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof Id) {
            final Id copy = ((Id) draftCopy);
            {
                // Both values are copied with no null branch, since primitives are always present,
                // and each overwrites the value the target held.
                long sourceFirstLong;
                sourceFirstLong = this.getFirstLong();
                long copyFirstLong = (strategy.copy(LocatorUtils.property(locator, "firstLong", sourceFirstLong), sourceFirstLong));
                copy.setFirstLong(copyFirstLong);
            }
            {
                long sourceSecondLong;
                sourceSecondLong = this.getSecondLong();
                long copySecondLong = (strategy.copy(LocatorUtils.property(locator, "secondLong", sourceSecondLong), sourceSecondLong));
                copy.setSecondLong(copySecondLong);
            }
        }
        // Either the caller's target or the new Id, now holding this object's two values.
        return draftCopy;
    }

    public Object createNewInstance() {
        // The new Id holds 0 and 0 until copyTo sets both values.
        return new Id();
    }

}
