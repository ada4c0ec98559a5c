/*
 * Holds four values, a heading, a mandatory attack heading, a closest friendly and an egress
 * direction, as a JAXB-bound bean. The first three map to required, nillable XML elements in the
 * fac-definition namespace, and egress maps to an XML attribute. The getters and setters only read
 * and write the fields. toString, equals, hashCode and copyTo each walk the same four fields in
 * the same order through jaxb2_commons strategy objects. Each public no-argument variant picks a
 * JAXB strategy singleton and delegates to its locator-taking overload. clone is built from
 * createNewInstance plus copyTo, not from Object.clone.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for CasCalculated complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CasCalculated", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {
    "heading",
    "mandatoryAttackHeading",
    "closestFriendly"
})
public class CasCalculated
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it makes streams serialized with the old value fail to
    // deserialize into this class.
    private final static long serialVersionUID = 100L;
    // With field access set on the class, JAXB reads and writes these fields directly during
    // marshalling and unmarshalling, so logic added to a setter would not run for XML input.
    @XmlElement(name = "Heading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected Heading heading;
    @XmlElement(name = "MandatoryAttackHeading", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected FacMandatoryAttackHeading mandatoryAttackHeading;
    @XmlElement(name = "ClosestFriendly", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected FacFriendly closestFriendly;
    // Egress is bound as an attribute, not an element, which is why it is absent from propOrder;
    // adding it there would be rejected because propOrder lists only element properties.
    @XmlAttribute(name = "egress")
    protected CardinalDirection egress;

    /**
     * Default no-arg constructor
     * 
     */
    public CasCalculated() {
        // Leaves every field null; JAXB uses this constructor before filling fields from XML.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public CasCalculated(final Heading heading, final FacMandatoryAttackHeading mandatoryAttackHeading, final FacFriendly closestFriendly, final CardinalDirection egress) {
        // Stores the given references as they are, with no null checks, so any argument may be
        // null.
        this.heading = heading;
        this.mandatoryAttackHeading = mandatoryAttackHeading;
        this.closestFriendly = closestFriendly;
        this.egress = egress;
    }

    /**
     * Gets the value of the heading property.
     * 
     * @return
     *     possible object is
     *     {@link Heading }
     *     
     */
    public Heading getHeading() {
        return heading;
    }

    /**
     * Sets the value of the heading property.
     * 
     * @param value
     *     allowed object is
     *     {@link Heading }
     *     
     */
    public void setHeading(Heading value) {
        this.heading = value;
    }

    /**
     * Gets the value of the mandatoryAttackHeading property.
     * 
     * @return
     *     possible object is
     *     {@link FacMandatoryAttackHeading }
     *     
     */
    public FacMandatoryAttackHeading getMandatoryAttackHeading() {
        return mandatoryAttackHeading;
    }

    /**
     * Sets the value of the mandatoryAttackHeading property.
     * 
     * @param value
     *     allowed object is
     *     {@link FacMandatoryAttackHeading }
     *     
     */
    public void setMandatoryAttackHeading(FacMandatoryAttackHeading value) {
        this.mandatoryAttackHeading = value;
    }

    /**
     * Gets the value of the closestFriendly property.
     * 
     * @return
     *     possible object is
     *     {@link FacFriendly }
     *     
     */
    public FacFriendly getClosestFriendly() {
        return closestFriendly;
    }

    /**
     * Sets the value of the closestFriendly property.
     * 
     * @param value
     *     allowed object is
     *     {@link FacFriendly }
     *     
     */
    public void setClosestFriendly(FacFriendly value) {
        this.closestFriendly = value;
    }

    /**
     * Gets the value of the egress property.
     * 
     * @return
     *     possible object is
     *     {@link CardinalDirection }
     *     
     */
    public CardinalDirection getEgress() {
        return egress;
    }

    /**
     * Sets the value of the egress property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardinalDirection }
     *     
     */
    public void setEgress(CardinalDirection value) {
        this.egress = value;
    }

    public String toString() {
        // Passes a null locator, marking this object as the root of the printed tree.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field output between the strategy's start and end markers; nested objects are
    // expected to call this overload with their own locator, so the locator must be passed through
    // unchanged.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in a fixed order: heading, mandatoryAttackHeading, closestFriendly, egress.
    // A new field must be added here as well as in equals, hashCode and copyTo, or it will be
    // silently left out of those operations.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Heading theHeading;
            theHeading = this.getHeading();
            strategy.appendField(locator, this, "heading", buffer, theHeading);
        }
        {
            FacMandatoryAttackHeading theMandatoryAttackHeading;
            theMandatoryAttackHeading = this.getMandatoryAttackHeading();
            strategy.appendField(locator, this, "mandatoryAttackHeading", buffer, theMandatoryAttackHeading);
        }
        {
            FacFriendly theClosestFriendly;
            theClosestFriendly = this.getClosestFriendly();
            strategy.appendField(locator, this, "closestFriendly", buffer, theClosestFriendly);
        }
        {
            CardinalDirection theEgress;
            theEgress = this.getEgress();
            strategy.appendField(locator, this, "egress", buffer, theEgress);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this instanceof test, so equals(null) returns false; a subclass
        // instance passes and is compared on these four fields only.
        if (!(object instanceof CasCalculated)) {
            return false;
        }
        // Identity short-cut comes after the type test; for the same instance both orders give
        // true, but this order avoids the field walk.
        if (this == object) {
            return true;
        }
        final CasCalculated that = ((CasCalculated) object);
        {
            Heading lhsHeading;
            lhsHeading = this.getHeading();
            Heading rhsHeading;
            rhsHeading = that.getHeading();
            // Each field is compared through the strategy with a property locator on both sides,
            // and the first mismatch returns false at once, so later fields are not visited.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "heading", lhsHeading), LocatorUtils.property(thatLocator, "heading", rhsHeading), lhsHeading, rhsHeading)) {
                return false;
            }
        }
        {
            FacMandatoryAttackHeading lhsMandatoryAttackHeading;
            lhsMandatoryAttackHeading = this.getMandatoryAttackHeading();
            FacMandatoryAttackHeading rhsMandatoryAttackHeading;
            rhsMandatoryAttackHeading = that.getMandatoryAttackHeading();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mandatoryAttackHeading", lhsMandatoryAttackHeading), LocatorUtils.property(thatLocator, "mandatoryAttackHeading", rhsMandatoryAttackHeading), lhsMandatoryAttackHeading, rhsMandatoryAttackHeading)) {
                return false;
            }
        }
        {
            FacFriendly lhsClosestFriendly;
            lhsClosestFriendly = this.getClosestFriendly();
            FacFriendly rhsClosestFriendly;
            rhsClosestFriendly = that.getClosestFriendly();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "closestFriendly", lhsClosestFriendly), LocatorUtils.property(thatLocator, "closestFriendly", rhsClosestFriendly), lhsClosestFriendly, rhsClosestFriendly)) {
                return false;
            }
        }
        {
            CardinalDirection lhsEgress;
            lhsEgress = this.getEgress();
            CardinalDirection rhsEgress;
            rhsEgress = that.getEgress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "egress", lhsEgress), LocatorUtils.property(thatLocator, "egress", rhsEgress), lhsEgress, rhsEgress)) {
                return false;
            }
        }
        // Reached only when all four field comparisons succeed.
        return true;
    }

    public boolean equals(Object object) {
        // Uses the JAXB equals strategy with null root locators, so equality is judged field by
        // field as above, not by identity.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and lets the strategy fold each field into the running value in turn. Field
        // order changes the result, so it must match the order used in equals for the two to stay
        // consistent when fields are added.
        int currentHashCode = 1;
        {
            Heading theHeading;
            theHeading = this.getHeading();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "heading", theHeading), currentHashCode, theHeading);
        }
        {
            FacMandatoryAttackHeading theMandatoryAttackHeading;
            theMandatoryAttackHeading = this.getMandatoryAttackHeading();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "mandatoryAttackHeading", theMandatoryAttackHeading), currentHashCode, theMandatoryAttackHeading);
        }
        {
            FacFriendly theClosestFriendly;
            theClosestFriendly = this.getClosestFriendly();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "closestFriendly", theClosestFriendly), currentHashCode, theClosestFriendly);
        }
        {
            CardinalDirection theEgress;
            theEgress = this.getEgress();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "egress", theEgress), currentHashCode, theEgress);
        }
        return currentHashCode;
    }

    public int hashCode() {
        // Uses the JAXB hash strategy singleton, matching the strategy that equals(Object) uses.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Returns a deep copy driven by the copy strategy; the result is typed Object and must be cast
    // by callers.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the JAXB copy strategy with a null root locator; a null target makes the three-argument
    // overload allocate a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Null target means allocate here. A caller-supplied target is filled in place, so copying
        // into an existing object overwrites its four fields.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of an unrelated type falls through and is returned untouched, with no fields
        // copied and no exception.
        if (draftCopy instanceof CasCalculated) {
            final CasCalculated copy = ((CasCalculated) draftCopy);
            // A non-null source value is copied through the strategy and cast back to the field
            // type, so the copy's field holds whatever object the strategy returns.
            if (this.heading!= null) {
                Heading sourceHeading;
                sourceHeading = this.getHeading();
                Heading copyHeading = ((Heading) strategy.copy(LocatorUtils.property(locator, "heading", sourceHeading), sourceHeading));
                copy.setHeading(copyHeading);
            } else {
                // A null source value is written straight to the field, so any earlier value in a
                // reused target is cleared.
                copy.heading = null;
            }
            if (this.mandatoryAttackHeading!= null) {
                FacMandatoryAttackHeading sourceMandatoryAttackHeading;
                sourceMandatoryAttackHeading = this.getMandatoryAttackHeading();
                FacMandatoryAttackHeading copyMandatoryAttackHeading = ((FacMandatoryAttackHeading) strategy.copy(LocatorUtils.property(locator, "mandatoryAttackHeading", sourceMandatoryAttackHeading), sourceMandatoryAttackHeading));
                copy.setMandatoryAttackHeading(copyMandatoryAttackHeading);
            } else {
                copy.mandatoryAttackHeading = null;
            }
            if (this.closestFriendly!= null) {
                FacFriendly sourceClosestFriendly;
                sourceClosestFriendly = this.getClosestFriendly();
                FacFriendly copyClosestFriendly = ((FacFriendly) strategy.copy(LocatorUtils.property(locator, "closestFriendly", sourceClosestFriendly), sourceClosestFriendly));
                copy.setClosestFriendly(copyClosestFriendly);
            } else {
                copy.closestFriendly = null;
            }
            if (this.egress!= null) {
                CardinalDirection sourceEgress;
                sourceEgress = this.getEgress();
                CardinalDirection copyEgress = ((CardinalDirection) strategy.copy(LocatorUtils.property(locator, "egress", sourceEgress), sourceEgress));
                copy.setEgress(copyEgress);
            } else {
                copy.egress = null;
            }
        }
        // Returns the target itself, or the new instance when the target was null.
        return draftCopy;
    }

    // Subclasses override this so that clone and copyTo with a null target build an object of
    // their own type.
    public Object createNewInstance() {
        return new CasCalculated();
    }

}
