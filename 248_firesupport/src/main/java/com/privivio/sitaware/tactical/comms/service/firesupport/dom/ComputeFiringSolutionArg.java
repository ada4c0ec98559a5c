/*
 * Holds the three inputs of a firing-solution request (target, weapon and ammunition data) as a
 * JAXB-bound value object in the fire-support schema namespace, marshalled as elements in that
 * fixed order. toString, equals, hashCode and clone each pick a shared JAXB strategy singleton and
 * forward to a locator-aware overload. That overload walks the three properties in the same order
 * and hands each one to the strategy. How nested data is compared, hashed or copied is therefore
 * decided by the strategy and the nested types, not by this class. No field is validated, so any
 * of them may be null.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * <p>Java class for ComputeFiringSolutionArg complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ComputeFiringSolutionArg">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="targetData" type="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}FiringSolutionTargetData"/>
 *         &lt;element name="weaponData" type="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}FiringSolutionWeaponData"/>
 *         &lt;element name="ammunition" type="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}FiringSolutionAmmunitionData"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComputeFiringSolutionArg", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "targetData",
    "weaponData",
    "ammunition"
})
public class ComputeFiringSolutionArg implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed serial version keeps Java-serialised instances readable across builds; changing it
    // makes streams written with the old value fail to deserialise.
    private static final long serialVersionUID = 400L;
    // required=true marks the element as mandatory in the schema mapping only; the field is still
    // null after the no-arg constructor until a setter fills it.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected FiringSolutionTargetData targetData;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected FiringSolutionWeaponData weaponData;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected FiringSolutionAmmunitionData ammunition;

    /**
     * Default no-arg constructor
     * 
     */
    public ComputeFiringSolutionArg() {
        super();
    }

    /**
     * Fully-initialising constructor
     * 
     */
    public ComputeFiringSolutionArg(final FiringSolutionTargetData targetData, final FiringSolutionWeaponData weaponData, final FiringSolutionAmmunitionData ammunition) {
        super();
        // The constructor stores the given references as they are, so later changes to those
        // objects are visible through this argument.
        this.targetData = targetData;
        this.weaponData = weaponData;
        this.ammunition = ammunition;
    }

    /**
     * Gets the value of the targetData property.
     * 
     * @return
     *     possible object is
     *     {@link FiringSolutionTargetData }
     *     
     */
    public FiringSolutionTargetData getTargetData() {
        return targetData;
    }

    /**
     * Sets the value of the targetData property.
     * 
     * @param value
     *     allowed object is
     *     {@link FiringSolutionTargetData }
     *     
     */
    public void setTargetData(FiringSolutionTargetData value) {
        this.targetData = value;
    }

    /**
     * Gets the value of the weaponData property.
     * 
     * @return
     *     possible object is
     *     {@link FiringSolutionWeaponData }
     *     
     */
    public FiringSolutionWeaponData getWeaponData() {
        return weaponData;
    }

    /**
     * Sets the value of the weaponData property.
     * 
     * @param value
     *     allowed object is
     *     {@link FiringSolutionWeaponData }
     *     
     */
    public void setWeaponData(FiringSolutionWeaponData value) {
        this.weaponData = value;
    }

    /**
     * Gets the value of the ammunition property.
     * 
     * @return
     *     possible object is
     *     {@link FiringSolutionAmmunitionData }
     *     
     */
    public FiringSolutionAmmunitionData getAmmunition() {
        return ammunition;
    }

    /**
     * Sets the value of the ammunition property.
     * 
     * @param value
     *     allowed object is
     *     {@link FiringSolutionAmmunitionData }
     *     
     */
    public void setAmmunition(FiringSolutionAmmunitionData value) {
        this.ammunition = value;
    }

    @Override
    public String toString() {
        // A null locator is passed because this object is the root of the rendering; start marker,
        // fields and end marker all go into one buffer.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The same buffer is returned so that a parent object can render this one inline inside its
    // own output.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in schema order (targetData, weaponData, ammunition), and null values
    // are passed to the strategy unchanged.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            FiringSolutionTargetData theTargetData;
            theTargetData = this.getTargetData();
            strategy.appendField(locator, this, "targetData", buffer, theTargetData);
        }
        {
            FiringSolutionWeaponData theWeaponData;
            theWeaponData = this.getWeaponData();
            strategy.appendField(locator, this, "weaponData", buffer, theWeaponData);
        }
        {
            FiringSolutionAmmunitionData theAmmunition;
            theAmmunition = this.getAmmunition();
            strategy.appendField(locator, this, "ammunition", buffer, theAmmunition);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test runs before the identity check, so a null argument returns false
        // here; instances of subclasses also pass this test.
        if (!(object instanceof ComputeFiringSolutionArg)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Each property is compared with a locator path built from its name, so the strategy can
        // tell where two object graphs differ; the first mismatch returns false and later fields
        // are not checked.
        final ComputeFiringSolutionArg that = ((ComputeFiringSolutionArg) object);
        {
            FiringSolutionTargetData lhsTargetData;
            lhsTargetData = this.getTargetData();
            FiringSolutionTargetData rhsTargetData;
            rhsTargetData = that.getTargetData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetData", lhsTargetData), LocatorUtils.property(thatLocator, "targetData", rhsTargetData), lhsTargetData, rhsTargetData)) {
                return false;
            }
        }
        {
            FiringSolutionWeaponData lhsWeaponData;
            lhsWeaponData = this.getWeaponData();
            FiringSolutionWeaponData rhsWeaponData;
            rhsWeaponData = that.getWeaponData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weaponData", lhsWeaponData), LocatorUtils.property(thatLocator, "weaponData", rhsWeaponData), lhsWeaponData, rhsWeaponData)) {
                return false;
            }
        }
        {
            FiringSolutionAmmunitionData lhsAmmunition;
            lhsAmmunition = this.getAmmunition();
            FiringSolutionAmmunitionData rhsAmmunition;
            rhsAmmunition = that.getAmmunition();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ammunition", lhsAmmunition), LocatorUtils.property(thatLocator, "ammunition", rhsAmmunition), lhsAmmunition, rhsAmmunition)) {
                return false;
            }
        }
        // Reached only when all three properties compared equal under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null root locators are used, so two instances are equal exactly when each of the three
        // properties compares equal under JAXBEqualsStrategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with 1, and each property is folded into the running value by the
        // strategy in the order targetData, weaponData, ammunition. These are the same properties
        // that equals checks, which keeps equal objects at equal hashes.
        int currentHashCode = 1;
        {
            FiringSolutionTargetData theTargetData;
            theTargetData = this.getTargetData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetData", theTargetData), currentHashCode, theTargetData);
        }
        {
            FiringSolutionWeaponData theWeaponData;
            theWeaponData = this.getWeaponData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponData", theWeaponData), currentHashCode, theWeaponData);
        }
        {
            FiringSolutionAmmunitionData theAmmunition;
            theAmmunition = this.getAmmunition();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ammunition", theAmmunition), currentHashCode, theAmmunition);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Uses JAXBHashCodeStrategy with a null locator, matching the strategy family that
        // equals(Object) uses.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Object.clone is not used: a fresh instance comes from createNewInstance and is filled by
        // copyTo, so a subclass that overrides createNewInstance gets a clone of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Passing null as target makes copyTo create and return a new instance.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance; a non-null target of another type is
        // returned untouched, because the instanceof check below skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ComputeFiringSolutionArg) {
            final ComputeFiringSolutionArg copy = ((ComputeFiringSolutionArg) draftCopy);
            // Non-null properties are copied through the strategy and set via the setters. Null
            // properties are written directly as null, so a reused target loses stale values
            // instead of keeping them.
            if (this.targetData!= null) {
                FiringSolutionTargetData sourceTargetData;
                sourceTargetData = this.getTargetData();
                FiringSolutionTargetData copyTargetData = ((FiringSolutionTargetData) strategy.copy(LocatorUtils.property(locator, "targetData", sourceTargetData), sourceTargetData));
                copy.setTargetData(copyTargetData);
            } else {
                copy.targetData = null;
            }
            if (this.weaponData!= null) {
                FiringSolutionWeaponData sourceWeaponData;
                sourceWeaponData = this.getWeaponData();
                FiringSolutionWeaponData copyWeaponData = ((FiringSolutionWeaponData) strategy.copy(LocatorUtils.property(locator, "weaponData", sourceWeaponData), sourceWeaponData));
                copy.setWeaponData(copyWeaponData);
            } else {
                copy.weaponData = null;
            }
            if (this.ammunition!= null) {
                FiringSolutionAmmunitionData sourceAmmunition;
                sourceAmmunition = this.getAmmunition();
                FiringSolutionAmmunitionData copyAmmunition = ((FiringSolutionAmmunitionData) strategy.copy(LocatorUtils.property(locator, "ammunition", sourceAmmunition), sourceAmmunition));
                copy.setAmmunition(copyAmmunition);
            } else {
                copy.ammunition = null;
            }
        }
        // Returns the filled target, or the newly created instance, so callers can cast the
        // result.
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ComputeFiringSolutionArg();
    }

}
