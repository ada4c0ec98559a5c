/*
 * Wraps a repeated AliasEntry element in an object whose list of Alias values stays null until the
 * constructor or getAliasEntry supplies one. For printing, comparing, hashing and copying, a list
 * that is null or empty counts as absent, which makes those two states indistinguishable from
 * outside. Each of these methods works through a jaxb2-commons strategy, and the parameterless
 * forms pick the JAXB default with a null locator. clone relies on createNewInstance plus copyTo.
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
 * <p>Java class for ArrayOfAlias complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAlias", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"aliasEntry"})
public class ArrayOfAlias
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it makes instances serialized under the current value
    // unreadable.
    private final static long serialVersionUID = 100L;
    // Optional and repeating in the schema. With no setter, all edits go through the list that
    // getAliasEntry returns.
    @XmlElement(name = "AliasEntry", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<Alias> aliasEntry;

    public ArrayOfAlias() {
    }

    // Holds on to the passed list object rather than copying it, so whoever built that list can
    // still change this instance through it.
    public ArrayOfAlias(final List<Alias> aliasEntry) {
        this.aliasEntry = aliasEntry;
    }

    // Lazily creates and stores an empty ArrayList when the field is null, so the method never
    // returns null. The returned list is the stored one, so changes to it change this object.
    public List<Alias> getAliasEntry() {
        if (aliasEntry == null) {
            aliasEntry = new ArrayList<Alias>();
        }
        return this.aliasEntry;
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
            List<Alias> theAliasEntry;
            // Empty and null both print as null. getAliasEntry is only called on a non-empty list
            // here, so toString never allocates one.
            theAliasEntry = (((this.aliasEntry!= null)&&(!this.aliasEntry.isEmpty()))?this.getAliasEntry():null);
            strategy.appendField(locator, this, "aliasEntry", buffer, theAliasEntry);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArrayOfAlias)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ArrayOfAlias that = ((ArrayOfAlias) object);
        {
            List<Alias> lhsAliasEntry;
            // Each side is normalised separately before the strategy sees it. An instance holding
            // an empty list therefore equals one whose list was never created, and two instances
            // with the same entries in the same list order compare by those entries.
            lhsAliasEntry = (((this.aliasEntry!= null)&&(!this.aliasEntry.isEmpty()))?this.getAliasEntry():null);
            List<Alias> rhsAliasEntry;
            rhsAliasEntry = (((that.aliasEntry!= null)&&(!that.aliasEntry.isEmpty()))?that.getAliasEntry():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aliasEntry", lhsAliasEntry), LocatorUtils.property(thatLocator, "aliasEntry", rhsAliasEntry), lhsAliasEntry, rhsAliasEntry)) {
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
        // Seed of 1 with no parent to draw from, then the normalised entry list is folded in.
        // Because it normalises exactly as equals does, the empty-list and null-list cases hash
        // the same.
        int currentHashCode = 1;
        {
            List<Alias> theAliasEntry;
            theAliasEntry = (((this.aliasEntry!= null)&&(!this.aliasEntry.isEmpty()))?this.getAliasEntry():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "aliasEntry", theAliasEntry), currentHashCode, theAliasEntry);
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
        if (draftCopy instanceof ArrayOfAlias) {
            final ArrayOfAlias copy = ((ArrayOfAlias) draftCopy);
            // When the source has no entries, the target's list is set to null even if it had one,
            // so copying always overwrites the target's contents.
            if ((this.aliasEntry!= null)&&(!this.aliasEntry.isEmpty())) {
                List<Alias> sourceAliasEntry;
                sourceAliasEntry = this.aliasEntry;
                @SuppressWarnings("unchecked")
                List<Alias> copyAliasEntry = ((List<Alias>) strategy.copy(LocatorUtils.property(locator, "aliasEntry", sourceAliasEntry), sourceAliasEntry));
                // Clearing the field first makes getAliasEntry build a new ArrayList for the
                // target, into which the strategy's copied entries are added. The target never
                // shares a list object with the source or with the strategy's result. A null
                // result from the strategy leaves the target with no list.
                copy.aliasEntry = null;
                if (copyAliasEntry!= null) {
                    copy.getAliasEntry().addAll(copyAliasEntry);
                }
            } else {
                copy.aliasEntry = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ArrayOfAlias();
    }

}
