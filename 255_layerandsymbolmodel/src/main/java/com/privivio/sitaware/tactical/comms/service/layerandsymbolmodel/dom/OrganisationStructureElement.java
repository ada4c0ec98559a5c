/*
 * Binds one organisation-structure element of the plan-definition schema. It holds optional custom
 * attributes, a fully qualified name, a symbol code and an extension, plus a name that the schema
 * marks required, and writes them to XML in that propOrder. JAXB reads and writes the fields
 * directly, while the constructors and setters serve Java callers and check nothing. Equality,
 * hashing, text output and copying walk the five fields in one fixed order and pass each to a
 * jaxb2-commons strategy; the no-argument forms supply the JAXB default strategies and a null root
 * locator. @XmlSeeAlso registers TaskOrganisationElement with any JAXB context built from this
 * class.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>Java class for OrganisationStructureElement complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationStructureElement", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"customAttributes", "fullyQualifiedName", "name", "symbolCode", "extension"})
@XmlSeeAlso({TaskOrganisationElement.class})
public class OrganisationStructureElement
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; altering it breaks deserialization of instances serialized earlier.
    private final static long serialVersionUID = 100L;
    // Null when the CustomAttributes element is absent; it comes first in the XML, ahead of the
    // two names.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;
    @XmlElement(name = "FullyQualifiedName", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String fullyQualifiedName;
    // required = true is schema metadata only: the setter and both constructors accept null, so
    // Java code can leave an element without a name.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String name;
    @XmlElement(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SymbolCode symbolCode;
    // Optional extension block, written last in propOrder.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected OrganisationStructureElementExtension extension;

    // Needed by JAXB, which creates an empty instance before filling its fields, and by
    // createNewInstance.
    public OrganisationStructureElement() {
    }

    // Stores the five references as given, with no copying or validation, so the caller's objects
    // are shared with this element.
    public OrganisationStructureElement(final ArrayOfCustomAttributes customAttributes, final String fullyQualifiedName, final String name, final SymbolCode symbolCode, final OrganisationStructureElementExtension extension) {
        this.customAttributes = customAttributes;
        this.fullyQualifiedName = fullyQualifiedName;
        this.name = name;
        this.symbolCode = symbolCode;
        this.extension = extension;
    }

    // Returns the held container itself, so changes made through it show up in this element.
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public void setFullyQualifiedName(String value) {
        this.fullyQualifiedName = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public SymbolCode getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(SymbolCode value) {
        this.symbolCode = value;
    }

    public OrganisationStructureElementExtension getExtension() {
        return extension;
    }

    public void setExtension(OrganisationStructureElementExtension value) {
        this.extension = value;
    }

    // Renders through the JAXB string strategy with a null root locator.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Places the field list between the strategy's start and end markers and returns the same
    // buffer so an enclosing object can nest this output.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in propOrder sequence; null fields are still passed, so the strategy
    // decides how to show them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.fullyQualifiedName;
            strategy.appendField(locator, this, "fullyQualifiedName", buffer, theFullyQualifiedName);
        }
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            strategy.appendField(locator, this, "symbolCode", buffer, theSymbolCode);
        }
        {
            OrganisationStructureElementExtension theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Because the type test is instanceof, an instance of a subclass is accepted and compared on
    // these five fields only. The fields run customAttributes, fullyQualifiedName, name,
    // symbolCode, extension, and the first unequal one returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OrganisationStructureElement)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OrganisationStructureElement that = ((OrganisationStructureElement) object);
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.customAttributes;
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.customAttributes;
            // Child locators named after the property give the strategy a path to the field being
            // compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            String lhsFullyQualifiedName;
            lhsFullyQualifiedName = this.fullyQualifiedName;
            String rhsFullyQualifiedName;
            rhsFullyQualifiedName = that.fullyQualifiedName;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fullyQualifiedName", lhsFullyQualifiedName), LocatorUtils.property(thatLocator, "fullyQualifiedName", rhsFullyQualifiedName), lhsFullyQualifiedName, rhsFullyQualifiedName)) {
                return false;
            }
        }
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
            SymbolCode lhsSymbolCode;
            lhsSymbolCode = this.symbolCode;
            SymbolCode rhsSymbolCode;
            rhsSymbolCode = that.symbolCode;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCode", lhsSymbolCode), LocatorUtils.property(thatLocator, "symbolCode", rhsSymbolCode), lhsSymbolCode, rhsSymbolCode)) {
                return false;
            }
        }
        {
            OrganisationStructureElementExtension lhsExtension;
            lhsExtension = this.extension;
            OrganisationStructureElementExtension rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB equals strategy with null locators; it covers the same five fields as
    // hashCode, so objects that compare equal hash alike.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the running value with 1 and folds in the five fields in propOrder sequence;
    // reordering these blocks changes every hash value.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.fullyQualifiedName;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fullyQualifiedName", theFullyQualifiedName), currentHashCode, theFullyQualifiedName);
        }
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCode", theSymbolCode), currentHashCode, theSymbolCode);
        }
        {
            OrganisationStructureElementExtension theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Delegates with the default JAXB hash strategy and a null root locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Fills a fresh instance through copyTo; super.clone is never called, so no
    // CloneNotSupportedException arises.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies with the default JAXB copy strategy and a null root locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance from createNewInstance.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not an OrganisationStructureElement is returned as is, with nothing
        // copied into it.
        if (draftCopy instanceof OrganisationStructureElement) {
            final OrganisationStructureElement copy = ((OrganisationStructureElement) draftCopy);
            // Null source values are written explicitly so that copying into an existing target
            // clears fields it already had.
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.customAttributes;
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.customAttributes = copyCustomAttributes;
            } else {
                copy.customAttributes = null;
            }
            if (this.fullyQualifiedName!= null) {
                String sourceFullyQualifiedName;
                sourceFullyQualifiedName = this.fullyQualifiedName;
                String copyFullyQualifiedName = ((String) strategy.copy(LocatorUtils.property(locator, "fullyQualifiedName", sourceFullyQualifiedName), sourceFullyQualifiedName));
                copy.fullyQualifiedName = copyFullyQualifiedName;
            } else {
                copy.fullyQualifiedName = null;
            }
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
            if (this.symbolCode!= null) {
                SymbolCode sourceSymbolCode;
                sourceSymbolCode = this.symbolCode;
                // The cast expects strategy.copy to return a SymbolCode for a SymbolCode input.
                SymbolCode copySymbolCode = ((SymbolCode) strategy.copy(LocatorUtils.property(locator, "symbolCode", sourceSymbolCode), sourceSymbolCode));
                copy.symbolCode = copySymbolCode;
            } else {
                copy.symbolCode = null;
            }
            if (this.extension!= null) {
                OrganisationStructureElementExtension sourceExtension;
                sourceExtension = this.extension;
                OrganisationStructureElementExtension copyExtension = ((OrganisationStructureElementExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new OrganisationStructureElement();
    }

}
