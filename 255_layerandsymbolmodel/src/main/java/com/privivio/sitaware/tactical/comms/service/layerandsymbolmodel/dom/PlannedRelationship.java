/*
 * Extends TaskOrganisationElementRelationship with one SymbolCode element, bound field by field
 * for XML marshalling. Each value-object operation comes as a no-argument form and a strategy
 * form. The no-argument form passes the default JAXB strategy and a null locator. The strategy
 * form runs the superclass version first and then handles symbolCode. clone and copyTo(Object)
 * both end in the three-argument copyTo, where createNewInstance supplies a fresh target when none
 * is given.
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
 * <p>Java class for PlannedRelationship complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlannedRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"symbolCode"})
public class PlannedRelationship extends TaskOrganisationElementRelationship
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Declared explicitly so Java serialization compares this fixed number instead of one derived
    // from the class shape; changing it breaks reading streams written with the old number.
    private final static long serialVersionUID = 100L;
    // The only element this type adds; JAXB places it after the superclass's properties, and a
    // null value leaves it out of the output.
    @XmlElement(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SymbolCode symbolCode;

    public PlannedRelationship() {
        super();
    }

    public SymbolCode getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(SymbolCode value) {
        this.symbolCode = value;
    }

    // Produces text with the default JAXB strategy and a null locator, so the format comes from
    // that strategy.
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

    // The superclass's fields go into the buffer first and symbolCode last; a null symbolCode is
    // still passed to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            strategy.appendField(locator, this, "symbolCode", buffer, theSymbolCode);
        }
        return buffer;
    }

    // Null or a non-PlannedRelationship returns false at once, and identity returns true.
    // Otherwise the superclass comparison must pass first, so a mismatch in an inherited field
    // returns false before symbolCode is looked at.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlannedRelationship)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final PlannedRelationship that = ((PlannedRelationship) object);
        {
            SymbolCode lhsSymbolCode;
            lhsSymbolCode = this.symbolCode;
            SymbolCode rhsSymbolCode;
            rhsSymbolCode = that.symbolCode;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCode", lhsSymbolCode), LocatorUtils.property(thatLocator, "symbolCode", rhsSymbolCode), lhsSymbolCode, rhsSymbolCode)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the hash with the superclass result and folds symbolCode in through the strategy,
    // mirroring the order equals uses.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.symbolCode;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCode", theSymbolCode), currentHashCode, theSymbolCode);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Goes through createNewInstance and copyTo rather than Object.clone, so the copy strategy
    // handles symbolCode.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // The superclass copyTo fills the draft first. If the draft is not a PlannedRelationship, that
    // is all that happens to it. A non-null symbolCode is copied through the strategy and cast
    // back, so a strategy returning another type throws ClassCastException. A null symbolCode sets
    // the target's field to null, overwriting any value a reused target held.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof PlannedRelationship) {
            final PlannedRelationship copy = ((PlannedRelationship) draftCopy);
            if (this.symbolCode!= null) {
                SymbolCode sourceSymbolCode;
                sourceSymbolCode = this.symbolCode;
                SymbolCode copySymbolCode = ((SymbolCode) strategy.copy(LocatorUtils.property(locator, "symbolCode", sourceSymbolCode), sourceSymbolCode));
                copy.symbolCode = copySymbolCode;
            } else {
                copy.symbolCode = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null; overriding it in a subclass
    // changes the type both produce.
    public Object createNewInstance() {
        return new PlannedRelationship();
    }

}
