/*
 * Holds two optional values, a Long index and a Boolean nonEmptyFolder, bound field by field to
 * the Index and NonEmptyFolder XML elements in that order. Equality, hashing, text output and
 * copying each pass every field to a jaxb2-commons strategy object. The no-argument forms plug in
 * the JAXB default strategies and a null root locator, then call the locator-taking forms. clone
 * builds a fresh instance through createNewInstance and fills it through copyTo. A field added
 * later has to be added to each of these methods, or they will ignore it.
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
 * <p>Java class for OrderableExtension complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderableExtension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2", propOrder = {"index", "nonEmptyFolder"})
public class OrderableExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it makes previously serialized instances fail to deserialize
    // with InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Because access is by field, JAXB reads and writes this field directly and does not go
    // through the setter; null stands for an absent Index element.
    @XmlElement(name = "Index", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
    protected Long index;
    // Kept boxed so that an absent NonEmptyFolder element can be told apart from false.
    @XmlElement(name = "NonEmptyFolder", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
    protected Boolean nonEmptyFolder;

    public OrderableExtension() {
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long value) {
        this.index = value;
    }

    // Returns the boxed value, possibly null; using it directly in an if or with ! unboxes it and
    // throws NullPointerException when the element was missing.
    public Boolean isNonEmptyFolder() {
        return nonEmptyFolder;
    }

    public void setNonEmptyFolder(Boolean value) {
        this.nonEmptyFolder = value;
    }

    // A null locator marks this object as the root of the path that the string strategy reports.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers; returning the same buffer lets
    // an enclosing object nest this output inside its own.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends index, then nonEmptyFolder, and hands null values to the strategy unchanged.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Long theIndex;
            theIndex = this.index;
            strategy.appendField(locator, this, "index", buffer, theIndex);
        }
        {
            Boolean theNonEmptyFolder;
            theNonEmptyFolder = this.nonEmptyFolder;
            strategy.appendField(locator, this, "nonEmptyFolder", buffer, theNonEmptyFolder);
        }
        return buffer;
    }

    // The instanceof test runs first, so a null or foreign-typed argument returns false before the
    // identity shortcut; the fields are then compared one at a time and the first mismatch ends
    // the check.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OrderableExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrderableExtension that = ((OrderableExtension) object);
        {
            Long lhsIndex;
            lhsIndex = this.index;
            Long rhsIndex;
            rhsIndex = that.index;
            // Each side gets a child locator named after the property, giving the strategy a path
            // down to this field.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "index", lhsIndex), LocatorUtils.property(thatLocator, "index", rhsIndex), lhsIndex, rhsIndex)) {
                return false;
            }
        }
        {
            Boolean lhsNonEmptyFolder;
            lhsNonEmptyFolder = this.nonEmptyFolder;
            Boolean rhsNonEmptyFolder;
            rhsNonEmptyFolder = that.nonEmptyFolder;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nonEmptyFolder", lhsNonEmptyFolder), LocatorUtils.property(thatLocator, "nonEmptyFolder", rhsNonEmptyFolder), lhsNonEmptyFolder, rhsNonEmptyFolder)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB equals strategy with null root locators; it compares the same two
    // fields that hashCode folds in, which keeps the two methods consistent.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds a running value with 1 and folds in index, then nonEmptyFolder; the result depends on
    // that order, and null fields go to the strategy like any other value.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Long theIndex;
            theIndex = this.index;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "index", theIndex), currentHashCode, theIndex);
        }
        {
            Boolean theNonEmptyFolder;
            theNonEmptyFolder = this.nonEmptyFolder;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nonEmptyFolder", theNonEmptyFolder), currentHashCode, theNonEmptyFolder);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Returns a new OrderableExtension filled by copyTo, typed as Object so callers cast it;
    // super.clone is never called.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target of another type is returned untouched. Each
    // non-null field is replaced by what strategy.copy returns, and a null source field is written
    // as null so that a reused target keeps no stale value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OrderableExtension) {
            final OrderableExtension copy = ((OrderableExtension) draftCopy);
            if (this.index!= null) {
                Long sourceIndex;
                sourceIndex = this.index;
                Long copyIndex = ((Long) strategy.copy(LocatorUtils.property(locator, "index", sourceIndex), sourceIndex));
                copy.index = copyIndex;
            } else {
                copy.index = null;
            }
            if (this.nonEmptyFolder!= null) {
                Boolean sourceNonEmptyFolder;
                sourceNonEmptyFolder = this.nonEmptyFolder;
                Boolean copyNonEmptyFolder = ((Boolean) strategy.copy(LocatorUtils.property(locator, "nonEmptyFolder", sourceNonEmptyFolder), sourceNonEmptyFolder));
                copy.nonEmptyFolder = copyNonEmptyFolder;
            } else {
                copy.nonEmptyFolder = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new OrderableExtension();
    }

}
