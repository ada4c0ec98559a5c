/*
 * Binds one XML complex type that holds an optional abbreviated name and a nested
 * OrganisationStructureElementExtension2, which is the next link in a chain of extension wrappers.
 * Fields are bound directly rather than through getters, and the propOrder order of
 * abbreviatedName then extension is the element order in XML. toString, equals, hashCode and
 * copying each have a public entry point that picks the library's default JAXB strategy. That
 * entry point calls a locator-taking overload, which walks the two fields in the same order. The
 * nested extension is handled through those same strategy calls, so the whole chain is covered.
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
 * <p>Java class for OrganisationStructureElementExtension complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationStructureElementExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"abbreviatedName", "extension"})
public class OrganisationStructureElementExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed at 100; Java serialization checks this value, so changing it stops earlier serialized
    // instances from deserializing.
    private final static long serialVersionUID = 100L;
    // Optional element; null means the element is absent, and every method below either tests for
    // null itself or leaves null handling to the strategy.
    @XmlElement(name = "AbbreviatedName", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String abbreviatedName;
    // Next link in the chain: an OrganisationStructureElementExtension2, which in turn may hold an
    // OrganisationStructureElementExtension3.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected OrganisationStructureElementExtension2 extension;

    public OrganisationStructureElementExtension() {
    }

    public String getAbbreviatedName() {
        return abbreviatedName;
    }

    public void setAbbreviatedName(String value) {
        this.abbreviatedName = value;
    }

    public OrganisationStructureElementExtension2 getExtension() {
        return extension;
    }

    public void setExtension(OrganisationStructureElementExtension2 value) {
        this.extension = value;
    }

    // Passes a null locator, which marks this object as the root of the rendering; append then
    // writes the start marker, the fields and the end marker into one buffer.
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

    // Fields are appended in declaration order; the nested extension goes to the strategy as an
    // object, so how it is rendered is decided there and not here.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theAbbreviatedName;
            theAbbreviatedName = this.abbreviatedName;
            strategy.appendField(locator, this, "abbreviatedName", buffer, theAbbreviatedName);
        }
        {
            OrganisationStructureElementExtension2 theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The type check runs before the identity check, so a null argument gives false, and a
    // subclass instance passes and is compared on these two fields only. Each field pair is sent
    // to the strategy with locators naming the property, and the first mismatch returns false
    // without checking the extension.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OrganisationStructureElementExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrganisationStructureElementExtension that = ((OrganisationStructureElementExtension) object);
        {
            String lhsAbbreviatedName;
            lhsAbbreviatedName = this.abbreviatedName;
            String rhsAbbreviatedName;
            rhsAbbreviatedName = that.abbreviatedName;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "abbreviatedName", lhsAbbreviatedName), LocatorUtils.property(thatLocator, "abbreviatedName", rhsAbbreviatedName), lhsAbbreviatedName, rhsAbbreviatedName)) {
                return false;
            }
        }
        {
            OrganisationStructureElementExtension2 lhsExtension;
            lhsExtension = this.extension;
            OrganisationStructureElementExtension2 rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses no locators and the shared JAXB equals strategy; it must stay in step with hashCode,
    // which folds the same two fields.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds each field into the running value through the strategy,
    // abbreviatedName first and then extension; swapping the blocks changes every hash, so edit it
    // together with equals.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theAbbreviatedName;
            theAbbreviatedName = this.abbreviatedName;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "abbreviatedName", theAbbreviatedName), currentHashCode, theAbbreviatedName);
        }
        {
            OrganisationStructureElementExtension2 theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Fills a new instance through copyTo instead of calling Object.clone, so it never throws
    // CloneNotSupportedException.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance; a target of another type is returned unchanged. Each
    // non-null field goes through the strategy and is cast back. A null field is written as null,
    // so a reused target loses any old value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OrganisationStructureElementExtension) {
            final OrganisationStructureElementExtension copy = ((OrganisationStructureElementExtension) draftCopy);
            if (this.abbreviatedName!= null) {
                String sourceAbbreviatedName;
                sourceAbbreviatedName = this.abbreviatedName;
                String copyAbbreviatedName = ((String) strategy.copy(LocatorUtils.property(locator, "abbreviatedName", sourceAbbreviatedName), sourceAbbreviatedName));
                copy.abbreviatedName = copyAbbreviatedName;
            } else {
                copy.abbreviatedName = null;
            }
            if (this.extension!= null) {
                OrganisationStructureElementExtension2 sourceExtension;
                sourceExtension = this.extension;
                OrganisationStructureElementExtension2 copyExtension = ((OrganisationStructureElementExtension2) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given; a subclass overriding it keeps its own
    // type in copies.
    public Object createNewInstance() {
        return new OrganisationStructureElementExtension();
    }

}
