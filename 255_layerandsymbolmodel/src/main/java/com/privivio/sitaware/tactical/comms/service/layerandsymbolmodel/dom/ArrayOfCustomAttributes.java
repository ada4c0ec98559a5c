/*
 * Wraps a repeated CustomAttributeEntry element in an object holding a list that starts null and
 * is created on demand by getCustomAttributeEntry. A null list and an empty list are treated as
 * one absent value by toString, equals, hashCode and copyTo. Two instances differing only in that
 * way therefore compare equal and hash alike, and copying an empty source leaves the target with
 * no list. These methods run through jaxb2-commons strategies, and the parameterless forms supply
 * the JAXB default with a null locator. clone fills a createNewInstance result through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for ArrayOfCustomAttributes complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"customAttributeEntry"})
public class ArrayOfCustomAttributes
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Optional and repeating in the schema. No setter exists, so entries are added or removed
    // through the live list from getCustomAttributeEntry.
    @XmlElement(name = "CustomAttributeEntry", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<CustomAttributeEntry> customAttributeEntry;

    public ArrayOfCustomAttributes() {
    }

    // Stores the caller's list object directly. Changes the caller later makes to it appear in
    // this instance, and a null argument simply defers list creation to the getter.
    public ArrayOfCustomAttributes(final List<CustomAttributeEntry> customAttributeEntry) {
        this.customAttributeEntry = customAttributeEntry;
    }

    // The first call on a null field creates and stores an empty ArrayList, so callers always
    // receive a non-null list that is this object's own storage.
    public List<CustomAttributeEntry> getCustomAttributeEntry() {
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<CustomAttributeEntry>();
        }
        return this.customAttributeEntry;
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
            List<CustomAttributeEntry> theCustomAttributeEntry;
            // The getter runs only for a non-empty list, so this never creates a list as a side
            // effect; an empty list is printed as null.
            theCustomAttributeEntry = (((this.customAttributeEntry!= null)&&(!this.customAttributeEntry.isEmpty()))?this.getCustomAttributeEntry():null);
            strategy.appendField(locator, this, "customAttributeEntry", buffer, theCustomAttributeEntry);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArrayOfCustomAttributes)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ArrayOfCustomAttributes that = ((ArrayOfCustomAttributes) object);
        {
            List<CustomAttributeEntry> lhsCustomAttributeEntry;
            // Both sides are normalised, empty to null, before the strategy compares them. For
            // example, one instance holding [] and another holding null both reduce to null and
            // pass. Once both lists are non-empty, the strategy compares their entries.
            lhsCustomAttributeEntry = (((this.customAttributeEntry!= null)&&(!this.customAttributeEntry.isEmpty()))?this.getCustomAttributeEntry():null);
            List<CustomAttributeEntry> rhsCustomAttributeEntry;
            rhsCustomAttributeEntry = (((that.customAttributeEntry!= null)&&(!that.customAttributeEntry.isEmpty()))?that.getCustomAttributeEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributeEntry", lhsCustomAttributeEntry), LocatorUtils.property(thatLocator, "customAttributeEntry", rhsCustomAttributeEntry), lhsCustomAttributeEntry, rhsCustomAttributeEntry)) {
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
        // Starts at 1 because there is no parent hash. It applies the same empty-to-null
        // normalisation as equals, so instances that equals treats as equal also get equal hashes.
        int currentHashCode = 1;
        {
            List<CustomAttributeEntry> theCustomAttributeEntry;
            theCustomAttributeEntry = (((this.customAttributeEntry!= null)&&(!this.customAttributeEntry.isEmpty()))?this.getCustomAttributeEntry():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributeEntry", theCustomAttributeEntry), currentHashCode, theCustomAttributeEntry);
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ArrayOfCustomAttributes) {
            final ArrayOfCustomAttributes copy = ((ArrayOfCustomAttributes) draftCopy);
            // An empty or null source list makes the target's list null, discarding whatever the
            // target held.
            if ((this.customAttributeEntry!= null)&&(!this.customAttributeEntry.isEmpty())) {
                List<CustomAttributeEntry> sourceCustomAttributeEntry;
                sourceCustomAttributeEntry = this.customAttributeEntry;
                @SuppressWarnings("unchecked")
                List<CustomAttributeEntry> copyCustomAttributeEntry = ((List<CustomAttributeEntry>) strategy.copy(LocatorUtils.property(locator, "customAttributeEntry", sourceCustomAttributeEntry), sourceCustomAttributeEntry));
                // Example: copying a source holding [a, b] into a target holding [c] first sets
                // the target's field to null. getCustomAttributeEntry then creates a new list, and
                // addAll adds the strategy's copies of a and b, so the target ends with two
                // entries and c is gone. The target's list is always a new ArrayList, not the
                // object the strategy returned.
                copy.customAttributeEntry = null;
                if (copyCustomAttributeEntry!= null) {
                    copy.getCustomAttributeEntry().addAll(copyCustomAttributeEntry);
                }
            } else {
                copy.customAttributeEntry = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ArrayOfCustomAttributes();
    }

}
