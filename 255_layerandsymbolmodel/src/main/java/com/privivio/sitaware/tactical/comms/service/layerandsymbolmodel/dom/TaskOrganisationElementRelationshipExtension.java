/*
 * Holds the extra data attached to a task organisation element relationship: a symbol code and a
 * further extension point, both optional and bound to XML elements through field access. Like the
 * relationship class it extends, every value-object method has a no-argument form that supplies a
 * JAXB2 Basics strategy singleton and a null root locator, then calls the locator-and-strategy
 * form. Those forms visit symbolCode then extension, matching the XML propOrder. When the
 * relationship class copies, compares, hashes or prints its extension property, the strategy
 * reaches these methods for the nested object.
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
 * Task Organisation Element Relationship Extension
 * 
 * <p>
 * Java class for TaskOrganisationElementRelationshipExtension complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskOrganisationElementRelationshipExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"symbolCode", "extension"})
public class TaskOrganisationElementRelationshipExtension implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{
    // Fixed so that serialized instances stay readable across builds while the two fields keep
    // their names and types.
    private static final long serialVersionUID = 100L;
    // With field access, JAXB assigns this field directly while unmarshalling, bypassing
    // setSymbolCode.
    @XmlElement(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SymbolCode symbolCode;
    // Further extension point; it takes part in comparison, hashing and copying through the
    // strategies like symbolCode.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    /**
     * Task Organisation Element Relationship Extension
     * 
     */
    public TaskOrganisationElementRelationshipExtension() {
    }

    /**
     * Task Organisation Element Relationship Extension
     * 
     */
    public TaskOrganisationElementRelationshipExtension(final SymbolCode symbolCode, final ExtensionPoint extension) {
        // Both arguments are stored as given, so either may be null.
        this.symbolCode = symbolCode;
        this.extension = extension;
    }

    /**
     * Symbol code
     * 
     * @return
     *     possible object is
     *     {@link SymbolCode }
     *     
     */
    public SymbolCode getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolCode }
     *     
     */
    public void setSymbolCode(SymbolCode value) {
        this.symbolCode = value;
    }

    /**
     * Extension point
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Produces the text form by appending into a fresh buffer from a null root locator.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers; appendFields stays separate so
    // a subclass can add fields inside the same frame.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Writes symbolCode then extension under their Java field names, nulls included.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.getSymbolCode();
            strategy.appendField(locator, this, "symbolCode", buffer, theSymbolCode);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares symbolCode then extension, returning false at the first difference; a null argument
    // or another type fails the instanceof test and gives false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TaskOrganisationElementRelationshipExtension)) {
            return false;
        }
        // After the type test, the same object is equal without comparing the fields.
        if (this == object) {
            return true;
        }
        final TaskOrganisationElementRelationshipExtension that = ((TaskOrganisationElementRelationshipExtension) object);
        {
            SymbolCode lhsSymbolCode;
            lhsSymbolCode = this.getSymbolCode();
            SymbolCode rhsSymbolCode;
            rhsSymbolCode = that.getSymbolCode();
            // Child locators named after the property let the strategy track where in the object
            // tree the comparison is.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCode", lhsSymbolCode), LocatorUtils.property(thatLocator, "symbolCode", rhsSymbolCode), lhsSymbolCode, rhsSymbolCode)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when both properties compare equal.
        return true;
    }

    // Uses the shared JAXB equals strategy from the root, matching the strategy used in
    // hashCode().
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds in symbolCode then extension, the same order as equals, so equal
    // objects produce equal hashes.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.getSymbolCode();
            // The running value is passed in and replaced by the strategy's result, so the order
            // of the two blocks affects the final number.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCode", theSymbolCode), currentHashCode, theSymbolCode);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        // Depends only on the two fields, so changing either after storing the object in a
        // hash-based collection changes its hash.
        return currentHashCode;
    }

    // Pairs with equals(Object) through the matching JAXB strategy.
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh instance from createNewInstance, so the null-target branch of copyTo is
    // never taken from here.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXB copy strategy and a null root locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target from this object; a null target is replaced by a new instance, and a target
    // of an unrelated type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // The caller-supplied target is filled in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TaskOrganisationElementRelationshipExtension) {
            final TaskOrganisationElementRelationshipExtension copy = ((TaskOrganisationElementRelationshipExtension) draftCopy);
            // A non-null field is copied through the strategy and set with the setter; the cast is
            // needed because the strategy's copy returns Object.
            if (this.symbolCode!= null) {
                SymbolCode sourceSymbolCode;
                sourceSymbolCode = this.getSymbolCode();
                SymbolCode copySymbolCode = ((SymbolCode) strategy.copy(LocatorUtils.property(locator, "symbolCode", sourceSymbolCode), sourceSymbolCode));
                copy.setSymbolCode(copySymbolCode);
            } else {
                // A null source field clears the target field directly, so a reused target keeps
                // no earlier value.
                copy.symbolCode = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returned as Object so subclasses can reuse the method and cast to their own type.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    @Override
    public Object createNewInstance() {
        return new TaskOrganisationElementRelationshipExtension();
    }

}
