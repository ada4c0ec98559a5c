/*
 * BoundaryLine is a TacticalGraphic that adds two optional strings, a left and a right
 * organisation, which JAXB reads and writes straight from the fields as elements in that order.
 * The text, equality, hashing and copying methods each have a strategy overload that first runs
 * the superclass version and then handles left before right. The no-argument forms (toString,
 * equals(Object), hashCode(), copyTo(Object)) pass a null locator and the matching JAXB default
 * strategy singleton. clone gets a fresh instance from createNewInstance and fills it through
 * copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * <p>Java class for BoundaryLine complex type.
 * 
 */
@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoundaryLine", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "leftOrganisation",
    "rightOrganisation"
})
public class BoundaryLine
    extends TacticalGraphic
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version. Changing it stops earlier serialized BoundaryLine objects from
    // deserializing.
    private final static long serialVersionUID = 100L;
    // Bound to the LeftOrganisation element. With field access, JAXB leaves a null value out of
    // the XML and leaves the field null when the element is absent.
    @XmlElement(name = "LeftOrganisation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String leftOrganisation;
    @XmlElement(name = "RightOrganisation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String rightOrganisation;

    /**
     * Default no-arg constructor
     * 
     */
    public BoundaryLine() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    @Deprecated
    public BoundaryLine(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, String leftOrganisation, String rightOrganisation) {
        // Deprecated overload that takes a plain ExtensionPoint. Overload choice depends on the
        // static type of the extension argument. All inherited values go to the superclass as
        // given, and the two organisation strings are stored without checks.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.leftOrganisation = leftOrganisation;
        this.rightOrganisation = rightOrganisation;
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public BoundaryLine(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final String leftOrganisation, final String rightOrganisation) {
        // Same as the deprecated form except that it takes a SymbolExtensionPoint. Neither
        // organisation string is validated, so null is accepted.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.leftOrganisation = leftOrganisation;
        this.rightOrganisation = rightOrganisation;
    }

    /**
     * Gets the value of the leftOrganisation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLeftOrganisation() {
        return leftOrganisation;
    }

    /**
     * Sets the value of the leftOrganisation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLeftOrganisation(String value) {
        this.leftOrganisation = value;
    }

    /**
     * Gets the value of the rightOrganisation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRightOrganisation() {
        return rightOrganisation;
    }

    /**
     * Sets the value of the rightOrganisation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRightOrganisation(String value) {
        this.rightOrganisation = value;
    }

    @Override
    public String toString() {
        // The null locator marks this object as the root of the rendered path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Start and end markers come from the strategy. Field output is split into appendFields so
        // a subclass can add its fields inside the same markers.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are written first, so leftOrganisation and rightOrganisation appear
        // after them.
        super.appendFields(locator, buffer, strategy);
        {
            String theLeftOrganisation;
            theLeftOrganisation = this.getLeftOrganisation();
            strategy.appendField(locator, this, "leftOrganisation", buffer, theLeftOrganisation);
        }
        {
            String theRightOrganisation;
            theRightOrganisation = this.getRightOrganisation();
            strategy.appendField(locator, this, "rightOrganisation", buffer, theRightOrganisation);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This check runs before the identity test and also rejects null. An instance of a
        // subclass of BoundaryLine passes it.
        if (!(object instanceof BoundaryLine)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The superclass compares the inherited fields. A mismatch there ends the check before
        // either organisation is looked at.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final BoundaryLine that = ((BoundaryLine) object);
        {
            String lhsLeftOrganisation;
            lhsLeftOrganisation = this.getLeftOrganisation();
            String rhsLeftOrganisation;
            rhsLeftOrganisation = that.getLeftOrganisation();
            // The strategy compares the two values and handles nulls. The locators record the
            // property path, so the two objects can be told apart in nested comparisons.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "leftOrganisation", lhsLeftOrganisation), LocatorUtils.property(thatLocator, "leftOrganisation", rhsLeftOrganisation), lhsLeftOrganisation, rhsLeftOrganisation)) {
                return false;
            }
        }
        {
            String lhsRightOrganisation;
            lhsRightOrganisation = this.getRightOrganisation();
            String rhsRightOrganisation;
            rhsRightOrganisation = that.getRightOrganisation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rightOrganisation", lhsRightOrganisation), LocatorUtils.property(thatLocator, "rightOrganisation", rhsRightOrganisation), lhsRightOrganisation, rhsRightOrganisation)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // A null locator and the default JAXB strategy, so hashCode() below must use the matching
        // default hash strategy to stay consistent.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from the superclass result. Each organisation is then folded in, left
        // first, so values swapped between left and right generally give a different hash.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theLeftOrganisation;
            theLeftOrganisation = this.getLeftOrganisation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "leftOrganisation", theLeftOrganisation), currentHashCode, theLeftOrganisation);
        }
        {
            String theRightOrganisation;
            theRightOrganisation = this.getRightOrganisation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rightOrganisation", theRightOrganisation), currentHashCode, theRightOrganisation);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the same null-locator root as equals(Object) so equal objects get equal hashes.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance supplies the target, so the clone is always a BoundaryLine even though
        // the return type is Object.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new BoundaryLine is created. Otherwise the caller's object is
        // filled in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not a BoundaryLine, only the superclass fields are copied and the two
        // organisations are skipped without error.
        if (draftCopy instanceof BoundaryLine) {
            final BoundaryLine copy = ((BoundaryLine) draftCopy);
            // Only a non-null source value goes through the strategy. The else branch clears the
            // target field so a reused target does not keep its old value.
            if (this.leftOrganisation!= null) {
                String sourceLeftOrganisation;
                sourceLeftOrganisation = this.getLeftOrganisation();
                String copyLeftOrganisation = ((String) strategy.copy(LocatorUtils.property(locator, "leftOrganisation", sourceLeftOrganisation), sourceLeftOrganisation));
                copy.setLeftOrganisation(copyLeftOrganisation);
            } else {
                // Written to the field directly rather than through the setter. This gives the
                // same result here, since the setter only assigns.
                copy.leftOrganisation = null;
            }
            if (this.rightOrganisation!= null) {
                String sourceRightOrganisation;
                sourceRightOrganisation = this.getRightOrganisation();
                String copyRightOrganisation = ((String) strategy.copy(LocatorUtils.property(locator, "rightOrganisation", sourceRightOrganisation), sourceRightOrganisation));
                copy.setRightOrganisation(copyRightOrganisation);
            } else {
                copy.rightOrganisation = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Overridden so that clone and copyTo(null, ...) build a BoundaryLine rather than the
        // superclass type.
        return new BoundaryLine();
    }

}
