/*
 * Binds the second link of the organisation-structure extension chain: an optional SymbolCode plus
 * an optional OrganisationStructureElementExtension3 that carries the chain further. It follows
 * the same pattern as the first link. Each public toString, equals, hashCode or copy call picks
 * the library's default JAXB strategy and delegates to an overload taking locators. That overload
 * visits symbolCode and then extension, the same order propOrder gives the XML elements. Nested
 * values are never handled by this class directly; they are passed to the strategy, which decides
 * how deep comparison, hashing, rendering and copying go.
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
 * <p>Java class for OrganisationStructureElementExtension2 complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationStructureElementExtension2", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"symbolCode", "extension"})
public class OrganisationStructureElementExtension2
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Same fixed value as the other classes here; altering it breaks deserialization of instances
    // written with the old value.
    private final static long serialVersionUID = 100L;
    // Optional; null leaves the SymbolCode element out of the XML.
    @XmlElement(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SymbolCode symbolCode;
    // Points to the third link, which holds a data-extension list and an ExtensionPoint.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected OrganisationStructureElementExtension3 extension;

    public OrganisationStructureElementExtension2() {
    }

    public SymbolCode getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(SymbolCode value) {
        this.symbolCode = value;
    }

    public OrganisationStructureElementExtension3 getExtension() {
        return extension;
    }

    public void setExtension(OrganisationStructureElementExtension3 value) {
        this.extension = value;
    }

    // Renders from the root with a null locator; the buffer is filled by append and turned into
    // the returned string.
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

    // Both fields are appended even when null, so the strategy decides how an absent value is
    // shown.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            strategy.appendField(locator, this, "symbolCode", buffer, theSymbolCode);
        }
        {
            OrganisationStructureElementExtension3 theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Null or foreign-type arguments fail the instanceof test first, so false comes back before
    // the identity shortcut. Comparison stops at the first field the strategy reports unequal,
    // symbolCode before extension; for example, objects differing only in symbolCode return false
    // without the extensions being compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OrganisationStructureElementExtension2)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrganisationStructureElementExtension2 that = ((OrganisationStructureElementExtension2) object);
        {
            SymbolCode lhsSymbolCode;
            lhsSymbolCode = this.symbolCode;
            SymbolCode rhsSymbolCode;
            rhsSymbolCode = that.symbolCode;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCode", lhsSymbolCode), LocatorUtils.property(thatLocator, "symbolCode", rhsSymbolCode), lhsSymbolCode, rhsSymbolCode)) {
                return false;
            }
        }
        {
            OrganisationStructureElementExtension3 lhsExtension;
            lhsExtension = this.extension;
            OrganisationStructureElementExtension3 rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Entry point for ordinary equality, using the shared JAXB equals strategy and no locators.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds symbolCode and then extension into a running value that starts at 1; the order fixes
    // the resulting number, and the field set must match the one equals compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCode", theSymbolCode), currentHashCode, theSymbolCode);
        }
        {
            OrganisationStructureElementExtension3 theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Goes through copyTo on a new instance instead of Object.clone, so the checked exception from
    // Object.clone never arises.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by createNewInstance; a target that is not this type comes back
    // untouched with nothing written. Non-null fields are copied through the strategy and cast
    // back; null fields overwrite the target with null, so reusing a populated target leaves no
    // stale values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OrganisationStructureElementExtension2) {
            final OrganisationStructureElementExtension2 copy = ((OrganisationStructureElementExtension2) draftCopy);
            if (this.symbolCode!= null) {
                SymbolCode sourceSymbolCode;
                sourceSymbolCode = this.symbolCode;
                SymbolCode copySymbolCode = ((SymbolCode) strategy.copy(LocatorUtils.property(locator, "symbolCode", sourceSymbolCode), sourceSymbolCode));
                copy.symbolCode = copySymbolCode;
            } else {
                copy.symbolCode = null;
            }
            if (this.extension!= null) {
                OrganisationStructureElementExtension3 sourceExtension;
                sourceExtension = this.extension;
                OrganisationStructureElementExtension3 copyExtension = ((OrganisationStructureElementExtension3) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank target for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new OrganisationStructureElementExtension2();
    }

}
